/*
 * Declares the bindings of a channel row: a federated badge, an icon barrier, a description, an
 * icon, the company layout, a logo and a title. It also holds a bindable view model and a click
 * handler. All inflate and bind overloads pass R.layout.row_join_channel to ViewDataBinding, using
 * the default component when none is supplied. The getters return whatever the subclass setters
 * last stored, and the subclass does all view updates and click dispatch.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiAppCompatTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.chats.channels.join.ChannelRowViewModel;
import de.weldetia.zennolin.chats.channels.join.ChannelsAdapter;
import de.weldetia.zennolin.customs.views.ChatImageView;
import de.weldetia.zennolin.customs.views.SingleLineTextView;

public abstract class RowJoinChannelBinding extends ViewDataBinding {

    @NonNull
    public final ImageView badgeFederated;
    /**
     * The subclass finds this view by id through sViewsWithIds rather than through a binding tag.
     */
    @NonNull
    public final Barrier barrierIcon;
    @NonNull
    public final EmojiAppCompatTextView description;
    @NonNull
    public final AppCompatImageView icon;
    /**
     * Root of the row (slot 0 in the subclass) and the view that gets the click listener.
     */
    @NonNull
    public final ConstraintLayout companyLayout;
    @NonNull
    public final ChatImageView logo;
    @NonNull
    public final SingleLineTextView title;
    /**
     * Source of every value shown in the row; the subclass observes it for change events.
     */
    @Bindable
    protected ChannelRowViewModel mViewModel;
    /**
     * The subclass reads this in its click callback rather than during binding, so replacing it
     * needs no view refresh.
     */
    @Bindable
    protected ChannelsAdapter.ChannelActionHandler mActionHandler;

    /**
     * Parameter order matches the subclass casts: badge from slot 2, barrier from 6, description
     * from 4, icon from 5, layout from 0, logo from 1 and title from 3.
     */
    protected RowJoinChannelBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    ImageView badgeFederated, Barrier barrierIcon,
                                    EmojiAppCompatTextView description, AppCompatImageView icon,
                                    ConstraintLayout llCompany, ChatImageView logo,
                                    SingleLineTextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badgeFederated = badgeFederated;
        this.barrierIcon = barrierIcon;
        this.description = description;
        this.icon = icon;
        this.companyLayout = llCompany;
        this.logo = logo;
        this.title = title;
    }

    public abstract void setViewModel(@Nullable ChannelRowViewModel ViewModel);

    @Nullable
    public ChannelRowViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static RowJoinChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates detached, with no parent and attachToRoot false; the caller must add the root view
     * to a container.
     */
    @NonNull
    public static RowJoinChannelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view already inflated from row_join_channel, using the default component.
     */
    public static RowJoinChannelBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowJoinChannelBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_join_channel, null, false, component);
    }

    @Deprecated
    public static RowJoinChannelBinding bindWithComponent(@NonNull View view,
                                                          @Nullable Object component) {
        return (RowJoinChannelBinding) ViewDataBinding.bind(component, view, R.layout.row_join_channel);
    }

    /**
     * Full form that the three-argument overload calls. With attachToRoot true the row is also
     * added to root.
     */
    @Deprecated
    @NonNull
    public static RowJoinChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_join_channel, root, attachToRoot, component);
    }

    @Nullable
    public ChannelsAdapter.ChannelActionHandler getActionHandler() {
        return mActionHandler;
    }

    public abstract void setActionHandler(@Nullable ChannelsAdapter.ChannelActionHandler ActionHandler);
}
