package app.di

import android.content.Context
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import javax.inject.Inject
import javax.inject.Provider

/**
 * Base of the app's container, standing where Hilt's generated code would: a type is taken from
 * the component's bindings (its provider fields and factory methods, the application context),
 * and a class that has none is built through its constructor from them.
 */
abstract class AppComponentBase {
    abstract fun subcomponentBuilder(): SubcomponentBuilder
    abstract fun serviceComponentBuilder(): ServiceComponentBuilder
    abstract fun inject()
    abstract fun unusedScopes(): Set<Boolean>

    @Suppress("UNCHECKED_CAST")
    fun <T> instanceOf(type: Class<T>, vararg extras: Any): T {
        extras.firstOrNull { type.isInstance(it) }?.let { return it as T }
        for (field in javaClass.fields) {
            val value = field.get(this)
            if (value is ApplicationModule && type.isInstance(value.context)) return value.context as T
            val binding = (field.genericType as? ParameterizedType)?.actualTypeArguments?.single() as? Class<*>
            if (value is Provider<*> && binding != null && type.isAssignableFrom(binding)) return value.get() as T
        }
        javaClass.methods.firstOrNull {
            Modifier.isStatic(it.modifiers) && it.parameterTypes.contentEquals(arrayOf(javaClass)) &&
                type.isAssignableFrom(it.returnType)
        }?.let { return it.invoke(null, this) as T }
        val constructor = type.constructors.firstOrNull { it.isAnnotationPresent(Inject::class.java) }
            ?: type.constructors.single()
        return constructor.newInstance(*constructor.parameterTypes.map { instanceOf(it, *extras) }.toTypedArray()) as T
    }
}
