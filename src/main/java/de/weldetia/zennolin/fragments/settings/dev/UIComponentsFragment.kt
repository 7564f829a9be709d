/*
 * Builds a developer screen with three entries, each pushing a catalogue screen for colors,
 * typography or buttons. Every fragment here inflates its own view binding in onCreateView, keeps
 * it in a lateinit field and returns its root, and initAppBar gives all four the same
 * ui_components title. Only the outer fragment wires anything in setupView: it hands click lambdas
 * to the binding, and each tap creates a fresh nested fragment. The three nested fragments show
 * their inflated layouts and set up nothing in setupView.
 */
package de.weldetia.zennolin.fragments.settings.dev

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.FragmentUiComponentsBinding
import de.weldetia.zennolin.databinding.FragmentUiComponentsButtonsBinding
import de.weldetia.zennolin.databinding.FragmentUiComponentsColorsBinding
import de.weldetia.zennolin.databinding.FragmentUiComponentsTypographyBinding
import de.zennolin.messenger.fragments.base.TopBarBaseFragment
import de.zennolin.messenger.ui_models.AppBarModel

class UIComponentsFragment : TopBarBaseFragment() {

    //-------------------------------------------------------------------------------------------
    // region ------------------------------ Variables -------------------------------
    //-------------------------------------------------------------------------------------------

    private lateinit var binding: FragmentUiComponentsBinding

    // endregion

    //-------------------------------------------------------------------------------------------
    // region ------------------------------ Fragment extension functions -------------------------------
    //-------------------------------------------------------------------------------------------

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentUiComponentsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initAppBar(appBarModel: AppBarModel, context: Context) {
        appBarModel.setTitleRes(context, R.string.ui_components)
    }

    override fun setupView(view: View, context: Context) {
        // Uses binding, so it depends on onCreateView having already run; each tap builds a new
        // fragment instance rather than reusing one.
        binding.setOnColorsClicked { pushFragment(UIComponentsColorsFragment(), true) }
        binding.setOnTypographyClicked { pushFragment(UIComponentsTypographyFragment(), true) }
        binding.setOnButtonsClicked { pushFragment(UIComponentsButtonsFragment(), true) }
    }
    // endregion

    class UIComponentsColorsFragment : TopBarBaseFragment() {
        private lateinit var binding: FragmentUiComponentsColorsBinding

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            binding = FragmentUiComponentsColorsBinding.inflate(inflater, container, false)
            return binding.root
        }

        override fun initAppBar(appBarModel: AppBarModel, context: Context) {
            // Reuses the parent screen's title rather than a section-specific one.
            appBarModel.setTitleRes(context, R.string.ui_components)
        }

        /**
         * Sets nothing up; the screen shows only what the inflated layout contains.
         */
        override fun setupView(view: View, context: Context) {
        }
    }

    /**
     * Same structure as the colors screen, with the typography layout.
     */
    class UIComponentsTypographyFragment : TopBarBaseFragment() {
        private lateinit var binding: FragmentUiComponentsTypographyBinding

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            binding = FragmentUiComponentsTypographyBinding.inflate(inflater, container, false)
            return binding.root
        }

        override fun initAppBar(appBarModel: AppBarModel, context: Context) {
            appBarModel.setTitleRes(context, R.string.ui_components)
        }

        override fun setupView(view: View, context: Context) {
        }
    }

    /**
     * Same structure again, inflating the buttons layout.
     */
    class UIComponentsButtonsFragment : TopBarBaseFragment() {
        private lateinit var binding: FragmentUiComponentsButtonsBinding

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View {
            binding = FragmentUiComponentsButtonsBinding.inflate(inflater, container, false)
            return binding.root
        }

        override fun initAppBar(appBarModel: AppBarModel, context: Context) {
            appBarModel.setTitleRes(context, R.string.ui_components)
        }

        override fun setupView(view: View, context: Context) {
        }
    }
}
