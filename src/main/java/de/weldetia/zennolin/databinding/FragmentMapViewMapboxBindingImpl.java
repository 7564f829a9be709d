/*
 * Binds the map-locations layout, whose root holds an included map layout with its own
 * MapboxMapBinding. Field slot 0 observes the UI model and slot 1 the included binding. A pass
 * sets the progress indicator's visibility from the model and then runs the included binding's
 * pending work. invalidateAll, hasPendingBindings and setLifecycleOwner each pass the call on to
 * the included binding as well, which keeps the two bindings in step.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.chat.common.maps.view.model.MapboxMapUIModel;
import de.zennolin.messenger.chat.info.view_map_locations.view.model.LocationsViewUIModel;

public class FragmentMapViewMapboxBindingImpl extends FragmentMapViewMapboxBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIndexById;

    static {
        // Three slots: the root at 0, progressBar at 1 and the include at 2. The include sits
        // under the root (index 0), uses layout mapbox_map and is placed in slot 2.
        includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        includedLayouts.setIncludes(0
                , new String[]{"mapbox_map"}
                , new int[]{2}
                , new int[]{R.layout.mapbox_map});
        // Null because no view is located by id here; the non-included view is found through its
        // tag.
        viewIndexById = null;
    }

    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public FragmentMapViewMapboxBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIndexById));
    }

    private FragmentMapViewMapboxBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: slot 0 for the UI model and slot 1 for the included map binding.
        super(bindingComponent, root, 2
                , (MapboxMapBinding) bindings[2]
                , (CircularProgressIndicator) bindings[1]
        );
        // Makes mapboxMap a child of this binding, so it is treated as part of this one.
        this.setContainedBinding(this.mapboxMap);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, so this reports true until the map's
        // bindings have run too.
        if (mapboxMap.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 falls inside mask 0xd, so the next pass re-applies the progress visibility;
            // the included binding is invalidated separately.
            dirtyFlags = 8L;
        }
        mapboxMap.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 892 is accepted, and it goes to setUiModel; any other id returns false.
        if (892 == variableId) {
            setUiModel((LocationsViewUIModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setUiModel(@Nullable LocationsViewUIModel UiModel) {
        updateRegistration(0, UiModel);
        this.uiModel = UiModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(892);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onUiModelChanged((LocationsViewUIModel) object, fieldId);
            case 1:
                return onMapChanged((MapboxMapBinding) object, fieldId);
        }
        return false;
    }

    /**
     * A whole-object change sets 0x1 and property id 662 sets 0x4. Both are inside mask 0xd, so
     * either one re-reads getProgressVisibility.
     */
    private boolean onUiModelChanged(LocationsViewUIModel object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 662) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * 0x2 is outside mask 0xd, so a change in the included binding leaves the progress bar alone;
     * that binding is brought up to date through executeBindingsOn.
     */
    private boolean onMapChanged(MapboxMapBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MapboxMapUIModel uiModel = this.uiModel;
        int uiModelProgressBarVisibility = 0;

        // With a null model the visibility stays 0, which is View.VISIBLE.
        if ((dirtyFlags & 0xdL) != 0) {
            if (uiModel != null) {
                uiModelProgressBarVisibility = uiModel.getProgressVisibility();
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.progressBar.setVisibility(uiModelProgressBarVisibility);
        }
        // Runs on every pass, whatever the flags, so any pending work in the included map binding
        // is done right after this layout's own views.
        ViewDataBinding.executeBindingsOn(this.mapboxMap);
    }

    /**
     * Gives the included binding the same lifecycle owner as this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mapboxMap.setLifecycleOwner(lifecycleOwner);
    }
}
