/*
 * Draws the header row above the week rows: a short calendar-week label in the left side column,
 * then the seven short weekday names from Monday to Sunday, with Sunday in the weekend color. init
 * loads the font, builds the two paints from theme colors and reads the names once. onDraw
 * recomputes the column starts from the current width on every draw. The column maths uses the
 * same 20% side column and 3% margin as DayLabelView, so each heading sits over a day cell of that
 * view.
 */
package de.weldetia.calendar.ui.day.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import de.weldetia.calendar.R;

/**
 * View welches die Wochentage darstellt
 */
public class WeekdayLabelView extends View {
    private static final String TAG = "WeekdayLabelView";
    private RectF cellBounds;
    private Paint dayPaint, weekendPaint;
    private String fontName;
    private String[] weekdayNames;
    /**
     * Rewritten by getSideBounds on every draw.
     */
    private float dayWidth;

    WeekdayLabelView(Context context){
        super(context);
        init(context.getResources());
    }

    WeekdayLabelView(Context context, @Nullable  AttributeSet attributeSet){
        super(context, attributeSet);
        init(context.getResources());
    }

    WeekdayLabelView(Context context, @Nullable  AttributeSet attributeSet, int defStyleAttr){
        super(context, attributeSet, defStyleAttr);
        init(context.getResources());
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    WeekdayLabelView(Context context, @Nullable  AttributeSet attributeSet, int defStyleAttr, int defStyleRes){
        super(context, attributeSet, defStyleAttr, defStyleRes);
        init(context.getResources());
    }

    /**
     * Initialisiert die View
     *
     * @param resources Ressourcen zum aufrufen der benötigten Größenangaben
     */
    private void init(Resources resources){
        fontName = this.getContext().getResources().getString(R.string.font_calendar);
        weekendPaint = new Paint();
        dayPaint = new Paint();
        setupPaint(resources, weekendPaint, true);
        setupPaint(resources, dayPaint, false);
        // Index 0 is Monday and index 6 is Sunday; onDraw gives index 6 the weekend paint.
        weekdayNames = new String[]{
                getContext().getString(R.string.month_short_label_monday),
                getContext().getString(R.string.month_short_label_tuesday),
                getContext().getString(R.string.month_short_label_wednesday),
                getContext().getString(R.string.month_short_label_thursday),
                getContext().getString(R.string.month_short_label_friday),
                getContext().getString(R.string.month_short_label_saturday),
                getContext().getString(R.string.month_short_label_sunday)
        };
        cellBounds = new RectF();
    }

    /**
     * Initialisiert das Zeichenobjekt der Wochentage
     *
     * @param resources Resourcen zum setzen der Farbe, Textgröße etc.
     * @param paint Paint welches initialisiert wird
     * @param setupWeekend Soll das Wochenendepaint initialisiert werden
     */
    private void setupPaint(Resources resources, Paint paint, boolean setupWeekend){
        TypedValue colorValue = new TypedValue();
        // The two paints differ only in color; the text size comes from the same dimension
        // DayLabelView uses for its labels.
        this.getContext().getTheme().resolveAttribute(setupWeekend ? R.attr.scCalDayWeekendColor : R.attr.scCalDayColor, colorValue, true);
        paint.setAntiAlias(true);
        paint.setTextSize(resources.getDimension(R.dimen.day_size_calendar_day_label));
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(colorValue.data);
        paint.setTypeface(Typeface.create(fontName, Typeface.NORMAL));
        paint.setStrokeWidth(0.4f);
    }

    /**
     * Berechnet die Startpositionen der Wochentage
     *
     * @return Liste der X-Position der einzelnen Wochentage
     */
    private float[] getSideBounds() {
        // Uses the same widths as DayLabelView but has no margin entry. At width 1000, dayWidth is
        // 110 and pos = {200, 310, ..., 860}, equal to DayLabelView's pos[1..7]. Here the margin
        // only narrows dayWidth.
        float margin = (float) (getWidth() * .03);
        float sideWidth = (float) (getWidth() * 0.2);
        dayWidth = (getWidth() - sideWidth - margin) / 7f;
        float[] pos = new float[7];
        for (int i = 0; i < pos.length; i++) {
                pos[i] = i * dayWidth + sideWidth;
        }
        return pos;
    }

    /**
     * Zeichnet die Wochentage
     *
     * @param canvas zum Zeichnen des Textes
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float[] startPoints = getSideBounds();
        super.onDraw(canvas);
        // The label cell spans 0 to the first day column; with left-aligned text, the label starts
        // at the cell's horizontal center, which is 100 at width 1000.
        cellBounds.set(0, 2, startPoints[0], getHeight());
        canvas.drawText(getContext().getString(R.string.scCal_calendarWeekShort), cellBounds.centerX(), cellBounds.centerY() + dayPaint.getTextSize() / 2f, dayPaint);
        for(int i = 0; i < 7; ++i){
            cellBounds.set(startPoints[i], 2, startPoints[i] + dayWidth, getHeight());
            // Names are centered with dayPaint's width, which holds for both paints since they
            // share size and typeface; baselines sit half a text size below the cell center.
            canvas.drawText(weekdayNames[i], cellBounds.centerX() - dayPaint.measureText(weekdayNames[i]) / 2f, cellBounds.centerY() + dayPaint.getTextSize() / 2f, i == 6 ? weekendPaint : dayPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width is taken from widthMeasureSpec as passed, and height from what super.onMeasure
        // measured.
        setMeasuredDimension(widthMeasureSpec, getMeasuredHeight());
    }
}
