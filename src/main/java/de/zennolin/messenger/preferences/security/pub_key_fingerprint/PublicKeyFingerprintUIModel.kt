/*
 * Observable model that gives data binding the fingerprint code and the visibility of the emoji
 * control. The code is delegated to the mutable _code. The visibility is read from a feature flag
 * once, when the model is constructed.
 */
package de.zennolin.messenger.preferences.security.pub_key_fingerprint

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.utils.FeatureUtils

data class PublicKeyFingerprintUIModel(
    var _code: String
) : BaseObservable() {

    @get:Bindable
    val code: String by bindDelegate(::_code)

    @get:Bindable
    val emojisEnabled = FeatureUtils.isFeatureEnabled("USER_VERIFICATION_EMOJIS").toVisibleVisibility()
}
