/*
 * Holds the bindable state of the key-generation screen on top of PasswordPolicyUIModel with the
 * ENCRYPTION password type. From the password fields, the working flag and the user's
 * needToGenerateKeyPair flag, it derives button enablement, hint and label resources, visibility
 * values and the success colour. The @Bindable dependency lists make data binding recompute the
 * derived getters whenever working, password, passwordConfirm or bannerTextRes change. isReset
 * defaults to the inverse of needToGenerateKeyPair, but a caller can pass it independently of
 * generationEnabled.
 */
package de.weldetia.zennolin.start.crypto.common.generate

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.StringRes
import androidx.databinding.Bindable
import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.model.enums.PasswordType
import de.weldetia.zennolin.other.extensions.userInformation
import de.weldetia.zennolin.other.extensions.isNotUnsetOrZero
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin.start.password.policy.PasswordPolicyUIModel

class CryptoGenerateKeyUIModel(
    private val context: Context,
    @StringRes private val primaryButtonStringRes: Int,
    @StringRes val bottomButtonStringRes: Int,
    @StringRes private var _bannerTextRes: Int = zeroInt(),
    isReset: Boolean = userInformation.needToGenerateKeyPair.not()
) :
    PasswordPolicyUIModel(context, PasswordType.ENCRYPTION, isReset) {

    /**
     * Resolved once from the theme attribute at construction, not on each call.
     */
    @ColorInt
    private val successColor: Int = resolveColor(getContext(), R.attr.passwordPolicySuccessColor)

    /**
     * Read once at construction; later changes to userInformation are not reflected here.
     */
    private val generationEnabled: Boolean = userInformation.needToGenerateKeyPair

    @get:Bindable
    var bannerTextRes: Int by bindDelegate(::_bannerTextRes)

    fun isGenerationEnabled(): Boolean {
        return generationEnabled
    }

    /**
     * Example: password "abc", confirm "abc", policy valid, not working gives true; confirm "abd",
     * a blank password or working set to true gives false.
     */
    @Bindable("working", "password", "passwordConfirm")
    fun isButtonEnabled(): Boolean =
        !getPassword().isNullOrBlank() && getPassword() == getPasswordConfirm() && isPasswordValid() && !isWorking()

    @Bindable("bannerTextRes")
    fun getBannerText(): Int = toVisibleVisibility(bannerTextRes.isNotUnsetOrZero())

    fun getPasswordHintRes(): Int {
        return if (!isReset()) {
            R.string.hint_generate_encryption_password
        } else {
            R.string.hint_reset_encryption_password
        }
    }

    fun getPasswordConfirmHintRes(): Int {
        return if (!isReset()) {
            R.string.hint_generate_encryption_password_confirm
        } else {
            R.string.hint_reset_encryption_password_confirm
        }
    }

    @Bindable("working")
    fun getPrimaryButtonStringRes(): Int {
        // While working, the label resource becomes zeroInt(), so the button shows no text until
        // work ends.
        return if (isWorking()) {
            zeroInt()
        } else {
            primaryButtonStringRes
        }
    }

    fun getBottomButtonText(): Int {
        // Not bindable; bottomButtonStringRes is a val, so the result is fixed for the model's
        // lifetime.
        return toVisibleVisibility(bottomButtonStringRes.isNotUnsetOrZero())
    }

    override fun getContext(): Context {
        return context
    }

    fun getSuccessColor(): Int {
        return successColor
    }
}
