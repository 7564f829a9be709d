package de.weldetia.zennolin.customs.databinding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.BlurMaskFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextWatcher;
import android.text.method.MovementMethod;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.slider.Slider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.SquareImageView;
import de.weldetia.zennolin.customs.views.BadgeView;
import de.weldetia.zennolin.customs.views.ColorPicker;
import de.weldetia.zennolin.customs.views.FullRowIconSubtextButton;
import de.weldetia.zennolin.customs.views.OverflowLayout;
import de.weldetia.zennolin.customs.views.SingleLineTextView;
import de.weldetia.zennolin.customs.views.UserProfileImageView;
import de.weldetia.zennolin.extensions.QRCodeExtensionsKt;
import de.weldetia.zennolin.extensions.UIExtensionsKt;
import de.weldetia.zennolin.interfaces.OnSoftKeyboardActionDoneListener;
import de.weldetia.zennolin.model.databinding.Padding;
import de.weldetia.zennolin.model.file_transfer.Progress;
import de.weldetia.zennolin.other.extensions.BaseExtensionsKt;
import de.weldetia.zennolin.other.extensions.GUIExtensionsKt;
import de.weldetia.zennolin.utils.FileTypeUtils;
import de.weldetia.zennolin.utils.GUIUtils;
import de.weldetia.zennolin.utils.ResourceUtils;
import de.weldetia.zennolin_api.model.messages.Seen;
import de.weldetia.zennolin_api.model.user.IUser;
import de.zennolin.messenger.core.ui.custom.SCTextInputLayout;
import de.weldetia.zennolin.chat.ui_models.ChatMessageAnswerModel;

/**
 * Binding adapters used by the data binding layouts.
 */
public class Databinder {

    /**
     * Sets an {@link ImageView}'s image file with a file path, using {@link Glide}.
     *
     * @param v        ImageView
     * @param imageUrl Path as String to image file.
     */
    @BindingAdapter({"imageUrl"})
    public static void bindImageUrl(ImageView v, @Nullable String imageUrl) {
        // A null or empty URL leaves whatever image the view already shows.
        if (imageUrl != null && !imageUrl.isEmpty()) {
            Glide.with(v.getContext())
                    .load(imageUrl)
                    .into(v);
        }
    }


    /**
     * Sets the visibility of a View with a fade animation on show and hide.
     *
     * @param view       The affected View for changing the visibility.
     * @param visibility The visibility the View will have after the animation.
     */
    @BindingAdapter({"animatedVisibility"})
    public static void bindAnimatedVisibility(final View view, final int visibility) {
        // While a fade runs, this tag holds the visibility it will end on. That target counts as
        // the current state, so asking again for the same target during a fade does nothing
        // instead of restarting it.
        Integer tag = (Integer) view.getTag(R.id.final_visibility);
        int currentVisibility = tag == null ? view.getVisibility() : tag.intValue();
        if (currentVisibility == visibility) return;
        boolean wasVisible = currentVisibility == View.VISIBLE;
        boolean willBeVisible = visibility == View.VISIBLE;
        // The view has to be visible for the fade to show, both when fading in and when fading
        // out. The requested visibility is only applied once the fade ends.
        view.setVisibility(View.VISIBLE);
        float startAlpha = wasVisible ? 1f : 0f;
        // A non-null tag means an earlier fade is still running. Starting from the view's present
        // alpha avoids a jump, for example reversing a fade-out stopped at 0.4 fades in from 0.4
        // rather than from 0.
        if (tag != null) {
            startAlpha = view.getAlpha();
        }
        float endAlpha = willBeVisible ? 1f : 0f;
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, startAlpha, endAlpha);
        // A running animator on the same view and property is cancelled when this one starts, so
        // only the latest requested visibility takes effect.
        animator.setAutoCancel(true);
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean wasCancelled;

