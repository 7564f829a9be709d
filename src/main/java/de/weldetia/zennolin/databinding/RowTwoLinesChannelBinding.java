/*
 * Declares the typed binding for the row_two_lines_channel layout: one SCRowIcon view plus four
 * bindable values (a Channel, a row click listener, an Integer for the trailing button and that
 * button's click listener). The getters return the stored fields directly, while the setters are
 * abstract so that a subclass can mark dirty state and schedule a rebind on every write. Static
 * factories either inflate the layout through ViewDataBinding.inflateInternal or bind an existing
 * view, and each casts the result to this type.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin_api.model.channel.Channel;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public abstract class RowTwoLinesChannelBinding extends ViewDataBinding {

    /**
     * Final reference to the row, set once by the constructor from the view the subclass maps out
     * of the layout.
     */
    @NonNull
    public final SCRowIcon rowIcon;

    /**
     * Protected so the subclass setters can write it; callers read it only through the getter.
     */
    @Bindable
    protected Channel channel;

    @Bindable
    protected View.OnClickListener onChannelClicked;

    @Bindable
    protected Integer trailingIconButton;

    @Bindable
    protected View.OnClickListener trailingIconButtonClickListener;

    protected RowTwoLinesChannelBinding(Object _bindingComponent, View _root, int _localFieldCount, SCRowIcon row) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rowIcon = row;
    }

    /**
     * Abstract so that every write also flags the channel as changed in the implementing binding,
     * rather than only storing the value.
     */
    public abstract void setChannel(@Nullable Channel channel);

    @Nullable
    public Channel getChannel() {
        return this.channel;
    }

    public abstract void setTrailingIconButtonClickListener(@Nullable View.OnClickListener trailingIconButtonClickListener);

    @Nullable
    public View.OnClickListener getTrailingIconButtonClickListener() {
        return this.trailingIconButtonClickListener;
    }

    public abstract void setOnChannelClicked(@Nullable View.OnClickListener onChannelClicked);

    @Nullable
    public View.OnClickListener getOnChannelClicked() {
        return this.onChannelClicked;
    }

    public abstract void setTrailingIconButton(@Nullable Integer trailingIconButton);

    @Nullable
    public Integer getTrailingIconButton() {
        return this.trailingIconButton;
    }

    /**
     * Every inflate overload ends in inflateInternal with R.layout.row_two_lines_channel; the
     * shorter forms supply DataBindingUtil's default component.
     */
    @NonNull
    public static RowTwoLinesChannelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowTwoLinesChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowTwoLinesChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return (RowTwoLinesChannelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_two_lines_channel, root,
                attachToRoot, component);
    }

    /**
     * With no parent, the layout is inflated with a null root and attachToRoot false, so the
     * returned row is detached.
     */
    @Deprecated
    @NonNull
    public static RowTwoLinesChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (RowTwoLinesChannelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.row_two_lines_channel, null,
                false, component);
    }

    @Deprecated
    public static RowTwoLinesChannelBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        return (RowTwoLinesChannelBinding) ViewDataBinding.bind(component, view, R.layout.row_two_lines_channel);
    }

    /**
     * Binds a view that has already been inflated; the cast holds only if the view came from
     * row_two_lines_channel.
     */
    public static RowTwoLinesChannelBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
}
