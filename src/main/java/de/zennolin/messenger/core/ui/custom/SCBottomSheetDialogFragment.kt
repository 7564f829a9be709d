/*
 * A base bottom-sheet dialog that wraps a subclass's content binding in a shared layout with an
 * optional title. onCreateView inflates the outer layout and sets the title only when titleRes
 * differs from the emptyStringRes marker. It then asks the subclass for its binding and adds that
 * root to the content container. contentDataBinding is usable only from onCreateView onward, and
 * both show methods register the dialog under the same tag.
 */
package de.zennolin.messenger.core.ui.custom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.StringRes
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import de.weldetia.zennolin.databinding.FragmentScBottomSheetDialogBinding
import de.weldetia.zennolin.other.extensions.emptyStringRes
import de.weldetia.zennolin.utils.ui.ThemeUtils

@Suppress("unused")
abstract class SCBottomSheetDialogFragment<ContentViewDataBinding : ViewDataBinding>(
    @StringRes private val titleRes: Int = emptyStringRes()
) : BottomSheetDialogFragment() {

    companion object {
        /**
         * Here this is the companion object, so the tag is that object's simple class name and is
         * the same for every subclass.
         */
        private val TAG = this::class.java.simpleName
    }

    private lateinit var dataBinding: FragmentScBottomSheetDialogBinding

    /**
     * Passed [ContentViewDataBinding] from [createContentBinding] must be set.
     */
    protected lateinit var contentDataBinding: ContentViewDataBinding

    fun getTitleRes(): Int = titleRes

    abstract fun createContentBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ContentViewDataBinding

    /**
     * Show this dialog.
     */
    fun showInManager(fragmentManager: FragmentManager) {
        show(fragmentManager, TAG)
    }

    /**
     * Adds this dialog to the transaction.
     *
     * e.g. `supportFragmentManager.commit { SomeDialog().showInTransaction(this) }`
     */
    fun showInTransaction(transaction: FragmentTransaction) {
        // Adds the dialog to the given transaction; the caller commits it.
        transaction.add(this, TAG)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment returns this root itself.
        dataBinding = FragmentScBottomSheetDialogBinding.inflate(inflater, container, false).apply {
            setTitle(if (titleRes == emptyStringRes()) null else getString(titleRes))
        }

        // The returned root must not already have a parent, or the addView call below throws.
        contentDataBinding = createContentBinding(inflater, container)
        dataBinding.contentContainer.addView(contentDataBinding.root)

        return dataBinding.root
    }

    override fun getTheme(): Int = ThemeUtils.defaultTheme.bottomSheetDialogStyle
}