            // Android also calls onAnimationEnd after a cancel. This flag lets the end callback
            // tell a finished fade from one that was replaced.
            @Override
            public void onAnimationCancel(Animator animation) {
                this.wasCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The tag is cleared in both cases. The replacing animator sets it again in its
                // own start callback.
                view.setTag(R.id.final_visibility, null);
                // Only a completed fade applies its visibility. A cancelled one leaves that to the
                // animator that replaced it.
                if (!wasCancelled) {
                    // Alpha goes back to 1 after a fade-out as well. Otherwise a later plain
                    // visibility change would bring the view back fully transparent.
                    view.setAlpha(1f);
                    view.setVisibility(visibility);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // The tag is set at start, not when the animator is built, so it tracks the
                // animation that is actually running.
                view.setTag(R.id.final_visibility, visibility);
            }
        });
        animator.start();
    }

    /**
     * Equivalent to {@link View#setVisibility(int)}, only that null model values will result
     * in a {@link View#GONE} visibility.
     *
     * @param modelDefinedVisibility Some model, whose existence may be null.
     */
    @BindingAdapter({"nullableVisibility"})
    public static void bindNullableVisibility(View view, @Nullable Object modelDefinedVisibility) {
        applyVisibility(view, modelDefinedVisibility != null);
    }

    /**
     * Sets the visibility of the view.
     *
     * @param show Should the view be visible or not?
     */
    @BindingAdapter({"visibilityBool"})
    public static void applyVisibility(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the invisibility of a View.
     * This differs from {@link Databinder#applyVisibility(View, boolean)} in that the view will be INVISIBLE,
     * rather than GONE. Hence, this view will still occupy its space.
     *
     * @param show Should the view be visible or not?
     */
    @BindingAdapter({"invisibilityBool"})
    public static void bindInvisibility(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Allows to change the visibility of a {@link ViewGroup},
     * but will trigger animations on show/hide, making it expand to its necessary size.
     *
     * @param newGrowthVisibility Integer, which should be either {@link View#GONE} or {@link View#VISIBLE}.
     */
    @BindingAdapter({"visibilityGrowth"})
    public static void bindGrowthVisibility(ViewGroup view, int newGrowthVisibility) {
        Context type = view.getContext();
        // Contexts that are not an Activity, for example a wrapped context, are passed on as null.
        Activity activity = type instanceof Activity ? (Activity) type : null;

        // Only GONE collapses. Every other value, INVISIBLE included, expands the group.
        if (newGrowthVisibility == View.GONE) {
            GUIUtils.collapse(activity, view);
        } else {
            GUIUtils.expand(activity, view);
        }

    }

    /**
     * Equivalent to {@link View#setVisibility(int)}, only that allows for
     * binding it to a file type.
     * If the file type is null or {@link FileTypeUtils.FileTypes#NONE}, the view will be gone.
     *
     * @param fileType Some file type defining our visibility decisions.
     */
    @BindingAdapter({"visibilityFileType"})
    public static void bindFileTypeVisibility(View view, @Nullable FileTypeUtils.FileTypes fileType) {
        applyVisibility(view, fileType != null && fileType != FileTypeUtils.FileTypes.NONE);
    }

    /**
     * Allows binding of an OnCheckedStateChangeListener to a {@link ChipGroup}.
     *
     * @param onCheckedStateChangeListener Some listener, which will listen on the chip's touch of the user.
     */
    @BindingAdapter({"onCheckedStateChangedListener"})
    public static void bindCheckedStateChangeListener(@NonNull ChipGroup view,
                                                      ChipGroup.OnCheckedStateChangeListener onCheckedStateChangeListener) {
        view.setOnCheckedStateChangeListener(onCheckedStateChangeListener);
    }

    /**
     * Adds an OnButtonCheckedListener to a {@link MaterialButtonToggleGroup}.
     *
     * @param checkedListener Listener notified when a button of the group is checked or unchecked.
     */
    @BindingAdapter("onButtonCheckedListener")
    public static void bindButtonCheckedListener(@NonNull MaterialButtonToggleGroup buttonToggleGroup,
                                                 MaterialButtonToggleGroup.OnButtonCheckedListener checkedListener) {
        // Listeners are added, not replaced. Each binding call adds one more, and earlier ones
        // stay registered.
        buttonToggleGroup.addOnButtonCheckedListener(checkedListener);
    }

    /**
     * Sets the icon resource of a {@link MaterialButton}.
     *
     * @param iconRes Drawable resource of the button's icon.
     */
    @BindingAdapter({"imageResource"})
    public static void bindButtonIconResource(@NonNull MaterialButton button, @DrawableRes int iconRes) {
        button.setIconResource(iconRes);
    }

    /**
     * Sets the icon tint of a {@link MaterialButton}.
     *
     * @param colorStateList Tint of the button's icon.
     */
    @BindingAdapter("iconTintList")
    public static void bindButtonIconTint(@NonNull MaterialButton button, @NonNull ColorStateList colorStateList) {
        button.setIconTint(colorStateList);
    }

    /**
     * Adds an item decoration to a {@link RecyclerView}, if one is given.
     *
     * @param decoration Item decoration to add.
     */
    @BindingAdapter("itemDecoration")
    public static void bindItemDecoration(RecyclerView view, RecyclerView.ItemDecoration decoration) {
        // A null decoration is ignored. Each non-null one is added on top of any decorations
        // already attached.
        if (decoration != null) {
            view.addItemDecoration(decoration);
        }
    }

    /*
     * ============================================== CONSTRAINT LAYOUT BINDINGS ==============================================
     */

    /**
     * Sets a ConstaintLayout's horizontal bias within a parent's width.
     *
     * @param horizontalBias Float between 0 and 1, spanning from left to right. 0.5 places the view in the middle of the parent.
     */
    @BindingAdapter("layoutConstraintHorizontalBias")
    public static void bindConstraintHorizontalBias(@NonNull View view, float horizontalBias) {
        // The cast requires a ConstraintLayout parent. Any other parent throws ClassCastException.
        // Assigning the params again triggers a new layout with the bias.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        layoutParams.horizontalBias = horizontalBias;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Sets a ConstraintLayout's vertical bias within a parent's height.
     *
     * @param verticalBias Float between 0 and 1, spanning from top to bottom. 0.5 places the view in the middle of the parent.
     */
    @BindingAdapter("layoutConstraintVerticalBias")
    public static void bindConstraintVerticalBias(@NonNull View view, float verticalBias) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        layoutParams.verticalBias = verticalBias;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Sets a ConstraintLayout's view minimum width.
     *
     * @param minWidth Float which is supposed to be casted to an integer.
     */
    @BindingAdapter("layoutConstraintWidthMin")
    public static void bindConstraintWidthMin(@NonNull View view, float minWidth) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        // The fraction is dropped, for example 48.9 becomes a minimum width of 48px.
        layoutParams.matchConstraintMinWidth = (int) minWidth;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Sets a View's bottom margin.
     *
     * @param newMarginBottom Float supposed to be casted to an integer.
     */
    @BindingAdapter("layoutMarginBottom")
    public static void bindMarginBottom(View view, Float newMarginBottom) {
        // The parent must supply MarginLayoutParams. A null value throws on unboxing, and
        // fractions are truncated, for example 12.7 gives a 12px margin.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.bottomMargin = newMarginBottom.intValue();
        view.setLayoutParams(layoutParams);
    }

    /**
     * Sets a View's top margin.
     *
     * @param newMarginTop Float supposed to be casted to an integer.
     */
    @BindingAdapter("layoutMarginTop")
    public static void bindMarginTop(View view, Float newMarginTop) {
        // Same rules as the bottom margin: margin-capable params, a non-null value, and a
        // truncated fraction.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        layoutParams.topMargin = newMarginTop.intValue();
        view.setLayoutParams(layoutParams);
    }

    /**
     * Sets the text of a TextView to the string form of a long number.
     *
     * @param longUsedForText Number to convert to the text.
     */
    @SuppressLint("SetTextI18n")
    @BindingAdapter("android:text")
    public static void bindLongText(final TextView view, final long longUsedForText) {
        // This overload takes a long, so the number is shown as digits. An int bound to
        // android:text instead reaches bindTextResource and is treated as a string resource id.
        view.setText(Long.toString(longUsedForText));
    }

    /**
     * Sets the error of an edit text from a string resource.
     *
     * @param errorRes Resource id of the error text.
     */
    @BindingAdapter("setError")
    public static void bindErrorResource(final EditText editText, @StringRes int errorRes) {
        UIExtensionsKt.setErrorRes(editText, errorRes);
    }

    /**
     * Sets the error of a text input layout from a string resource.
     *
     * @param errorRes Resource id of the error text.
     */
    @BindingAdapter("setError")
    public static void bindInputErrorResource(final TextInputLayout layout, @StringRes int errorRes) {
        UIExtensionsKt.setInputErrorRes(layout, errorRes);
    }

    /**
     * Allows to display any text as the error of an edit text.
     *
     * @param errorText String to display.
     */
    @BindingAdapter("setErrorText")
    public static void bindErrorText(final EditText editText, @Nullable CharSequence errorText) {
        editText.setError(errorText);
    }

    /**
     * Allows to display any text as the error of a text input layout.
     *
     * @param errorText String to display.
     */
    @BindingAdapter("setErrorText")
    public static void bindInputErrorText(final TextInputLayout layout, @Nullable CharSequence errorText) {
        layout.setError(errorText);
    }

    /**
     * Sets the hint of an edit text, if the resource id is set.
     *
     * @param hintRes Resource id of the hint text.
     */
    @BindingAdapter("setHint")
    public static void bindHintResource(final EditText editText, @StringRes int hintRes) {
        // An unset or zero id keeps the existing hint rather than clearing it, unlike the text and
        // tooltip adapters.
        if (!BaseExtensionsKt.isNotUnsetOrZero(hintRes))
            return;
        editText.setHint(hintRes);
    }

    /**
     * Shows, updates or hides the progress bar based on a {@link Progress}.
     *
     * @param percentProgress {@link Progress} object used to track the progress of a file transfer.
     */
    @BindingAdapter({"percentProgress"})
    public static void bindPercentProgress(ProgressBar view, Progress percentProgress) {
        // A null or finished progress hides the bar. Any other progress counts as an active
        // transfer.
        boolean isValid = percentProgress != null && !percentProgress.isFinished();
        // The maximum is only set when the bar goes from GONE to shown. Percent values are
        // expected in the range 0 to 100, for example 37 fills 37 percent of the bar.
        if (isValid && view.getVisibility() == View.GONE) {
            view.setMax(100);
            view.setProgress(percentProgress.getPercent());
            view.setVisibility(View.VISIBLE);
        } else if (isValid) {
            view.setProgress(percentProgress.getPercent());
        } else if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Sets either a {@link DrawableRes} or an unset resource id as the model's value.
     * An unset id will be translated to nothing.
     *
     * @param drawableRes Drawable resource id or an unset id,
     *                    which will be translated to a null in the binding adapter.
     */
    @BindingAdapter({"imageResource"})
    public static void bindImageResourceIfValid(@NonNull ImageView view, @DrawableRes int drawableRes) {
        // An unset or zero id clears the image, so a recycled view does not keep showing an old
        // drawable.
        if (BaseExtensionsKt.isNotUnsetOrZero(drawableRes)) view.setImageResource(drawableRes);
        else view.setImageDrawable(null);
    }

    /**
     * Sets the image drawable resource of the model to the image view.
     *
     * @param imageResource Drawable resource id.
     */
    @BindingAdapter("android:imageRes")
    public static void bindImageResource(ImageView view, @DrawableRes int imageResource) {
        view.setImageResource(imageResource);
    }

    /**
     * Sets the text of a {@link TextView} from a string resource, or clears it if the id is unset.
     *
     * @param stringResource String resource id.
     */
    @BindingAdapter({"android:text"})
    public static void bindTextResource(@NonNull TextView view, @StringRes int stringResource) {
        // An unset or zero id clears the text instead of failing the resource lookup.
        if (BaseExtensionsKt.isNotUnsetOrZero(stringResource))
            view.setText(stringResource);
        else
            view.setText(null);
    }

    /**
     * Sets the typeface of a {@link TextView}.
     *
     * @param typeface Typeface style.
     */
    @BindingAdapter({"typeface"})
    public static void bindTypeface(final TextView view, final int typeface) {
        // With a null typeface the style is applied to the default typeface, which replaces any
        // custom font family on the view.
        view.setTypeface(null, typeface);
    }

    /**
     * Sets the text appearance of a {@link TextView} resolved from an attribute.
     *
     * @param colorAttr Attribute resource id resolving to a text appearance style.
     */
    @BindingAdapter("textAppearanceAttr")
    public static void bindTextAppearanceAttr(final TextView view, @AttrRes final int colorAttr) {
        view.setTextAppearance(ResourceUtils.getThemeStyleResId(view.getContext(), colorAttr));
    }

    /**
     * Sets the text's blur effect of a {@link TextView} based on some boolean, acting as a toggle.
     * false removes the blur, true applies a blur relative to the text size.
     *
     * @param shouldHaveBlur Some blur toggle based on some external preference.
     */
    @BindingAdapter({"android:blur"})
    public static void bindBlur(final TextView view, final boolean shouldHaveBlur) {
        // Disabling the blur always resets the layer type to NONE, which replaces any layer type
        // set elsewhere on the view.
        BlurMaskFilter filter = null;
        // the blur mask filter needs a software layer to be drawn
        if (!shouldHaveBlur) {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        } else {
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // The radius scales with the text size, for example 48px text gets a 12px blur.
            float radius = view.getTextSize() / 4; // provide some blur for all views
            filter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
        }
        view.getPaint().setMaskFilter(filter);
    }

    /**
     * Extends {@link TextView#setMovementMethod(MovementMethod)} in order to set the movement method
     * of a text view.
     *
     * @param view   Some text view.
     * @param method Some movement method.
     */
    @BindingAdapter({"android:movementMethod"})
    public static void bindMovementMethod(final TextView view, final MovementMethod method) {
        view.setMovementMethod(method);
    }

    /**
     * Places the cursor at the end of a {@link TextInputEditText}, if cursorPosition is true.
     *
     * @param view           Some text input edit text.
     * @param cursorPosition Whether the cursor should be placed at the end.
     */
    @BindingAdapter("cursorPosition")
    public static void bindCursorPosition(TextInputEditText view, Boolean cursorPosition) {
        // A null Boolean throws when unboxed below. False leaves the cursor where it is.
        if (view.getText() == null)
            return;
        if (cursorPosition)
            view.setSelection(view.getText().length());
    }

    /**
     * Places the cursor at the given index. Negative indices are ignored. An index past the end of
     * the text makes setSelection throw, so it must not exceed the text length.
     */
    @BindingAdapter({"selection"})
    public static void bindSelection(TextInputEditText view, int index) {
        if (view.getText() == null || index < 0)
            return;
        view.setSelection(index);
    }

    /**
     * Simply sets a color filter with the given color on the image view.
     *
     * @param color Color int.
     */
    @BindingAdapter({"colorFilterInt"})
    public static void bindColorFilter(ImageView view, int color) {
        // This takes a color value, not a resource id, and uses ImageView's default SRC_ATOP mode.
        view.setColorFilter(color);
    }

    /**
     * Filters background color to the view with the {@link BlendMode#SRC_IN} blending method.
     *
     * @param resColor Resource color id.
     */
    @BindingAdapter({"backgroundFilterInt"})
    public static void bindBackgroundFilter(SingleLineTextView view, @ColorRes int resColor) {
        // The drawable is mutated so that the filter does not reach other views sharing the same
        // drawable state. The view must have a background, or this throws.
        view.getBackground().mutate();
        // BlendModeColorFilter exists only from API 29 (Q). Older devices get the equivalent
        // PorterDuff mode.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            view.getBackground().setColorFilter(ContextCompat.getColor(view.getContext(), resColor),
                                                android.graphics.PorterDuff.Mode.SRC_IN);
        else {
            BlendModeColorFilter filter =
                    new BlendModeColorFilter(ContextCompat.getColor(view.getContext(), resColor),
                                             BlendMode.SRC_IN);
            view.getBackground().setColorFilter(filter);
        }
    }

    /**
     * Filters the drawable of the view with the given color using the multiply blending method.
     * Nothing happens if the color id is unset or the view has no drawable.
     *
     * @param color Resource color id.
     */
    @BindingAdapter("drawableColorRes")
    public static void bindDrawableColorRes(SquareImageView view, @ColorRes int color) {
        // An unset or zero color id leaves the drawable and any filter already on it unchanged.
        if (!BaseExtensionsKt.isNotUnsetOrZero(color))
            return;
        Drawable drawable = view.getDrawable();
        if (drawable == null)
            return;
        // The drawable is mutated so the multiply filter stays on this view's drawable only.
        drawable.mutate();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
            drawable.setColorFilter(ContextCompat.getColor(view.getContext(), color), PorterDuff.Mode.MULTIPLY);
        else
            drawable.setColorFilter(new BlendModeColorFilter(ContextCompat.getColor(view.getContext(), color),
                                                             BlendMode.MULTIPLY));
    }

    /**
     * Simply sets the {@link View}'s background resource.
     *
     * @param resId Resource id of some drawable.
     */
    @BindingAdapter({"backgroundDrawableRes"})
    public static void bindBackgroundResource(final View view, @DrawableRes final int resId) {
        view.setBackgroundResource(resId);
    }

    /**
     * Simply enables or disables the {@link ViewGroup},
     * graying it out when disabled.
     *
     * @param enabled Boolean, saying, if the view should be enabled, or otherwise disabled and grayed out.
     */
    @BindingAdapter({"enabledAndGrayOut"})
    public static void bindEnabledAndGrayOut(ViewGroup view, boolean enabled) {
        // Only the group itself is disabled. ViewGroup.setEnabled does not propagate to its
        // children, and the half alpha is what greys them out visually.
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1f : 0.5f);
    }

    /**
     * Simply sets the {@link View}'s background tint color using attribute-resolved color.
     *
     * @param resId Resource id of some attribute to resolve the color from.
     */
    @BindingAdapter({"backgroundTintAttr"})
    public static void bindBackgroundTintAttr(final View view, @AttrRes final int resId) {
        // An unset or zero attribute id clears the background tint instead of resolving a color.
        ColorStateList backgroundTintList =
                !BaseExtensionsKt.isNotUnsetOrZero(resId) ? null
                        : ColorStateList.valueOf(ResourceUtils.getThemeColor(view.getContext(), resId));
        view.setBackgroundTintList(backgroundTintList);
    }

    /**
     * Simply sets the {@link Seen}'s user's Avatar image
     *
     * @param seenBy {@link Seen} of the Group or Conversation.
     */
    @BindingAdapter({"profileImageSeen"})
    public static void bindProfileImageSeen(UserProfileImageView view, Seen seenBy) {
        // Without a Seen, the view receives -1 as the user id.
        long userId = seenBy != null ? seenBy.getUserID() : -1;

        view.loadSeenImage(seenBy, userId);
    }

    /**
     * Simply sets the image of the color picker's settings button.
     *
     * @param resInt Resource id of the drawable.
     */
    @BindingAdapter({"settingsButtonImage"})
    public static void bindSettingsButtonImage(@NonNull ColorPicker colorPickerView, @DrawableRes int resInt) {
        colorPickerView.setSettingsButtonImage(resInt);
    }

    /**
     * Enables or disables the undo function of a {@link ColorPicker}.
     *
     * @param enabled Whether undo is enabled.
     */
    @BindingAdapter("undoEnabled")
    public static void bindUndoEnabled(@NonNull ColorPicker colorPickerView, boolean enabled) {
        colorPickerView.setUndoEnabled(enabled);
    }

    /**
     * Sets the drawable res id of the bav background of a {@link BadgeView}.
     *
     * @param badgeView Some {@link BadgeView} to update.
     * @param resInt    Res id of some drawable.
     */
    @BindingAdapter({"bav_background"})
    public static void bindBadgeBackgroundResource(@NonNull BadgeView badgeView, @DrawableRes int resInt) {
        badgeView.setBackgroundResource(resInt);
    }

    /**
     * Tries to set the touch listener of some dynamic view.
     *
     * @param touchListener Some object, implementing an {@link View.OnTouchListener}.
     */
    @BindingAdapter({"touchListener"})
    public static void bindTouchListener(@NonNull View view,
                                         @Nullable View.OnTouchListener touchListener) {
        view.setOnTouchListener(touchListener);
    }

    /**
     * Sets the {@link ColorRes} id of the text.
     *
     * @param resColor Color resource id.
     */
    @BindingAdapter({"textColorRes"})
    public static void bindTextColorRes(final TextView view, @ColorRes final int resColor) {
        view.setTextColor(ContextCompat.getColor(view.getContext(), resColor));
    }

    /**
     * Sets the text color attribute of the hint.
     *
     * @param hintTextColorAttr Some attribute resource id, resolving the attribute's color
     */
    @BindingAdapter("app:hintTextColorAttr")
    public static void bindHintTextColorAttr(TextInputLayout view, @AttrRes int hintTextColorAttr) {
        int resolvedColor = GUIExtensionsKt.resolveColor(view.getContext(), hintTextColorAttr);
        view.setHintTextColor(ColorStateList.valueOf(resolvedColor));
    }

    /**
     * Sets the text color of the hint.
     *
     * @param colorRes Some color resource of the hint.
     */
    @BindingAdapter("app:hintTextColorRes")
    public static void bindHintTextColorRes(TextInputLayout view, @ColorRes int colorRes) {
        int resolvedColor = UIExtensionsKt.getColorCompat(view.getContext(), colorRes);
        view.setHintTextColor(ColorStateList.valueOf(resolvedColor));
    }

    /**
     * Sets the box stroke color of the TextInputLayout.
     *
     * @param boxStrokeAttr Some attribute resource id, resolving the attribute's color.
     */
    @BindingAdapter("app:boxStrokeColorAttr")
    public static void bindBoxStrokeColorAttr(TextInputLayout view, @AttrRes int boxStrokeAttr) {
        int resolvedColor = GUIExtensionsKt.resolveColor(view.getContext(), boxStrokeAttr);
        view.setBoxStrokeColor(resolvedColor);
    }

    /**
     * Sets the box stroke color of the TextInputLayout.
     *
     * @param boxStrokeRes Some color resource.
     */
    @BindingAdapter("app:boxStrokeColorRes")
    public static void bindBoxStrokeColorRes(TextInputLayout view, @ColorRes int boxStrokeRes) {
        int resolvedColor = view.getContext().getColor(boxStrokeRes);
        view.setBoxStrokeColor(resolvedColor);
    }

    /**
     * Sets the box stroke color state list of the TextInputLayout.
     *
     * @param boxStrokeColorStateList Some color state list.
     */
    @BindingAdapter("app:boxStrokeColorStateList")
    public static void bindBoxStrokeColorStateList(TextInputLayout view, ColorStateList boxStrokeColorStateList) {
        view.setBoxStrokeColorStateList(boxStrokeColorStateList);
    }

    /**
     * Sets the tinting of the view.
     *
     * @param tintAttr Some attribute resource id, resolving the attribute's color.
     */
    @BindingAdapter("app:tintAttr")
    public static void bindTintAttr(final ImageView view, @AttrRes final int tintAttr) {
        int resolvedColor = GUIExtensionsKt.resolveColor(view.getContext(), tintAttr);
        // The resolved attribute color is applied as a plain color filter, not as a tint list.
        view.setColorFilter(resolvedColor);
    }

    /**
     * Sets the {@link ColorStateList} to the image view's respective tint.
     *
     * @param tint Tint of the image.
     */
    @BindingAdapter({"imageTintList"})
    public static void bindImageTint(@NonNull ImageView view, @NonNull ColorStateList tint) {
        view.setImageTintList(tint);
    }

    /**
     * Clips a view against its outline, if said view sets such an outline attribute.
     *
     * @param clipToOutline boolean.
     */
    @BindingAdapter({"android:clipToOutline"})
    public static void bindClipToOutline(@NonNull final View view, final boolean clipToOutline) {
        view.setClipToOutline(clipToOutline);
    }

    /**
     * Convenience method for setting a nullable tooltip string onto a view. The tooltip's string
     * will be retrieved from the string resource.
     *
     * @param tooltipTextRes String resource id.
     */
    @BindingAdapter({"tooltipText"})
    public static void bindTooltipTextIfValid(View view, @StringRes int tooltipTextRes) {
        // Tooltips exist only from API 26 (O). Older devices skip the call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        // An unset or zero id gives null, which removes any tooltip.
        final String tooltip =
                BaseExtensionsKt.isNotUnsetOrZero(tooltipTextRes) ? view.getContext().getString(tooltipTextRes) : null;
        view.setTooltipText(tooltip);
    }

    /**
     * Convenience method for setting a nullable content description onto a view.
     * The content description's string will be retrieved from the string resource.
     *
     * @param contentDescriptionRes String resource id.
     */
    @BindingAdapter("android:contentDescription")
    public static void bindContentDescription(View view, @StringRes int contentDescriptionRes) {
        // An unset or zero id results in an empty description, not null.
        final String contentDescription =
                BaseExtensionsKt.isNotUnsetOrZero(contentDescriptionRes)
                        ? view.getContext().getString(contentDescriptionRes) : "";
        view.setContentDescription(contentDescription);
    }

    /**
     * Sets a tooltip string given the string resource.
     *
     * @param tooltipTextRes String resource id.
     */
    @BindingAdapter("app:tooltipText")
    public static void bindTooltipTextResource(@NonNull View view, @StringRes int tooltipTextRes) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        // No unset check is done here, so the id must name an existing string resource, or the
        // lookup throws.
        view.setTooltipText(view.getContext().getString(tooltipTextRes));
    }

    /**
     * Shows or hides a progress indicator on a {@link MaterialButton}.
     *
     * @param progress Whether the button shows progress.
     */
    @BindingAdapter("setProgress")
    public static void bindProgressState(final MaterialButton view, final boolean progress) {
        UIExtensionsKt.setLoading(view, progress, R.attr.progressbarTint);
    }

    /**
     * Sets the icon of a full row icon sub text button.
     *
     * @param resId of the icon.
     */
    @BindingAdapter({"icon"})
    public static void bindIcon(final FullRowIconSubtextButton view, @DrawableRes final int resId) {
        view.setIcon(resId);
    }

    /**
     * Convenience method to provide a more straight forward instance of a proper data binding
     * registered {@link TextWatcher}.
     *
     * @param textWatcher some text watcher.
     */
    @BindingAdapter({"textChangedListener"})
    public static void bindTextChangedListener(@NonNull EditText view,
                                               @Nullable TextWatcher textWatcher) {
        if (textWatcher == null) return;
        // A null watcher is ignored, and a watcher added earlier is not removed. Each call adds a
        // further watcher.
        view.addTextChangedListener(textWatcher);
    }

    /**
     * hier der Input für den QRCreator
     */
    @BindingAdapter({"qrCode"})
    public static void bindQrCode(final ImageView view, final String qrCode) {
        view.setImageBitmap(QRCodeExtensionsKt.createQrCode(qrCode));
    }

    /**
     * Adds a given {@link Slider.OnChangeListener}
     * to a {@link Slider}.
     *
     * @param onChangeListener Some slider change listener.
     */
    @BindingAdapter({"onSliderChangeListener"})
    public static void bindSliderChangeListener(@NonNull Slider slider, @NonNull Slider.OnChangeListener onChangeListener) {
        // Listeners accumulate across binding calls, because Slider keeps every added listener.
        slider.addOnChangeListener(onChangeListener);
    }

    /**
     * Sets a given {@link android.widget.SeekBar.OnSeekBarChangeListener}
     * to a {@link android.widget.SeekBar}.
     *
     * @param onSeekBarChangeListener Some normal seek bar change listener.
     */
    @BindingAdapter({"onSeekBarChangeListener"})
    public static void bindSeekBarChangeListener(@NonNull SeekBar view,
                                                 @NonNull SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
        view.setOnSeekBarChangeListener(onSeekBarChangeListener);
    }

    /**
     * Convenience method to provide a more straight forward instance of a proper data binding
     * registered {@link TextView.OnEditorActionListener}.
     *
     * @param onSeekBarChangeListener some editor action listener.
     */
    @BindingAdapter({"onEditorActionListener"})
    public static void bindEditorActionListener(EditText view,
                                                TextView.OnEditorActionListener onSeekBarChangeListener) {
        // The view holds a single editor action listener. This adapter, onSoftKeyboardDone and
        // onSoftKeyboardActionDoneListener all replace one another, and the last one bound wins.
        view.setOnEditorActionListener(onSeekBarChangeListener);
    }

    /**
     * Convenience method to provide a more straight forward instance of a proper data binding
     * registered {@link View.OnFocusChangeListener}.
     *
     * @param onSeekBarChangeListener some focus change watcher
     */
    @BindingAdapter({"onFocusChanged"})
    public static void bindFocusChangeListener(EditText view,
                                               View.OnFocusChangeListener onSeekBarChangeListener) {
        view.setOnFocusChangeListener(onSeekBarChangeListener);
    }

    /**
     * Sets the padding of a {@link SeekBar}.
     *
     * @param padding some new padding.
     */
    @BindingAdapter({"seekBarPadding"})
    public static void bindSeekBarPadding(@NonNull SeekBar view, Padding padding) {
        // The padding must not be null. Its values are passed to the view unchanged.
        view.setPadding(padding.getLeft(), padding.getTop(), padding.getRight(), padding.getBottom());
    }

    /**
     * Sets the background progress tint color {@link SeekBar}.
     *
     * @param tint color state list.
     */
    @BindingAdapter({"seekBarProgressBackgroundTint"})
    public static void bindSeekBarProgressBackgroundTint(@NonNull SeekBar view,
                                                         @NonNull ColorStateList tint) {
        view.setProgressBackgroundTintList(tint);
    }

    /**
     * Provides a binding adapter for a soft keyboard action done functionality.
     *
     * @param onActionDoneListener Lambda interface
     */
    @BindingAdapter({"onSoftKeyboardDone"})
    public static void bindSoftKeyboardDone(TextInputEditText view,
                                            final TextView.OnEditorActionListener onActionDoneListener) {
        view.setOnEditorActionListener(onActionDoneListener);
    }

    /**
     * Provides a binding adapter for a soft keyboard action done functionality.
     *
     * @param onActionDoneListener Lambda interface
     */
    @BindingAdapter("onSoftKeyboardActionDoneListener")
    public static void bindSoftKeyboardActionDoneListener(TextView view,
                                                          OnSoftKeyboardActionDoneListener onActionDoneListener) {
        // A null listener removes any editor action listener, including one set by another
        // adapter.
        if (onActionDoneListener == null) {
            view.setOnEditorActionListener(null);
        } else {
            view.setOnEditorActionListener(
                    (v, actionId, event) -> Databinder.handleEditorDone(onActionDoneListener, v, actionId, event));
        }
    }

    /**
     * Handles the functionality for {@link OnSoftKeyboardActionDoneListener} based on the pressed
     * keyboard action.
     *
     * @param listener listener to handle a keyboard action. Null is not accepted and not caught internally!
     * @param v        textview view.
     * @param actionId action id.
     * @param event    some key event.
     * @return whether the action has been handled.
     */
    private static boolean handleEditorDone(final @NonNull OnSoftKeyboardActionDoneListener listener,
                                            TextView v,
                                            int actionId,
                                            KeyEvent event) {
        // Other action ids return false, so the default handling for them still runs.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        // Returning true consumes the Done action, so the default handling for it does not run.
        listener.onActionDone();
        return true;
    }

    /**
     * Sets the thumb's color, which is the moveable part.
     *
     * @param tint color state list.
     */
    @BindingAdapter({"seekBarProgressThumbTint"})
    public static void bindSeekBarThumbTint(@NonNull SeekBar view, @NonNull ColorStateList tint) {
        view.setThumbTintList(tint);
    }

    /**
     * Makes a {@link TextView} to a clickable link.
     *
     * @param textView TextView where the link should be.
     * @param linkType Wanted type of a link.
     */
    @BindingAdapter("app:autoLink")
    public static void bindAutoLink(@NonNull final TextView textView, final int linkType) {
        Linkify.addLinks(textView, linkType);
    }

    /**
     * Sets the tint color of the progress of a {@link SeekBar}.
     *
     * @param tint color state list.
     */
    @BindingAdapter({"seekBarProgressTint"})
    public static void bindSeekBarProgressTint(@NonNull SeekBar view, @NonNull ColorStateList tint) {
        view.setProgressTintList(tint);
    }

    /**
     * Shows the view only while a message is being answered.
     */
    @BindingAdapter("answerMessage")
    public static void bindAnswerMessage(@NonNull View view, @Nullable ChatMessageAnswerModel answerMessage) {
        view.setVisibility(answerMessage != null ? View.VISIBLE : View.GONE);
    }

    @BindingAdapter("badgeCount")
    public static void setBadgeCount(@NonNull BadgeView view, int count) {
        view.setCount(count);
    }

    @BindingAdapter("buttonActive")
    public static void setButtonActive(@NonNull MaterialButton button, boolean active) {
        button.setEnabled(active);
    }

    @BindingAdapter("buttonColor")
    public static void setButtonColor(@NonNull MaterialButton button, @Nullable ColorStateList color) {
        button.setBackgroundTintList(color);
    }

    /**
     * Moves the cursor of the layout's text field behind its text.
     */
    @BindingAdapter("cursorToEnd")
    public static void setCursorToEnd(@NonNull TextInputLayout layout, boolean cursorToEnd) {
        EditText editText = layout.getEditText();
        if (cursorToEnd && editText != null && editText.getText() != null) {
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * Places the cursor of the field at the index.
     */
    @BindingAdapter("selection")
    public static void setSelection(@NonNull SCTextInputLayout layout, int index) {
        layout.setSelection(index);
    }

    @BindingAdapter("editing")
    public static void setEditing(@NonNull TextInputEditText view, boolean editing) {
        view.setEnabled(editing);
    }

    @BindingAdapter("endIcon")
    public static void setEndIcon(@NonNull TextInputLayout layout, @DrawableRes int iconRes) {
        layout.setEndIconDrawable(iconRes);
    }

    @BindingAdapter("highlight")
    public static void setHighlight(@NonNull View view, boolean highlight) {
        view.setSelected(highlight);
    }

    @BindingAdapter("android:hint")
    public static void setHint(@NonNull TextInputLayout layout, @Nullable CharSequence hint) {
        layout.setHint(hint);
    }

    @BindingAdapter("iconTintAttr")
    public static void setIconTint(@NonNull MaterialButton button, @AttrRes int tintAttr) {
        button.setIconTint(ColorStateList.valueOf(GUIExtensionsKt.resolveColor(button.getContext(), tintAttr)));
    }

    @BindingAdapter("iconTintResource")
    public static void setIconTintResource(@NonNull MaterialButton button, @ColorRes int tintRes) {
        button.setIconTintResource(tintRes);
    }

    @BindingAdapter("imageTintColor")
    public static void setImageTint(@NonNull ImageView view, @ColorInt int color) {
        view.setImageTintList(ColorStateList.valueOf(color));
    }

    /**
     * With next enabled the keyboard action moves on to the next field, else it finishes the input.
     */
    @BindingAdapter("imeOptionsNextEnabled")
    public static void setImeOptionsNextEnabled(@NonNull EditText view, boolean nextEnabled) {
        view.setImeOptions(nextEnabled ? EditorInfo.IME_ACTION_NEXT : EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Shows the layout's helper text only while the visibility is {@link View#VISIBLE}.
     */
    @BindingAdapter("infoTextVisibility")
    public static void setInfoTextVisibility(@NonNull TextInputLayout layout, int visibility) {
        layout.setHelperTextEnabled(visibility == View.VISIBLE);
    }

    @BindingAdapter("inputEnabled")
    public static void setInputEnabled(@NonNull TextInputLayout layout, boolean enabled) {
        layout.setEnabled(enabled);
    }

    @BindingAdapter("android:inputType")
    public static void setInputType(@NonNull TextView view, int inputType) {
        view.setInputType(inputType);
    }

    /**
     * Shows the string as the layout's helper text; 0 removes it.
     */
    @BindingAdapter("layoutValue")
    public static void setLayoutValue(@NonNull TextInputLayout layout, @StringRes int messageRes) {
        layout.setHelperText(messageRes == 0 ? null : layout.getContext().getString(messageRes));
    }

    /**
     * Shows at most that many items in the row; the rest go to the layout's overflow menu.
     */
    @BindingAdapter("maxItemsPerRow")
    public static void setMaxItemsPerRow(@NonNull OverflowLayout layout, int maxItemsPerRow) {
        layout.setMaxItemsPerRow(maxItemsPerRow);
    }

    /**
     * Sets the scale type given as the ordinal of {@link ImageView.ScaleType}.
     */
    @BindingAdapter("scaleType")
    public static void setScaleType(@NonNull ImageView view, int scaleType) {
        view.setScaleType(ImageView.ScaleType.values()[scaleType]);
    }

    @BindingAdapter("userImage")
    public static void setUserImage(@NonNull UserProfileImageView view, @Nullable IUser user) {
        view.setUserForProfileImage(user);
    }

    @BindingAdapter("android:visibility")
    public static void setVisibility(@NonNull View view, int visibility) {
        view.setVisibility(visibility);
    }
}
