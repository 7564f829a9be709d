/*
 * Gives the emoji row its two views and the bindable emoji, and exposes static helpers that
 * inflate or bind row_zennolin_emoji through ViewDataBinding. The helpers without a component
 * argument forward DataBindingUtil.getDefaultComponent() to the deprecated ones that take it. The
 * concrete subclass implements setEmoji, stores the value in the emoji field and fills emojiImage
 * and labelView from it.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.zennolin_emojis.ZennolinEmoji;

/**
 * Base binding for an emoji list row with an image and a text label bound from one ZennolinEmoji.
 */
public abstract class RowZennolinEmojiBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView emojiImage;
    @NonNull
    public final TextView labelView;
    /**
     * Written by the subclass setter; getEmoji returns the value as last set, or null before any
     * set.
     */
    @Bindable
    protected ZennolinEmoji emoji;

    /**
     * The views arrive already found by the subclass from the mapped layout.
     */
    protected RowZennolinEmojiBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView emojiImage, TextView labelView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emojiImage = emojiImage;
        this.labelView = labelView;
    }

    public abstract void setEmoji(@Nullable ZennolinEmoji emoji);

    @Deprecated
    @NonNull
    public static RowZennolinEmojiBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attaching, so the caller must add the returned root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_zennolin_emoji, null, false, component);
    }

    @NonNull
    public static RowZennolinEmojiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowZennolinEmojiBinding inflateWithRootAndComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true, the inflated row is also added to root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_zennolin_emoji, root, attachToRoot, component);
    }

    @NonNull
    public static RowZennolinEmojiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithRootAndComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowZennolinEmojiBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        // Works only on a view whose layout is row_zennolin_emoji; other layouts give a null or
        // failing cast.
        return (RowZennolinEmojiBinding) ViewDataBinding.bind(component, view, R.layout.row_zennolin_emoji);
    }

    /**
     * Uses the default component; bindWithComponent explains which views work.
     */
    public static RowZennolinEmojiBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }


    @Nullable
    public ZennolinEmoji getEmoji() {
        return emoji;
    }
}
