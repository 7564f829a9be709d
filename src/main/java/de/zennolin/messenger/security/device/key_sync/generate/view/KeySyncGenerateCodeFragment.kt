/*
 * Shows the key-sync code screen inside KeySyncRequestedActivity. It binds a fresh
 * KeySyncGenerateCodeUIModel, sets the activity's positive and negative buttons, and starts key
 * export with the model's code. onPostViewCreated reads uiModel, a lateinit field that only
 * setupView assigns, so setupView must run first.
 */
package de.zennolin.messenger.security.device.key_sync.generate.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import de.weldetia.konapp.R
import de.weldetia.zennolin.databinding.FragmentKeySyncGenerateNumberBinding
import de.weldetia.zennolin.start.crypto.key_sync.KeySyncRequestedActivity
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.security.device.key_sync.generate.data.viewmodel.KeySyncGenerateCodeViewModel
import de.zennolin.messenger.security.device.key_sync.generate.view.model.KeySyncGenerateCodeUIModel
import de.zennolin.messenger.ui_models.AppBarModel

/**
 * A [Fragment] which shows the generated code when requesting a new key synchronization
 */
class KeySyncGenerateCodeFragment : TopBarBaseFragment() {

    private lateinit var dataBinding: FragmentKeySyncGenerateNumberBinding

    private val viewModel: KeySyncGenerateCodeViewModel by viewModels()
    private lateinit var uiModel: KeySyncGenerateCodeUIModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            dataBinding = FragmentKeySyncGenerateNumberBinding.inflate(inflater, container, false)
        return dataBinding.root
    }

    override fun setupView(view: View, context: Context) {
        uiModel = KeySyncGenerateCodeUIModel()
        dataBinding.uiModel = uiModel
    }

    override fun onPostViewCreated(savedInstanceState: Bundle?) {
        super.onPostViewCreated(savedInstanceState)
        val parentActivity = activity
        // The host must be a KeySyncRequestedActivity for these casts to succeed. Both buttons
        // only finish the activity, so "done" and "abort" behave alike here.
        if (parentActivity != null) {
            (activity as KeySyncRequestedActivity).setButton(KeySyncRequestedActivity.ButtonType.POSITIVE, { parentActivity.finish() }, R.string.done)
            (activity as KeySyncRequestedActivity).setButton(KeySyncRequestedActivity.ButtonType.NEGATIVE, { parentActivity.finish() }, R.string.abort)
        }

        // Each time this runs, keys are exported and uploaded again, because the ViewModel keeps
        // no record of earlier uploads.
        viewModel.generateKeys(uiModel.code)
    }

    override fun canNavigateBack(): Boolean {
        return false
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {}

}
