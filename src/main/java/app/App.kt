package app

import android.app.Application
import app.di.AppComponent
import app.di.ApplicationModule
import app.di.CoreModule
import timber.log.Timber

/** The application: plants the log tree and creates the app's component. */
class App : Application() {
    lateinit var component: AppComponent

    override fun onCreate() {
        super.onCreate()
        Timber.plant(Timber.DebugTree())
        component = AppComponent(ApplicationModule(this), CoreModule())
    }
}
