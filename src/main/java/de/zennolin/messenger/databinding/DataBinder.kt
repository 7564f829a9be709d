package de.zennolin.messenger.databinding

import android.content.res.ColorStateList
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.TextView
import androidx.annotation.AnimRes
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import androidx.databinding.ObservableInt
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.rtugeek.android.colorseekbar.ColorSeekBar
import de.weldetia.zennolin.customs.gifview.EditTextFileSupport
import de.weldetia.zennolin.other.extensions.isNotUnsetOrZero
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.other.extensions.resolveColor
import de.jalvirio.zennolin.stashlog.logWarning

/**
 * The methods are reached only through generated binding code, so they look unused here.
 */
@Suppress("unused", "CheckResult")
object DataBinder {

    /**
     * Setzt die Textfarbe des [TextView] als Theme Farb-Attribut.
     */
    @BindingAdapter("textColorAttr")
    @JvmStatic
    fun setTextColorFromAttr(view: TextView, @AttrRes colorAttr: Int) = view.setTextColor(view.context.resolveColor(colorAttr))

    /**
     * Setzt den Text, ohne dabei die Filterung auszulösen. Gegenstück zu [getTextWithoutFilter].
     */
    @BindingAdapter("app:textWithoutFilter")
    @JvmStatic
    fun setTextWithoutFilter(view: AppCompatAutoCompleteTextView, text: CharSequence) {
        // Passing false keeps the auto-complete filter from running, so the dropdown does not open
        // on a programmatic set.
        view.setText(text, false)
    }

    /**
     * Erwatet ein collection von [TextWatcher], die dem [EditText] hinzugefügt werden.
     */
    @BindingAdapter("textChangedListeners")
    @JvmStatic
    fun addTextWatchers(editText: EditText, textWatchers: Collection<TextWatcher>?) {
        // Watchers are only added, never removed, so rebinding the same collection registers them
        // again.
        textWatchers?.forEach { editText.addTextChangedListener(it) }
    }

    /**
     * Startet eine Animation oder bricht sie ab.
     *
     * @param animateRes Falls keine gültige Ressource übergeben wird,
     *                   wird die Animation abgebrochen.
     */
    @BindingAdapter("animate")
    @JvmStatic
    fun playViewAnimation(view: View, @AnimRes animateRes: Int) {
        when {
            // An unset or zero resource id stops any running animation instead of loading one.
            !animateRes.isNotUnsetOrZero() -> view.clearAnimation()
            else -> view.startAnimation(AnimationUtils.loadAnimation(view.context, animateRes))
        }
    }

    /**
     * Setzt den Text des [TextView] aus
     * - einem Text als [StringRes]
     * - einem String, der in den obigen [StringRes] eingefügt wird. Ist der String leer,
     *   wird nur der obige [StringRes] auf dem [TextView] gesetzt.
     */
    @BindingAdapter("android:text", "formatText")
    @JvmStatic
    fun setFormattedText(view: TextView, @StringRes textRes: Int, formatText: String) {
        // The blank case returns early because setText(textRes) has already set the text, so
        // nothing may be assigned afterwards. An unset or zero resource clears the text whatever
        // formatText holds.
        view.text = when {
            !textRes.isNotUnsetOrZero() -> ""
            formatText.isBlank() -> {
                view.setText(textRes)
                return
            }
            else -> view.context.getString(textRes, formatText)
        }
    }

    /**
     * Gibt die Position der markierten Chip in einer
     * [ChipGroup] mit Single Selection zurück, oder -1, falls keine markiert ist.
     */
    @InverseBindingAdapter(attribute = "checkedPosition")
    @JvmStatic
    fun ChipGroup.getCheckedPosition(): Int {
        // The index counts every child, not only chips, so it matches what setCheckedChipPosition
        // passes to getChildAt. The first checked chip wins.
        children.forEachIndexed { index, view ->
            if ((view as? Chip)?.isChecked.isTrue()) {
                return index
            }
        }
        // -1 means no chip is checked, matching a position that setCheckedChipPosition ignores.
        return -1
    }

    /**
     * Gibt die aktuelle Farbe der [ColorSeekBar] zurück
     */
    @InverseBindingAdapter(attribute = "colorSeekBarColor")
    @JvmStatic
    fun getSeekBarColor(colorSeekBar: ColorSeekBar): Int = colorSeekBar.color

    /**
     * Gibt den Text des [AppCompatAutoCompleteTextView] zurück. Gegenstück zu [setTextWithoutFilter].
     */
    @InverseBindingAdapter(attribute = "app:textWithoutFilter")
    @JvmStatic
    fun getTextWithoutFilter(view: AppCompatAutoCompleteTextView): CharSequence = view.text

    /**
     * Scrollt zur Chip in der [ChipGroup] horizontal. Dazu muss sie sich innerhalb
     * eines [HorizontalScrollView] befinden
     *
     * @param checkedPosition Der Index jener [Chip], zu der gescrollt werden soll.
     */
    @BindingAdapter("scrollToPosition")
    @JvmStatic
    fun ChipGroup.scrollToChipPosition(checkedPosition: Int) {
        // This does nothing unless the ChipGroup's direct parent is a HorizontalScrollView.
        val scrollView = parent as? HorizontalScrollView ?: return
        // getChildAt returns null for an out-of-range index, including -1, so no scroll happens
        // then.
        val childToScroll = getChildAt(checkedPosition) ?: return
        // Scrolling is posted so that it runs after layout, when the chip's left is valid.
        // Subtracting paddingStart puts the chip's content edge at the scroll view's left.
        scrollView.post { scrollView.smoothScrollTo(childToScroll.left - childToScroll.paddingStart, 0) }
    }

