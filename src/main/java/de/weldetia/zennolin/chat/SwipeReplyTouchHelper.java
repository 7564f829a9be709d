/*
 * Turns a leftward swipe on a chat message row into a reply request instead of removing the row.
 * ItemTouchHelper calls getMovementFlags, which allows left swipes only for swipeable message
 * holders and records the row's view. onChildDraw then moves the row, caps its travel and draws a
 * reply icon on a circle in the gap it opens, scaling and fading both by a time-based progress
 * value. A touch listener on the RecyclerView calls the listener when the finger is lifted past
 * the trigger distance, and sets a flag that makes convertToAbsoluteDirection report no direction.
 */
package de.weldetia.zennolin.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.chat.view_holder.BaseChatMessageViewHolder;
import de.weldetia.zennolin.other.extensions.GUIExtensionsKt;
import de.weldetia.zennolin.utils.GUIUtils;

public class SwipeReplyTouchHelper extends ItemTouchHelper.Callback {

    // Die Entfernung, ab der die Swipe Response funktioniert
    private static final int REPLY_TRIGGER_OFFSET = 50;
    /**
     * Given in dp, like the other sizes here: the row stops following the finger 104 dp to the
     * left, and the icon stops moving at the same point.
     */
    private static final int MAX_SWIPE_DISTANCE = 104;
    private static final int BACKGROUND_RADIUS = 21;
    private static final int ICON_HALF_WIDTH = 13;
    private static final int ICON_HALF_HEIGHT = 12;

    // Ein Interface um eine Callback zu ermöglichen, es wird ein int zurückgegeben, welcher dem Index der aktuellen ViewHolder Instanz entpsricht
    public interface OnSwipeReplyListener {
        void onReplyRequested(int position);
    }

    private int viewWidth;

    /**
     * Last dX passed on to the default drawing; onChildDraw compares against it to let the row
     * move back right once it is held at the cap.
     */
    private float lastDeltaX = 0f;
    /**
     * Runs from 0 to 1 and drives the icon's scale and alpha; it advances with elapsed time, not
     * with distance.
     */
    private float swipeProgress = 0f;
    /**
     * Starts at 0, so the first frame sees a huge gap; the 17 ms cap in drawSwipeAnimation limits
     * that step.
     */
    private long lastFrameTime = 0;

    /**
     * Set by the touch listener on release and cleared by the first convertToAbsoluteDirection
     * call after it.
     */
    private boolean touchReleased = false;
    /**
     * Allows one haptic tick per gesture; it and hasSwiped are reset only when the row is back at
     * or right of its rest position.
     */
    private boolean hapticTriggered = false;
    private boolean hasSwiped = false;

