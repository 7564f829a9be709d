package de.weldetia.zennolin.voip.model

/**
 * Enum to specify whether the user is receiving a call or has started it
 *
 * Values:
 * [INCOMING] --> the user has received the call
 * [OUTGOING] --> the user has started the call
 */
enum class CallDirection {
    /** The user has started the call and is the _"caller"_ in this direction */
    OUTGOING,

    /** The user has received the call and is therefore the _"callee"_ in this direction */
    INCOMING
}
