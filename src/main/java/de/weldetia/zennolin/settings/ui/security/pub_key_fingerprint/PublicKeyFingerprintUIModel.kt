package de.weldetia.zennolin.settings.ui.security.pub_key_fingerprint

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.extensions.booleanToInt
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.utils.FeatureUtils

/**
 * UI model holding the fingerprint code shown on the public key fingerprint screen.
 */
@Suppress("RedundantVisibilityModifier")
data class PublicKeyFingerprintUIModel(var _code: String) : BaseObservable() {

    // bindable view of [_code]
    @get:Bindable
    public val code: String by bindDelegate(this, ::_code)

    /**
     * Exposed as an Int rather than a Boolean, with booleanToInt doing the conversion; it is read
     * once when the model is created.
     */
    @get:Bindable
    public val emojiFeatureEnabled: Int = FeatureUtils.isEnabled("USER_VERIFICATION_EMOJIS").booleanToInt()
}
