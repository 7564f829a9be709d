/*
 * Shows a list row with an optional leading icon or image, an optional icon before the title, and
 * a trailing area that can hold an icon, an icon button, a text button, plain text, a progress
 * indicator and a radio button. XML attributes are read in applyAttributes, and data binding
 * reaches the setters through the BindingMethods mapping. The radio button's checked state is
 * bound both ways by passing its change events to an InverseBindingListener. Selecting the row
 * replaces the trailing area with a check mark, and deselecting rebuilds it from the stored
 * trailing fields. Status badges are created on the first visible request and only toggled after
 * that, and setting a url turns a click into a confirmation dialog that opens the link.
 */
package de.zennolin.messenger.core.ui.row

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import androidx.databinding.InverseBindingListener
import androidx.databinding.InverseBindingMethod
import androidx.databinding.InverseBindingMethods
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import de.weldetia.konapp.R
import de.weldetia.zennolin.customs.views.UIModelImageView
import de.weldetia.zennolin.databinding.ScRowIconBinding
import de.weldetia.zennolin.extensions.startActivityWithIntent
import de.weldetia.zennolin.utils.GUIUtils.dpToPx
import de.weldetia.zennolin.model.file_transfer.Progress
import de.weldetia.zennolin.other.extensions.isNotUnsetOrZero
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.other.extensions.resolveDrawable
import de.weldetia.zennolin.other.extensions.resolveResourceId
import de.weldetia.zennolin.other.extensions.toByteValue
import de.weldetia.zennolin.other.extensions.zeroInt
import de.weldetia.zennolin.extensions.toGoneVisibility
import de.weldetia.zennolin.extensions.toVisibleVisibility
import de.weldetia.zennolin.extensions.createMaterialAlertDialog
import de.weldetia.zennolin.extensions.toSpannedFromHtml
import de.weldetia.zennolin.users.verification.UserVerificationStatus
import de.weldetia.zennolin_api.interfaces.ChatImageModel
import de.weldetia.zennolin_api.interfaces.UserImageModel

/**
 * Eine Row mit Icon, Titel und optionalen Text auf der rechten Seite.
 */
@BindingMethods(
    BindingMethod(type = SCRowIcon::class, attribute = "trailingTextButton", method = "setTrailingTextButton"),
    BindingMethod(type = SCRowIcon::class, attribute = "trailingIconButton", method = "setTrailingIconButton"),
    BindingMethod(type = SCRowIcon::class, attribute = "trailingIcon", method = "setTrailingIcon"),
    BindingMethod(type = SCRowIcon::class, attribute = "iconTitle",         method = "setIconTitle"),
    BindingMethod(type = SCRowIcon::class, attribute = "leadingImage", method = "setLeadingImage"),
    BindingMethod(type = SCRowIcon::class, attribute = "checked", method = "setChecked"),
    BindingMethod(type = SCRowIcon::class, attribute = "checkedAttrChanged", method = "setCheckInverseBindingListener"),
)
@InverseBindingMethods(
    InverseBindingMethod(type = SCRowIcon::class, attribute = "checked", method = "isChecked"),
)
class SCRowIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SCRow(context, attrs, defStyleAttr) {

    /**
     * Assigned in inflateLayout. Every view accessor below reads through it, so none of them may
     * be used before inflateLayout has run, or the lateinit access throws.
     */
    private lateinit var binding: ScRowIconBinding

    /**
     * Zeigt das Trailing Icon an oder versteckt es.
     */
    var trailingIconVisible: Boolean = false
        set(value) {
            field = value
            trailingIconView.visibility = field.toVisibleVisibility()
        }

    init {
        // Both setters hide their view when given an unset resource or null text, so a row built
        // in code starts without trailing buttons.
        if (attrs == null) {
            // Icon und Text sind standardmäßig gesetzt, wenn keine Attribute verwendet werden
            setTrailingIconButton(zeroInt())
            setTrailingTextButton(null)
        }
        // Passes every radio change on to the binding listener. A later call to
        // setOnCheckedChangeListener replaces this forwarding, because a CompoundButton keeps only
        // one listener.
        setOnCheckedChangeListener { _, isChecked -> notifyCheckedChanged(isChecked) }
    }

