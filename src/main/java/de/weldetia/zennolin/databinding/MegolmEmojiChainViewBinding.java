/*
 * Declares the binding for the megolm_emoji_chain_view layout. It holds references to sixteen
 * views: seven icon images, a barrier, a container and seven text views, plus a bindable
 * EmojisDialog.UIModel. Storing a model is abstract here, and getModel returns the stored field.
 * The static inflate and bind overloads build the binding through ViewDataBinding with that layout
 * id and cast it.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.zennolin_emojis.EmojisDialog;

public abstract class MegolmEmojiChainViewBinding extends ViewDataBinding {

    /**
     * A ConstraintLayout helper that positions other views rather than drawing content.
     */
    @NonNull
    public final Barrier barrier;
    /**
     * The seven icons are separate fields rather than an array, so code that walks them must name
     * each one.
     */
    @NonNull
    public final AppCompatImageView firstIcon;
    @NonNull
    public final AppCompatImageView secondIcon;
    @NonNull
    public final AppCompatImageView thirdIcon;
    @NonNull
    public final AppCompatImageView fourthIcon;
    @NonNull
    public final AppCompatImageView fifthIcon;
    @NonNull
    public final AppCompatImageView sixthIcon;
    @NonNull
    public final AppCompatImageView seventhIcon;
    @NonNull
    public final ConstraintLayout chainContainer;
    @NonNull
    public final TextView deviceNameText;
    @NonNull
    public final TextView fingerprintText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView detailText;

    /**
     * Holds the model that getModel returns; it is null until one is assigned.
     */
    @Bindable
    protected EmojisDialog.UIModel model;

    protected MegolmEmojiChainViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Barrier barrier, AppCompatImageView firstIcon, AppCompatImageView secondIcon,
        AppCompatImageView thirdIcon, AppCompatImageView fourthIcon, AppCompatImageView fifthIcon,
        AppCompatImageView sixthIcon, AppCompatImageView seventhIcon, ConstraintLayout chainContainer,
        TextView deviceNameText, TextView fingerprintText, TextView statusText, TextView titleText,
        TextView subtitleText, TextView footerText, TextView detailText) {
        // All sixteen references are stored exactly as passed; the constructor does no lookup or
        // checking of its own.
        super(_bindingComponent, _root, _localFieldCount);
        this.barrier = barrier;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.fourthIcon = fourthIcon;
        this.fifthIcon = fifthIcon;
        this.sixthIcon = sixthIcon;
        this.seventhIcon = seventhIcon;
        this.chainContainer = chainContainer;
        this.deviceNameText = deviceNameText;
        this.fingerprintText = fingerprintText;
        this.statusText = statusText;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.detailText = detailText;
    }

    public abstract void setModel(@Nullable EmojisDialog.UIModel model);

    @Nullable
    public EmojisDialog.UIModel getModel() {
        return model;
    }

    @NonNull
    public static MegolmEmojiChainViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Default component and no parent: the inflated view is detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MegolmEmojiChainViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        // With attachToRoot false, root still provides layout parameters without receiving the
        // view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MegolmEmojiChainViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.megolm_emoji_chain_view and returns its binding, which
        // is cast to this type.
        return (MegolmEmojiChainViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.megolm_emoji_chain_view, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static MegolmEmojiChainViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        return (MegolmEmojiChainViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.megolm_emoji_chain_view, null, false, bindingComponent);
    }

    public static MegolmEmojiChainViewBinding bind(@NonNull View view) {
        // The view is expected to be the root of a megolm_emoji_chain_view layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MegolmEmojiChainViewBinding bind(@NonNull View view,
        @Nullable Object bindingComponent) {
        return (MegolmEmojiChainViewBinding)bind(bindingComponent, view, R.layout.megolm_emoji_chain_view);
    }
}
