/*
 * Hosts media fragments in a data-bound layout with its own toolbar, and serves as the
 * ActionBarInterface for them. setContentLayout assigns binding, which onCreate, setAppBarModel
 * and toolbar all read, so it has to run before them. If no fragment was started, the activity
 * finishes and opens MainActivity with transitions turned off.
 */
package de.weldetia.zennolin.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.ActionBar
import androidx.databinding.DataBindingUtil
import com.google.android.material.appbar.MaterialToolbar
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.ActivityMediaBinding
import de.jalvirio.zennolin.stashlog.logDebug
import de.zennolin.messenger.interfaces.activities.ActionBarInterface
import de.zennolin.messenger.interfaces.activities.listenForFragmentChange
import de.zennolin.messenger.ui_models.AppBarModel

class MediaActivity : FragmentActivity(), ActionBarInterface {

    private lateinit var binding: ActivityMediaBinding

    /**
     * Animations are cleared both on the window and on the pending transition, so the switch to
     * MainActivity shows no animation.
     */
    private fun finishAndReturnToMain() {
        window.setWindowAnimations(0)
        startActivity(Intent(this, MainActivity::class.java))
        overridePendingTransition(0, 0)
        finish()
    }

    override fun getThemeResId(): Int = defaultTheme.defaultStyle

    override fun getLayoutId(): Int = R.layout.activity_media

    override fun setAppBarModel(appBarModel: AppBarModel) {
        binding.appBarModel = appBarModel
    }

    override fun setContentLayout(layoutId: Int) {
        binding = DataBindingUtil.setContentView(this, layoutId)
    }

    override fun getContainerId(): Int = R.id.fl_media

    override val actionBar: ActionBar?
        get() = supportActionBar

    override fun resetActionBar() {
        /* no app bar reset action needed in media activity*/
    }

    override val toolbar: MaterialToolbar
        get() = binding.mediaToolbar

    override fun finish() {
        super.finish()

        // The flag is reset after use, so only this one finish skips its exit animation.
        if (transitionDisabled) {
            overridePendingTransition(0, 0)
            setTransitionDisabled(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.mediaToolbar)
        listenForFragmentChange()
        if (!startedFragment) {
            logDebug("fragment was null")
            finishAndReturnToMain()
        }
    }
}