    /** Resource ID des Icons im Trailing Button. */
    @DrawableRes
    private var trailingIconButton: Int = 0

    /**
     * Das Icon für den Trailing Bereich der Row.
     */
    @DrawableRes
    var trailingIcon: Int = 0
        set(value) {
            // A nonzero resource forces the icon visible, but an unset one only clears the image
            // and leaves visibility as it was. Setting 0 after a real icon therefore leaves an
            // empty but still visible view, unless trailingIconVisible is set to false.
            field = value
            trailingIconView.setImageResource(value)
            if (value.isNotUnsetOrZero()) trailingIconVisible = true
        }

    /**
     * These overrides give SCRow this layout's own title, description and divider views.
     */
    override val titleView: TextView
        get() = binding.title

    override val descriptionView: TextView
        get() = binding.description

    override val dividerView: View
        get() = binding.divider

    private val leadingImageView: UIModelImageView
        get() = binding.leadingImage

    val trailingRadioButtonView: RadioButton
        get() = binding.trailingRadioButton

    private val trailingIconView: ImageView
        get() = binding.trailingIcon

    private val leadingIconView: ImageView
        get() = binding.leadingIcon

    private val trailingIconButtonView: MaterialButton
        get() = binding.trailingIconButton

    private val trailingTextButtonView: MaterialButton
        get() = binding.trailingTextButton

    private val trailingTextView: TextView
        get() = binding.trailingText

    private val trailingProgressView: CircularProgressIndicator
        get() = binding.trailingProgress

    /**
     * Each badge stays null until it is first asked to be visible. After it is attached, it is
     * only shown or hidden.
     */
    private var onlineBadge: ImageView? = null
    private var federatedBadge: ImageView? = null
    private var verificationBadge: ImageView? = null
    private var offlineAvailableBadge: ImageView? = null

    /**
     * Holds the last tint passed to setTrailingIconTint that differed from the default.
     * setSelected restores it on deselect.
     */
    private var savedTrailingIconTint: ColorStateList? = null

    private fun notifyCheckedChanged(checked: Boolean) {
        // Tells data binding to read isChecked again. The checked value itself is not used here,
        // because the binding pulls it through isChecked.
        checkInverseBindingListener?.onChange()
    }

    /**
     * Set by data binding through the checkedAttrChanged attribute. While it is null, check
     * changes go nowhere.
     */
    private var checkInverseBindingListener: InverseBindingListener? = null

    /**
     * Inflates the custom binding.
     *
     * @param inflater The inflater to use.
     */
    override fun inflateLayout(inflater: LayoutInflater) {
        // Attaching to this view puts the inflated children directly inside this ConstraintLayout.
        // The badge code relies on this when it adds views with ConstraintLayout.LayoutParams.
        binding = ScRowIconBinding.inflate(inflater, this, true)
    }

