/*
 * The settings button flips the open state, which shows or hides the strip, size and eraser
 * buttons together and tells the delegate which way it went. A touch on the strip turns the
 * finger's x into a location from 0 to 1. colorAt interpolates the strip colour at that location,
 * and selectLocation wraps colour and location in a new swatch, redraws the marker and tells the
 * delegate. The size and eraser buttons only forward their taps, and the delegate reads getSwatch
 * to learn the choice.
 */
package de.weldetia.zennolin.customs.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A drawing tool bar: a settings button that opens and closes the picker, a colour strip to pick
 * the brush colour from, and buttons for the brush size and the eraser. The chosen colour is kept
 * as a {@link Swatch}; the {@link ColorPickerDelegate} hears of every choice.
 */
public class ColorPicker extends LinearLayout {

    /**
     * Receives the choices made in a {@link ColorPicker}.
     */
    public interface ColorPickerDelegate {

        void onPickerOpened();

        void onPickerClosed();

        void onSwatchSelected();

        void onSizeSelected();

        void onEraserSelected();
    }

    private static final float DEFAULT_BRUSH_WEIGHT = 0.5f;

    /** The colours of the strip, from its left end to its right end. */
    private static final int[] STRIP_COLORS = {
            Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE
    };

    private final ImageButton settingsButton;
    private final ColorStripView colorStrip;
    private final ImageButton sizeButton;
    private final ImageButton eraserButton;

    @Nullable
    private ColorPickerDelegate delegate;
    /**
     * Starts black at location 0, the strip's left end, where colorAt also yields black;
     * selectLocation copies this brush weight into each new swatch.
     */
    private Swatch swatch = new Swatch(Color.BLACK, 0f, DEFAULT_BRUSH_WEIGHT);
    private boolean opened;

    public ColorPicker(Context context) {
        this(context, null);
    }

    public ColorPicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);

        settingsButton = createButton(android.R.drawable.ic_menu_edit);
        colorStrip = new ColorStripView(context);
        sizeButton = createButton(android.R.drawable.ic_menu_crop);
        eraserButton = createButton(android.R.drawable.ic_menu_delete);

        addView(settingsButton);
        // Width 0 with weight 1 gives the strip all the width the visible buttons leave.
        addView(colorStrip, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        addView(sizeButton);
        addView(eraserButton);

        settingsButton.setOnClickListener(v -> setOpened(!opened));
        sizeButton.setOnClickListener(v -> {
            if (delegate != null) delegate.onSizeSelected();
        });
        eraserButton.setOnClickListener(v -> {
            if (delegate != null) delegate.onEraserSelected();
        });
        // Starts closed; the delegate is still null during construction, so this first call
        // notifies nobody.
        setOpened(false);
    }

    private ImageButton createButton(@DrawableRes int iconRes) {
        ImageButton button = new ImageButton(getContext());
        button.setImageResource(iconRes);
        button.setBackground(null);
        return button;
    }

    private void setOpened(boolean opened) {
        this.opened = opened;
        int visibility = opened ? VISIBLE : GONE;
        colorStrip.setVisibility(visibility);
        sizeButton.setVisibility(visibility);
        eraserButton.setVisibility(visibility);
        if (delegate != null) {
            if (opened) delegate.onPickerOpened();
            else delegate.onPickerClosed();
        }
    }

    public void setDelegate(@Nullable ColorPickerDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * The colour chosen last.
     */
    @NonNull
    public Swatch getSwatch() {
        return swatch;
    }

    public void setSettingsButtonImage(@DrawableRes int drawableRes) {
        settingsButton.setImageResource(drawableRes);
    }

    /**
     * Whether the eraser, which takes back what was drawn, can be used.
     */
    public void setUndoEnabled(boolean enabled) {
        eraserButton.setEnabled(enabled);
        eraserButton.setAlpha(enabled ? 1f : 0.4f);
    }

    /**
     * The eraser is left out, so setEnabled(true) never turns on an eraser that setUndoEnabled
     * turned off.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        settingsButton.setEnabled(enabled);
        colorStrip.setEnabled(enabled);
        sizeButton.setEnabled(enabled);
    }

    private void selectLocation(float location) {
        // A new swatch replaces the old one and keeps its brush weight; invalidating the strip
        // moves the marker on the next draw.
        swatch = new Swatch(colorAt(location), location, swatch.brushWeight);
        colorStrip.invalidate();
        if (delegate != null) delegate.onSwatchSelected();
    }

    /**
     * The colour of the strip at the location, 0 at its left end and 1 at its right end.
     */
    static int colorAt(float location) {
        // Clamping keeps the location within 0 to 1, and the eight colours give seven segments.
        // For 0.5 the position is 3.5: index 3 is green and the fraction is 0.5, so halfway to
        // cyan gives rgb(0, 255, 128), with the blue 127.5 rounded up.
        float position = Math.max(0f, Math.min(1f, location)) * (STRIP_COLORS.length - 1);
        // At location 1 the position is 7; capping the index at 6 keeps index + 1 inside the
        // array, and a fraction of 1 then gives exactly white.
        int index = Math.min((int) position, STRIP_COLORS.length - 2);
        float fraction = position - index;
        int from = STRIP_COLORS[index];
        int to = STRIP_COLORS[index + 1];
        return Color.rgb(
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * fraction),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * fraction),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * fraction));
    }

    /**
     * The colour strip; a touch on it picks the colour under the finger.
     */
    private class ColorStripView extends View {

        private final Paint stripPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ColorStripView(Context context) {
            super(context);
            markerPaint.setStyle(Paint.Style.STROKE);
            markerPaint.setStrokeWidth(4f);
            markerPaint.setColor(Color.WHITE);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // Rebuilt on each size change because the gradient ends at the view's width; with null
            // positions its colours are spaced evenly, as colorAt assumes.
            stripPaint.setShader(new LinearGradient(0, 0, w, 0, STRIP_COLORS, null, Shader.TileMode.CLAMP));
        }

        @Override
        protected void onDraw(@NonNull Canvas canvas) {
            // The strip is a band a quarter of the view high, centred vertically; the marker ring
            // uses the band height as its radius and sits at the swatch's location.
            float centerY = getHeight() / 2f;
            float stripHeight = getHeight() / 4f;
            canvas.drawRect(0, centerY - stripHeight / 2, getWidth(), centerY + stripHeight / 2, stripPaint);
            canvas.drawCircle(swatch.colorLocation * getWidth(), centerY, stripHeight, markerPaint);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // At width 0 the division below would give infinity or NaN; a disabled strip leaves
            // the touch unhandled.
            if (!isEnabled() || getWidth() == 0) return false;
            int action = event.getActionMasked();
            // Down, move and up each pick a colour, so the choice follows a drag and the delegate
            // hears of every step; consuming the down keeps the rest of the gesture coming here.
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
                // Clamped so a drag past either end keeps that end's colour.
                selectLocation(Math.max(0f, Math.min(1f, event.getX() / getWidth())));
                return true;
            }
            return false;
        }
    }
}
