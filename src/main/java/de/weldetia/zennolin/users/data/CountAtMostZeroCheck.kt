package de.weldetia.zennolin.users.data

/**
 * True once the given count dropped to zero or below.
 */
fun UserRepository.invokeWithCount(it: Int) = it <= 0
