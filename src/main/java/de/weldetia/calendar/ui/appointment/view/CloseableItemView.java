/*
 * Draws a clickable circular chip for one item. The circle is filled with the item's cached image
 * or a background colour, with an optional small close circle at the top-right corner, an optional
 * label along the bottom edge and an optional upper-case initial in the centre. Images come from a
 * shared BitmapHolder keyed by the item's id. When a draw finds no cached image it starts a Glide
 * load, whose callback stores the bitmap and invalidates so the next draw shows it. Touch handling
 * records where a press began and, on release, reports the item to an OnCloseListener if that
 * point lay inside the close circle as last drawn.
 */
package de.weldetia.calendar.ui.appointment.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import de.weldetia.calendar.R;
import de.weldetia.calendar.entity.CloseableItemData;

public class CloseableItemView extends View {
    /**
     * Whether the label is drawn; the XML default is true, but the one-argument constructor leaves
     * it false.
     */
    private boolean showFullText;
    /**
     * Used for both the label and the initial, so it must be non-null before any draw that shows
     * either.
     */
    private String text;
    private String tag = "CloseableItemView";
    private int padding;
    private int backgroundColor;
    private int textColor;
    /**
     * Base size: the initial is drawn at 1.5 times this value and the label at half of it.
     */
    private int textSize;
    private float iconTextSize;
    private Paint backgroundPaint;
    private Paint labelPaint;
    private Paint closeCirclePaint;
    private Paint closeIconPaint;
    private Paint imagePaint;
    private Paint whitePaint;
    private Paint redPaint;
    private Paint initialPaint;
    /**
     * Position of the last ACTION_DOWN in view coordinates, -1 until the first press.
     */
    private float touchX = -1;
    private float touchY = -1;
    /**
     * Close-circle geometry, recomputed each time the close button is drawn and read by isInside;
     * all zero before the first such draw.
     */
    private float closeRadius;
    private float closeCenterX;
    private float closeCenterY;
    /**
     * Half the view height, so the main circle spans the full height.
     */
    private float radius;
    private boolean pressed = false;
    private RectF bounds;
    private OnCloseListener onCloseListener;
    private CloseableItemData data;

    private boolean showCloseButton;
    private String imageSource;
    /**
     * Rebuilt from the cached bitmap on every draw that finds one.
     */
    private Bitmap scaledBitmap;
    private BitmapShader bitmapShader;
    private ImageView imageView;
    /**
     * Shared image cache; while it is null, no image is drawn or loaded.
     */
    private BitmapHolder bitmapHolder;
    private boolean showInitialLetter;

    /**
     * Skips readAttributes, so colours and text size stay 0, text stays null, and the close
     * button, label and initial are all off until set.
     */
    public CloseableItemView(Context context) {
        super(context);

        initPaints(context.getResources());
    }

