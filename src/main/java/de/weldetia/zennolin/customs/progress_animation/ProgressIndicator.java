/*
 * Pairs a progress level with its threshold percent, colour and bar drawable. The three factories
 * resolve the colour and drawable through the application context, giving OK at 0, WARNING at 75
 * and CRITICAL at 90 percent. Only the percent can change afterwards, through setPercent.
 */
package de.weldetia.zennolin.customs.progress_animation;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.globals.App;

public class ProgressIndicator {

    private Type type;
    private int percent;
    private int color;
    private Drawable drawable;

    /**
     * This private no-argument constructor is reached only through this() in the full constructor.
     */
    private ProgressIndicator() {
    }

    ProgressIndicator(Type type, int percent, int color, Drawable drawable) {
        this();
        this.type = type;
        this.percent = percent;
        this.color = color;
        this.drawable = drawable;
    }

    /**
     * Each call builds a new indicator and resolves its colour and drawable from resources again.
     */
    public static ProgressIndicator createOk() {
        return new de.weldetia.zennolin.customs.progress_animation.ProgressIndicator(Type.OK, 0,
            ContextCompat.getColor(App.getContext(), R.color.success),
            ContextCompat.getDrawable(App.getContext(), R.drawable.progress_bar_ok));
    }

    public static ProgressIndicator createCritical() {
        return new de.weldetia.zennolin.customs.progress_animation.ProgressIndicator(Type.CRITICAL, 90,
            ContextCompat.getColor(App.getContext(), R.color.danger),
            ContextCompat.getDrawable(App.getContext(), R.drawable.progress_bar_danger));
    }

    public static ProgressIndicator createWarning() {
        return new de.weldetia.zennolin.customs.progress_animation.ProgressIndicator(Type.WARNING, 75,
            ContextCompat.getColor(App.getContext(), R.color.attention),
            ContextCompat.getDrawable(App.getContext(), R.drawable.progress_bar_warning));
    }

    public int getColor() {
        return color;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public int getPercent() {
        return percent;
    }

    public Type getType() {
        return type;
    }

    /**
     * Changes the percent only; the type, colour and drawable stay as the factory set them.
     */
    public void setPercent(int percent) {
        this.percent = percent;
    }

    public enum Type {
        OK, WARNING, CRITICAL
    }
}
