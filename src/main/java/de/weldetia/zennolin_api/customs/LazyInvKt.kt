package de.weldetia.zennolin_api.customs

/**
 * Creates a [LazyInv] that runs [initializer] on first access and again after each reset.
 */
fun <T> lazyInv(initializer: () -> T): LazyInv<T> = LazyInv(initializer)