    // Soll das ViewHolder swipebar sein? Nur Chat-Nachrichten, die es erlauben:
    private boolean isSwipeable(@NonNull final RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof BaseChatMessageViewHolder)
            return ((BaseChatMessageViewHolder) viewHolder).canSwipe();
        return false;
    }

    private final OnSwipeReplyListener replyListener;

    private RecyclerView.ViewHolder currentViewHolder;
    /**
     * Set in getMovementFlags and read in onChildDraw, drawSwipeAnimation and handleTouch, so
     * getMovementFlags must run first for a row.
     */
    private View swipedView;
    private final Drawable replyIcon;
    private final Drawable circleBackground;

    private void drawSwipeAnimation(Canvas c) {
        if (currentViewHolder == null) return;

        float deltaX = swipedView.getTranslationX();

        long currentTime = System.currentTimeMillis();
        // Capped at 17 ms, so one frame adds at most 17 / 180 ≈ 0.094 progress, and a full grow
        // takes about 11 frames however long the pause between draws.
        long deltaTime = Math.min(17L, currentTime - lastFrameTime);
        lastFrameTime = currentTime;
        float s_factor = 180f;
        // More than 30 dp to the left the icon grows; between that and 0 it shrinks back; at 0 or
        // to the right everything resets.
        boolean isSwiping = deltaX <= GUIUtils.dpToPx(-30);

        if (isSwiping) {
            if (swipeProgress < 1f) {
                swipeProgress += deltaTime / s_factor;
                // Invalidating only while below 1 keeps frames coming until the grow finishes,
                // then stops.
                if (swipeProgress > 1f)
                    swipeProgress = 1f;
                else
                    swipedView.invalidate();
            }
        } else if (deltaX >= 0) {
            swipeProgress = 0f;
            hasSwiped = false;
            hapticTriggered = false;
        } else {
            if (swipeProgress > 0) {
                swipeProgress -= deltaTime / s_factor;
                // Values under 0.1 snap to 0, so the fade-out ends without a tail of tiny steps.
                if (swipeProgress < 0.1f)
                    swipeProgress = 0f;
            }
            swipedView.invalidate();
        }

        float scale;
        float alphaMultiplier;
        if (isSwiping) {
            if (swipeProgress <= 0.8f) {
                // Overshoot then settle: progress 0.4 gives scale 0.6, 0.8 gives 1.2, and 1.0
                // gives 1.2 - 0.2 = 1.0.
                scale = (swipeProgress / 0.8f) * 1.2f;
            } else {
                scale = 1.2f - ((swipeProgress - 0.8f) / 0.2f) * 0.2f;
            }
            // Reaches 1 at progress 0.8 and 1.25 at progress 1, so the raw alpha can pass 255.
            alphaMultiplier = swipeProgress / 0.8f;
        } else {
            scale = swipeProgress;
            alphaMultiplier = swipeProgress;
        }

        // Taking the minimum with 255 keeps the alpha at most 255 whatever the multiplier.
        int alpha = Math.min(255, (int) (255 * alphaMultiplier));

        circleBackground.setAlpha(alpha);
        replyIcon.setAlpha(alpha);

        final int checkedDeltaX;


        // The tick needs a real drag (hasSwiped) and a translation of at least 50 dp to the left.
        if (hasSwiped && !hapticTriggered && deltaX <= GUIUtils.dpToPx(-REPLY_TRIGGER_OFFSET)) {
            swipedView.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            hapticTriggered = true;
        }

        if (deltaX < GUIUtils.dpToPx(-MAX_SWIPE_DISTANCE))
            checkedDeltaX = GUIUtils.dpToPx(-MAX_SWIPE_DISTANCE);
        else
            checkedDeltaX = (int) deltaX;

        // Integer division halves the clamped offset; adding viewWidth below puts the centre
        // midway in the strip the row uncovers at its right edge, e.g. width 1080 px and offset
        // -200 px give x = 980.
        float centerX = (checkedDeltaX / 2);
        float centerY = swipedView.getTop() + swipedView.getMeasuredHeight() / 2f;

        // Radius is 21 dp times scale: zero at progress 0, and 25.2 dp at the 1.2 overshoot.
        final int circle_l = (int) (centerX - (GUIUtils.dpToPx(BACKGROUND_RADIUS) * scale)) + viewWidth;
        final int circle_t = (int) (centerY - (GUIUtils.dpToPx(BACKGROUND_RADIUS) * scale));
        final int circle_r = (int) (centerX + (GUIUtils.dpToPx(BACKGROUND_RADIUS) * scale)) + viewWidth;
        final int circle_b = (int) (centerY + (GUIUtils.dpToPx(BACKGROUND_RADIUS) * scale));

        circleBackground.setBounds(new Rect(circle_l, circle_t, circle_r, circle_b));
        circleBackground.draw(c);

        // The icon box is 26 by 24 dp at scale 1, centred on the same point as the circle.
        final int icon_l = (int) (centerX - (GUIUtils.dpToPx(ICON_HALF_WIDTH) * scale)) + viewWidth;
        final int icon_t = (int) (centerY - (GUIUtils.dpToPx(ICON_HALF_HEIGHT) * scale));
        final int icon_r = (int) (centerX + (GUIUtils.dpToPx(ICON_HALF_WIDTH) * scale)) + viewWidth;
        final int icon_b = (int) (centerY + (GUIUtils.dpToPx(ICON_HALF_HEIGHT) * scale));

        replyIcon.setBounds(new Rect(icon_l, icon_t, icon_r, icon_b));
        replyIcon.draw(c);

        // reset
        circleBackground.setAlpha(255);
        replyIcon.setAlpha(255);
    }

    private boolean handleTouch(RecyclerView.ViewHolder viewHolder, View v, MotionEvent event) {
        touchReleased = event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP;

        // Any release at least 50 dp from rest, in either direction, requests a reply with the
        // row's adapter position.
        if (touchReleased && Math.abs(swipedView.getTranslationX()) >= GUIUtils.dpToPx(REPLY_TRIGGER_OFFSET)) {
            replyListener.onReplyRequested(viewHolder.getAdapterPosition()); // Calling back
        }
        // Returning false leaves the event unconsumed, so RecyclerView and ItemTouchHelper still
        // handle it.
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void attachTouchListener(@NonNull final RecyclerView recyclerView, @NonNull final RecyclerView.ViewHolder viewHolder) {
        // Replaces any earlier touch listener on the RecyclerView, binding the new one to this
        // viewHolder.
        recyclerView.setOnTouchListener((v, event) -> handleTouch(viewHolder, v, event));
    }

    /**
     * @noinspection unused
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // Not used
    }

    /**
     * @noinspection SameReturnValue
     */
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Not used
        return false;
    }

    /**
     * <p>
     * Das Logik des Swipe Response für Nachrichten
     */
    @Override
    public int convertToAbsoluteDirection(final int flags, final int layoutDirection) {
        // Nach dem Loslassen keine Richtung liefern, damit die Nachricht nicht weggeswipt wird, sondern zurückspringt
        if (touchReleased) {
            // Cleared here, so only the first direction check after a release returns 0.
            touchReleased = false;
            return 0;
        }

        return super.convertToAbsoluteDirection(flags, layoutDirection);
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Hier entscheided man ob das ViewHolder (somit die Element in der RecyclerView), swipbar sein soll
        if (isSwipeable(viewHolder)) {
            swipedView = viewHolder.itemView;
            // Nach links swipe:
            return makeMovementFlags(0, ItemTouchHelper.LEFT);
        }
        // Rows that are not swipeable get no drag or swipe flags.
        return 0;
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // The listener is re-attached only during a swipe, so release detection follows the row
        // being swiped.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            attachTouchListener(recyclerView, viewHolder);
        }

        // Once the row reaches the -104 dp cap, further left movement is not drawn; only a dX
        // larger than the last one drawn, a move back to the right, is passed on.
        final boolean shouldProceed = swipedView.getTranslationX() > GUIUtils.dpToPx(-MAX_SWIPE_DISTANCE) || dX > lastDeltaX;

        if (shouldProceed) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            lastDeltaX = dX;
            hasSwiped = true;
        }

        // Stored on every frame, so drawSwipeAnimation, called right after, sees an active row and
        // its current width.
        currentViewHolder = viewHolder;
        viewWidth = viewHolder.itemView.getWidth();

        drawSwipeAnimation(c);
    }

    public SwipeReplyTouchHelper(@NonNull final Context context, @NonNull final OnSwipeReplyListener swipeReplyListener) {
        replyListener = swipeReplyListener;

        // getDrawable can return null, and the tint is then skipped.
        replyIcon = ContextCompat.getDrawable(context, R.drawable.ic_reply);
        if (replyIcon != null)
            replyIcon.setTint(GUIExtensionsKt.resolveColor(context, R.attr.buttonIconTonalTint));

        circleBackground = ContextCompat.getDrawable(context, R.drawable.circle_simple);
        if (circleBackground != null)
            circleBackground.setTint(GUIExtensionsKt.resolveColor(context, R.attr.buttonIconTonalBackground));
    }
}
