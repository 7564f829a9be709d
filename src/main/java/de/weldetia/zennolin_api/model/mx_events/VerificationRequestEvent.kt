/*
 * Wraps verification-request content in a serializable event whose type defaults to
 * VERIFICATION_REQUEST.
 */
package de.weldetia.zennolin_api.model.mx_events

import de.weldetia.zennolin_api.model.mx_events.content.VerificationRequestContent
import kotlinx.serialization.Serializable

/**
 * The generic argument on MxEvent matches the content property's type, VerificationRequestContent.
 */
@Serializable
class VerificationRequestEvent(
    override var content: VerificationRequestContent,
    override var type: MxEventType = MxEventType.VERIFICATION_REQUEST
) : MxEvent<VerificationRequestContent>()
