package de.weldetia.zennolin.start.crypto.key_sync

import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.ActivityDecisionResultBinding
import de.zennolin.messenger.activities.TopBarActivityBase
import de.zennolin.messenger.ui_models.AppBarModel

/**
 * Shows a key sync request of another device (the fragment given as target in the intent) with
 * an accept and a decline button below it, which the shown fragment sets up.
 */
class KeySyncRequestedActivity : TopBarActivityBase<ActivityDecisionResultBinding>() {

    enum class ButtonType { POSITIVE, NEGATIVE }

    override fun getLayoutId(): Int = R.layout.activity_decision_result

    override val toolbar: Toolbar get() = binding.toolBar

    override fun getContainerId(): Int = R.id.fragment_container

    override fun setAppBarModel(appBarModel: AppBarModel) {
        binding.appBarModel = appBarModel
    }

    /**
     * Shows the button of the given type with the text and click action, replacing any earlier
     * one.
     */
    fun setButton(type: ButtonType, onClick: (View) -> Unit, @StringRes textRes: Int) {
        val button = when (type) {
            ButtonType.POSITIVE -> binding.buttonAccept
            ButtonType.NEGATIVE -> binding.buttonDecline
        }
        button.setText(textRes)
        button.setOnClickListener(onClick)
        button.isVisible = true
    }
}
