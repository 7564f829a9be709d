/*
 * Lists the password rules a new password can be checked against.
 */
package de.weldetia.zennolin.start.password.policy

enum class PolicyType {
    MIN_LENGTH,
    LOWER_UPPERCASE,
    SPECIAL_CHARACTER,
    NUMBERS,
    NEW_PASSWORD_CONFIRMED
}
