/*
 * Abstract base for a compact chat row that holds a federation badge, a chat avatar and a
 * single-line name, plus the BaseChat being shown. The static inflate and bind helpers without a
 * component fetch DataBindingUtil's default component and forward to the deprecated WithComponent
 * variants. Those variants inflate or bind row_channel_small through ViewDataBinding and cast the
 * result to this type. Implementations provide setChat, which stores the chat and schedules the
 * views to be refreshed.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.views.ChatImageView;
import de.weldetia.zennolin.customs.views.SingleLineEmojiCompatTextView;
import de.weldetia.zennolin_api.model.base.BaseChat;

public abstract class RowChannelSmallBinding extends ViewDataBinding {
    @NonNull
    public final ImageView badgeFederated;
    @NonNull
    public final ChatImageView avatar;
    @NonNull
    public final SingleLineEmojiCompatTextView name;
    /**
     * Typed as BaseChat so any chat can be bound; the implementation checks the concrete subtype
     * to decide the badge.
     */
    @Bindable
    protected BaseChat chat;

    protected RowChannelSmallBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                     ImageView badgeFederated, ChatImageView image, SingleLineEmojiCompatTextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badgeFederated = badgeFederated;
        this.avatar = image;
        this.name = name;
    }

    @Deprecated
    public static RowChannelSmallBinding bindWithComponent(@NonNull View view,
                                                           @Nullable Object component) {
        return (RowChannelSmallBinding) ViewDataBinding.bind(component, view, R.layout.row_channel_small);
    }

    @NonNull
    public static RowChannelSmallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowChannelSmallBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowChannelSmallBinding inflateWithComponent(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (RowChannelSmallBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_channel_small,
                root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static RowChannelSmallBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is passed, so the row is returned detached for the caller to add.
        return (RowChannelSmallBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_channel_small,
                null, false, component);
    }

    public static RowChannelSmallBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public BaseChat getChat() {
        return chat;
    }

    /**
     * Implementations must request a rebind, because the views only change in executeBindings.
     */
    public abstract void setChat(@Nullable BaseChat chat);
}
