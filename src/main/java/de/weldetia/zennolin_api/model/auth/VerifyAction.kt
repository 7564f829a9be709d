package de.weldetia.zennolin_api.model.auth

/**
 * The answer a device gives to a login request; serverString is sent as "action".
 */
enum class VerifyAction(val serverString: String) {
    ACCEPT("accept"),
    DENY("deny")
}
