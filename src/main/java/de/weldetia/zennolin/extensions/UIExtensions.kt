package de.weldetia.zennolin.extensions

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.Toast
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.updatePadding
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.progressindicator.CircularProgressIndicatorSpec
import com.google.android.material.progressindicator.IndeterminateDrawable
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.other.extensions.resolveResourceId
import de.weldetia.zennolin.utils.ServerErrorUtils
import de.weldetia.zennolin_api.model.connection.Error

// ---- Visibility -------------------------------------------------------------------------------

/** true gives VISIBLE, false GONE. */
fun Boolean.toVisibleVisibility(): Int = if (this) View.VISIBLE else View.GONE

@JvmName("visibleVisibilityOf")
fun toVisibleVisibility(visible: Boolean): Int = visible.toVisibleVisibility()

/** true gives GONE, false VISIBLE. */
fun Boolean.toGoneVisibility(): Int = if (this) View.GONE else View.VISIBLE

@JvmName("goneVisibilityOf")
fun toGoneVisibility(gone: Boolean): Int = gone.toGoneVisibility()

/** true gives INVISIBLE, false VISIBLE. */
fun Boolean.toInvisibleVisibility(): Int = if (this) View.INVISIBLE else View.VISIBLE

fun Boolean.toVisibility(): Int = toVisibleVisibility()

@JvmName("visibilityOf")
fun toVisibility(visible: Boolean): Int = visible.toVisibleVisibility()

fun Boolean.toViewVisibility(): Int = toVisibleVisibility()

fun Boolean.booleanToVisibility(): Int = toVisibleVisibility()

fun Boolean.toVisibleOrGone(): Int = toVisibleVisibility()

fun Boolean.toGoneOrVisible(): Int = toGoneVisibility()

/** true gives VISIBLE, false INVISIBLE, so the hidden view keeps its space. */
fun Boolean.toVisibleOrInvisible(): Int = if (this) View.VISIBLE else View.INVISIBLE

@JvmName("visibleOrInvisibleOf")
fun toVisibleOrInvisible(visible: Boolean): Int = visible.toVisibleOrInvisible()

/** An error text keeps its space while hidden. */
fun Boolean.toErrorVisibility(): Int = toVisibleOrInvisible()

fun visibilityFor(visible: Boolean): Int = visible.toVisibleVisibility()

fun Boolean.visibleOrGone(): Int = toVisibleVisibility()

val Boolean.visibleOrGone: Int get() = toVisibleVisibility()

fun Boolean.visibleOrInvisible(): Int = toVisibleOrInvisible()

val Boolean.visibleOrInvisible: Int get() = toVisibleOrInvisible()

// ---- Text -------------------------------------------------------------------------------------

/** Parses the HTML markup of the string into styled text. */
fun String.toSpannedFromHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

fun String.toSpanned(): Spanned = toSpannedFromHtml()

fun String.htmlToSpanned(): Spanned = toSpannedFromHtml()

fun String.toHtmlSpanned(): Spanned = toSpannedFromHtml()

fun String.toHtml(): Spanned = toSpannedFromHtml()

fun String.fromHTML(): Spanned = toSpannedFromHtml()

fun String.toStyledText(): Spanned = toSpannedFromHtml()

/**
 * A [TextWatcher] that hands each callback to the given function.
 */
fun createTextWatcher(
    beforeTextChanged: (text: CharSequence?, start: Int, count: Int, after: Int) -> Unit = { _, _, _, _ -> },
    onTextChanged: (text: CharSequence?, start: Int, before: Int, count: Int) -> Unit = { _, _, _, _ -> },
    afterTextChanged: (Editable?) -> Unit = {}
): TextWatcher = object : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
        beforeTextChanged(s, start, count, after)

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
        onTextChanged(s, start, before, count)

    override fun afterTextChanged(s: Editable?) = afterTextChanged(s)
}

fun textWatcher(
    doOnTextChanged: (text: CharSequence?, start: Int, before: Int, count: Int) -> Unit
): TextWatcher = createTextWatcher(onTextChanged = doOnTextChanged)