    public CloseableItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        readAttributes(context, attrs);
        initPaints(context.getResources());
    }

    public CloseableItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
        initPaints(context.getResources());
    }

    /**
     * Suppresses lint's API-level check for the four-argument View super constructor.
     */
    @SuppressLint("NewApi")
    public CloseableItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        readAttributes(context, attrs);
        initPaints(context.getResources());
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public CloseableItemData getData() {
        return data;
    }

    public String getImageSource() {
        return imageSource;
    }

    public OnCloseListener getOnCloseListener() {
        return onCloseListener;
    }

    public boolean isShowFullText() {
        return showFullText;
    }

    /**
     * Scales the bitmap to the measured size and installs it as a CLAMP shader, so drawing a
     * circle with imagePaint shows the image cut to that circle.
     */
    private void setUpBitmapPaint(Bitmap bitmap) {
        scaledBitmap = Bitmap.createScaledBitmap(bitmap, getMeasuredWidth(), getMeasuredHeight(), true);
        this.bitmapShader = new BitmapShader(scaledBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        this.imagePaint.setShader(bitmapShader);
    }

    public void setBitmapHolder(BitmapHolder bitmapHolder) {
        this.bitmapHolder = bitmapHolder;
    }

    /**
     * Its id keys the image cache, so it must be set before drawing whenever a BitmapHolder is
     * set.
     */
    public void setData(CloseableItemData data) {
        this.data = data;
    }

    public void setShowInitialLetter(boolean showInitialLetter) {
        this.showInitialLetter = showInitialLetter;
    }

    /**
     * backgroundPaint is updated here as well, so the new value is used on the next draw.
     */
    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        // backgroundPaint is null until initPaints runs, so a call made before then only stores
        // the colour, which initPaints later applies.
        if (backgroundPaint != null) {
            backgroundPaint.setColor(color);
        }
        invalidate();
    }

    public void setImageSource(String imageSource) {
        this.imageSource = imageSource;
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    public void setShowFullText(boolean showFullText) {
        this.showFullText = showFullText;
    }

    /**
     * Sets the data to be displayed in the text.
     * @param text A string containing the text to be stored in text and displayed.
     */
    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    /**
     * Sets the color of the text
     * @param color The text color.
     */
    public void setTextColor(int color) {
        textColor = color;
        // Only the initial uses this colour; the label keeps the grey set in initPaints.
        initialPaint.setColor(color);
        invalidate();
    }

    /**
     * Sets the size of the text
     * @param size The text size.
     */
    public void setTextSize(int size) {
        textSize = size;
        // With the XML default of 34, the initial is 51 px and the label 17 px.
        initialPaint.setTextSize((float) (textSize * 1.5));
        labelPaint.setTextSize(textSize / 2F);
        invalidate();
    }

    /**
     * Creates the paints used for drawing.
     * @param res The resources of the application
     */
    private void initPaints(Resources res) {
        bounds = new RectF();
        imageView = new ImageView(getContext());

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStrokeCap(Paint.Cap.BUTT);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // 8 sp converted to pixels for the current display, used as the size of the close glyph.
        iconTextSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                8,
                res.getDisplayMetrics()
        );
        whitePaint = new Paint();
        whitePaint.setColor(res.getColor(R.color.scCal_White));
        whitePaint.setStrokeCap(Paint.Cap.BUTT);
        whitePaint.setAntiAlias(true);
        whitePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        redPaint = new Paint();
        redPaint.setColor(res.getColor(R.color.scCal_Red));
        redPaint.setStrokeCap(Paint.Cap.BUTT);
        redPaint.setAntiAlias(true);
        redPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        TypedValue typedValue = new TypedValue();
        // typedValue.data is used directly as a colour, so this theme attribute must resolve to a
        // colour value; the same holds for scCalChipIconColor below.
        getContext().getTheme().resolveAttribute(R.attr.scCalChipBackground, typedValue, true);
        closeCirclePaint = new Paint();
        closeCirclePaint.setColor(typedValue.data);
        closeCirclePaint.setStrokeCap(Paint.Cap.BUTT);
        closeCirclePaint.setAntiAlias(true);
        closeCirclePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        initialPaint = new Paint();
        initialPaint.setTypeface(Typeface.DEFAULT);
        initialPaint.setTextSize((float) (textSize * 1.5));
        initialPaint.setColor(textColor);
        initialPaint.setStrokeWidth(1F);
        initialPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        initialPaint.setStrokeCap(Paint.Cap.ROUND);
        initialPaint.setAntiAlias(true);

        labelPaint = new Paint();
        labelPaint.setTypeface(Typeface.DEFAULT);
        labelPaint.setTextSize(textSize / 2F);
        labelPaint.setColor(res.getColor(R.color.scCal_Grey));
        labelPaint.setStrokeWidth(1F);
        labelPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setStrokeCap(Paint.Cap.ROUND);
        labelPaint.setAntiAlias(true);

        typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.scCalChipIconColor, typedValue, true);
        closeIconPaint = new Paint();
        closeIconPaint.setTypeface(Typeface.MONOSPACE);
        closeIconPaint.setTextSize(iconTextSize);
        closeIconPaint.setColor(typedValue.data);
        closeIconPaint.setStrokeWidth(1F);
        closeIconPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        closeIconPaint.setStrokeCap(Paint.Cap.SQUARE);
        closeIconPaint.setAntiAlias(true);

        imagePaint = new Paint();

        this.setClickable(true);
    }

    /**
     * Read attributes set in xml.
     * @param context The view's context.
     * @param attrs Attribute set for this view.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // Reads the scChip attributes from the CloseableItemData styleable; the finally block
        // recycles the TypedArray even if a read throws.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.CloseableItemData,
                0,
                0
        );

        try {
            text = typedArray.getString(R.styleable.CloseableItemData_scChipText);

            TypedValue typedValue = new TypedValue();
            // The background falls back to the theme's colorPrimary when scChipBgColor is absent.
            getContext().getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
            backgroundColor = typedArray.getColor(
                    R.styleable.CloseableItemData_scChipBgColor,
                    typedValue.data
            );

            // Read as a plain integer that is later used as a pixel size.
            textSize = typedArray.getInteger(R.styleable.CloseableItemData_scChipTextSize, 34);
            textColor = typedArray.getColor(
                    R.styleable.CloseableItemData_scChipTextColor,
                    context.getResources().getColor(R.color.scCal_White));

            // Label, close button and initial all default to shown when the attribute is missing.
            showFullText = typedArray.getBoolean(R.styleable.CloseableItemData_scChipShowFullText, true);

            showCloseButton = typedArray.getBoolean(R.styleable.CloseableItemData_scChipCloseable, true);

            imageSource = typedArray.getString(R.styleable.CloseableItemData_scChipImageSource);

            showInitialLetter = typedArray.getBoolean(R.styleable.CloseableItemData_scChipShowInitialLetter, true);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Called when view is to be drawn
     * @param canvas Canvas to draw this view on.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Bounds come from the measured size on every draw. A view 120 wide and 100 high gives a
        // circle of radius 50 centred at (60, 50).
        bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
        radius = bounds.bottom / 2F;

        // With a cached bitmap for this item's id, the circle is filled with the image; otherwise
        // it uses the background colour. data must be non-null here whenever a holder is set.
        if(this.bitmapHolder != null && this.bitmapHolder.get(this.data.getId()) != null) {
            setUpBitmapPaint(bitmapHolder.get(this.data.getId()));
            canvas.drawCircle(bounds.right / 2F, bounds.bottom / 2F, radius, imagePaint);
        } else {
            canvas.drawCircle(bounds.right / 2F, bounds.bottom / 2F, radius, backgroundPaint);
        }

        // Drawn after the circle, so the close circle sits on top of it.
        if(showCloseButton) {
            drawCloseButton(canvas);
        }

        if (showFullText) {
            drawLabel(canvas);
        }

        // Drawn last, so the initial appears over the image as well. It is centred horizontally by
        // its measured width, with the baseline a third of the text size below the centre. For
        // example, a height of 100 and a size of 51 put the baseline at 67.
        if(showInitialLetter && !text.isEmpty()) {
            String initial = String.valueOf(text.charAt(0)).toUpperCase();
            canvas.drawText(initial,
                    bounds.centerX() - (initialPaint.measureText(initial) / 2F),
                    bounds.centerY() + initialPaint.getTextSize() / 3F,
                    initialPaint
            );
        }

        // When no image is cached, a load starts; onResourceReady stores the result and
        // invalidates, so a later draw takes the image branch.
        if(this.bitmapHolder != null && this.bitmapHolder.get(this.data.getId()) == null) {
            loadImage();
        }
    }

    /**
     * Called when the view is laid out.
     * @param changed Whether the dimensions have changed.
     * @param left Left position relative to its parent.
     * @param top Top position relative to its parent.
     * @param right Right position relative to its parent.
     * @param bottom Bottom position relative to its parent.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Called to determine the size of the view.
     * @param w Width measure spec.
     * @param h Height measure spec.
     */
    @Override
    protected void onMeasure(int w, int h) {
        // Delegates unchanged, so the size comes from the standard View measurement.
        super.onMeasure(w, h);
    }

    /**
     * Called when a touch action is performed on the View.
     * @param event The motion event performed on the View.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int actionMasked = event.getActionMasked();

        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();

                invalidate();
                break;
            case MotionEvent.ACTION_UP: {
                // The tap uses the ACTION_DOWN position and reports a close only inside the close
                // circle.
                if (isInside(touchX, touchY)) {
                    // Needs both a listener and a shown close button; the item passed is whatever
                    // setData last stored, which can be null.
                    if(onCloseListener != null && showCloseButton)
                        onCloseListener.onClose(getData());
                }
                break;
            }
        }

        // Consuming every event keeps the later events of a gesture, including ACTION_UP, coming
        // to this view.
        return true;
    }

    private void loadImage() {
        // Requests a bitmap of imageSource at the view's current measured size.
        Glide.with(this.getContext())
                .asBitmap()
                .load(this.imageSource)
                .into(new CustomTarget<Bitmap>(getMeasuredWidth(), getMeasuredHeight()) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        if(bitmapHolder != null) {
                            // put leaves an existing entry for the id in place; the invalidate
                            // then lets the next draw use the cached image.
                            bitmapHolder.put(data.getId(), resource);
                            invalidate();
                        }
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        if(bitmapHolder != null) {
                            // When Glide clears the target, the cached bitmap is removed, so the
                            // next draw falls back to the background colour and starts a new load.
                            bitmapHolder.remove(data.getId());
                            invalidate();
                        }
                    }
                });
    }

    /**
     * Check if coordinates are inside this Views clickable region, the close circle.
     * @param x Coordinate
     * @param y Coordinate
     */
    private boolean isInside(float x, float y) {
        // Euclidean distance test. With closeRadius 10 and centre (190, 10), a press at (185, 14)
        // is about 6.4 away and counts as inside.
        return Math.hypot(x - closeCenterX, y - closeCenterY) <= closeRadius;
    }

    /***
     * Draws the close button.
     * @param canvas Canvas to draw on.
     */
    private void drawCloseButton(Canvas canvas) {
        // 5 sp in pixels. At a scaled density of 2 this is 10, which puts the centre at (width -
        // 10, 10) so the circle touches the top and right edges.
        closeRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                5,
                getResources().getDisplayMetrics()
        );

        closeCenterX = canvas.getWidth() - closeRadius;
        closeCenterY = closeRadius;
        canvas.drawCircle(closeCenterX, closeCenterY, closeRadius, closeCirclePaint);
        // The glyph is centred horizontally by its width, and half that width is also used as its
        // baseline offset below the centre.
        canvas.drawText("x", closeCenterX - (closeIconPaint.measureText("x") / 2F), closeCenterY + (closeIconPaint.measureText("x") / 2F), closeIconPaint);
    }

    private void drawLabel(Canvas canvas) {
        // Centred horizontally by its measured width, with the baseline 7 px above the bottom
        // edge.
        canvas.drawText(this.text, (bounds.right - labelPaint.measureText(this.text)) / 2F, getMeasuredHeight() - 7, labelPaint);
    }

    /**
     * Receives the item from getData when a tap lands inside the close circle.
     */
    public interface OnCloseListener {
        void onClose(CloseableItemData item);
    }
}
