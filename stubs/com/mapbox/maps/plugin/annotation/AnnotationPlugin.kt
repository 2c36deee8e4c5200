// Stand-in for the Mapbox Maps SDK v10 annotation plugin, which is not served on Maven Central: each
// map view keeps its annotation managers, and each manager the annotations it draws, so that tests
// can read them.
package com.mapbox.maps.plugin.annotation

import com.mapbox.maps.MapView

val MapView.annotations: AnnotationPlugin
    get() = annotationPlugin

class AnnotationPlugin internal constructor() {
    val managers = mutableListOf<AnnotationManager<*, *, *>>()

    fun removeAnnotationManager(manager: AnnotationManager<*, *, *>) {
        manager.deleteAll()
        managers.remove(manager)
    }
}

abstract class Annotation(val id: Long)

/** Annotations of type [A], made from options of type [O], with click listeners of type [L]. */
abstract class AnnotationManager<A : Annotation, O, L> {
    private val drawn = mutableListOf<A>()
    private var nextId = 0L

    val annotations: List<A>
        get() = drawn.toList()
    val clickListeners = mutableListOf<L>()

    protected abstract fun build(id: Long, option: O): A

    fun create(option: O): A = build(nextId++, option).also { drawn.add(it) }

    fun create(options: List<O>): List<A> = options.map { create(it) }

    fun delete(annotation: A) {
        drawn.remove(annotation)
    }

    fun deleteAll() = drawn.clear()

    fun addClickListener(listener: L) = clickListeners.add(listener)

    fun removeClickListener(listener: L) = clickListeners.remove(listener)
}
