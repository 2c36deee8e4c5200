package app.di

import dagger.internal.DoubleCheck
import javax.inject.Provider

/** The component's scoped bindings: each id's instance is made once, on first use. */
object ScopedProviders {
    @JvmStatic
    fun <T> scopedProvider(component: AppComponent, id: Int): Provider<T> =
        DoubleCheck.provider(AppComponent.SwitchingProvider<T>(component, id))
}
