/*
 * Typed holder for the row_chat_signature_status layout, which exposes two text views and one
 * bindable status value. Static factories inflate the layout or attach to an existing view. Each
 * one ends in inflateInternal or bind, using the component passed in or DataBindingUtil's default
 * one. The subclass implements setStatus and writes the status's title and description resources
 * into the two text views.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.chat.chat_info.signature.ChatAccessSignatureStatus;

public abstract class RowChatSignatureStatusBinding extends ViewDataBinding {

    @Deprecated
    public static RowChatSignatureStatusBinding bindWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes the view was inflated from row_chat_signature_status.
        return (RowChatSignatureStatusBinding) bind(bindingComponent, view, R.layout.row_chat_signature_status);
    }

    @NonNull
    public static RowChatSignatureStatusBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateWithComponent(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowChatSignatureStatusBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, the parent only supplies layout params and the caller adds
        // the view.
        return inflateAttachedWithComponent(layoutInflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowChatSignatureStatusBinding inflateAttachedWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        return (RowChatSignatureStatusBinding) inflateInternal(layoutInflater, R.layout.row_chat_signature_status, parent, attachToParent, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static RowChatSignatureStatusBinding inflateWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable Object bindingComponent) {
        // With no parent, the root gets no layout params until it is added to a ViewGroup.
        return (RowChatSignatureStatusBinding) inflateInternal(layoutInflater, R.layout.row_chat_signature_status, null, false, bindingComponent);
    }

    public static RowChatSignatureStatusBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public ChatAccessSignatureStatus getStatus() {
        return this.status;
    }

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView titleText;

    /**
     * Write this through setStatus so the change is flagged and a rebind is scheduled. getStatus
     * returns whatever was set last, which may be null.
     */
    @Bindable
    protected ChatAccessSignatureStatus status;

    /**
     * The description view comes before the title; the subclass passes slot 2 and then slot 1 in
     * that order.
     */
    protected RowChatSignatureStatusBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvDescription, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionText = tvDescription;
        this.titleText = tvTitle;
    }

    /**
     * A null status leaves both text resource ids at 0 when the bindings run.
     */
    public abstract void setStatus(@Nullable ChatAccessSignatureStatus status);
}
