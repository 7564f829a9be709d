/*
 * Connects an AppBarModel to the media screen's toolbar. The constructor maps the inflated views
 * into a four-slot array, hands the typed views to the superclass and invalidates everything, so
 * the first pass fills the toolbar. setAppBarModel and the model's property callbacks only set
 * bits in dirtyFlags under the object lock and request a rebind. executeBindings later takes and
 * clears those bits in one locked step, reads just the getters whose bits are set, and writes the
 * values into the toolbar.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.databinding.DataBinder;

/**
 * Binds the media activity's app bar model to its mediaToolbar. Each bit of dirtyFlags marks one group
 * of bindings as stale: 0x1 the model itself, 0x2 nav icon, 0x4 subtitle, 0x8 title, 0x10 mediaToolbar
 * background, 0x20 everything.
 */
public class ActivityMediaBindingImpl extends ActivityMediaBinding {

    /**
     * Null because this layout includes no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIndices;

    static {
        includedLayouts = null;
        viewIndices = new SparseIntArray();
        // The values are slots in the bindings array that mapBindings fills. Slot 0 is the root
        // and slot 1 the mediaToolbar, so these ids take 2 and 3.
        viewIndices.put(R.id.appbar, 2);
        viewIndices.put(R.id.fl_media, 3);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    public ActivityMediaBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the size of the bindings array: root, mediaToolbar, appbar and fl_media.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewIndices));
    }

    private ActivityMediaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 is where setAppBarModel registers the
        // model.
        super(bindingComponent, root, 1, (AppBarLayout) bindings[2], (FrameLayout) bindings[3], (MaterialToolbar) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The tags only served mapBindings in finding these views, so they are cleared once the
        // views are held in fields.
        this.rootLayout.setTag(null);
        this.mediaToolbar.setTag(null);
        setRootTag(root);
        // Marks every group stale, so the first binding pass writes the toolbar even if no model
        // is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because 0x20 alone is enough: every mask tested in
            // executeBindings (0x23, 0x25, 0x29) contains it.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            // 51 is the only variable id this layout accepts; any other id returns false, so the
            // caller knows it was not applied.
            case 51: {
                setAppBarModel((de.zennolin.messenger.ui_models.AppBarModel) variable);
                return true;
            }
        }
        return false;
    }

    @Override
    public void setAppBarModel(@Nullable de.zennolin.messenger.ui_models.AppBarModel model) {
        // Moves the change listener from the previous model to this one under local slot 0, which
        // is why onFieldChange handles only slot 0.
        updateRegistration(0, model);
        this.appBarModel = model;
        synchronized (this) {
            // Bit 0x1 matches every mask, so a new model rereads and rewrites the nav icon,
            // subtitle and title.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onFieldChange((de.zennolin.messenger.ui_models.AppBarModel) object, fieldId);
        }
        return false;
    }

    // marks the bindings that depend on the changed model property as dirty
    private boolean onFieldChange(de.zennolin.messenger.ui_models.AppBarModel object, int fieldId) {
        // Field id 0 is the library's id for all properties changing at once, so it is treated
        // like a new model.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            case 71: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
            // Both 71 and 555 feed the navigation icon, so either change marks the same 0x2 group.
            case 555: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
            case 52: {
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
            case 53: {
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        // Returning false tells the library that this property feeds no binding here, so no rebind
        // follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags in one locked step means a property change during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxModelNavIconRes = 0;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxModelTitle = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxModelSubTitle = null;
        de.zennolin.messenger.ui_models.AppBarModel model = this.appBarModel;

        // Example: a change to property 52 leaves only 0x4 set, so only the 0x25 tests pass and
        // just the subtitle is read and written.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x29L) != 0) {
                if (model != null) {
                    // read model.title
                    androidxDatabindingViewDataBindingSafeUnboxModelTitle = model.getTitle();
                }
            }
            if ((dirtyFlags & 0x31L) != 0) {
                if (model != null) {
                }
            }
            if ((dirtyFlags & 0x25L) != 0) {
                if (model != null) {
                    // read model.subTitle
                    androidxDatabindingViewDataBindingSafeUnboxModelSubTitle = model.getSubTitle();
                }
            }
            if ((dirtyFlags & 0x23L) != 0) {
                if (model != null) {
                    // read model.navIconRes
                    androidxDatabindingViewDataBindingSafeUnboxModelNavIconRes = model.getNavIconRes();
                }
            }
        }
        if ((dirtyFlags & 0x23L) != 0) {
            // When the model is null this still runs, with 0, and the title and subtitle are set
            // to null, so clearing the model clears the mediaToolbar.
            DataBinder.setNavigationIconRes(this.mediaToolbar, androidxDatabindingViewDataBindingSafeUnboxModelNavIconRes);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            this.mediaToolbar.setSubtitle(androidxDatabindingViewDataBindingSafeUnboxModelSubTitle);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            this.mediaToolbar.setTitle(androidxDatabindingViewDataBindingSafeUnboxModelTitle);
        }
    }

    /**
     * Overwritten with 0x20 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = 0xffffffffffffffffL;
}