fun textChangedWatcher(
    onTextChanged: (text: CharSequence?, start: Int, before: Int, count: Int) -> Unit
): TextWatcher = createTextWatcher(onTextChanged = onTextChanged)

// ---- Keyboard ---------------------------------------------------------------------------------

private val Context.inputMethodManager: InputMethodManager?
    get() = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

fun View.hideKeyboard() {
    context.inputMethodManager?.hideSoftInputFromWindow(windowToken, 0)
}

@JvmName("hideKeyboardOf")
fun hideKeyboard(view: View) = view.hideKeyboard()

/** Hides the keyboard of the activity's focused view, or of its window. */
fun Activity.hideKeyboard() {
    (currentFocus ?: window?.decorView)?.hideKeyboard()
}

fun Activity.hideKeyboardForActivity() = hideKeyboard()

fun Fragment.hideKeyboardForFragment() {
    (view ?: activity?.currentFocus)?.hideKeyboard() ?: activity?.hideKeyboard()
}

@JvmName("hideKeyboardForFragmentOf")
fun hideKeyboardForFragment(fragment: Fragment) = fragment.hideKeyboardForFragment()

fun View.hideSoftKeyboard() = hideKeyboard()

fun hideSoftKeyboardFor(view: View) = view.hideKeyboard()

fun View.dismissKeyboard() = hideKeyboard()

