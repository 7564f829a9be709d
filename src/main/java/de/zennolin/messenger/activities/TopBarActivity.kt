package de.zennolin.messenger.activities

import androidx.appcompat.widget.Toolbar
import de.weldetia.konapp.R
import de.weldetia.zennolin.databinding.ActivityTopbarBinding
import de.zennolin.messenger.ui_models.AppBarModel

/**
 * Basisklasse für TopBar-Activities
 */
open class TopBarActivity : TopBarActivityBase<ActivityTopbarBinding>() {

    /**
     * Subclasses like MapActivity override this to pick another style.
     */
    override fun getThemeResId() = defaultTheme.sliderStyleQuaternary

    override fun getLayoutId() = R.layout.activity_topbar

    /** Übergibt das Model der Toolbar, welches im Data Binding verwendet werden soll */
    override fun setAppBarModel(appBarModel: AppBarModel) {
        // Only valid after setContentLayout has assigned binding, otherwise the lateinit access
        // throws.
        binding.appbarModel = appBarModel
    }

    /** Gibt die Toolbar der Activity wieder, die über ein Data Binding aufgesetzt wird */
    override val toolbar: Toolbar
        get() = binding.toolBar

    /**
     * Fragments are placed into this view of activity_topbar.
     */
    override fun getContainerId() = R.id.container

}
