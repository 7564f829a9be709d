/*
 * The only value carried from the app bar model into the views is the toolbar's navigation icon.
 * The model is observed in slot 0. Setting it, a property change from it, or invalidateAll each
 * sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes and clears those
 * bits under a lock and calls the DataBinder icon helper when they hit its mask.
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

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.databinding.DataBinder;
import de.zennolin.messenger.ui_models.AppBarModel;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 2 and 3 come from view ids; slot 0 is the root layout and slot 1 the toolbar, as
        // the constructor casts them.
        sViewsWithIds.put(R.id.progress, 2);
        sViewsWithIds.put(R.id.container, 3);
    }

    /**
     * The constructor's invalidateAll replaces this with 0x8 before any pass.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the number of binding slots, 0 to 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
              , (ConstraintLayout) bindings[0]
              , (FrameLayout) bindings[3]
              , (LinearProgressIndicator) bindings[2]
              , (MaterialToolbar) bindings[1]
        );
        // Unlike the toolbar, whose tag is cleared, the root layout is given this string as its
        // tag.
        this.parentLayout.setTag("?attr/loginBackground");
        this.toolBar.setTag(null);
        setRootTag(root);
        // Ensures the first pass sets the navigation icon even if no model is ever supplied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of the icon mask 0xb, so the icon is reapplied.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 51 is the variable id of the app bar model
        if (51 == variableId) {
            // Any other variable id is left alone and reported as false; a value that is not an
            // AppBarModel fails the cast.
            setAppBarModel((AppBarModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAppBarModel(@Nullable AppBarModel AppBarModel) {
        // Registers the model in slot 0 in place of any earlier one, so its property changes reach
        // onFieldChange.
        updateRegistration(0, AppBarModel);
        this.mAppBarModel = AppBarModel;
        synchronized(this) {
            // 0x1 is in the icon mask 0xb, so a new model reapplies the icon.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppBarModel((AppBarModel) object, fieldId);
        }
        return false;
    }

    // Maps the changed property id of the model to its dirty flag; 0 stands for all properties
    private boolean onChangeAppBarModel(AppBarModel AppBarModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 555) {
            synchronized(this) {
                    // Properties 555 and 71 both set 0x2, which the icon mask 0xb contains; other
                    // ids are ignored and return false.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 71) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing in the same locked step keeps changes made during this pass for the next
            // rebind.
            mDirtyFlags = 0;
        }
        AppBarModel appBarModel = mAppBarModel;
        int appBarModelNavIconRes = 0;

        // Nothing is read from the model unless some bit is set.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xdL) != 0) {
                if (appBarModel != null) {
                }
            }
            // Example: a property 71 change leaves the flags at 0x2, and 0x2 & 0xb is nonzero, so
            // the icon is read and applied; a null model leaves the resource at 0.
            if ((dirtyFlags & 0xbL) != 0) {
                if (appBarModel != null) {
                    // read appBarModel.navIconRes
                    appBarModelNavIconRes = appBarModel.getNavIconRes();
                }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // Uses the same mask as the read above, so the icon is pushed only when it was just
            // read or left at 0.
            DataBinder.setNavigationIconRes(this.toolBar, appBarModelNavIconRes);
        }
    }
}
