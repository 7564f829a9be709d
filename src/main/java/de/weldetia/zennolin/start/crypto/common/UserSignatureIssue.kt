package de.weldetia.zennolin.start.crypto.common

import de.weldetia.zennolin_api.model.channel.UserKeyPair

/**
 * Enumeration depicting a list of UserSignatures/Keys validity issues
 *
 * @param type Id for the UserSignatureIssue
 */
enum class UserSignatureIssue(val type: Int) {
    /**
     * No signing key found for one or more users
     */
    MISSING_SIGNING_KEY(0),
    /**
     * One or more user signatures could not be verified
     */
    INVALID_SIGNATURE(1),
    /**
     * No signature issue
     */
    NONE(-1);

    /**
     * Maps the result lists to a single issue. An invalid signature wins over a missing key: with
     * one unverified pair and two missing keys, the result is INVALID_SIGNATURE. Both lists empty
     * gives NONE.
     */
    companion object {

        @JvmStatic
        fun fromSignatureResult(
            missingSigningKeys: List<UserKeyPair>,
            unverifiedKeyParis: List<UserKeyPair>
        ): UserSignatureIssue {
            // Order matters: if these checks were swapped, a missing key would hide an invalid
            // signature.
            return when {
                unverifiedKeyParis.isNotEmpty() -> INVALID_SIGNATURE
                missingSigningKeys.isNotEmpty() -> MISSING_SIGNING_KEY
                else -> NONE
            }
        }
    }

}
