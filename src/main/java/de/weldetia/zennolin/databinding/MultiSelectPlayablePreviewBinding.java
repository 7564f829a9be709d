/*
 * Holds the views of the multi_select_playable_preview layout and its two bindable models, and
 * offers the ways to create that binding. Each inflate or bind variant either fills in the default
 * component or, in the deprecated forms, takes one. Each then ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id and casts the result
 * to this type. The views are handed in once through the constructor and never change. The model
 * setters are left abstract for a subclass, and the getters just return the protected fields.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerControlView;
import androidx.media3.ui.PlayerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.media_handling.multi_select.file_preview.MultiSelectPreviewModel;
import de.zennolin.messenger.media_handling.multi_select.file_preview.PlayablePreviewUIModel;

public abstract class MultiSelectPlayablePreviewBinding extends ViewDataBinding {
    @NonNull
    public final View bottomGradient;

    @NonNull
    public final View bottomSpacing;

    @NonNull
    public final CircularProgressIndicator bufferingProgress;

    @NonNull
    public final ImageView placeholderImage;

    @NonNull
    public final MaterialButton playButton;

    @NonNull
    public final PlayerControlView playerControls;

    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Read back by getPlayablePreviewUiModel; it stays null until a subclass setter stores a
     * model, and storing null is allowed.
     */
    @Nullable
    @Bindable
    protected PlayablePreviewUIModel playablePreviewUIModel;

    @Nullable
    @Bindable
    protected MultiSelectPreviewModel previewModel;

    /**
     * _localFieldCount is passed on to ViewDataBinding as the number of model slots it may
     * observe; each view argument is stored once in a final field and is never replaced.
     */
    protected MultiSelectPlayablePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull View bottomGradient, @NonNull View bottomSpacing, @NonNull ImageView ivPlaceholder,
            @NonNull MaterialButton playButton, @NonNull PlayerControlView playerControls, @NonNull PlayerView playerView,
            @NonNull CircularProgressIndicator progressBarBuffering, @NonNull ConstraintLayout rootConstraintLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomGradient = bottomGradient;
        this.bottomSpacing = bottomSpacing;
        this.placeholderImage = ivPlaceholder;
        this.playButton = playButton;
        this.playerControls = playerControls;
        this.playerView = playerView;
        this.bufferingProgress = progressBarBuffering;
        this.rootLayout = rootConstraintLayout;
    }

    /**
     * Implementations must write playablePreviewUIModel, since getPlayablePreviewUiModel only
     * returns that field.
     */
    public abstract void setPlayablePreviewUiModel(@Nullable PlayablePreviewUIModel playablePreviewUiModel);

    @Nullable
    public PlayablePreviewUIModel getPlayablePreviewUiModel() {
        return playablePreviewUIModel;
    }

    public abstract void setPreviewModel(@Nullable MultiSelectPreviewModel previewModel);

    @Nullable
    public MultiSelectPreviewModel getPreviewModel() {
        return previewModel;
    }

    /**
     * root may be null; with attachToRoot true the inflated layout is added to root, as
     * LayoutInflater does.
     */
    @NonNull
    public static MultiSelectPlayablePreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MultiSelectPlayablePreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (MultiSelectPlayablePreviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.multi_select_playable_preview, root,
                attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the root view itself.
     */
    @NonNull
    public static MultiSelectPlayablePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MultiSelectPlayablePreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (MultiSelectPlayablePreviewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.multi_select_playable_preview, null, false,
                component);
    }

    /**
     * Binds a view that was already inflated from this layout instead of inflating a new one.
     */
    public static MultiSelectPlayablePreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MultiSelectPlayablePreviewBinding bind(@NonNull View view, @Nullable Object component) {
        return (MultiSelectPlayablePreviewBinding) ViewDataBinding.bind(component, view, R.layout.multi_select_playable_preview);
    }
}
