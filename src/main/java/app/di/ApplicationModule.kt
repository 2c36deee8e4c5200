package app.di

import android.content.Context

/** Hands the application context to the component's bindings. */
class ApplicationModule(@JvmField val context: Context)
