package app.di

/** The component's second module; its check guards each binding against a missing value. */
class CoreModule {
    companion object {
        @JvmStatic
        fun checkNotNull(value: Any?) {
            if (value == null) throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
    }
}
