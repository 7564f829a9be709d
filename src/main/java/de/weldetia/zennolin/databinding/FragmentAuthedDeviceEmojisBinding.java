/*
 * Declares the views and two bindable variables of the fragment_authed_device_emojis layout,
 * including an emoji chain that is itself a LoginEmojiChainViewBinding from an included layout,
 * and offers static inflate and bind helpers. The helpers without a component argument add
 * DataBindingUtil's default component and delegate to the deprecated overloads. Every path
 * therefore ends in inflateInternal or ViewDataBinding.bind with this layout id. The two setters
 * are left to a concrete binding, while the getters just return the stored fields.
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

import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.start.login.another_device.authed_device.emoji.AuthedDeviceEmojiUIModel;
import de.zennolin.messenger.zennolin_emojis.EmojisUIModel;

public abstract class FragmentAuthedDeviceEmojisBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton btnConfirm;
    @NonNull
    public final MaterialButton btnReject;
    @NonNull
    public final View container;
    @NonNull
    public final TextView description;
    @NonNull
    public final LoginEmojiChainViewBinding emojiChain;
    /**
     * Both variables are written by the concrete binding's setters; the getters below return
     * whatever was stored last, which may be null.
     */
    @Bindable
    protected EmojisUIModel emojisModel;
    @Bindable
    protected AuthedDeviceEmojiUIModel authedDeviceEmojiModel;

    /**
     * Stores the views as the concrete binding hands them over; _localFieldCount tells the base
     * class how many observable variables it tracks.
     */
    protected FragmentAuthedDeviceEmojisBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton btnConfirm, MaterialButton btnReject, View container, TextView description, LoginEmojiChainViewBinding emojiChain) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.btnReject = btnReject;
        this.container = container;
        this.description = description;
        this.emojiChain = emojiChain;
    }

    @Deprecated
    @NonNull
    public static FragmentAuthedDeviceEmojisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_authed_device_emojis, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static FragmentAuthedDeviceEmojisBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_authed_device_emojis, null, false, component);
    }

    public static FragmentAuthedDeviceEmojisBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAuthedDeviceEmojisBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view's layout being fragment_authed_device_emojis, since that id
        // selects the binding class.
        return (FragmentAuthedDeviceEmojisBinding) ViewDataBinding.bind(component, view, R.layout.fragment_authed_device_emojis);
    }

    @NonNull
    public static FragmentAuthedDeviceEmojisBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentAuthedDeviceEmojisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Abstract, so the concrete binding decides how each model is observed and when the views
     * refresh.
     */
    public abstract void setEmojisModel(@Nullable EmojisUIModel emojisUIModel);

    public abstract void setAuthedDeviceEmojiModel(@Nullable AuthedDeviceEmojiUIModel authedDeviceEmojiUIModel);

    @Nullable
    public EmojisUIModel getEmojisModel() {
        return emojisModel;
    }

    @Nullable
    public AuthedDeviceEmojiUIModel getAuthedDeviceEmojiModel() {
        return authedDeviceEmojiModel;
    }
}