    /**
     * Binds the custom attributes of the view.
     *
     * @param attrs The XML attributes applied to this view.
     * @param defStyleAttr An attribute in the current theme that contains a
     *        reference to a style resource that supplies default values for
     *        the view. Can be 0 to not look for defaults.
     */
    override fun applyAttributes(attrs: AttributeSet, defStyleAttr: Int) {
        // The attributes are read by index from the SCRowIcon styleable. The TypedArray must stay
        // open until the recycle call at the end.
        val a = context.obtainStyledAttributes(
            attrs,
            de.weldetia.zennolin.R.styleable.SCRowIcon,
            defStyleAttr,
            0
        )
        a.getString(11)?.also { title = it }
        a.getString(1)?.also { description = it }
        // Visibility is set only after title and description have been read from the attributes.
        descriptionView.visibility = hasDescription.toVisibleVisibility()
        setLeadingIcon(a.getResourceId(7, zeroInt()))
        setIconTitle(a.getResourceId(5, zeroInt()))
        // The trailingIcon setter already makes a nonzero icon visible. The optional visible
        // attribute can then hide it again. The attribute is only considered when an icon is
        // present, and it defaults to true.
        trailingIcon = a.getResourceId(R.styleable.SCRowIcon_sCRowIcon_trailingIcon, zeroInt())
        if (trailingIcon.isNotUnsetOrZero()) {
            if (a.hasValue(R.styleable.SCRowIcon_sCRowIcon_trailingIconVisible))
                trailingIconVisible = a.getBoolean(R.styleable.SCRowIcon_sCRowIcon_trailingIconVisible, true)
        }
        val trailingIconColor: ColorStateList? =
            a.getColorStateList(15)
        // Without an attribute the default tint is passed, and setTrailingIconTint does not store
        // the default in savedTrailingIconTint.
        setTrailingIconTint(
            trailingIconColor ?: defaultTrailingIconTint
        )
        // Without an explicit colour, the title icon gets one flat colour resolved from the theme
        // attribute rowIconColor.
        setIconTitleTint(
            a.getColorStateList(6) ?: ColorStateList.valueOf(
                context.resolveColor(R.attr.rowIconColor)
            )
        )
        setTrailingIconButton(a.getResourceId(14, zeroInt()))
        setTrailingText(a.getString(18))
        // The text appearance is only touched when the attribute is present. The theme body style
        // given to getResourceId is just the fallback for a value that is not a resource
        // reference.
        if (a.hasValue(12)) {
            setTextAppearance(
                a.getResourceId(
                    12,
                    context.resolveResourceId(R.attr.textAppearanceBodyLarge)
                )
            )
        }
        // The progress indicator is only touched when the attribute is present, so its layout
        // default stands otherwise.
        if (a.hasValue(17)) {
            setTrailingProgress(a.getBoolean(17, false))
        }
        setTrailingTextButton(a.getString(19))

        // The row itself is made clickable only when there is no trailing icon button, no
        // non-blank trailing button text, and a click listener is already set. In that one case it
        // also gets a ripple foreground if it has none. For example, with an icon button set, the
        // row is not clickable even with a listener.
        if (!trailingIconButton.isNotUnsetOrZero()) {
            if (trailingButtonText == null || trailingButtonText?.isBlank() == true) {
                if (hasOnClickListeners()) {
                    isClickable = true
                    isFocusable = true
                    if (foreground == null) {
                        foreground = context.resolveDrawable(android.R.attr.selectableItemBackground)
                    }
                } else {
                    isClickable = false
                    isFocusable = false
                }
            } else {
                isClickable = false
                isFocusable = false
            }
        } else {
            isClickable = false
            isFocusable = false
        }

        // setSingleChoiceRow only acts on a change of its flag, so false at this point leaves the
        // radio button's layout visibility untouched.
        setSingleChoiceRow(a.getBoolean(10, false))

        setLeadingIconTint(
            a.getColorStateList(8)
                ?: context.getColorStateList(R.color.selector_icon_color)
        )

        // The current state is the default, so a missing attribute keeps it. The setEnabled
        // override passes a change on to the child views.
        isEnabled = a.getBoolean(R.styleable.SCRowIcon_sCRowIcon_isEnabled, isEnabled)
        hasDivider = a.getBoolean(R.styleable.SCRowIcon_sCRowIcon_hasDivider, hasDivider)

        // When the attribute is missing, forcedLeadingImageDownload keeps its value and the image
        // view is not told anything.
        if (a.hasValue(R.styleable.SCRowIcon_sCRowIcon_forcedLeadingImageDownload))
            forcedLeadingImageDownload = a.getBoolean(R.styleable.SCRowIcon_sCRowIcon_forcedLeadingImageDownload, false)

        // An explicit attribute wins over the line mode. applyLineMode, however, later resets
        // centering from the line mode alone.
        setCenterLeadingIcon(
            if (a.hasValue(0))
                a.getBoolean(0, centerLeadingIcon)
            else
                lineMode.centerVisualComponents
        )

        // A non-blank url binds the link click and replaces the title. View.setOnClickListener
        // also makes the row clickable, whatever the block above decided.
        url = a.getString(R.styleable.SCRowIcon_sCRowIcon_url)
        a.recycle()
    }

    override fun applyLineMode() {
        // After the base class has applied the line mode, the leading icon, the leading image and
        // the trailing button are aligned to match it.
        super.applyLineMode()
        setCenterLeadingIcon(lineMode.centerVisualComponents)
    }

