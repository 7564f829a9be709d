/*
 * Exercises three views inside a bare Activity: StatusBarMessage with its view, VerticalSeekBar,
 * and ColorPicker. Touches go straight to onTouchEvent through the touch helper. The seek bar and
 * picker are laid out by hand because they are never added to the activity's window, so no layout
 * pass gives them a size.
 */
package de.weldetia.zennolin.customs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import de.weldetia.zennolin.customs.views.ColorPicker;
import de.weldetia.zennolin.customs.views.VerticalSeekBar;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the views alone, without the app
public class CustomViewsTest {

    /**
     * Builds a single-pointer event whose down time and event time are both the current uptime,
     * with no meta state. The coordinates are in the view's own pixels.
     */
    private static MotionEvent touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }

    @Test
    public void statusBarMessageIsShownOnceAndGoneAfterAnimatingOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);

        // This first message is shown and then replaced by the next one. Only the second message's
        // view is kept for the later calls.
        new StatusBarMessage.Builder(activity).setTextColor(Color.RED).show();
        StatusBarMessageView view = new StatusBarMessage.Builder(activity).setTextColor(Color.RED).show();
        view.setText("Offline");

        assertTrue(StatusBarMessage.isCurrentShown());
        assertEquals("a second message replaces the first", 1, content.getChildCount());
        assertEquals("Offline", ((TextView) content.getChildAt(0)).getText().toString());

        // The message leaves only after its animation. Advancing the main looper clock by one
        // second runs that animation to its end.
        view.animateOut(activity);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));

        assertFalse(StatusBarMessage.isCurrentShown());
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void verticalSeekBarHasItsMinimumAtTheBottomAndItsMaximumAtTheTop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With max 100 on a 200 px tall bar, the expected values fit progress = 100 × (200 − y) /
        // 200, with y measured from the top.
        VerticalSeekBar seekBar = new VerticalSeekBar(activity);
        seekBar.setMax(100);
        seekBar.layout(0, 0, 40, 200);
        List<Integer> reported = new ArrayList<>();
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Only touch-driven changes are recorded.
            @Override public void onProgressChanged(SeekBar s, int progress, boolean fromUser) { if (fromUser) reported.add(progress); }
            @Override public void onStartTrackingTouch(SeekBar s) {}
            @Override public void onStopTrackingTouch(SeekBar s) {}
        });

        // y = 200 is the bottom edge: 100 × 0 / 200 = 0. That equals the starting progress, and
        // the expected list has no entry for it.
        seekBar.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 20, 200));
        assertEquals(0, seekBar.getProgress());
        // y = 0 is the top edge: 100 × 200 / 200 = 100.
        seekBar.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 20, 0));
        assertEquals(100, seekBar.getProgress());
        // y = 50 gives 100 × 150 / 200 = 75. ACTION_UP still moves the progress.
        seekBar.onTouchEvent(touch(MotionEvent.ACTION_UP, 20, 50));
        assertEquals(75, seekBar.getProgress());

        assertEquals(List.of(100, 75), reported);
    }

    @Test
    public void colorPickerPicksTheStripColourUnderTheFingerAndTellsItsDelegate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ColorPicker picker = new ColorPicker(activity);
        List<String> events = new ArrayList<>();
        picker.setDelegate(new ColorPicker.ColorPickerDelegate() {
            @Override public void onPickerOpened() { events.add("opened"); }
            @Override public void onPickerClosed() { events.add("closed"); }
            @Override public void onSwatchSelected() { events.add("swatch"); }
            @Override public void onSizeSelected() { events.add("size"); }
            @Override public void onEraserSelected() { events.add("eraser"); }
        });

        // The picker's first child is the button that opens and closes the strip, and the second
        // child is the strip itself.
        View settingsButton = picker.getChildAt(0);
        View strip = picker.getChildAt(1);
        settingsButton.performClick();
        assertEquals(View.VISIBLE, strip.getVisibility());
        // The strip is given a width of 700 px, so x runs from 0 at its left edge to 700 at its
        // right.
        strip.layout(0, 0, 700, 40);

        // x = 700 is the strip's right edge, which gives white.
        strip.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 700, 20));
        assertEquals(Color.WHITE, picker.getSwatch().color);
        // x = 100 is 100 / 700 = 1/7 of the strip's width.
        strip.onTouchEvent(touch(MotionEvent.ACTION_UP, 100, 20));
        assertEquals("1/7 of the way is the second strip colour", Color.RED, picker.getSwatch().color);
        assertNotNull(picker.getSwatch());

        settingsButton.performClick();
        assertEquals(View.GONE, strip.getVisibility());
        // Each strip touch reports a swatch, down and up alike, between the open and close events.
        assertEquals(List.of("opened", "swatch", "swatch", "closed"), events);
    }
}
