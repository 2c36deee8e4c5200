package app.di

import android.app.Service

/** Injects services from the component. */
class ServiceComponentBuilder(private val component: AppComponentBase) {
    fun inject(service: Service) = SubcomponentBuilder(component).inject(service)
}