    var forcedLeadingImageDownload: Boolean? = null
        set(value) {
            field = value
            // The nullable flag is converted by toByteValue and given to the image view on every
            // assignment, including null.
            leadingImageView.setForceImageDownload(value.toByteValue())
        }

    /**
     * Setzt das Icon das vor dem Titel angezeigt wird.
     *
     * @param resID Resource ID für das Icon.
     */
    fun setIconTitle(@DrawableRes resID: Int) {
        binding.titleIcon.setImageResource(resID)
        // An unset resource hides the title icon, so this setter both sets and clears it.
        binding.titleIcon.visibility = resID.isNotUnsetOrZero().toVisibleVisibility()
    }

    /**
     * Setzt das Icon das vor dem Titel angezeigt wird.
     *
     * @param resID Resource ID für das Icon.
     */
    fun setLeadingIcon(@DrawableRes resID: Int) {
        leadingIconView.setImageResource(resID)
        // This only affects the icon view. The separate leading image view is shown or hidden by
        // setLeadingImage on its own.
        leadingIconView.visibility = resID.isNotUnsetOrZero().toVisibleVisibility()
    }

    /**
     * Überschreibt die aktuelle Tinting für das Leading Icon.
     *
     * @param colors ColorStateList für das Icon.
     */
    fun setLeadingIconTint(colors: ColorStateList) {
        leadingIconView.imageTintList = colors
    }

    /**
     * Setzt ein generisches Bild vor dem Titel
     */
    fun setLeadingImage(image: UIModelImageView.UIImageModel?) {
        // A null model hides the image with GONE, and any model shows it.
        leadingImageView.setImageModel(image)
        leadingImageView.visibility = (image == null).toGoneVisibility()
    }

    /**
     * Setzt ein generisches Bild vor dem Titel
     */
    fun setLeadingImage(model: UserImageModel?) {
        // The cast picks the UIImageModel overload, since a bare null would be ambiguous. A
        // non-null model is wrapped so the image view can draw it.
        if (model == null) setLeadingImage(null as UIModelImageView.UIImageModel?)
        else setLeadingImage(SCRowUserImageModel(model))
    }

    /**
     * Setzt ein generisches Bild vor dem Titel
     */
    fun setLeadingImage(model: ChatImageModel?) {
        // Same route as the user overload, with a chat wrapper around the model.
        if (model == null) setLeadingImage(null as UIModelImageView.UIImageModel?)
        else setLeadingImage(SCRowChatImageModel(model))
    }

    /**
     * Überschreibt die aktuelle Tinting für das Item Icon.
     *
     * @param colors ColorStateList für das Icon.
     */
    fun setIconTitleTint(colors: ColorStateList) {
        binding.titleIcon.imageTintList = colors
    }

    /**
     * Überschreibt die aktuelle Tinting für das Item Icon.
     *
     * @param attr Attribut eines Color.
     */
    fun setIconTitleTint(@AttrRes attr: Int) {
        // The theme attribute resolves to one colour, so the resulting list has no state variants.
        setIconTitleTint(ColorStateList.valueOf(context.resolveColor(attr)))
    }

    private val defaultTrailingIconTint: ColorStateList
        get() = context.getColorStateList(R.color.selector_row_trailing_icon_color)

    /**
     * Überschreibt die aktuelle Tinting für das TrailingIcon.
     *
     * @param colors ColorStateList für das Icon.
     */
    fun setTrailingIconTint(colors: ColorStateList) {
        // Only non-default tints are remembered. setSelected applies the default while selected
        // without losing the custom tint it restores on deselect.
        if (colors != defaultTrailingIconTint) savedTrailingIconTint = colors
        trailingIconView.imageTintList = colors
    }

    /**
     * Überschreibt die aktuelle Tinting für das Item Icon.
     *
     * @param colorAttr Attribut eines Color.
     */
    fun setTrailingIconTintAttr(@AttrRes colorAttr: Int) {
        // Like the title variant, this turns a theme colour attribute into a single-colour list
        // before applying it.
        setTrailingIconTint(ColorStateList.valueOf(context.resolveColor(colorAttr)))
    }

