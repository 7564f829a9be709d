/*
 * Binds an AppBarModel onto the toolbar of the top bar progress layout and exposes the layout's
 * other views as fields. setAppBarModel registers the model as an observed object and sets bit
 * 0x1. Property changes reported through onFieldChange set one bit each: title 0x2, nav icon 0x4,
 * subtitle 0x8. executeBindings takes and clears the bits under the lock, calls only the getters
 * whose masks match, and pushes those values into the toolbar. Every flag access is synchronized
 * on this, so bits set between passes are kept for the next pass.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import de.zennolin.messenger.databinding.DataBinder;
import de.zennolin.messenger.ui_models.AppBarModel;

/**
 * Data binding class for the top bar progress layout; only the toolBar takes bound values, the
 * other views are exposed by id.
 */
public class ActivityTopbarProgressBindingImpl extends ActivityTopbarProgressBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts are bound, so mapBindings gets null here.
        sIncludes = null;
        // Maps view ids to slots in the bindings array; slot 0 is the root and slot 1 the toolBar,
        // which are found by tag instead.
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the casts in the private constructor: slot 2 becomes the
        // AppBarLayout, 3 the progress indicator, and so on up to 8.
        sViewsWithIds.put(de.weldetia.zennolin.R.id.appbar, 2);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.progress_indicator, 3);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.container, 4);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.bottom_element, 5);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.guide_vertical_center, 6);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.btn_progress_back, 7);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.btn_progress_continue, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityTopbarProgressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the root, the tagged toolBar and the seven id-mapped views into a nine-slot
        // array; 9 is one more than the highest slot, 8, used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityTopbarProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, and the AppBarModel uses slot 0. Arguments
        // follow the base constructor's order, not slot order: bindings[5] comes second and
        // bindings[1] last.
        super(bindingComponent, root, 1
            , (AppBarLayout) bindings[2]
            , (View) bindings[5]
            , (MaterialButton) bindings[7]
            , (MaterialButton) bindings[8]
            , (FrameLayout) bindings[4]
            , (Guideline) bindings[6]
            , (LinearProgressIndicator) bindings[3]
            , (MaterialToolbar) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tags that mapBindings used to find the root and the toolBar.
        this.mboundView0.setTag(null);
        this.toolBar.setTag(null);
        // Stores this binding on the root view, so a later lookup from the same view can return
        // this instance.
        setRootTag(root);
        // Marks everything dirty so the first pass fills the toolbar even if no model is ever set;
        // the toolbar then gets a null title and subtitle and icon resource 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the "all invalid" bit; each toolBar mask below includes it, so one set
                // bit refreshes everything.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a field change that has not been bound yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // 51 is the generated BR id of the appBarModel variable
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (51 == variableId) {
            setAppBarModel((de.zennolin.messenger.ui_models.AppBarModel) variable);
        }
        else {
            // Any other id is not a variable of this layout, so the method returns false and
            // changes no state.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAppBarModel(@Nullable de.zennolin.messenger.ui_models.AppBarModel AppBarModel) {
        // Attaches the change listener to the new model in local slot 0, replacing the previous
        // registration, so the new model's property changes reach onFieldChange.
        updateRegistration(0, AppBarModel);
        this.appBarModel = AppBarModel;
        synchronized(this) {
            // Bit 0x1 is in every read mask, so a new model re-binds the title, nav icon and
            // subtitle together.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that appBarModel changed; requestRebind then schedules
        // executeBindings instead of running it at once.
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot, so any other slot id returns false and the change is
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeAppBarModel((de.zennolin.messenger.ui_models.AppBarModel) object, fieldId);
        }
        return false;
    }
    // field ids are the generated BR values of the model's bindable properties
    private boolean onChangeAppBarModel(de.zennolin.messenger.ui_models.AppBarModel AppBarModel, int fieldId) {
        // fieldId 0 means all properties changed and sets bit 0x1. Example: fieldId 53 sets 0x2,
        // and executeBindings then passes only the title mask 0x23.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 53) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 71) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 555) {
            // Ids 71 and 555 share bit 0x4, so either one re-binds the navigation icon.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 52) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Unknown property ids return false, so no rebind is requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the bits under the lock means a change arriving during this pass
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxAppBarModelSubTitle = null;
        // A local copy lets the whole pass work on one model, even if setAppBarModel runs
        // meanwhile.
        de.zennolin.messenger.ui_models.AppBarModel appBarModel = this.appBarModel;
        int androidxDatabindingViewDataBindingSafeUnboxAppBarModelNavIconRes = 0;
        java.lang.String appBarModelTitle = null;

        // 0x3f covers every bit. When the model is null, the getters are skipped and the defaults
        // null and 0 stay.
        if ((dirtyFlags & 0x3fL) != 0) {
                // read appBarModel.subTitle
                if ((dirtyFlags & 0x29L) != 0 && appBarModel != null) {
                    androidxDatabindingViewDataBindingSafeUnboxAppBarModelSubTitle = appBarModel.getSubTitle();
                }
                // read appBarModel.navIconRes
                if ((dirtyFlags & 0x25L) != 0 && appBarModel != null) {
                    androidxDatabindingViewDataBindingSafeUnboxAppBarModelNavIconRes = appBarModel.getNavIconRes();
                }
                // read appBarModel.title
                if ((dirtyFlags & 0x23L) != 0 && appBarModel != null) {
                    appBarModelTitle = appBarModel.getTitle();
                }
                // read appBarModel.backstackCount
                if ((dirtyFlags & 0x31L) != 0 && appBarModel != null) {
                    appBarModel.getBackstackCount();
                }
        }
        // Each setter runs only when its own bit, 0x1 or 0x20 is set; a null model clears the
        // toolbar title to null.
        if ((dirtyFlags & 0x23L) != 0) {
            this.toolBar.setTitle(appBarModelTitle);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            DataBinder.setNavigationIconRes(this.toolBar, androidxDatabindingViewDataBindingSafeUnboxAppBarModelNavIconRes);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            this.toolBar.setSubtitle(androidxDatabindingViewDataBindingSafeUnboxAppBarModelSubTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
