/*
 * Shows either an icon button or a countdown text in the same spot, and swaps between them while a
 * seconds timer runs. startTimer marks the view running and either hides the button or disables
 * it. It then posts a Runnable that ticks once a second, updating the text and remainingSeconds.
 * On the last tick the Runnable clears running, asks the ShouldEnableFunction whether the button
 * should return enabled, and calls every registered TimerExpiredListener. running is the shared
 * guard: while it is true, a second startTimer and any setButtonEnabled call are ignored.
 */
package de.weldetia.zennolin.customs.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.extensions.BaseExtensionsKt;
import de.weldetia.zennolin.repository.AppExecutors;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.Nonnull;

public class TimerButton extends ConstraintLayout {

    private MaterialButton button;
    private AppCompatTextView textView;
    private boolean running = false;
    private long remainingSeconds = 0;
    @DrawableRes
    private int iconResId;
    private ColorStateList iconTint;
    @DrawableRes
    private int backgroundResId;
    @StyleRes
    private int textStyleRes;
    /**
     * Valid only during construction: each constructor obtains it, reads it in initViews and
     * recycles it right after.
     */
    private TypedArray styledAttributes;
    /**
     * Because this is a HashSet, adding the same listener twice registers it once, and the order
     * of calls on expiry is unspecified.
     */
    private Set<TimerExpiredListener> listeners = new HashSet<>();

    /**
     * This constructor reads the styled attributes without an attribute set, so the defaults apply.
     */
    public TimerButton(@NonNull Context context) {
        super(context);
        styledAttributes = context.obtainStyledAttributes(null, R.styleable.TimerButton, 0, 0);
        initViews(context);
        styledAttributes.recycle();
    }

