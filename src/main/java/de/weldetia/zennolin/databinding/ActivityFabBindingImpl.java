/*
 * Keeps the toolbar's title, subtitle and navigation icon in step with the app bar model, and
 * drives the included bottom bar binding along with this one. Two observable slots feed
 * mDirtyFlags: slot 0 for the bottom bar and slot 1 for the model. invalidateAll,
 * hasPendingBindings, executeBindings and setLifecycleOwner each forward to the bottom bar as
 * well. executeBindings takes and clears the flags under a lock, runs only the toolbar setters
 * whose masks match, and then always lets the bottom bar run its own pending bindings.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.databinding.DataBinder;
import de.zennolin.messenger.ui_models.AppBarModel;

public class ActivityFabBindingImpl extends ActivityFabBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 5 slots in total. setIncludes records that the view in slot 0 contains an include of
        // layout_bottom_bar, whose binding is stored in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"layout_bottom_bar"}, new int[] {2}, new int[] {R.layout.layout_bottom_bar});
        sViewsWithIds = new SparseIntArray();
        // Slots 0 (root) and 1 (toolbar) have no entry here; the constructor reads them by
        // position.
        sViewsWithIds.put(R.id.appbar, 3);
        sViewsWithIds.put(R.id.container, 4);
    }

    /**
     * Replaced by 0x40 in the constructor's invalidateAll before any pass runs.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityFabBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Yields 5 binding slots, 0 to 4, which are cast in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityFabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the bottom bar binding and 1 for the app bar model.
        super(bindingComponent, root, 2
              , (AppBarLayout) bindings[3]
              , (LayoutBottomBarBinding) bindings[2]
              , (FrameLayout) bindings[4]
              , (RelativeLayout) bindings[0]
              , (MaterialToolbar) bindings[1]
        );
        // Links the included binding to this one, so a rebind it requests is handled through this
        // binding.
        setContainedBinding(this.bottomBar);
        this.mainLayout.setTag(null);
        this.toolBar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every toolbar mask, so the next pass reapplies all three values.
                mDirtyFlags = 0x40L;
        }
        // Cascades, so the bottom bar also rebinds in full.
        bottomBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings also count as pending when only the bottom bar has changes it has not yet
        // applied.
        if (bottomBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 51 is the variable id of the app bar model
        if (51 == variableId) {
            setAppBarModel((AppBarModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAppBarModel(@Nullable AppBarModel AppBarModel) {
        // Slot 1 is the model's slot; the new model replaces the old registration, so its property
        // changes reach onFieldChange.
        updateRegistration(1, AppBarModel);
        this.mAppBarModel = AppBarModel;
        synchronized(this) {
            // 0x2 is in every toolbar mask, so a new model refreshes the title, subtitle and icon.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeBottomBar((LayoutBottomBarBinding) object, fieldId);
            case 1 :
                return onChangeAppBarModel((AppBarModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeBottomBar(LayoutBottomBarBinding BottomBar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 lies outside the 0x7e mask, so this bit reaches no toolbar setter; the
                    // rebind it causes still runs executeBindingsOn for the bottom bar.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    // Maps the changed property id of the model to its dirty flag; 0 stands for all properties
    private boolean onChangeAppBarModel(AppBarModel AppBarModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 53) {
            // Property 53 sets 0x4, which only the title mask 0x46 matches.
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 52) {
            // Property 52 sets 0x8, which only the subtitle mask 0x4a matches.
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 555) {
            // Properties 555 and 71 share 0x10, which only the navigation icon mask 0x52 matches.
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 71) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // Any other property id is ignored, and no rebind is requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps changes that arrive mid-pass for the next
            // rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String appBarModelTitle = null;
        java.lang.String appBarModelSubtitle = null;
        AppBarModel appBarModel = mAppBarModel;
        int appBarModelNavIconRes = 0;

        // 0x7e covers every model and invalidation bit but not the bottom bar's 0x1.
        if ((dirtyFlags & 0x7eL) != 0) {
            if ((dirtyFlags & 0x46L) != 0) {
                // A null model leaves the title and subtitle null and the icon resource at 0.
                if (appBarModel != null) {
                    // read appBarModel.title
                    appBarModelTitle = appBarModel.getTitle();
                }
            }
            if ((dirtyFlags & 0x62L) != 0) {
                if (appBarModel != null) {
                }
            }
            if ((dirtyFlags & 0x4aL) != 0) {
                if (appBarModel != null) {
                    // read appBarModel.subtitle
                    appBarModelSubtitle = appBarModel.getSubTitle();
                }
            }
            if ((dirtyFlags & 0x52L) != 0) {
                if (appBarModel != null) {
                    // read appBarModel.navIconRes
                    appBarModelNavIconRes = appBarModel.getNavIconRes();
                }
            }
        }
        // Example: a property 52 change leaves only 0x8 set, so only setSubtitle runs;
        // invalidateAll's 0x40 runs all three setters.
        if ((dirtyFlags & 0x46L) != 0) {
            this.toolBar.setTitle(appBarModelTitle);
        }
        if ((dirtyFlags & 0x4aL) != 0) {
            this.toolBar.setSubtitle(appBarModelSubtitle);
        }
        if ((dirtyFlags & 0x52L) != 0) {
            DataBinder.setNavigationIconRes(this.toolBar, appBarModelNavIconRes);
        }
        // Runs on every pass, whatever the flags, so the bottom bar applies its own pending
        // changes together with the toolbar.
        ViewDataBinding.executeBindingsOn(bottomBar);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on, so the included binding observes the same lifecycle.
        bottomBar.setLifecycleOwner(lifecycleOwner);
    }
}
