/*
 * Binds an AuthRequestedUIModel to a scrollable screen with a loading indicator, a map image and a
 * description text. setModel registers for the model's property changes in slot 0, and
 * onModelChanged turns changed property ids into dirty bits. executeBindings takes and clears
 * those bits and updates only the dependent views. The buttons, container and title are found by
 * id but bound to nothing, and 0x40 is the full-refresh bit that invalidateAll sets and every mask
 * contains.
 */
package de.weldetia.zennolin.databinding;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.weldetia.zennolin.customs.SquareImageView;
import de.weldetia.zennolin.start.login.another_device.authed_device.map.AuthRequestedUIModel;

public class FragmentAuthRequestedMapBindingImpl extends FragmentAuthRequestedMapBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray includedViewIds;

    static {
        includedLayouts = null;
        // Views without binding expressions are looked up by id and placed in slots 4 to 8; slots
        // 0 to 3 come from binding tags.
        includedViewIds = new android.util.SparseIntArray();
        includedViewIds.put(de.weldetia.zennolin.R.id.container, 4);
        includedViewIds.put(de.weldetia.zennolin.R.id.description_title, 5);
        includedViewIds.put(de.weldetia.zennolin.R.id.btn_reject, 6);
        includedViewIds.put(de.weldetia.zennolin.R.id.btn_verify, 7);
        includedViewIds.put(de.weldetia.zennolin.R.id.btn_unknown_login, 8);
    }

    @NonNull
    private final android.widget.ScrollView scrollRoot;
    @NonNull
    private final CircularProgressIndicator progressIndicator;
    /**
     * Bits: 0x1 model replaced, 0x2 placeholder visibility, 0x4 description, 0x8 map visibility,
     * 0x10 bitmap and 0x40 full refresh. All bits are set until the constructor's invalidateAll
     * runs.
     */
    private long dirtyFlags = -1L;

    public FragmentAuthRequestedMapBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, includedViewIds));
    }

    private FragmentAuthRequestedMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 6 is the reject button, 8 the unknown-login button, 7 verify, 4 the container, 2
        // the description, 5 its title and 3 the map image; 1 is the only observable local field.
        super(bindingComponent, root, 1, (MaterialButton) bindings[6], (MaterialButton) bindings[8], (MaterialButton) bindings[7], (View) bindings[4], (TextView) bindings[2], (TextView) bindings[5], (SquareImageView) bindings[3]);
        description.setTag(null);
        ivMap.setTag(null);
        scrollRoot = (ScrollView) bindings[0];
        scrollRoot.setTag(null);
        progressIndicator = (CircularProgressIndicator) bindings[1];
        progressIndicator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // There are no included layouts, so only this binding's own bits count.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onModelChanged((AuthRequestedUIModel) object, fieldId);
        }
        return false;
    }

    /**
     * fieldId 0 is a change of the whole model. Some ids touch two views: 84 sets 0x12, refreshing
     * the placeholder visibility and the bitmap, and 364 sets 0xa. Example: after 364,
     * executeBindings finds 0xa & 0x43 and 0xa & 0x49 non-zero and updates the progress indicator
     * and map visibility, while 0xa & 0x45 and 0xa & 0x51 are zero, so the description and bitmap
     * stay as they are.
     */
    private boolean onModelChanged(AuthRequestedUIModel model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 84) {
            synchronized (this) {
                dirtyFlags |= 0x12L;
            }
            return true;
        } else if (fieldId == 473) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 364) {
            synchronized (this) {
                dirtyFlags |= 0xaL;
            }
            return true;
        } else if (fieldId == 216) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 477) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setModel(@Nullable AuthRequestedUIModel model) {
        // Moves the change listener from the old model to the new one; null only removes it.
        updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Uses the id 539 that setVariable maps to this setter.
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (539 == variableId) {
            setModel((AuthRequestedUIModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taken and cleared under the lock, so a change during this pass schedules a new one
        // instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AuthRequestedUIModel model = this.model;

        // With a null model the image is cleared with a null bitmap, the text is set to null and
        // both visibilities become 0 (View.VISIBLE).
        String modelElementDescription = null;
        Bitmap modelElementBitmap = null;
        int modelGetLoadingVisibility = 0;
        int modelGetElementBitmapVisibility = 0;
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x51L) != 0) {
                if (model != null) {
                    modelElementBitmap = model.getBitmap();
                }
            }
            if ((dirtyFlags & 0x61L) != 0) {
                if (model != null) {
                }
            }
            if ((dirtyFlags & 0x45L) != 0) {
                if (model != null) {
                    modelElementDescription = model.getDescriptionText();
                }
            }
            if ((dirtyFlags & 0x43L) != 0) {
                if (model != null) {
                    modelGetLoadingVisibility = model.getLocationPlaceholderVisibility();
                }
            }
            if ((dirtyFlags & 0x49L) != 0) {
                if (model != null) {
                    modelGetElementBitmapVisibility = model.getLocationVisibility();
                }
            }
        }
        if ((dirtyFlags & 0x45L) != 0) {
            TextViewBindingAdapter.setText(this.description, modelElementDescription);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            this.ivMap.setVisibility(modelGetElementBitmapVisibility);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            this.ivMap.setImageBitmap(modelElementBitmap);
        }
        if ((dirtyFlags & 0x43L) != 0) {
            this.progressIndicator.setVisibility(modelGetLoadingVisibility);
        }
    }
}
