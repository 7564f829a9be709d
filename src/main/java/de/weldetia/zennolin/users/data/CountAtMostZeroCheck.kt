package de.weldetia.zennolin.users.data

/**
 * True once the given count dropped to zero or below.
 */
fun UserRepository.isCountAtMostZero(count: Int) = count <= 0
