package app.di

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject

/** Injects activities and fragments, and builds their view models, from the component. */
class SubcomponentBuilder(private val component: AppComponentBase) {
    /** Fills the @Inject fields of the target's class and of its bases. */
    fun inject(target: Any) {
        var type: Class<*>? = target.javaClass
        while (type != null) {
            for (field in type.declaredFields) {
                if (field.isAnnotationPresent(Inject::class.java)) {
                    field.isAccessible = true
                    field.set(target, component.instanceOf(field.type))
                }
            }
            type = type.superclass
        }
    }

    /** The default view model factory of an activity or fragment; a view model's handle holds its arguments. */
    fun viewModelFactory(defaultArgs: Bundle?): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            component.instanceOf(modelClass, SavedStateHandle.createHandle(null, defaultArgs))
    }
}
