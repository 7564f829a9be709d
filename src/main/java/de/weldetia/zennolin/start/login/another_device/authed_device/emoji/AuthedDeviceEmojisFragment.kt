/*
 * Shows the login fingerprint as a row of emojis and lets the user confirm or reject the pending
 * device auth request. Fingerprint and request come from a view model shared with the hosting
 * activity, and two UI models are bound to the layout, one for the emojis and one for the button
 * progress flags. Both buttons run their verification in a default-dispatcher coroutine and switch
 * to the UI coroutine for dialogs. Every path except a detached activity ends by posting the
 * "AUTH_REQUEST_PROCESSED" fragment result. onCreateView must set the binding before setupView
 * reads it, or the lateinit access throws.
 */
package de.weldetia.zennolin.start.login.another_device.authed_device.emoji

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider
import de.weldetia.zennolin.R
import de.weldetia.zennolin.coroutines.launchInViewLifecycleDefault
import de.weldetia.zennolin.coroutines.launchInViewLifecycleUi
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.databinding.FragmentAuthedDeviceEmojisBinding
import de.weldetia.zennolin.extensions.showLongToastRes
import de.weldetia.zennolin.model.FragmentCreationBundle
import de.weldetia.zennolin.start.common.repos.DeviceAuthRequestRepository
import de.weldetia.zennolin.start.login.another_device.authed_device.AuthRequestedActivity
import de.weldetia.zennolin.start.login.another_device.authed_device.AuthRequestedViewModel
import de.weldetia.zennolin.start.login.common.dialogs.LoginDialogProvider
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.zennolin_emojis.EmojisUIModel
import de.zennolin.messenger.zennolin_emojis.ZennolinEmoji
import de.zennolin.messenger.zennolin_emojis.ZennolinEmojiUtils
import de.zennolin.messenger.ui_models.AppBarModel

/**
 * An [Fragment] subclass to display the emoji equality from login on another device.
 */
class AuthedDeviceEmojisFragment(
    viewModelFactoryProducer: (() -> ViewModelProvider.Factory)? = null
) : TopBarBaseFragment() {

    /**
     * Binding for this view
     */
    @VisibleForTesting
    lateinit var binding: FragmentAuthedDeviceEmojisBinding

    /**
     * Scoped to the activity through activityViewModels, so this fragment and the activity share
     * one instance; a null factory producer falls back to the default factory.
     */
    private val authViewModel: AuthRequestedViewModel by activityViewModels(
        factoryProducer = viewModelFactoryProducer
    )

    private lateinit var emojisUIModel: EmojisUIModel
    /**
     * Holds the confirm and reject progress flags; it is only created in setupView once a
     * fingerprint exists.
     */
    private lateinit var uiModel: AuthedDeviceEmojiUIModel

    /**
     * Inflates the view binding
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The root is not attached here; the fragment manager adds it to the container.
        binding =
            FragmentAuthedDeviceEmojisBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        // The app bar title is fixed for this screen.
        appBarModel.setTitleRes(
            context,
            de.weldetia.zennolin.R.string.login_another_device_authed_device_dialog_emoji_title
        )
    }

    /**
     * Shows the fingerprint as emojis and wires up the confirm and reject buttons.
     * Without a fingerprint an error dialog is shown and the activity is finished.
     */
    override fun setupView(view: View, context: Context) {
        val zennolinEmojiList = mutableListOf<ZennolinEmoji>()
        val fingerprint = authViewModel.getFingerprint()
        // Without a fingerprint nothing is bound and neither button gets a listener; the activity
        // is finished when the error dialog calls back.
        if (fingerprint == null) {
            LoginDialogProvider.showAuthRequestedError(context) {
                activity?.finish()
            }
            return
        }
        // Maps one emoji per character, in order, so a six-character fingerprint gives six emojis
        // and an empty one gives an empty list.
        for (i in 0 until fingerprint.length) {
            val char = fingerprint[i]
            val emoji = ZennolinEmojiUtils.getEmojiForChar(char, context)
            zennolinEmojiList.add(emoji)
        }
        emojisUIModel = EmojisUIModel(
            R.string.login_another_device_authed_device_dialog_emoji_description,
            zennolinEmojiList
        )

        with(binding) {
            setEmojisModel(emojisUIModel)

            uiModel = AuthedDeviceEmojiUIModel()
            setAuthedDeviceEmojiModel(uiModel)

            this.btnConfirm.setOnClickListener {
                // Set before the coroutine starts so progress shows at once; each result branch
                // below clears it again.
                uiModel.progressConfirm = true
                launchInViewLifecycleDefault {
                    // verifyRequest needs an activity, so the coroutine stops here when the
                    // fragment has none.
                    val safeActivity = activity ?: return@launchInViewLifecycleDefault
                    val authRequest = authViewModel.authRequest
                    when (authViewModel.verifyRequest(safeActivity, authRequest)) {
                        DeviceAuthRequestRepository.VerifyResult.VERIFY_FAIL -> {
                            uiModel.progressConfirm = false
                            // Dialogs have to be shown on the UI, so this branch hops from the
                            // default coroutine; the result is posted only when the dialog calls
                            // back.
                            launchInViewLifecycleUi {
                                LoginDialogProvider.showAuthRequestedError(context) {
                                    setFragmentResult("AUTH_REQUEST_PROCESSED", Bundle())
                                }
                            }
                        }
                        DeviceAuthRequestRepository.VerifyResult.KEY_SYNC_FAIL -> {
                            uiModel.progressConfirm = false
                            launchInViewLifecycleUi {
                                LoginDialogProvider.showKeySyncError(context) {
                                    setFragmentResult("AUTH_REQUEST_PROCESSED", Bundle())
                                }
                            }
                        }

                        // On success no dialog is shown and the result is posted straight away.
                        DeviceAuthRequestRepository.VerifyResult.SUCCESS -> {
                            uiModel.progressConfirm = false
                            setFragmentResult("AUTH_REQUEST_PROCESSED", Bundle())
                        }
                    }
                }
            }

            this.btnReject.setOnClickListener {
                uiModel.progressReject = true
                launchInViewLifecycleDefault {
                    val result = authViewModel.verifyDeniedRequest()
                    // A failed rejection only adds a toast; the processed dialog below still
                    // appears, so the result is posted after either outcome.
                    if (result == DeviceAuthRequestRepository.VerifyResult.VERIFY_FAIL) {
                        launchMainShortcut {
                            // The context is read again because it may be null by the time the
                            // main-thread block runs; then no toast is shown.
                            this@AuthedDeviceEmojisFragment.context?.let {
                                showLongToastRes(it, R.string.auth_request_reject_error)
                            }
                        }
                    }
                    uiModel.progressReject = false
                    launchInViewLifecycleUi {
                        // it is the clicked reject button, whose context hosts the dialog.
                        LoginDialogProvider.showProcessedDialog(it.context) {
                            setFragmentResult("AUTH_REQUEST_PROCESSED", Bundle())
                        }
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun creationBundle(): FragmentCreationBundle {
            // Links this fragment to AuthRequestedActivity as its host and passes no arguments.
            return FragmentCreationBundle.Builder(
                AuthedDeviceEmojisFragment::class.java,
                AuthRequestedActivity::class.java
            )
                .build()
        }
    }
}
