package de.weldetia.zennolin.model.enums

/**
 * Which of the user's keys a key screen shows. It travels in the fragment arguments as its
 * ordinal, so UNKNOWN stands for a missing or unreadable value.
 */
enum class UserKeyType { PRIVATE_KEY, PUBLIC_ENCRYPTION_KEY, PUBLIC_SIGNING_KEY, UNKNOWN }
