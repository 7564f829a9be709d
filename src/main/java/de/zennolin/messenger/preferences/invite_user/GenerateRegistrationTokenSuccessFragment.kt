/*
 * Shows the registration token just generated, with a button that copies it to the clipboard. The
 * token arrives under the "token" argument and is stored in a data-binding model that the layout
 * reads. The layout also shows a success message built from HTML with links in it. The binding is
 * assigned in onCreateView, so setupView has to run after it.
 */
package de.zennolin.messenger.preferences.invite_user

import android.content.Context
import android.os.Bundle
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.konapp.R
import de.weldetia.zennolin.databinding.FragmentGenerateRegistrationTokenSuccessBinding
import de.weldetia.zennolin.extensions.toSpannedFromHtml
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.utils.ComponentUtils
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.ui_models.AppBarModel

class GenerateRegistrationTokenSuccessFragment : TopBarBaseFragment() {

    private lateinit var binding: FragmentGenerateRegistrationTokenSuccessBinding
    /**
     * The model is created on first use, so handleArguments and setupView share the same instance.
     */
    private val uiModel: UIModel by lazy { UIModel() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?) =
        FragmentGenerateRegistrationTokenSuccessBinding.inflate(inflater, container, false).apply {
            binding = this
        }.root

    override fun canNavigateBack(): Boolean = true

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.new_registration_key)
        appBarModel.setOverwriteDefaultIcon(true)
        appBarModel.setNavIconRes(R.drawable.ic_close)
    }

    override fun handleArguments(args: Bundle) {
        // If there is no "token" entry, key becomes null and replaces the empty-string default.
        uiModel.key = args.getString("token")
    }

    override fun setupView(view: View, context: Context) {
        // Without LinkMovementMethod, the links in the HTML success text would show but would not
        // respond to taps.
        binding.descriptionText.movementMethod = LinkMovementMethod.getInstance()
        binding.uiModel = uiModel
    }

    /**
     * UIModel is inner so that successText can call the fragment's getString.
     */
    inner class UIModel(private var _key: String? = "") : BaseObservable() {

        @get:Bindable
        var key: String? by bindDelegate(this::_key)
        val clickListener = View.OnClickListener {
            // The key is read when the click happens, so the latest bound value is copied.
            ComponentUtils.copyTextToClipboardWithMessage(key, R.string.register_token_clipboard)
        }

        @get:Bindable
        val successText: Spanned
            get() = getString(R.string.registration_token_success_link, getString(R.string.app_name), getString(R.string.app_url)).toSpannedFromHtml()
    }
}
