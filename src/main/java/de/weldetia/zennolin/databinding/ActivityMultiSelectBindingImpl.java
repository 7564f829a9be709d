/*
 * Drives the multi-select screen's app bar from an AppBarModel. The nav icon and subtitle go to
 * the toolbar, the title to a separate TextView, and showInnerToolbar to the divider. Setting the
 * model or a model property only ORs bits into dirtyFlags under the lock and requests a rebind.
 * executeBindings then takes and clears the bits, reads the needed getters and writes the views.
 * The bits are 0x1 model, 0x2 nav icon, 0x4 subtitle, 0x8 title and 0x20 everything.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.databinding.Databinder;
import de.zennolin.messenger.databinding.DataBinder;
import de.zennolin.messenger.ui_models.AppBarModel;

public class ActivityMultiSelectBindingImpl extends ActivityMultiSelectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIndices = new SparseIntArray();

    static {
        // Slots 4 and 5 belong to views found by id; slots 1 to 3 are the tagged views that
        // receive bound values.
        viewIndices.put(R.id.appbar, 4);
        viewIndices.put(R.id.container, 5);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    public ActivityMultiSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: root, toolbar, toolbarTitle, divider, appbar and container.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includedLayouts, viewIndices));
    }

    private ActivityMultiSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast relies on the slot order above; a slot holding another view type throws
        // ClassCastException.
        super(bindingComponent, root, 1, (com.google.android.material.appbar.AppBarLayout) bindings[4]
                , (android.widget.FrameLayout) bindings[5], (com.google.android.material.divider.MaterialDivider) bindings[3]
                , (com.google.android.material.appbar.MaterialToolbar) bindings[1], (android.widget.TextView) bindings[2]);
        this.dividerAppbar.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar.setTag(null);
        this.toolbarTitle.setTag(null);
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
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is contained in every mask below, so it alone forces every view to be written.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            // In this layout the model variable id is 539; other ids are rejected with false.
            case 539: {
                setModel((AppBarModel) variable);
                return true;
            }
        }
        return false;
    }

    @Override
    public void setModel(@Nullable AppBarModel model) {
        // Re-registering slot 0 stops property changes from the old model from arriving and routes
        // those of the new one to onFieldChange.
        updateRegistration(0, model);
        this.model = model;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onFieldChange((AppBarModel) object, fieldId);
        }
        return false;
    }

    // marks the bindings that depend on the changed model property as dirty
    private boolean onFieldChange(AppBarModel object, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
            // 555 and 71 both mark the nav icon group.
            case 555: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
            case 71: {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing inside the lock keeps any change that arrives during this pass for the next
            // one.
            this.dirtyFlags = 0;
        }
        String modelTitleGet = null;
        String modelSubTitleGet = null;
        // These defaults are what the views receive when the model is null.
        boolean modelShowInnerToolbar = false;
        int androidxDatabindingViewDataBindingSafeUnboxModelNavIconRes = 0;

        AppBarModel model = this.model;
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x29L) != 0) {
                if (model != null) {
                    modelTitleGet = model.getTitle();
                }
            }
            if ((dirtyFlags & 0x31L) != 0) {
                if (model != null) {
                }
            }
            if ((dirtyFlags & 0x25L) != 0) {
                if (model != null) {
                    modelSubTitleGet = model.getSubTitle();
                }
            }
            if ((dirtyFlags & 0x23L) != 0) {
                if (model != null) {
                    androidxDatabindingViewDataBindingSafeUnboxModelNavIconRes = model.getNavIconRes();
                }
            }
            // No property id sets a bit of its own for showInnerToolbar, so it is reread only for
            // a new model, field id 0 or invalidateAll.
            if ((dirtyFlags & 0x21L) != 0) {
                if (model != null) {
                    modelShowInnerToolbar = model.isShowInnerToolbar();
                }
            }
        }
        if ((dirtyFlags & 0x21L) != 0) {
            Databinder.applyVisibility(this.dividerAppbar, modelShowInnerToolbar);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            DataBinder.setNavigationIconRes(this.toolbar, androidxDatabindingViewDataBindingSafeUnboxModelNavIconRes);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            this.toolbar.setSubtitle(modelSubTitleGet);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // The title is written to the separate title TextView, not to the toolbar's own title.
            TextViewBindingAdapter.setText(this.toolbarTitle, modelTitleGet);
        }
    }

    /**
     * Replaced by 0x20 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = 0xffffffffffffffffL;
}
