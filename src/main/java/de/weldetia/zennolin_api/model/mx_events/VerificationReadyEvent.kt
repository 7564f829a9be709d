/*
 * Wraps verification-ready content in a serializable event typed VERIFICATION_READY unless the
 * caller passes another type.
 */
package de.weldetia.zennolin_api.model.mx_events

import de.weldetia.zennolin_api.model.mx_events.content.VerificationReadyContent
import kotlinx.serialization.Serializable

/**
 * Both properties are var, so they can be reassigned after construction.
 */
@Serializable
class VerificationReadyEvent(
    override var content: VerificationReadyContent,
    override var type: MxEventType = MxEventType.VERIFICATION_READY
) : MxEvent<VerificationReadyContent>()
