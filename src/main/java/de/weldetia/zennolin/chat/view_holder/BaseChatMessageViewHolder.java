/*
 * Base view holder for chat message rows that turns clicks and touch gestures on a message into
 * calls on the adapter's OnItemClickListener. The constructor fills an ActionModel with listeners
 * that subclasses hand to their data binding. Every handler reads currentModel when the event
 * arrives, so bind() must set it first, and unbind() turns all handlers into no-ops. Touches pass
 * through a gesture detector that tells confirmed single taps, double taps and long presses apart.
 * Binding also marks the message as read through MessageDataManager.
 */
package de.weldetia.zennolin.chat.view_holder;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GestureDetectorCompat;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.adapter.view_holder.BaseBindingViewHolder;
import de.weldetia.zennolin.chat.adapter.ChatAdapter;
import de.weldetia.zennolin.chat.ui_interfaces.Swipeable;
import de.weldetia.zennolin.chat.ui_models.BaseChatMessageModel;
import de.weldetia.zennolin.chat.ui_models.ChatMessageModel;
import de.weldetia.zennolin.dataholder.MessageDataManager;
import de.weldetia.zennolin_api.model.cloud.File;
import de.jalvirio.zennolin.stashlog.StashlogExtensionsKt;

public abstract class BaseChatMessageViewHolder<Model extends BaseChatMessageModel, BindingType extends ViewDataBinding> extends BaseBindingViewHolder<Model, BindingType> implements Swipeable {
    @SuppressLint("ClickableViewAccessibility")
    public BaseChatMessageViewHolder(@NonNull BindingType binding, @Nullable final ChatAdapter.OnItemClickListener listener) {
        super(binding);
        actionModel = new ActionModel();

        // The plain message click starts a download of the first attached file; a message without
        // a file, or a model that is not a ChatMessageModel, does nothing.
        actionModel.messageClickListener = view -> handleAttachmentClick(listener, view);

        // The stop-live-location button is routed to handleMessageClick, which reports a
        // ChatMessageModel through onMessageSwiped.
        actionModel.setStopLiveLocationClickListener( view -> handleMessageClick(listener,view));


        // The detector is created once per holder and captures listener, so that one listener
        // serves every model the holder is later bound to.
        final GestureDetectorCompat detectorCompat = new GestureDetectorCompat(binding.getRoot().getContext(),
                new GestureDetector.SimpleOnGestureListener(){
                    @Override
                    public boolean onDown(@NonNull MotionEvent event) {
                        // Returning true makes the detector report the down event as handled, so
                        // handleTouch returns true and the view keeps delivering the rest of the
                        // gesture to the touch listener.
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(@NonNull MotionEvent event) {
                        if (currentModel != null && listener != null) {
                            StashlogExtensionsKt.logDebug(BaseChatMessageViewHolder.this,"Message Confirmed Tap registered");
                            listener.onMessageClicked(currentModel);
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public boolean onDoubleTap(@NonNull MotionEvent event) {
                        if (currentModel != null && listener != null) {
                            StashlogExtensionsKt.logDebug(BaseChatMessageViewHolder.this,"Message Double Tap registered");
                            listener.onUserClicked(currentModel);
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public void onLongPress(@NonNull MotionEvent event) {
                        if (currentModel != null && listener != null) {
                            StashlogExtensionsKt.logDebug(BaseChatMessageViewHolder.this,"Message Long Press registered");
                            listener.onMessageResendClicked(currentModel);
                        }
                    }
                });
        // Setting the touch listener clears the click and long-click listeners in ActionModel, so
        // message gestures reach the listener only through the detector.
        actionModel.setMessageTouchListener((view, event) -> handleTouch(detectorCompat, view, event));
    }

    private void handleAttachmentClick(@Nullable final ChatAdapter.OnItemClickListener listener, View view){
        if (currentModel == null || listener == null) {
            return;
        }
        if (currentModel instanceof ChatMessageModel) {
            ChatMessageModel msgModel = (ChatMessageModel) currentModel;
            File file = msgModel.getFirstFile();
            if (file != null) {
                listener.onFileDownloadClicked(file, currentModel);
            }
        }
    }

    private void handleMessageClick(@Nullable final ChatAdapter.OnItemClickListener listener, View view){
        if (currentModel == null || listener == null) {
            return;
        }
        if (currentModel instanceof ChatMessageModel) {
            ChatMessageModel msgModel = (ChatMessageModel) currentModel;
            listener.onMessageSwiped(msgModel);
        }
    }

    private static boolean handleTouch(@NonNull GestureDetectorCompat detectorCompat, @NonNull View view, @NonNull MotionEvent event) {
        // The detector sees the event first; because || short-circuits, the view's own
        // onTouchEvent runs only when the detector did not handle it.
        return detectorCompat.onTouchEvent(event) || view.onTouchEvent(event);
    }

    @Override
    public void unbind() {
        // With currentModel cleared, every click and gesture handler returns early until the next
        // bind.
        this.currentModel = null;
    }

    @Override
    public boolean canSwipe() {
        // Swiping is off by default; subclasses override this to allow it.
        return false;
    }


    /**
     * Holds the listeners that layouts bind to. The message click, long-click and touch listeners
     * are mutually exclusive: setting a click or long-click listener drops the touch listener, and
     * setting the touch listener drops both of the others.
     */
    public static class ActionModel {
        public View.OnClickListener messageClickListener;
        public View.OnClickListener profileImageClickListener;
        public View.OnClickListener stopLiveLocationClickListener;
        public View.OnClickListener forwardClickListener;

        private View.OnClickListener clickListener;
        private View.OnLongClickListener longClickListener;
        private View.OnTouchListener touchListener;

        public View.OnClickListener getClickListener() {
            return clickListener;
        }

        public View.OnLongClickListener getLongClickListener() {
            return longClickListener;
        }

        public View.OnTouchListener getTouchListener() {
            return touchListener;
        }


        public void setMessageClickListener(View.OnClickListener onMessageClicked) {
            this.touchListener = null;
            this.clickListener = onMessageClicked;
        }

        public void setMessageLongClickListener(View.OnLongClickListener onMessageLongClick) {
            this.touchListener = null;
            this.longClickListener = onMessageLongClick;
        }

        public void setMessageTouchListener(View.OnTouchListener onMessageTouchListener) {
            this.clickListener = null;
            this.longClickListener = null;
            this.touchListener = onMessageTouchListener;
        }

        public void setProfileImageClickListener(View.OnClickListener onProfileImageClickListener) {
            this.profileImageClickListener = onProfileImageClickListener;
        }

        public void setStopLiveLocationClickListener(View.OnClickListener onStopLiveLocationClickListener) {
            this.stopLiveLocationClickListener = onStopLiveLocationClickListener;
        }

    }

    ActionModel actionModel;
    /**
     * Model last passed to bind, or null after unbind; all click and gesture handlers read it at
     * event time.
     */
    Model currentModel;

    @Override
    public void bind(Model model, boolean isSelected) {
        // The model is stored before the read mark so the handlers see it; every bind, including a
        // rebind of the same model, calls doMarkMessageRead.
        this.currentModel = model;
        MessageDataManager.INSTANCE.doMarkMessageRead(currentModel);
    }

    /**
     * Adapter entry point that also carries the day and sender grouping flags alongside selection.
     */
    public abstract void bindMessage(@NonNull Model model, boolean isSelected, boolean isNewDay, boolean isNewSender);

}
