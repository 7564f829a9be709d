/*
 * Base bottom sheet that puts a subclass-supplied content binding inside a shared layout with a
 * title, a description and an optional positive button. The title and description come either from
 * CharSequences or from string resources, and the CharSequence wins when both are set.
 * onCreateView builds both bindings; the sheet behaviour only exists after onViewCreated. Showing
 * always uses one fixed fragment tag.
 */
package de.zennolin.messenger.core.ui.components

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import de.weldetia.zennolin.databinding.FragmentScBottomSheetDialogBinding
import de.weldetia.zennolin.other.extensions.isNotUnsetOrZero
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin.utils.ui.ThemeUtils

abstract class SCBottomSheetDialogFragment<ContentViewDataBinding : ViewDataBinding>(
    private var title: CharSequence? = null,
    private var description: CharSequence? = null,
    private var positiveButtonText: CharSequence? = null
) : BottomSheetDialogFragment() {

    /**
     * This constructor leaves positiveButtonText null, so sheets built from resource ids never
     * show the positive button.
     */
    constructor(
        @StringRes titleRes: Int = zeroInt(),
        @StringRes descriptionRes: Int = zeroInt()
    ) : this(null, null, null) {
        this.titleRes = titleRes
        this.descriptionRes = descriptionRes
    }

    companion object {
        // Simple name of the companion object's class
        private val TAG = javaClass.simpleName
    }

    /**
     * Called from onCreateView after the shell binding is inflated; the returned root is added to
     * contentContainer, so it must not already have a parent.
     */
    abstract fun createContentBinding(inflater: LayoutInflater, container: ViewGroup?): ContentViewDataBinding

    protected lateinit var dataBinding: FragmentScBottomSheetDialogBinding
    protected lateinit var contentDataBinding: ContentViewDataBinding
    protected lateinit var bottomSheetBehaviour: BottomSheetBehavior<View>

    @StringRes
    private var titleRes: Int = zeroInt()

    @StringRes
    private var descriptionRes: Int = zeroInt()

    /**
     * Falls back to an empty string when neither text nor a non-zero resource id is set.
     */
    private fun getDescriptionText(context: Context) = description
        ?: if (descriptionRes.isNotUnsetOrZero()) context.getString(descriptionRes) else ""

    private fun getTitleText(context: Context) = title
        ?: if (titleRes.isNotUnsetOrZero()) context.getString(titleRes) else ""

    override fun getTheme() = ThemeUtils.baseStyle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment returns the root and the framework attaches
        // it.
        dataBinding = FragmentScBottomSheetDialogBinding.inflate(inflater, container, false)
        dataBinding.title = getTitleText(dataBinding.root.context)
        dataBinding.description = getDescriptionText(dataBinding.root.context)
        dataBinding.positiveButtonText = positiveButtonText

        // Hidden for null or empty text, while hasPositiveButtonText also treats blank text as
        // absent.
        if (positiveButtonText.isNullOrEmpty()) {
            dataBinding.btnPositive.visibility = View.GONE
        }

        contentDataBinding = createContentBinding(inflater, container)
        dataBinding.contentContainer.addView(contentDataBinding.root)
        return dataBinding.root
    }

    protected fun hasPositiveButtonText(): Boolean {
        return !positiveButtonText.isNullOrBlank()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment view's direct parent is the sheet container whose behaviour is looked up;
        // the cast fails if there is no parent.
        val bottomSheet = view.parent as View
        bottomSheetBehaviour = BottomSheetBehavior.from(bottomSheet)
    }

    fun setPositiveButtonClickListener(listener: View.OnClickListener?) {
        // Reads dataBinding, so calling this before onCreateView throws
        // UninitializedPropertyAccessException.
        dataBinding.btnPositive.setOnClickListener(listener)
    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, TAG)
    }

    fun show(transaction: FragmentTransaction) {
        show(transaction, TAG)
    }
}
