/*
 * Declares the binding type for the media player layout. It exposes an image view, a progress
 * indicator and a media3 PlayerView as final fields set once in the constructor. Static factories
 * inflate or bind R.layout.fragment_media_player through ViewDataBinding. The overloads without a
 * component forward DataBindingUtil's default component to the deprecated ones. No bindable
 * variable is declared, so the type only gives typed access to the views.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.weldetia.zennolin.R;

public abstract class FragmentMediaPlayerBinding extends ViewDataBinding {
    @NonNull
    public final ImageView mainImage;
    @NonNull
    public final CircularProgressIndicator progressBar;
    @NonNull
    public final PlayerView mainVideo;

    /**
     * The subclass supplies these from bindings[2], [3] and [1] in this parameter order, so the
     * order must match its casts.
     */
    protected FragmentMediaPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivMainImage
            , CircularProgressIndicator progressBar
            , PlayerView vvMainVideo
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mainImage = ivMainImage;
        this.progressBar = progressBar;
        this.mainVideo = vvMainVideo;
    }

    @Deprecated
    public static FragmentMediaPlayerBinding bindWithComponent(@NonNull View view, @Nullable Object _bindingComponent) {
        return (FragmentMediaPlayerBinding) ViewDataBinding.bind(_bindingComponent, view, R.layout.fragment_media_player);
    }

    @NonNull
    public static FragmentMediaPlayerBinding inflate(@NonNull LayoutInflater _inflater) {
        return inflateWithComponent(_inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMediaPlayerBinding inflate(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _root, boolean _attachToRoot) {
        return inflateWithRootAndComponent(_inflater, _root, _attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMediaPlayerBinding inflateWithRootAndComponent(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _root, boolean _attachToRoot, @Nullable Object _bindingComponent) {
        // _root supplies the parent for inflation, and _attachToRoot decides whether the inflated
        // view is added to it.
        return (FragmentMediaPlayerBinding) ViewDataBinding.inflateInternal(_inflater, R.layout.fragment_media_player, _root, _attachToRoot, _bindingComponent);
    }

    @Deprecated
    @NonNull
    public static FragmentMediaPlayerBinding inflateWithComponent(@NonNull LayoutInflater _inflater, @Nullable Object _bindingComponent) {
        // Inflates with no parent and without attaching.
        return (FragmentMediaPlayerBinding) ViewDataBinding.inflateInternal(_inflater, R.layout.fragment_media_player, null, false, _bindingComponent);
    }

    /**
     * Binds an already inflated view of this layout using the default component.
     */
    public static FragmentMediaPlayerBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }
}
