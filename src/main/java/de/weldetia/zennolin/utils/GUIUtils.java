package de.weldetia.zennolin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.r0adkll.slidr.model.SlidrConfig;

import de.weldetia.zennolin.other.extensions.GUIExtensionsKt;
import de.weldetia.zennolin_api.model.connection.Error;

/**
 * Helpers for the UI thread, pixel sizes, theme colours and the messages shown to the user.
 */
public class GUIUtils {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final int ANIMATION_DURATION_MS = 200;

    /**
     * Runs the runnable on the UI thread, at once when called from it.
     */
    public static void runOnUiThread(@NonNull Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    /**
     * Runs the runnable on the UI thread of the given context's activity; without an activity it
     * goes to the main looper.
     */
    public static void runOnUiThread(@Nullable Context context, @NonNull Runnable runnable) {
        Activity activity = findActivity(context);
        if (activity != null) {
            activity.runOnUiThread(runnable);
        } else {
            runOnUiThread(runnable);
        }
    }

    /**
     * Always posts the runnable to the main looper, so it runs after the current work there.
     */
    public static void runOnMainThread(@NonNull Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * Runs the runnable on the activity's UI thread, only while the activity is alive.
     */
    public static void runOnActivity(@Nullable Activity activity, @NonNull Runnable runnable) {
        if (isActivityAlive(activity)) {
            activity.runOnUiThread(runnable);
        }
    }

    public static boolean isActivityAlive(@Nullable Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * A context is valid when it exists and, if it belongs to an activity, that activity is alive.
     */
    public static boolean isContextValid(@Nullable Context context) {
        if (context == null) return false;
        Activity activity = findActivity(context);
        return activity == null || isActivityAlive(activity);
    }

    @Nullable
    private static Activity findActivity(@Nullable Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static int dpToPx(int dp) {
        return dpFloatToPx(dp);
    }

    public static int dpFloatToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    @ColorInt
    public static int getColorFromAttr(@AttrRes int attr, @NonNull Context context) {
        return ResourceUtils.getThemeColor(context, attr);
    }

    @ColorInt
    public static int getColorFromAttribute(@AttrRes int attr, @NonNull Context context) {
        return ResourceUtils.getThemeColor(context, attr);
    }

    @ColorInt
    public static int getAttrColor(@AttrRes int attr, @NonNull Context context) {
        return ResourceUtils.getThemeColor(context, attr);
    }

    @ColorInt
    public static int getThemeColor(@AttrRes int attr, @NonNull Context context) {
        return ResourceUtils.getThemeColor(context, attr);
    }

    /**
     * Returns the resource id the theme attribute points at.
     */
    public static int resolveAttribute(@AttrRes int attr, @NonNull Context context) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(attr, typedValue, true);
        return typedValue.resourceId;
    }

    public static boolean isDarkMode(@NonNull Context context) {
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Draws the drawable at its intrinsic size onto the background colour.
     */
    @NonNull
    public static Bitmap getBitmapFromDrawable(@NonNull Drawable drawable, @ColorInt int backgroundColor) {
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(backgroundColor);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * The usable window size in pixels.
     */
    @NonNull
    public static Point getScreenSize(@NonNull Context context) {
        kotlin.Pair<Integer, Integer> size = GUIExtensionsKt.getScreenSize(context);
        return new Point(size.getFirst(), size.getSecond());
    }

    /**
     * The screen's diagonal in inches.
     */
    public static double getScreenSizeInches(@NonNull Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        double widthInches = metrics.widthPixels / (double) metrics.xdpi;
        double heightInches = metrics.heightPixels / (double) metrics.ydpi;
        return Math.sqrt(widthInches * widthInches + heightInches * heightInches);
    }

    /**
     * Enables the menu item and dims its icon while it is disabled.
     */
    public static void setMenuItemEnabled(@Nullable MenuItem item, boolean enabled) {
        if (item == null) return;
        item.setEnabled(enabled);
        Drawable icon = item.getIcon();
        if (icon != null) {
            icon.mutate().setAlpha(enabled ? 255 : 130);
        }
    }

    public static void hideKeyboard(@NonNull Context context, @NonNull View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showToast(@Nullable Context context, @Nullable CharSequence text, int duration) {
        if (context == null || text == null) return;
        runOnUiThread(context, () -> Toast.makeText(context, text, duration).show());
    }

    public static void showToast(@Nullable Context context, @StringRes int textRes, int duration) {
        if (context == null) return;
        showToast(context, context.getString(textRes), duration);
    }

    public static void showSnackbar(@NonNull View view, @Nullable CharSequence text, long duration) {
        if (text == null) return;
        Snackbar.make(view, text, (int) duration).show();
    }

    /**
     * Shows the localized error message in a toast of the given length.
     */
    public static void showError(@Nullable Context context, @NonNull Error error, int duration) {
        if (context == null) return;
        showToast(context, ServerErrorUtils.getLocalizedErrorMessage(error, context), duration);
    }

    public static void showError(@Nullable Context context, @NonNull Error error) {
        showError(context, error, Toast.LENGTH_SHORT);
    }

    /**
     * Shows the localized error message in a dialog with the given title.
     */
    public static void showError(@Nullable Context context, @NonNull Error error, @Nullable String title) {
        if (!isContextValid(context)) return;
        runOnUiThread(context, () -> new MaterialAlertDialogBuilder(context)
                .setTitle(title)
                .setMessage(ServerErrorUtils.getLocalizedErrorMessage(error, context))
                .setPositiveButton(android.R.string.ok, null)
                .show());
    }

    public static void showErrorDialog(@Nullable Context context, @NonNull Error error) {
        showError(context, error, (String) null);
    }

    public static void showApiError(@Nullable Context context, @NonNull Error error) {
        showErrorDialog(context, error);
    }

    @NonNull
    public static SlidrConfig getSlidrConfig() {
        return GUIExtensionsKt.createLeftSlidrConfig();
    }

    @NonNull
    public static SlidrConfig getDefaultSlidrConfig() {
        return GUIExtensionsKt.createLeftSlidrConfig();
    }

    public static void fadeIn(@Nullable Activity activity, @NonNull View view) {
        runOnUiThread(activity, () -> {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
            view.animate().alpha(1f).setDuration(ANIMATION_DURATION_MS).setListener(null);
        });
    }

    public static void fadeOut(@Nullable Activity activity, @NonNull View view) {
        runOnUiThread(activity, () -> view.animate().alpha(0f).setDuration(ANIMATION_DURATION_MS)
                .withEndAction(() -> view.setVisibility(View.GONE)));
    }

    /**
     * Shows the view, growing its height from 0 to its measured height.
     */
    public static void expand(@Nullable Activity activity, @NonNull View view) {
        runOnUiThread(activity, () -> {
            int widthSpec = View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(widthSpec, heightSpec);
            final int targetHeight = view.getMeasuredHeight();
            view.getLayoutParams().height = 0;
            view.setVisibility(View.VISIBLE);
            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    view.getLayoutParams().height = interpolatedTime == 1
                            ? ViewGroup.LayoutParams.WRAP_CONTENT
                            : (int) (targetHeight * interpolatedTime);
                    view.requestLayout();
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
            animation.setDuration(ANIMATION_DURATION_MS);
            view.startAnimation(animation);
        });
    }

    /**
     * Shrinks the view's height to 0, then hides it.
     */
    public static void collapse(@Nullable Activity activity, @NonNull View view) {
        runOnUiThread(activity, () -> {
            final int initialHeight = view.getMeasuredHeight();
            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    if (interpolatedTime == 1) {
                        view.setVisibility(View.GONE);
                    } else {
                        view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                        view.requestLayout();
                    }
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };
            animation.setDuration(ANIMATION_DURATION_MS);
            view.startAnimation(animation);
        });
    }
}
