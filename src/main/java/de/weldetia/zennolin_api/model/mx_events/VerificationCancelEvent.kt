/*
 * Wraps verification-cancel content in a serializable event whose type defaults to
 * VERIFICATION_CANCEL.
 */
package de.weldetia.zennolin_api.model.mx_events

import de.weldetia.zennolin_api.model.mx_events.content.VerificationCancelContent
import kotlinx.serialization.Serializable

/**
 * When decoding, input without a type field gets the default type.
 */
@Serializable
class VerificationCancelEvent(
    override var content: VerificationCancelContent,
    override var type: MxEventType = MxEventType.VERIFICATION_CANCEL
) : MxEvent<VerificationCancelContent>()
