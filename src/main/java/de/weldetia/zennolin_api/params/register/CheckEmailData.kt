/*
 * Adds nothing to BaseEmailData, so its parameters are just the email.
 */
package de.weldetia.zennolin_api.params.register

@Deprecated("Just use BaseEmailData")
class CheckEmailData(
    email: String
) : BaseEmailData(email)
