/*
 * Finds the layout's views once, then keeps the toolbar's title, subtitle and navigation icon in
 * step with the current app bar model. Changes arrive as bits in mDirtyFlags, set by the model
 * setter, by property-change callbacks routed through onFieldChange, or by invalidateAll, and each
 * of these requests a rebind. executeBindings later takes and clears those bits and calls only the
 * toolbar setters whose masks they hit. Every read and write of the flags is synchronized on this.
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
import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.databinding.DataBinder;
import de.zennolin.messenger.ui_models.AppBarModel;

public class ActivityDecisionResultBindingImpl extends ActivityDecisionResultBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Maps view ids to slots in the bindings array. Slots 0 and 1 have no entry here; the
        // private constructor reads them as the root layout and the toolbar.
        sViewsWithIds.put(R.id.appbar, 2);
        sViewsWithIds.put(R.id.fragment_container, 3);
        sViewsWithIds.put(R.id.bottom_bar, 4);
        sViewsWithIds.put(R.id.button_decline, 5);
        sViewsWithIds.put(R.id.button_accept, 6);
    }

    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Starts with all bits set, but the constructor's invalidateAll call replaces this with 0x20
     * before the first pass.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityDecisionResultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, covering the slots 0 to 6 cast below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ActivityDecisionResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot: slot 0, which holds the app bar model registered in setAppBarModel.
        super(bindingComponent, root, 1
              , (AppBarLayout) bindings[2]
              , (ConstraintLayout) bindings[4]
              , (MaterialButton) bindings[6]
              , (MaterialButton) bindings[5]
              , (FrameLayout) bindings[3]
              , (MaterialToolbar) bindings[1]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the plain tags of the root layout and toolbar once mapBindings has used them to
        // find these views.
        this.mboundView0.setTag(null);
        this.toolBar.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills the toolbar even if no model
        // is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is part of every mask in executeBindings, so this forces the title,
                // subtitle and navigation icon to be reapplied.
                mDirtyFlags = 0x20L;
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
            // Any id other than 51 is ignored and reported as false; a value that is not an
            // AppBarModel fails this cast.
            setAppBarModel((AppBarModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAppBarModel(@Nullable AppBarModel AppBarModel) {
        // Registers the new model in slot 0 in place of the previous one, so its later property
        // changes reach onFieldChange; null only drops the old registration.
        updateRegistration(0, AppBarModel);
        this.mAppBarModel = AppBarModel;
        synchronized(this) {
            // 0x1 is in every toolbar mask, so a new model refreshes all three toolbar values.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding itself that its model variable changed.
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
        else if (fieldId == 53) {
            // Property 53 sets 0x2, which only the title mask 0x23 contains.
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 52) {
            // Property 52 sets 0x4, which only the subtitle mask 0x25 contains.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 71) {
            // Properties 71 and 555 share 0x8, which only the navigation icon mask 0x29 contains.
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 555) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Other property ids are ignored, and returning false requests no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags in one locked step, so a change arriving during this
            // pass sets fresh bits and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String appBarModelTitle = null;
        java.lang.String appBarModelSubtitle = null;
        AppBarModel appBarModel = mAppBarModel;
        int appBarModelNavIconRes = 0;

        // 0x3f covers every bit in use; when none is set, nothing is read from the model.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x23L) != 0) {
                // With a null model the values stay null and 0, and they are still pushed to the
                // toolbar when their flags are set.
                if (appBarModel != null) {
                    // read appBarModel.title
                    appBarModelTitle = appBarModel.getTitle();
                }
            }
            if ((dirtyFlags & 0x31L) != 0) {
                if (appBarModel != null) {
                }
            }
            if ((dirtyFlags & 0x25L) != 0) {
                if (appBarModel != null) {
                    // read appBarModel.subtitle
                    appBarModelSubtitle = appBarModel.getSubTitle();
                }
            }
            if ((dirtyFlags & 0x29L) != 0) {
                if (appBarModel != null) {
                    // read appBarModel.navIconRes
                    appBarModelNavIconRes = appBarModel.getNavIconRes();
                }
            }
        }
        // Example: after setAppBarModel the flags are 0x1, which hits 0x23, 0x25 and 0x29, so all
        // three setters run; after a property 52 change the flags are 0x4 and only the subtitle is
        // set.
        if ((dirtyFlags & 0x23L) != 0) {
            this.toolBar.setTitle(appBarModelTitle);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            this.toolBar.setSubtitle(appBarModelSubtitle);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            // The navigation icon is applied through the app's DataBinder helper rather than
            // through a toolbar method.
            DataBinder.setNavigationIconRes(this.toolBar, appBarModelNavIconRes);
        }
    }
}
