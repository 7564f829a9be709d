/*
 * Declares the binding type for the map-locations layout. It exposes the included map binding and
 * the progress indicator, holds the bindable UI model, and offers static factories that inflate or
 * bind R.layout.fragment_map_view_mapbox through ViewDataBinding. The overloads without a
 * component pass DataBindingUtil's default component to the deprecated variants, which do the
 * work. setUiModel is abstract; the subclass stores the model and schedules the rebind.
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

import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.chat.info.view_map_locations.view.model.LocationsViewUIModel;

public abstract class FragmentMapViewMapboxBinding extends ViewDataBinding {
    @NonNull
    public final MapboxMapBinding mapboxMap;
    @NonNull
    public final CircularProgressIndicator progressBar;

    /**
     * Assigned by the subclass's setUiModel; getUiModel returns it unchanged.
     */
    @Bindable
    protected LocationsViewUIModel uiModel;

    /**
     * The subclass passes the views in this parameter order, cast from its bindings array.
     */
    protected FragmentMapViewMapboxBinding(Object _bindingComponent, View _root, int _localFieldCount
            , MapboxMapBinding map, CircularProgressIndicator progressBar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mapboxMap = map;
        this.progressBar = progressBar;
    }

    @Deprecated
    public static FragmentMapViewMapboxBinding bindWithComponent(@NonNull View view, @Nullable Object _bindingComponent) {
        // Wraps an already inflated view of this layout and casts the result to this type.
        return (FragmentMapViewMapboxBinding) ViewDataBinding.bind(_bindingComponent, view, R.layout.fragment_map_view_mapbox);
    }

    @NonNull
    public static FragmentMapViewMapboxBinding inflate(@NonNull LayoutInflater _inflater) {
        return inflateWithComponent(_inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMapViewMapboxBinding inflate(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _root, boolean _attachToRoot) {
        return inflateWithRootAndComponent(_inflater, _root, _attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentMapViewMapboxBinding inflateWithRootAndComponent(@NonNull LayoutInflater _inflater, @Nullable ViewGroup _root, boolean _attachToRoot, @Nullable Object _bindingComponent) {
        return (FragmentMapViewMapboxBinding) ViewDataBinding.inflateInternal(_inflater, R.layout.fragment_map_view_mapbox, _root, _attachToRoot, _bindingComponent);
    }

    @Deprecated
    @NonNull
    public static FragmentMapViewMapboxBinding inflateWithComponent(@NonNull LayoutInflater _inflater, @Nullable Object _bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // to a hierarchy itself.
        return (FragmentMapViewMapboxBinding) ViewDataBinding.inflateInternal(_inflater, R.layout.fragment_map_view_mapbox, null, false, _bindingComponent);
    }

    public static FragmentMapViewMapboxBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setUiModel(@Nullable LocationsViewUIModel uiModel);

    public @Nullable LocationsViewUIModel getUiModel() {
        return uiModel;
    }
}
