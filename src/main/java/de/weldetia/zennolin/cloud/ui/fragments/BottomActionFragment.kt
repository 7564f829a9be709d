/*
 * Shows a bottom bar with a positive and a negative action. `newInstance` stores the label
 * resources and the positive button's starting enabled state as arguments, and `onCreateView`
 * copies them into an observable UI model. The host then changes the enabled state and the click
 * listeners through the public methods, which write only to that model. The model is attached to
 * the layout binding in `onStart`, so the binding is not touched until the view exists.
 */
package de.weldetia.zennolin.cloud.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.R
import de.weldetia.zennolin.databinding.FragmentBottomActionBinding
import de.weldetia.zennolin.extensions.inflateBinding
import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.globals.bindDelegateToField

class BottomActionFragment : BaseFragment() {

    private lateinit var binding: FragmentBottomActionBinding
    /**
     * Created lazily, and separate from the binding. The enable and listener methods can therefore
     * run before the view is created. Any enabled state set that early is overwritten when
     * `onCreateView` reads the arguments.
     */
    private val uiModel: BottomActionUIModel by lazy { BottomActionUIModel() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding =
            inflateBinding(inflater, R.layout.fragment_bottom_action, container, false)

        arguments?.let {
            // A missing key falls back to -1, which is the same value as the model's own default
            // text.
            uiModel.positiveText = it.getInt("key_positive", -1)
            uiModel.isPositiveEnabled = it.getBoolean("key_positive_enabled", true)
            uiModel.negativeText = it.getInt("key_negative", -1)
        }

        return binding.root
    }

    override fun canNavigateBack() = false

    fun disablePositive() {
        uiModel.isPositiveEnabled = false
    }

    fun enablePositive() {
        uiModel.isPositiveEnabled = true
    }

    fun setNegativeListener(listener: View.OnClickListener) {
        uiModel.negativeListener = listener
    }

    fun setPositiveListener(listener: View.OnClickListener) {
        uiModel.positiveListener = listener
    }

    override fun onStart() {
        super.onStart()
        // `onStart` runs after `onCreateView`, so the lateinit binding is set by then. The model
        // is reassigned on every start.
        binding.model = uiModel
    }

    /**
     * Mutable state lives in private constructor fields. Each public bindable property delegates
     * to one of these fields.
     */
    data class BottomActionUIModel(
        @StringRes private var _positiveText: Int = -1,
        private var _isPositiveEnabled: Boolean = true,
        private var _positiveListener: View.OnClickListener = View.OnClickListener { },
        @StringRes private var _negativeText: Int = -1,
        private var _negativeListener: View.OnClickListener = View.OnClickListener { }
    ) : BaseObservable() {

        @get:Bindable
        var positiveText: Int by bindDelegate(::_positiveText)

        @get:Bindable
        var isPositiveEnabled: Boolean by bindDelegateToField(643, ::_isPositiveEnabled)

        @get:Bindable
        var positiveListener: View.OnClickListener by bindDelegate(::_positiveListener)

        @get:Bindable
        var negativeText: Int by bindDelegate(::_negativeText)

        @get:Bindable
        var negativeListener: View.OnClickListener by bindDelegate(::_negativeListener)

    }

    /**
     * The argument keys here must match the ones read in `onCreateView`. Otherwise the labels fall
     * back to -1.
     */
    companion object {
        @JvmStatic
        fun newInstance(
            @StringRes positiveRes: Int,
            @StringRes negativeRes: Int,
            positiveEnabled: Boolean = true
        ) = BottomActionFragment().apply {
            arguments = Bundle().apply {
                putInt("key_positive", positiveRes)
                putBoolean("key_positive_enabled", positiveEnabled)
                putInt("key_negative", negativeRes)
            }
        }
    }
}