    /**
     * Setzt die [MaterialButton.setBackgroundTintList] auf die übergebene [ColorStateList].
     */
    @BindingAdapter("backgroundTintList")
    @JvmStatic
    fun setButtonBackgroundTint(button: MaterialButton, colorStateList: ColorStateList) {
        button.backgroundTintList = colorStateList
    }

    /**
     * Setzt den ButtonTint des [RadioButton] auf die Farbe des Theme-Attributs.
     */
    @BindingAdapter("buttonTintAttr")
    @JvmStatic
    fun setButtonTintFromAttr(view: RadioButton, @AttrRes colorAttr: Int) {
        view.context?.let { context ->
            view.buttonTintList = ColorStateList.valueOf(context.resolveColor(colorAttr))
        }
    }

    /**
     * Selektiert die Position in der [ChipGroup] mit Single Selection
     */
    @BindingAdapter("checkedPosition")
    @JvmStatic
    fun ChipGroup.setCheckedChipPosition(position: Int) {
        if (!isSingleSelection()) {
            logWarning("This binding adapter does only make sense with single selection!")
        }
        // An out-of-range index or a non-Chip child leaves the selection as it is. This only
        // checks a chip and never unchecks one; under single selection the group clears the
        // previous chip.
        getChildAt(position).let { it as? Chip }?.run { isChecked = true }
    }

    /**
     * Setzt die aktuelle Farbe der [ColorSeekBar]
     */
    @BindingAdapter("colorSeekBarColor")
    @JvmStatic
    fun setSeekBarColor(colorSeekBar: ColorSeekBar, color: Int) {
        colorSeekBar.color = color
    }

    /**
     * Setzt die Sichtbarkeit des Floating Action Buttons mit der nativen Animation.
     */
    @BindingAdapter("android:visibility")
    @JvmStatic
    fun setFabVisibility(view: FloatingActionButton, visibility: Int) {
        if (visibility == View.VISIBLE) view.show() else view.hide()
    }

    /**
     * Setzt das Label in der Tastatur des [EditTextFileSupport]
     */
    @BindingAdapter("imeActionLabelRes")
    @JvmStatic
    fun setImeActionLabelRes(editText: EditTextFileSupport, @StringRes stringRes: Int) {
        // The action id passed is 0 and only the label is customised. An invalid stringRes throws
        // from getString.
        editText.setImeActionLabel(editText.context.getString(stringRes), 0)
    }

    /**
     * Setzt eine Liste von Strings zu den anzuzeigenden Einträgen. Als Parameter wird eine Liste von
     * String-Resourcen übergeben, die deklarativ im XML gesetzt werden können.
     * Ungültige Ressourcen werden übersprungen.
     */
    @BindingAdapter("simpleItems")
    @JvmStatic
    fun bindSimpleItems(view: MaterialAutoCompleteTextView, items: Collection<Int>) {
        val textItems: MutableList<String> = mutableListOf()
        for (item in items) {
            // Unset or zero ids are dropped, so the list can be shorter than items. An empty
            // collection gives an empty list.
            val text: String? = item.takeIf { it.isNotUnsetOrZero() }?.let { view.context.getString(it) }
            text?.let { textItems.add(it) }
        }
        view.setSimpleItems(textItems.toTypedArray())
    }

    /**
     * Hörst auf inverse Änderungen am [AppCompatAutoCompleteTextView].
     */
    @BindingAdapter(value = ["app:textWithoutFilterAttrChanged"])
    @JvmStatic
    fun AppCompatAutoCompleteTextView.addTextChangedAttrListener(listener: InverseBindingListener?) {
        // Each call adds one more watcher. It fires after every edit, including
        // setTextWithoutFilter, so the binding reads the text back through getTextWithoutFilter.
        this.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                listener?.onChange()
            }
        })
    }

    /**
     * Hört auf Änderungen in der [ChipGroup], wodurch sich die markierte Position geändert hat
     */
    @BindingAdapter(value = ["checkedPositionAttrChanged"])
    @JvmStatic
    fun ChipGroup.setCheckedPositionListener(attrChanged: InverseBindingListener?) {
        // setOnCheckedStateChangeListener replaces any earlier listener, so this holds only one at
        // a time.
        setOnCheckedStateChangeListener { _, _ ->
            attrChanged?.onChange()
        }
    }

    /**
     * Setzt das Icon des [Toolbar] auf die übergebenen Resource-Id. Wenn sie gleich 0 also
     * nicht gesetzt ist, wird das Icon auf null gesetzt.
     */
    @BindingAdapter("navigationIcon", requireAll = true)
    @JvmStatic
    fun setNavigationIconRes(toolbar: Toolbar, navIcon: Int) {
        // 0 stands for no resource, and the icon is removed instead of being loaded.
        if (navIcon == 0) {
            toolbar.navigationIcon = null
        } else toolbar.setNavigationIcon(navIcon)
    }

    /**
     * Hört auf Änderungen an der [ColorSeekBar] und benachrichtigt das Binding
     */
    @BindingAdapter(value = ["app:colorSeekBarColorAttrChanged"])
    @JvmStatic
    fun setColorChangeListener(colorSeekBar: ColorSeekBar, attrChange: InverseBindingListener) {
        // The listener ignores the picked colour; the binding reads it back through
        // getSeekBarColor.
        colorSeekBar.setOnColorChangeListener { _, _ -> attrChange.onChange() }
    }

    @BindingAdapter("android:animateProgress")
    @JvmStatic
    fun ProgressBar.setProgressAnimated(progress: Int) {
        // The true argument animates the change instead of jumping to the value.
        setProgress(progress, true)
    }

    @BindingAdapter("android:maxLines")
    fun setMaxLinesObservable(view: TextView, maxLines: ObservableInt) {
        view.setMaxLines(maxLines.get())
    }
}
