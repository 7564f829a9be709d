/*
 * Builds StaticLayout instances with a line limit by calling a StaticLayout constructor through
 * reflection. init looks up that constructor and the first-strong-LTR text direction once and
 * caches them in static fields. create fills a shared argument array and invokes the cached
 * constructor, and isAvailable reports whether the lookup succeeded. All three call init, so no
 * separate setup call is needed.
 */
package de.weldetia.calendar.ui.day.view.util;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class StaticLayoutUtil {
    private static final String TAG = "StaticLayoutUtil";

    private static final String TEXT_DIRECTION_HEURISTIC_CLASS = "android.text.TextDirectionHeuristic";
    private static final String TEXT_DIRECTION_HEURISTICS_CLASS = "android.text.TextDirectionHeuristics";
    private static final String FIRST_STRONG_LTR_NAME = "FIRSTSTRONG_LTR";

    private static boolean initialized;
    private static Constructor<StaticLayout> staticLayoutConstructor;
    /**
     * Holds TextDirectionHeuristics.FIRSTSTRONG_LTR, passed as the text direction to every layout
     * created.
     */
    private static Object textDirection;
    /**
     * One array is reused by every create call; create is synchronized so that two threads cannot
     * fill it at the same time.
     */
    private static Object[] constructorArgs;

    /**
     * Like {@link StaticLayout} constructor, but supports "maxLines" parameter
     */
    public static synchronized StaticLayout create(CharSequence text, int start, int end,
                                                   TextPaint paint, int width, Layout.Alignment alignment,
                                                   float spacingmult, float spacingadd,
                                                   boolean includepad, TextUtils.TruncateAt ellipsize, int ellipsizedWidth, int maxLines) {

        // If init failed, the argument array or the constructor is null; the resulting
        // NullPointerException is caught below and rethrown as IllegalStateException, so callers
        // can check isAvailable first.
        init();
        try {
            constructorArgs[0] = text;
            constructorArgs[1] = start;
            constructorArgs[2] = end;
            constructorArgs[3] = paint;
            constructorArgs[4] = width;
            constructorArgs[5] = alignment;
            constructorArgs[6] = textDirection;
            constructorArgs[7] = spacingmult;
            constructorArgs[8] = spacingadd;
            constructorArgs[9] = includepad;
            constructorArgs[10] = ellipsize;
            constructorArgs[11] = ellipsizedWidth;
            constructorArgs[12] = maxLines;

            // The array order must match the parameter types declared in init.
            return staticLayoutConstructor.newInstance(constructorArgs);
        } catch (Exception e) {
            throw new IllegalStateException("Error creating StaticLayout with max lines: " + e);
        }
    }

    /**
     * This method do all the work on initializing the private fields above
     */
    public static synchronized void init() {
        if (initialized) {
            return;
        }
        try {
            // The parameter type is loaded by name, while the field value is read from the
            // TextDirectionHeuristics class.
            Class<?> textDirectionClass = Class.forName(TEXT_DIRECTION_HEURISTIC_CLASS);
            Field textDirField = TextDirectionHeuristics.class.getField(FIRST_STRONG_LTR_NAME);
            textDirection = textDirField.get(null);

            staticLayoutConstructor = StaticLayout.class.getDeclaredConstructor(
                    CharSequence.class,//text
                    int.class, //start
                    int.class, //end
                    TextPaint.class, //paint
                    int.class, //width
                    Layout.Alignment.class, //align
                    textDirectionClass, //textDir
                    float.class, //spacingmult
                    float.class, //spacingAdd
                    boolean.class, //includepad
                    TextUtils.TruncateAt.class, //ellipsize
                    int.class, //ellipsizedWidth
                    int.class //maxlines
            );
            // setAccessible allows invoking the constructor even if it is not public.
            staticLayoutConstructor.setAccessible(true);
            constructorArgs = new Object[13];
        } catch (NoSuchMethodException e) {
            Log.e(TAG, "StaticLayout constructor with max lines not found.", e);
        } catch (ClassNotFoundException e) {
            Log.e(TAG, "TextDirectionHeuristic class not found.", e);
        } catch (NoSuchFieldException e) {
            Log.e(TAG, "TextDirectionHeuristics." + FIRST_STRONG_LTR_NAME + " not found.", e);
        } catch (IllegalAccessException e) {
            Log.e(TAG, "TextDirectionHeuristics." + FIRST_STRONG_LTR_NAME + " not accessible.", e);
        } finally {
            // Set in finally, so a failed lookup is not retried, and the constructor stays null
            // for the rest of the process.
            initialized = true;
        }
    }

    /**
     * Indicates if initialization was successful.
     */
    public static boolean isAvailable() {
        init();
        // Non-null only if the whole lookup in init succeeded, since the constructor is assigned
        // after the class and field lookups.
        return staticLayoutConstructor != null;
    }
}
