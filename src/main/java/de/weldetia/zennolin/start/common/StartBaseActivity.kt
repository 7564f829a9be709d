/*
 * Shared base for activities built on the activity_login layout. It supplies that binding's
 * toolbar, container, theme and app bar model to TopBarActivityBase and registers itself as a menu
 * provider. The back button stays hidden until showBackButton is called, and that call also makes
 * shouldRedirectToMain return true.
 */
package de.weldetia.zennolin.start.common

import android.os.Bundle
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import com.google.android.material.appbar.MaterialToolbar
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.ActivityLoginBinding
import de.weldetia.zennolin.other.extensions.resolveResourceId
import de.zennolin.messenger.activities.TopBarActivityBase
import de.zennolin.messenger.ui_models.AppBarModel

/**
 * Basisklasse für alle Activities, die sich mit dem Anmelden und Registrieren beschäftigen
 */
abstract class StartBaseActivity : TopBarActivityBase<ActivityLoginBinding>(), MenuProvider {
    override val toolbar: MaterialToolbar
        get() = binding.toolBar

    override fun getThemeResId() = getDefaultTheme().noActionBarStyle

    override fun getLayoutId() = R.layout.activity_login

    override fun setAppBarModel(appBarModel: AppBarModel) {
        binding.appBarModel = appBarModel
    }

    override fun getContainerId(): Int = R.id.container

    override fun shouldRedirectToMain(): Boolean = showBackButton

    override fun isSlidrEnabled(): Boolean = false

    private var showBackButton = false

    fun showBackButton() {
        showBackButton = true
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        window.setBackgroundDrawableResource(resolveResourceId(R.attr.loginBackground))

        // This activity is passed as the lifecycle owner with RESUMED, so this provider's menu
        // items show only while the activity is resumed and are removed when it leaves that state.
        addMenuProvider(this, this, Lifecycle.State.RESUMED)
    }
}
