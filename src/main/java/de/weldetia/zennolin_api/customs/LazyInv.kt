package de.weldetia.zennolin_api.customs

/**
 * A Lazy that can be reset: each LazyHolder owns its own lazy, so replacing the holder discards
 * the value and reruns initializer on next access.
 */
class LazyInv<T>(
    private val initializer: () -> T,
) : Lazy<T> {

    /**
     * Volatile makes the holder swapped in by reset visible to other threads at once.
     */
    @Volatile
    private var holder: LazyHolder = LazyHolder()

    override val value: T
        get() = holder.getLazy().value

    override fun isInitialized(): Boolean =
        holder.getLazy().isInitialized()

    override fun toString(): String =
        holder.getLazy().toString()

    /**
     * Discards the current value so that it is lazily recreated on the next access.
     */
    fun reset() {
        holder = LazyHolder()
    }

    private inner class LazyHolder {

        private val lazyDelegate: Lazy<T> = lazy(initializer)

        fun getLazy(): Lazy<T> {
            return lazyDelegate
        }
    }
}

/**
 * Creates a [LazyInv] that runs [initializer] on first access and again after each reset.
 */
fun <T> lazyInv(initializer: () -> T): LazyInv<T> = LazyInv(initializer)