    fun setTrailingProgress(hasProgress: Boolean) {
        // True shows an indeterminate spinner, and false hides it and clears indeterminate mode.
        trailingProgressView.isIndeterminate = hasProgress
        trailingProgressView.visibility = hasProgress.toVisibleVisibility()
    }

    fun setTrailingProgress(progress: Progress?) {
        // Null or finished progress hides the indicator. Unfinished progress at 0 or below shows
        // the indeterminate spinner. Anything else shows a determinate ring, so a percent of 40
        // fills 40 of 100.
        if (progress == null || progress.isFinished) {
            setTrailingProgress(false)
            return
        }
        if (!progress.isFinished && progress.percent <= 0) {
            setTrailingProgress(true)
            return
        }

        trailingProgressView.isIndeterminate = false
        trailingProgressView.visibility = View.VISIBLE
        // With max fixed at 100, percent can be used as the progress value directly.
        trailingProgressView.max = 100
        trailingProgressView.progress = progress.percent
    }

    /**
     * Read by applyAttributes to decide whether the row itself should be clickable.
     */
    private var trailingButtonText: CharSequence? = null


    // region Checkable Stuff
    /**
     * Gibt an, ob der integrierte [RadioButton] ausgewählt ist.
     */
    fun isChecked(): Boolean = trailingRadioButtonView.isChecked

    fun toggleChecked() {
        // Going through setChecked changes the radio button, so its listener fires and data
        // binding is notified.
        setChecked(!isChecked())
    }