    public TimerButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.TimerButton, 0, 0);
        initViews(context);
        styledAttributes.recycle();
    }

    public TimerButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.TimerButton, defStyleAttr, 0);
        initViews(context);
        styledAttributes.recycle();
    }

    /**
     * Shows the button enabled and sets the countdown text GONE; setButtonEnabled calls this and
     * then applies the real enabled state.
     */
    private void showButton() {
        button.setEnabled(true);
        textView.setVisibility(View.GONE);
        button.setVisibility(View.VISIBLE);
    }

    /**
     * Reads the four styleable values by index, creates the button and the text view, constrains
     * both to all four parent edges and adds them. Both children start GONE, so nothing shows
     * until setButtonEnabled or startTimer runs.
     */
    private void initViews(Context context) {

        iconResId = styledAttributes.getResourceId(
                1,
                -1);

        // getColorStateList returns null when the attribute is missing, and that value is passed
        // to setIconTint as it is.
        iconTint = styledAttributes.getColorStateList(
                3);

        backgroundResId = styledAttributes.getResourceId(
                0,
                -1);

        textStyleRes = styledAttributes.getResourceId(
                2,
                -1);

        // Create views
        button = new MaterialButton(context, null, R.attr.materialIconButtonStyle);
        button.setId(View.generateViewId());

        textView = new AppCompatTextView(context);
        textView.setId(View.generateViewId());

        // Layout of the icon button
        LayoutParams textViewLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        // These params go to the button below: MATCH_PARENT with all four edges bound makes it
        // fill the view.
        textViewLayoutParams.constrainedWidth = true;
        textViewLayoutParams.constrainedHeight = true;
        textViewLayoutParams.endToEnd = LayoutParams.PARENT_ID;
        textViewLayoutParams.topToTop = LayoutParams.PARENT_ID;
        textViewLayoutParams.startToStart = LayoutParams.PARENT_ID;
        textViewLayoutParams.bottomToBottom = LayoutParams.PARENT_ID;

        // iconResId is -1 when no icon attribute is set, and then no icon is applied.
        if (de.weldetia.zennolin.other.extensions.BaseExtensionsKt.isNotUnsetOrZero(iconResId)) {
            button.setIconResource(iconResId);
        }
        button.setIconTint(iconTint);
        button.setLayoutParams(textViewLayoutParams);
        // Button is hidden by default
        button.setVisibility(View.GONE);
        // Adds horizontal padding only: dpToPxInt(4) at the start and end, and zero at the top and
        // bottom.
        int padding = BaseExtensionsKt.dpToPxInt(4);
        button.setPadding(padding, 0, padding, 0);
        // Allow custom background
        if (de.weldetia.zennolin.other.extensions.BaseExtensionsKt.isNotUnsetOrZero(backgroundResId)) {
            button.setBackgroundResource(backgroundResId);
        }

        // CountdownTextView
        LayoutParams countdownLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        // Wrap-content text bound to all four edges sits centered in the view, in the same place
        // as the button.
        countdownLayoutParams.constrainedWidth = true;
        countdownLayoutParams.endToEnd = LayoutParams.PARENT_ID;
        countdownLayoutParams.topToTop = LayoutParams.PARENT_ID;
        countdownLayoutParams.startToStart = LayoutParams.PARENT_ID;
        countdownLayoutParams.bottomToBottom = LayoutParams.PARENT_ID;

        textView.setTextAppearance(context, textStyleRes);
        textView.setVisibility(View.GONE);
        textView.setLayoutParams(countdownLayoutParams);

        // Add views to layout
        addView(textView);
        // Added after the text view, so the button draws on top; after startTimer or
        // setButtonEnabled, only one of the two is visible.
        addView(button);
    }

    /**
     * Disables the button as well as hiding it, so no click gets through while the countdown
     * shows.
     */
    private void showTextView() {
        button.setEnabled(false);
        button.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
    }

    public void addTimerExpiredListener(TimerExpiredListener listener) {
        listeners.add(listener);
    }

    /**
     * millis is divided by 1000 and rounded: 2500 gives 3 ticks and 400 gives 0, so nothing
     * starts.
     */
    public void startTimer(long millis, boolean emitTextEvents, @Nonnull final ShouldEnableFunction shouldEnableFunction) {
        // When a timer is already running, the call returns without restarting it or changing its
        // duration.
        if (running) {
            return;
        }

        int countdown = Math.round((float) millis / (float) 1000);
        if (countdown <= 0) {
            return;
        }

        remainingSeconds = countdown;

        // With emitTextEvents the countdown text replaces the button; without it, the button stays
        // visible but disabled and no number is shown.
        if (emitTextEvents) {
            showTextView();
        } else {
            // Must come before running is set, because setButtonEnabled returns at once while
            // running is true.
            setButtonEnabled(false);
        }

        running = true;

        // Handler() binds to the calling thread's Looper, so startTimer needs a thread that has
        // one, normally the main thread; the ticks then run on that thread.
        Handler handler = new Handler();
        // The start value shows immediately; the first decrement happens one second later.
        textView.setText(String.valueOf(countdown));

        handler.postDelayed(new Runnable() {
            private long counter = countdown;

            private void updateText() {
                textView.setText(String.valueOf(counter));
            }

            @Override
            public void run() {
                // Trace for 3 seconds: the text shows 3, then 2 after 1 s and 1 after 2 s. After 3
                // s the counter reaches 0 and the expiry branch runs, so remainingSeconds goes 3,
                // 2, 1, 0.
                counter -= 1;

                if (counter > 0) {
                    // Schedule another countdown decrement in 1 second
                    handler.postDelayed(this, 1000);
                    remainingSeconds = counter;

                    // The text update goes through AppExecutors' main-thread executor instead of
                    // being set directly in this tick.
                    AppExecutors.getInstance().mainThread().execute(() -> updateText());
                } else {
                    // running is cleared first so that setButtonEnabled below is not ignored, and
                    // so listeners see isRunning() as false.
                    running = false;
                    remainingSeconds = 0;
                    setButtonEnabled(shouldEnableFunction.shouldEnable());

                    for (TimerExpiredListener l : listeners) {
                        l.onTimerExpired();
                    }
                }
            }
        }, 1000);
    }

    /**
     * Ignored while running. Otherwise it shows the button and fades its icon: alpha is 255 when
     * enabled and (int)(0.3 * 255) = 76 when disabled.
     */
    public void setButtonEnabled(boolean enabled) {
        if (running) {
            return;
        }

        showButton();
        button.setEnabled(enabled);
        button.getIcon().setAlpha((int)((enabled ? 1.0 : 0.3)*255));
    }

    public boolean isRunning() {
        return running;
    }

    public void removeTimerExpiredListener(TimerExpiredListener listener) {
        listeners.remove(listener);
    }

    public MaterialButton getButton() {
        return button;
    }

    public TextView getTextView() {
        return textView;
    }

    /**
     * Seconds left, updated once per tick; it is 0 before any start and after expiry.
     */
    public long getTimerAmount() {
        return remainingSeconds;
    }

    /**
     * Routes clicks to the inner button; the container itself never gets a click listener.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        getButton().setOnClickListener(l);
    }

    public interface TimerExpiredListener {
        void onTimerExpired();
    }

    /**
     * Asked once, when the countdown ends, for the button's enabled state.
     */
    public interface ShouldEnableFunction {
        boolean shouldEnable();
    }
}
