/*
 * Base for activities that show a data-bound layout with a toolbar. setContentLayout stores the
 * binding, and onCreate then installs the toolbar as the support action bar and routes its
 * navigation icon to onNavIconClicked. Before that, onCreate checks whether a fragment was started
 * and, unless shouldRedirectToMain says otherwise, opens MainActivity and finishes. Subclasses
 * such as TopBarActivity read the toolbar from binding, so binding must be set before onCreate
 * reaches setupToolbar. It is unbound in onDestroy.
 */
package de.zennolin.messenger.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.ActionBar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.r0adkll.slidr.model.SlidrInterface
import de.weldetia.konapp.R
import de.weldetia.zennolin.activities.FragmentActivity
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.interfaces.activity.SlidrActivityInterface
import de.jalvirio.zennolin.stashlog.LogUtils
import de.zennolin.messenger.interfaces.activities.ActionBarInterface
import de.zennolin.messenger.interfaces.activities.listenForFragmentChange

/**
 * Basisklasse für TopBar-Activities
 */
abstract class TopBarActivityBase<VB : ViewDataBinding> : FragmentActivity(), ActionBarInterface,
    SlidrActivityInterface {

    /**
     * Das Binding der Activity, welches in [setContentLayout] gesetzt wird.
     */
    lateinit var binding: VB

    /**
     * Stays null until onCreate stores the result of setupSlidr. getSlidrInterface returns it.
     */
    private var slidrInterface: SlidrInterface? = null

    // Standardtag, welcher beim Loggen verwendet wird
    protected var logTag = javaClass.simpleName

    protected var topBarEnabled = true

    /**
     * Window and pending-transition animations are set to 0, so the switch to MainActivity and the
     * finish show no animation.
     */
    private fun openMainAndFinish() {
        window.setWindowAnimations(0)
        val mainIntent = Intent(this, MainActivity::class.java)
        startActivity(mainIntent)
        @Suppress("DEPRECATION")
        overridePendingTransition(0, 0)
        finish()
    }


    /**
     * Entscheidet ob die Activity zurück zur Mainactivity gehen soll,
     * wenn die Activity ohne ein gestartetes Fragment geöffnet wurde.
     *
     * @return Standardmäßig true.
     */
    protected open fun shouldRedirectToMain(): Boolean = true

    /** Richtet die [Toolbar] ein */
    open fun setupToolbar() {
        setSupportActionBar(toolbar.apply { setContentInsetsAbsolute(0, 0) })
    }

    override val actionBar: ActionBar?
        get() = supportActionBar

    override fun resetActionBar() {}

    override fun isSlidrEnabled() = false

    override fun getSlidrInterface() = slidrInterface

    override fun setContentLayout(layoutID: Int) {
        binding = DataBindingUtil.setContentView(this, layoutID)
    }

    override fun getContainerId() = R.id.container


    override fun finish() {
        super.finish()
        // transitionDisabled is cleared after one use, so only the next finish skips the exit
        // animation.
        if (transitionDisabled) {
            @Suppress("DEPRECATION")
            overridePendingTransition(0, 0)
            transitionDisabled = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sicherheitscheck
        if (!startedFragment) {
            LogUtils.warningTag(logTag, "fragment not started")
            // Even after openMainAndFinish, the rest of onCreate still runs, because finish does
            // not return early from this method.
            if (shouldRedirectToMain()) {
                openMainAndFinish()
            }
        }
        slidrInterface = setupSlidr()
        setupToolbar()
        // By default the click acts as back, without a transition animation.
        toolbar.setNavigationOnClickListener {
            onNavIconClicked(it)
        }
        registerBackStackListener()
        listenForFragmentChange()
    }


    override fun onDestroy() {
        super.onDestroy()
        // binding is lateinit, so this throws if setContentLayout never ran.
        binding.unbind()
    }

    open fun onNavIconClicked(view: View) {
        // The zero transition replaces the animation that onBackPressed would start.
        onBackPressed()
        @Suppress("DEPRECATION")
        overridePendingTransition(0, 0)
    }
}