    /**
     * Registriert einen Listener, der bei Änderungen des Status des [RadioButton] informiert.
     */
    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        // Replaces the listener set in init, so the binding listener stops receiving check
        // changes.
        trailingRadioButtonView.setOnCheckedChangeListener(listener)
    }

    private var singleChoiceRow = false
    /**
     * singleChoiceRow is also read by setSelected to hide the radio button and show it again.
     * Calls that do not change the flag do nothing.
     */
    private fun setSingleChoiceRow(showRadioButton: Boolean) {
        if (showRadioButton != singleChoiceRow) {
            singleChoiceRow = showRadioButton
            trailingRadioButtonView.visibility = showRadioButton.toVisibleVisibility()
        }
    }
    // endregion

    /**
     * Überschreibt den Listener für Klicks auf den Trailing Button(s).
     */
    fun setOnTrailingButtonClickListener(listener: View.OnClickListener?) {
        // Both trailing buttons share one listener, and null removes it from both.
        trailingIconButtonView.setOnClickListener(listener)
        trailingTextButtonView.setOnClickListener(listener)
    }

    /**
     * Kept so setSelected can tell whether the trailing text view needs to be hidden or restored.
     */
    private var trailingText: CharSequence? = null

    override fun setContentEnabled(contentEnabled: Boolean) {
        // Returns early when the state is unchanged. Otherwise the base class updates
        // _contentEnabled and the trailing and leading children follow, so their state-based tints
        // change with it.
        if (_contentEnabled == contentEnabled) return
        super.setContentEnabled(contentEnabled)
        trailingIconView.isEnabled = contentEnabled
        trailingTextView.isEnabled = contentEnabled
        trailingIconButtonView.isEnabled = contentEnabled
        trailingTextButtonView.isEnabled = contentEnabled
        trailingRadioButtonView.isEnabled = contentEnabled
        leadingIconView.isEnabled = contentEnabled
        leadingImageView.isEnabled = contentEnabled
    }

    override fun setEnabled(enabled: Boolean) {
        // The check is against the view's own enabled state, so repeated calls with the same value
        // skip the child updates.
        if (enabled == super.isEnabled()) return
        super.setEnabled(enabled)
        trailingIconView.isEnabled = enabled
        trailingTextView.isEnabled = enabled
        trailingIconButtonView.isEnabled = enabled
        trailingTextButtonView.isEnabled = enabled
        trailingRadioButtonView.isEnabled = enabled
        leadingIconView.isEnabled = enabled
        leadingImageView.isEnabled = enabled
    }

    // region Selection Support Stuff

    /**
     * Setzt den Listener und zusätzlich einen Klick-Hintergrund als Vordergrund, falls noch keiner gesetzt ist.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        // A ripple foreground is added only when a listener is given and no foreground exists yet.
        // Passing null later does not remove a foreground that was already added.
        super.setOnClickListener(l)
        if (l != null) {
            if (foreground == null) {
                foreground = context.resolveDrawable(android.R.attr.selectableItemBackground)
            }
        }
    }

    override fun setSelected(selected: Boolean) {
        // When selected, the trailing icon becomes a padded check mark on a selection background
        // with the default tint, and the button, text and radio button are hidden if they have
        // content. When deselected, each element is rebuilt from trailingIcon,
        // trailingIconVisible, trailingIconButton, trailingText, singleChoiceRow and
        // savedTrailingIconTint.
        super.setSelected(selected)
        if (selected) {
            trailingIconView.setBackgroundResource(R.drawable.shape_selection_icon_background)
            val padding = resources.getDimensionPixelSize(R.dimen.fragment_padding)
            trailingIconView.setPadding(padding, padding, padding, padding)
            trailingIconView.setImageResource(R.drawable.ic_check)
            setTrailingIconTint(defaultTrailingIconTint)
            trailingIconView.visibility = View.VISIBLE
            // Elements with no content are left alone, so a button that was never set is not made
            // visible on deselect.
            if (trailingIconButton.isNotUnsetOrZero()) trailingIconButtonView.visibility = View.GONE
            if (trailingText?.isNotBlank() == true) trailingTextView.visibility = View.GONE
            if (singleChoiceRow) trailingRadioButtonView.visibility = View.GONE
        } else {
            // Puts the stored resource back. An unset trailingIcon clears the image, and the
            // stored flag decides visibility.
            trailingIconView.setImageResource(trailingIcon)
            trailingIconView.visibility = trailingIconVisible.toVisibleVisibility()
            if (trailingIconButton.isNotUnsetOrZero()) trailingIconButtonView.visibility = View.VISIBLE
            if (trailingText?.isNotBlank() == true) trailingTextView.visibility = View.VISIBLE
            if (singleChoiceRow) trailingRadioButtonView.visibility = View.VISIBLE
            // The saved custom tint is used when there is one, and the default otherwise.
            setTrailingIconTint(savedTrailingIconTint ?: defaultTrailingIconTint)
            trailingIconView.background = null
            trailingIconView.setPadding(0, 0, 0, 0)
        }
    }
    // endregion

    // region Trailing Icon Stuff
    /**
     * Setzt das Icon für den Trailing Button Bereich der Row.
     *
     * @param trailingIconResID Resource ID für das Icon.
     */
    fun setTrailingIconButton(@DrawableRes trailingIconResID: Int) {
        // The resource is stored even when it is unset, so setSelected and applyAttributes see the
        // latest value. A button set while the row is selected stays hidden until deselect shows
        // it.
        trailingIconButton = trailingIconResID
        if (trailingIconResID.isNotUnsetOrZero())
            trailingIconButtonView.setIconResource(trailingIconResID)
        trailingIconButtonView.visibility =
            (!isSelected && trailingIconResID.isNotUnsetOrZero()).toVisibleVisibility()
    }
    // endregion

    // region Trailing Text Stuff
    /**
     * Setzt den Text, der rechts in der Row eingetragen ist.
     */
    fun setTrailingText(trailingText: CharSequence?) {
        // The text is stored for setSelected. Null or blank text such as "  " hides the view with
        // GONE.
        this.trailingText = trailingText
        trailingTextView.text = trailingText
        trailingTextView.visibility = trailingText.isNullOrBlank().toGoneVisibility()
    }

    /**
     * Setzt den Text des Trailing Buttons.
     */
    fun setTrailingTextButton(trailingText: CharSequence?) {
        // The stored text also feeds the clickability check in applyAttributes. Blank text hides
        // the button.
        this.trailingButtonText = trailingText
        trailingTextButtonView.text = trailingText
        trailingTextButtonView.visibility = trailingText.isNullOrBlank().toGoneVisibility()
    }

    /**
     * The flag starts false, so a first call with false does nothing and the layout's own bias
     * stays in place.
     */
    private var centerLeadingIcon: Boolean = false
    private fun setCenterLeadingIcon(shouldCenter: Boolean) {
        if (centerLeadingIcon == shouldCenter) return
        centerLeadingIcon = shouldCenter
        // A bias of 0.5 centres each view vertically in its constraints, and 0 pins it to the top.
        // Assigning layoutParams again makes the change take effect. The same bias also applies to
        // the trailing icon button.
        if (leadingIconView.layoutParams != null) leadingIconView.layoutParams =
            (leadingIconView.layoutParams as ConstraintLayout.LayoutParams).apply {
                verticalBias = if (centerLeadingIcon) .5f else 0f
            }
        if (leadingImageView.layoutParams != null) leadingImageView.layoutParams =
            (leadingImageView.layoutParams as ConstraintLayout.LayoutParams).apply {
                verticalBias = if (centerLeadingIcon) .5f else 0f
            }
        if (trailingIconButtonView.layoutParams != null) trailingIconButtonView.layoutParams =
            (trailingIconButtonView.layoutParams as ConstraintLayout.LayoutParams).apply {
                verticalBias = if (centerLeadingIcon) .5f else 0f
            }
    }
    //endregion

    //region Binding Stuff
    fun setChecked(checked: Boolean) {
        // CompoundButton fires its listener only when the state actually changes, so setting the
        // same value does not notify data binding.
        trailingRadioButtonView.isChecked = checked
    }

    fun setCheckInverseBindingListener(listener: InverseBindingListener?) {
        checkInverseBindingListener = listener
    }

    // endregion Binding Stuff

    // region User Status Stuff
    fun setOnlineBadge(visible: Boolean) {
        // An attached badge is only shown or hidden. An unattached one is created and added only
        // when it should be visible. A hidden request before that point creates nothing.
        if (onlineBadge?.parent != null) {
            onlineBadge?.visibility = visible.toVisibleVisibility()
            return
        }
        if (!visible) return

        if (onlineBadge == null) onlineBadge = createOnlineBadgeView()

        // Inserted just before the last child. Its size in both directions is the fragment_padding
        // dimension.
        addView(
            onlineBadge, childCount - 1, ConstraintLayout.LayoutParams(
                context.resources.getDimensionPixelSize(R.dimen.fragment_padding),
                context.resources.getDimensionPixelSize(R.dimen.fragment_padding),
            ).apply {
                // Constraining to the leading image's id places the badge on that image's
                // bottom-end corner.
                endToEnd = leadingImageView.id
                bottomToBottom = leadingImageView.id
            })
    }

    fun setNotificationBadge(unreadMessageCount: Int) {
    }

    fun setFederatedBadge(isFederatedUser: Boolean) {
        // Follows the same attach-once pattern as the online badge, at 18dp on the image's
        // bottom-start corner.
        if (federatedBadge?.parent != null) {
            federatedBadge?.visibility = isFederatedUser.toVisibleVisibility()
            return
        }
        if (!isFederatedUser) return
        if (federatedBadge == null) federatedBadge = createFederatedBadgeView()

        addView(federatedBadge, childCount - 1, ConstraintLayout.LayoutParams(
            dpToPx(18),
            dpToPx(18),
        ).apply {
            startToStart = leadingImageView.id
            bottomToBottom = leadingImageView.id
        })
    }

    fun setVerificationBadge(status: UserVerificationStatus) {
        // For a badge that is already attached, visibility, icon and tint are updated in place.
        if (verificationBadge?.parent != null) {
            // An unset icon hides the badge. The image and tint are replaced only when the status
            // supplies them, otherwise the previous values stay.
            verificationBadge?.visibility = status.icon.isNotUnsetOrZero().toVisibleVisibility()
            if (status.icon.isNotUnsetOrZero()) verificationBadge?.setImageResource(status.icon)
            if (status.tint.isNotUnsetOrZero()) verificationBadge?.imageTintList =
                ColorStateList.valueOf(context.resolveColor(status.tint))
            return
        }
        if (!status.icon.isNotUnsetOrZero()) return
        if (verificationBadge == null) verificationBadge = createVerificationBadgeView()

        // A new badge goes on the top-start corner of the leading image at 14dp, and the icon and
        // tint are applied after it is attached.
        addView(verificationBadge, childCount - 1, ConstraintLayout.LayoutParams(
            dpToPx(14),
            dpToPx(14),
        ).apply {
            startToStart = leadingImageView.id
            topToTop = leadingImageView.id
        })

        verificationBadge?.setImageResource(status.icon)
        if (status.tint.isNotUnsetOrZero()) verificationBadge?.imageTintList =
            ColorStateList.valueOf(context.resolveColor(status.tint))
    }

    fun setOfflineAvailableBadge(isOfflineAvailable: Boolean) {
        // Follows the same attach-once pattern, at 18dp on the image's bottom-end corner, the same
        // corner used by the online badge.
        if (offlineAvailableBadge?.parent != null) {
            offlineAvailableBadge?.visibility = isOfflineAvailable.toVisibleVisibility()
            return
        }
        if (!isOfflineAvailable) return
        if (offlineAvailableBadge == null) offlineAvailableBadge = createOfflineAvailableBadgeView()

        addView(offlineAvailableBadge, childCount - 1, ConstraintLayout.LayoutParams(
            dpToPx(18),
            dpToPx(18),
        ).apply {
            endToEnd = leadingImageView.id
            bottomToBottom = leadingImageView.id
        })
    }

    /**
     * This badge uses the four-argument constructor with a style resource and no style attribute.
     * The others take their style from a theme attribute. Each badge gets a generated id so it is
     * a distinct child of this layout.
     */
    private fun createOnlineBadgeView() = ImageView(
        context,
        null,
        0,
        R.style.SC_Layout_Badge_Online_Small,
    ).apply { id = View.generateViewId() }

    private fun createFederatedBadgeView() = ImageView(
        context,
        null,
        R.attr.federatedBadgeStyle,
    ).apply { id = View.generateViewId() }

    private fun createVerificationBadgeView() = ImageView(
        context,
        null,
        R.attr.verificationBadgeStyle,
    ).apply { id = View.generateViewId() }

    private fun createOfflineAvailableBadgeView() = ImageView(
        context,
        null,
        R.attr.offlineAvailableBadgeStyle,
    ).apply { id = View.generateViewId() }
    // endregion

    // region URL Stuff
    var url: CharSequence? = null
        set(value) {
            // Only a non-blank url binds the click. Setting null or blank leaves an earlier title
            // and click listener in place.
            field = value
            if (hasUrl) bindUrlClick()
        }

    fun setURL(@StringRes stringRes: Int) {
        // An unset resource clears the url to null instead of being looked up.
        url = if (stringRes.isNotUnsetOrZero()) context.getString(stringRes) else null
    }

    val hasUrl: Boolean
        get() = url.isNullOrBlank().not()

    private fun bindUrlClick() {
        // The local copy is not null for the rest of the function, so the title and the dialog use
        // this value.
        val url = url ?: return
        title = url.removePrefix("https://").removePrefix("www.")
        // This goes through the override above, which also adds a ripple foreground.
        setOnClickListener {
            showOpenLinkDialog(url, view = it)
        }
    }

    /**
     * Zeigt den Nutzer einen Dialog zum Starten des Links an.
     *
     * @param view Der View dessen Context genutzt werden soll.
     */
    private fun showOpenLinkDialog(url: CharSequence, view: View) {
        with(view) {
            // The dialog is built from the clicked view's context. The app name and the url are
            // put into the message string, which is then parsed as HTML.
            context.createMaterialAlertDialog()
                .setTitle(R.string.title_open_link)
                .setMessage(
                    context.getString(R.string.intro_open_link,
                        context.getString(R.string.app_name),
                        url).toSpannedFromHtml()
                )
                .setPositiveButton(R.string.positive_open_link) { _, _ -> openUrl(context) }
                .setNegativeButton(R.string.negative_open_link, null)
                .show()
        }
    }

    /**
     * Startet einen Intent um den [url]-String als URI zu öffnen.
     *
     * @param context Context zum Öffnen des Intents
     */
    private fun openUrl(context: Context) {
        // Reads the url property at the moment of confirmation, not the value captured when the
        // dialog was built, and asks the system to view it as a URI.
        context.startActivityWithIntent(Intent.ACTION_VIEW, Uri.parse(url.toString()))
    }
    // endregion
}