fun View.showKeyboard() {
    requestFocus()
    context.inputMethodManager?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

@JvmName("showKeyboardOf")
fun showKeyboard(view: View) = view.showKeyboard()

fun View.showSoftKeyboard() = showKeyboard()

@JvmOverloads
fun View.showSoftKeyboardIn(context: Context = this.context) {
    requestFocus()
    context.inputMethodManager?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

@JvmName("showSoftKeyboardInOf")
fun showSoftKeyboardIn(view: View, context: Context) = view.showSoftKeyboardIn(context)

/** Focuses the view and opens the keyboard once the view is attached to its window. */
fun View.focusAndShowKeyboard() {
    requestFocus()
    post { showKeyboard() }
}

/** After a back navigation no keyboard of the left screen stays open. */
fun Activity.afterBackNavigation() = hideKeyboard()

// ---- Toasts -----------------------------------------------------------------------------------

private fun Context.toast(text: CharSequence, duration: Int) {
    Toast.makeText(this, text, duration).show()
}

fun Context.showToast(@StringRes textRes: Int, vararg formatArgs: Any?) =
    toast(getString(textRes, *formatArgs), Toast.LENGTH_SHORT)

fun Fragment.showToast(@StringRes textRes: Int) {
    context?.showToast(textRes)
}

fun Context.showToastRes(@StringRes textRes: Int) = toast(getString(textRes), Toast.LENGTH_SHORT)

@JvmName("showToastResOf")
fun showToastRes(context: Context, @StringRes textRes: Int) = context.showToastRes(textRes)

fun Fragment.showToastWithArg(@StringRes textRes: Int, arg: Any?) {
    context?.showToast(textRes, arg)
}

fun Fragment.showTextToast(text: CharSequence) {
    context?.toast(text, Toast.LENGTH_SHORT)
}

fun Fragment.showFragmentToast(@StringRes textRes: Int, vararg formatArgs: Any?) {
    context?.showToast(textRes, *formatArgs)
}

fun Context.showFormattedToast(format: String, vararg formatArgs: Any?) =
    toast(String.format(format, *formatArgs), Toast.LENGTH_SHORT)

fun Context.showInfo(@StringRes textRes: Int) = toast(getString(textRes), Toast.LENGTH_LONG)

fun Context.showShortToast(text: CharSequence) = toast(text, Toast.LENGTH_SHORT)

fun Context.showLongToast(text: CharSequence) = toast(text, Toast.LENGTH_LONG)

fun Context.showShortToastRes(@StringRes textRes: Int) = toast(getString(textRes), Toast.LENGTH_SHORT)

fun Context.showLongToastRes(@StringRes textRes: Int, vararg formatArgs: Any?) =
    toast(getString(textRes, *formatArgs), Toast.LENGTH_LONG)

@JvmName("showLongToastResIn")
fun showLongToastRes(fragment: Fragment, @StringRes textRes: Int, vararg formatArgs: Any?) {
    fragment.context?.showLongToastRes(textRes, *formatArgs)
}

fun Context.showShortFormattedToast(@StringRes textRes: Int, vararg formatArgs: Any?) =
    toast(getString(textRes, *formatArgs), Toast.LENGTH_SHORT)

@JvmName("showShortFormattedToastOf")
fun showShortFormattedToast(context: Context, @StringRes textRes: Int, vararg formatArgs: Any?) =
    context.showShortFormattedToast(textRes, *formatArgs)

fun Context.showLongFormattedToast(@StringRes textRes: Int, vararg formatArgs: Any?) =
    toast(getString(textRes, *formatArgs), Toast.LENGTH_LONG)

fun Context.showShortFormattedMessageToast(message: CharSequence) = toast(message, Toast.LENGTH_SHORT)

@JvmName("showShortFormattedMessageToastOf")
fun showShortFormattedMessageToast(context: Context, message: CharSequence) =
    context.showShortFormattedMessageToast(message)

fun Context.showLongFormattedMessageToast(message: CharSequence) = toast(message, Toast.LENGTH_LONG)

@JvmName("showLongFormattedMessageToastOf")
fun showLongFormattedMessageToast(context: Context, message: CharSequence) =
    context.showLongFormattedMessageToast(message)

fun Context.showPluralToast(@PluralsRes pluralRes: Int, quantity: Int, vararg formatArgs: Any?) =
    toast(resources.getQuantityString(pluralRes, quantity, *formatArgs), Toast.LENGTH_LONG)

fun Context.showShortPluralToast(@PluralsRes pluralRes: Int, quantity: Int, vararg formatArgs: Any?) =
    toast(resources.getQuantityString(pluralRes, quantity, *formatArgs), Toast.LENGTH_SHORT)

fun Fragment.showShortPluralToastForFragment(@PluralsRes pluralRes: Int, quantity: Int, vararg formatArgs: Any?) {
    context?.showShortPluralToast(pluralRes, quantity, *formatArgs)
}

fun Fragment.showShortToastForFragment(text: CharSequence) {
    context?.showShortToast(text)
}

@JvmName("showShortToastForFragmentOf")
fun showShortToastForFragment(fragment: Fragment, text: CharSequence) = fragment.showShortToastForFragment(text)

fun Fragment.showLongToastForFragment(text: CharSequence) {
    context?.showLongToast(text)
}

fun Fragment.showShortToastResForFragment(@StringRes textRes: Int) {
    context?.showShortToastRes(textRes)
}

@JvmName("showShortToastResForFragmentOf")
fun showShortToastResForFragment(fragment: Fragment, @StringRes textRes: Int) =
    fragment.showShortToastResForFragment(textRes)

fun Fragment.showLongToastResForFragment(@StringRes textRes: Int) {
    context?.showLongToastRes(textRes)
}

@JvmName("showLongToastResForFragmentOf")
fun showLongToastResForFragment(fragment: Fragment, @StringRes textRes: Int) =
    fragment.showLongToastResForFragment(textRes)

fun Fragment.showShortFormattedToastForFragment(@StringRes textRes: Int, vararg formatArgs: Any?) {
    context?.showShortFormattedToast(textRes, *formatArgs)
}

fun Fragment.showLongFormattedToastForFragment(@StringRes textRes: Int, vararg formatArgs: Any?) {
    context?.showLongFormattedToast(textRes, *formatArgs)
}

fun Fragment.showMessage(message: CharSequence) {
    context?.showLongToast(message)
}

fun Fragment.showMessage(@StringRes textRes: Int) {
    context?.showLongToastRes(textRes)
}

fun Context.showMessage(@StringRes textRes: Int) = showLongToastRes(textRes)

fun Fragment.showMessageRes(@StringRes textRes: Int) = showMessage(textRes)

fun Fragment.showFormattedMessage(@StringRes textRes: Int, vararg formatArgs: Any?) {
    context?.showLongFormattedToast(textRes, *formatArgs)
}

fun Context.showErrorRes(@StringRes textRes: Int) = showLongToastRes(textRes)

fun showWarning(context: Context, @StringRes textRes: Int) = context.showLongToastRes(textRes)

/** Shows the localized message of the server error; returns the text shown. */
fun Error.showError(context: Context): String {
    val message = ServerErrorUtils.getLocalizedErrorMessage(this, context)
    context.showLongToast(message)
    return message
}

// ---- Snackbars --------------------------------------------------------------------------------

fun createSnackbar(view: View, text: CharSequence, duration: Int): Snackbar = Snackbar.make(view, text, duration)

fun createSnackbarRes(view: View, @StringRes textRes: Int, vararg formatArgs: Any?): Snackbar =
    Snackbar.make(view, view.context.getString(textRes, *formatArgs), Snackbar.LENGTH_INDEFINITE)

fun View.createShortSnackbarRes(@StringRes textRes: Int, vararg formatArgs: Any?): Snackbar =
    Snackbar.make(this, context.getString(textRes, *formatArgs), Snackbar.LENGTH_SHORT)

@JvmName("createShortSnackbarResOf")
fun createShortSnackbarRes(view: View, @StringRes textRes: Int, vararg formatArgs: Any?): Snackbar =
    view.createShortSnackbarRes(textRes, *formatArgs)

fun View.createLongSnackbarRes(@StringRes textRes: Int, vararg formatArgs: Any?): Snackbar =
    Snackbar.make(this, context.getString(textRes, *formatArgs), Snackbar.LENGTH_LONG)

fun Snackbar.setSnackbarText(@StringRes textRes: Int, vararg formatArgs: Any?): Snackbar =
    setText(context.getString(textRes, *formatArgs))

fun View.showShortSnackbarText(@StringRes textRes: Int) = createShortSnackbarRes(textRes).show()

fun showSnackbar(view: View, @StringRes textRes: Int) = view.createLongSnackbarRes(textRes).show()

fun showSnackbarWithDuration(view: View, @StringRes textRes: Int, duration: Int) =
    Snackbar.make(view, textRes, duration).show()

// ---- Dialogs ----------------------------------------------------------------------------------

/** The alert dialog theme of the context's theme. */
fun Context.getDialogThemeRes(): Int = resolveResourceId(androidx.appcompat.R.attr.alertDialogTheme)

fun Context.getDialogTheme(): Int = getDialogThemeRes()

@JvmOverloads
fun Context.createMaterialAlertDialog(cancelable: Boolean = true): MaterialAlertDialogBuilder =
    MaterialAlertDialogBuilder(this).setCancelable(cancelable)

/** A material dialog whose title and icon are centred. */
@JvmOverloads
fun Context.createMaterialAlertDialogCentered(cancelable: Boolean = true): MaterialAlertDialogBuilder =
    MaterialAlertDialogBuilder(this, com.google.android.material.R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered)
        .setCancelable(cancelable)

@JvmOverloads
fun Context.createMaterialAlertDialogWithFlag(cancelable: Boolean = true): MaterialAlertDialogBuilder =
    createMaterialAlertDialog(cancelable)

@JvmOverloads
fun Fragment.createMaterialAlertDialogForFragment(cancelable: Boolean = true): MaterialAlertDialogBuilder =
    requireContext().createMaterialAlertDialog(cancelable)

fun Context.createMaterialDialogBuilder(): MaterialAlertDialogBuilder = createMaterialAlertDialog()

fun Context.getMaterialDialogBuilder(): MaterialAlertDialogBuilder = createMaterialAlertDialog()

fun Context.createAlertDialogBuilder(): AlertDialog.Builder = AlertDialog.Builder(this, getDialogThemeRes())

fun Context.createAlertDialog(): AlertDialog.Builder = createAlertDialogBuilder()

fun Context.alertDialog(): AlertDialog.Builder = createAlertDialogBuilder()

fun Context.alertDialogBuilder(): AlertDialog.Builder = createAlertDialogBuilder()

fun Context.dialogBuilder(): AlertDialog.Builder = createAlertDialogBuilder()

fun Context.getThemedDialogBuilder(): AlertDialog.Builder = createAlertDialogBuilder()

@JvmOverloads
fun Context.createDialogBuilder(cancelable: Boolean = true): AlertDialog.Builder =
    createAlertDialogBuilder().setCancelable(cancelable)

fun Context.createDialog(): AlertDialog.Builder = createAlertDialogBuilder()

fun Context.createIconDialog(cancelable: Boolean): MaterialAlertDialogBuilder =
    createMaterialAlertDialogCentered(cancelable)

fun Fragment.createFragmentDialogBuilder(): AlertDialog.Builder = requireContext().createAlertDialogBuilder()

fun Fragment.createFragmentAlertDialog(): AlertDialog.Builder = createFragmentDialogBuilder()

fun Context.createBottomSheetDialog(): BottomSheetDialog = BottomSheetDialog(this)

fun AlertDialog.Builder.setQuantityTitleRes(@PluralsRes pluralRes: Int, quantity: Int): AlertDialog.Builder =
    setTitle(context.resources.getQuantityString(pluralRes, quantity, quantity))

fun AlertDialog.Builder.setQuantityMessageRes(@PluralsRes pluralRes: Int, quantity: Int): AlertDialog.Builder =
    setMessage(context.resources.getQuantityString(pluralRes, quantity, quantity))

fun AlertDialog.Builder.setTitlePlural(@PluralsRes pluralRes: Int, quantity: Int): AlertDialog.Builder =
    setQuantityTitleRes(pluralRes, quantity)

fun AlertDialog.Builder.setMessagePlural(@PluralsRes pluralRes: Int, quantity: Int): AlertDialog.Builder =
    setQuantityMessageRes(pluralRes, quantity)

fun AlertDialog.getPositiveButton(): Button? = getButton(AlertDialog.BUTTON_POSITIVE)

fun AlertDialog.getNegativeButton(): Button? = getButton(AlertDialog.BUTTON_NEGATIVE)

fun AlertDialog.getNeutralButton(): Button? = getButton(AlertDialog.BUTTON_NEUTRAL)

// ---- Menus ------------------------------------------------------------------------------------

fun View.createPopupMenu(): PopupMenu = PopupMenu(context, this)

/** A popup menu in the given style, aligned to the anchor with the gravity. */
@JvmOverloads
fun View.createPopupMenuWithGravity(@AttrRes styleAttr: Int = androidx.appcompat.R.attr.popupMenuStyle, gravity: Int = Gravity.END): PopupMenu =
    PopupMenu(context, this, gravity, styleAttr, 0)

fun Menu.addMenuItemRes(itemId: Int, @StringRes titleRes: Int): MenuItem = add(Menu.NONE, itemId, Menu.NONE, titleRes)

fun MenuItem.tint(@ColorInt color: Int): MenuItem {
    icon?.mutate()?.setTint(color)
    return this
}

fun MenuItem.tintIcon(@ColorInt color: Int): MenuItem = tint(color)

fun MenuItem.applyColor(@ColorInt color: Int): MenuItem = tint(color)

fun MenuItem.tintMenuIcon(@ColorInt color: Int): MenuItem = tint(color)

// ---- Inflating --------------------------------------------------------------------------------

fun <T : ViewDataBinding> Activity.inflateBinding(@LayoutRes layoutRes: Int): T =
    DataBindingUtil.inflate(layoutInflater, layoutRes, null, false)

fun <T : ViewDataBinding> Activity.inflateBindingForActivity(@LayoutRes layoutRes: Int): T = inflateBinding(layoutRes)

fun <T : ViewDataBinding> LayoutInflater.inflateBinding(@LayoutRes layoutRes: Int, parent: ViewGroup?): T =
    DataBindingUtil.inflate(this, layoutRes, parent, false)

fun <T : ViewDataBinding> LayoutInflater.inflateView(@LayoutRes layoutRes: Int, parent: ViewGroup?): T =
    inflateBinding(layoutRes, parent)

// ---- Screen, windows and resources ------------------------------------------------------------

fun getContentRootView(activity: Activity): View = activity.findViewById(android.R.id.content)

/** The content view of the activity in the foreground, if any. */
fun getCurrentRootView(): View? = App.getCurrentActivity()?.let { getContentRootView(it) }

fun Activity.getBottomBarOrRootView(): View = getContentRootView(this)

/** Pads the view by the system bars, so its content is not drawn under them. */
fun View.applyWindowInsets() {
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.updatePadding(left = bars.left, top = bars.top, right = bars.right, bottom = bars.bottom)
        insets
    }
}

/** Draws the fragment's window edge to edge. */
fun Fragment.setEdgeToEdge() {
    val window = activity?.window ?: return
    WindowCompat.setDecorFitsSystemWindows(window, false)
}

/** Draws the fragment's window edge to edge and hides the system bars until swiped in. */
fun Fragment.enableEdgeToEdgeHideBars() {
    val window = activity?.window ?: return
    setEdgeToEdge()
    WindowInsetsControllerCompat(window, window.decorView).apply {
        hide(WindowInsetsCompat.Type.systemBars())
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}

fun setupFragmentUi(fragment: Fragment) = fragment.enableEdgeToEdgeHideBars()

fun Context.isNightMode(): Boolean =
    resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

/** A device whose smallest width is at least 600 dp counts as a tablet. */
fun isTablet(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

fun Context.getColorCompat(@ColorRes colorRes: Int): Int = ContextCompat.getColor(this, colorRes)

fun Context.getDrawableCompat(@DrawableRes drawableRes: Int): Drawable? = ContextCompat.getDrawable(this, drawableRes)

fun Context.getDrawableRes(@DrawableRes drawableRes: Int): Drawable? = getDrawableCompat(drawableRes)

val Int.dp: Int get() = dpToPxInt()

val Float.dp: Float get() = dpToPx()

fun Int.dpInt(): Int = dpToPxInt()

fun Int.toPixels(): Int = dpToPxInt()

val Int.toPixels: Int get() = dpToPxInt()

val Float.toPixels: Float get() = dpToPx()

@JvmName("toPixelsOf")
fun toPixels(dp: Int): Int = dp.dpToPxInt()

fun Drawable.toSizedBitmap(width: Int, height: Int): Bitmap = toBitmap(width, height)

/** Draws a white border of the given width around the bitmap. */
fun Bitmap.withBorder(borderWidth: Int): Bitmap {
    val result = Bitmap.createBitmap(width + 2 * borderWidth, height + 2 * borderWidth, config ?: Bitmap.Config.ARGB_8888)
    val canvas = Canvas(result)
    canvas.drawColor(Color.WHITE)
    canvas.drawBitmap(this, borderWidth.toFloat(), borderWidth.toFloat(), null)
    return result
}

// ---- Inputs -----------------------------------------------------------------------------------

fun EditText.setErrorRes(@StringRes errorRes: Int) {
    error = if (errorRes == 0) null else context.getString(errorRes)
}

fun TextInputLayout.setInputErrorRes(@StringRes errorRes: Int) {
    error = if (errorRes == 0) null else context.getString(errorRes)
}

/**
 * While loading, the button is disabled and shows a spinning progress icon tinted with the
 * colour of [tintAttr].
 */
fun MaterialButton.setLoading(loading: Boolean, @AttrRes tintAttr: Int) {
    isEnabled = !loading
    icon = if (loading) {
        val spec = CircularProgressIndicatorSpec(context, null, 0,
            com.google.android.material.R.style.Widget_Material3_CircularProgressIndicator_ExtraSmall)
        spec.indicatorColors = intArrayOf(context.resolveColor(tintAttr))
        IndeterminateDrawable.createCircularDrawable(context, spec)
    } else null
    iconTint = if (loading) ColorStateList.valueOf(context.resolveColor(tintAttr)) else iconTint
}
