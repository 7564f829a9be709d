/*
 * Replaces the dialog's stock title with an inflated title layout that is bound to an observable
 * UIModel. The overridden setIcon and setTitle calls write into that model and never reach the
 * base builder's own title or icon. The layout's icon visibility, title visibility and gravity
 * come from getters derived from the model. The model is created on the first setter call, and
 * that same call attaches the custom title.
 */
package de.weldetia.zennolin.dialogs

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import de.weldetia.zennolin.databinding.AlertDialogTitleBinding
import de.weldetia.zennolin.extensions.toGoneVisibility
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.globals.bindDelegate
import de.weldetia.zennolin.other.extensions.isNotUnsetOrZero
import de.weldetia.zennolin.other.extensions.zeroInt

open class CustomAlertDialogBuilder(
    context: Context,
    @StyleRes themeResId: Int
) : AlertDialog.Builder(context, themeResId) {

    // Inflated on first use and attached to the dialog, which then shows title and icon from the model
    private val binding by lazy {
        val binding = AlertDialogTitleBinding.inflate(LayoutInflater.from(context))
        // Handing the root to setCustomTitle makes the first access of binding also attach the layout, so no
        // title view exists until a setter runs.
        setCustomTitle(binding.root)
        binding
    }
    /**
     * Reuses the model already on the binding, or creates and stores one on first access, so every
     * setter edits the same instance.
     */
    private val model: UIModel
        get() {
            var model = binding.uiModel
            if (model == null) {
                model = UIModel()
                binding.uiModel = model
            }
            return model
        }

    /**
     * Returning the subclass type keeps chained calls on this builder, so later setTitle calls
     * still reach the overrides below.
     */
    override fun setIcon(iconId: Int): CustomAlertDialogBuilder {
        model.iconID = iconId
        return this
    }

    override fun setTitle(titleId: Int): CustomAlertDialogBuilder {
        // The resource is resolved to text right away, so the model only ever holds a
        // CharSequence.
        model.title = context.getString(titleId)
        return this
    }

    override fun setTitle(title: CharSequence?): CustomAlertDialogBuilder {
        model.title = title
        return this
    }

    data class UIModel(
        private var _title: CharSequence? = null,
        private var _iconID: Int = zeroInt()
    ) : BaseObservable() {
        @get:Bindable
        var title: CharSequence? by bindDelegate(::_title)

        @get:Bindable
        var iconID: Int by bindDelegate(::_iconID)

        @Bindable("iconID")
        fun getAdjustedIconID() = toVisibleVisibility(iconID.isNotUnsetOrZero())

        @Bindable("iconID")
        fun getIconGravity(): Int {
            // With an icon present the title content is centered; without one it is start-aligned.
            return if (iconID.isNotUnsetOrZero()) {
                Gravity.CENTER
            } else {
                Gravity.START
            }
        }

        @Bindable("title")
        fun getTitleVisibility(): Int {
            // A title that is null, empty or only whitespace hides the title view, for example "
            // " gives toGoneVisibility(true).
            return toGoneVisibility(title.isNullOrBlank())
        }
    }
}
