/*
 * Tells apart an account password from an encryption password.
 */
package de.weldetia.zennolin.model.enums

enum class PasswordType { ACCOUNT, ENCRYPTION }
