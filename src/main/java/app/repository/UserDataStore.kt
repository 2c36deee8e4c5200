package app.repository

import android.content.Context

/**
 * The stored user's data, kept for the app's container (nothing reads it yet).
 */
class UserDataStore(val context: Context, val authRepository: AuthRepository)
