/*
 * Binds the main activity layout: the toolbar gets its title and subtitle from an observed
 * AppBarModel, and the included bottom bar binding is driven along with this one. Two local fields
 * are observed: the bottom bar binding under id 0 and the model under id 1. Their callbacks set
 * bits in dirtyFlags under the instance lock. executeBindings takes a copy of those bits, clears
 * them, applies only the toolbar values whose masks match, and then always runs the bottom bar's
 * own pending bindings. invalidateAll and setLifecycleOwner are forwarded to the included binding,
 * so both stay in step.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView;

import de.zennolin.messenger.ui_models.AppBarModel;

public class ActivityMainBindingImpl extends ActivityMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        // There are nine binding slots. setIncludes records that the view at slot 1, mainLayout,
        // contains one layout_bottom_bar include whose binding is stored in slot 3.
        includedLayouts = new ViewDataBinding.IncludedLayouts(9);
        includedLayouts.setIncludes(1, new String[] {"layout_bottom_bar"}, new int[] {3}, new int[] {de.weldetia.zennolin.R.layout.layout_bottom_bar});
        viewIds = new SparseIntArray();
        // The id map assigns slots 4 to 8. The drawer layout, main layout and toolbar at slots 0
        // to 2 are not listed.
        viewIds.put(de.weldetia.zennolin.R.id.cl_main, 4);
        viewIds.put(de.weldetia.zennolin.R.id.appbar, 5);
        viewIds.put(de.weldetia.zennolin.R.id.toolbar_tab_layout, 6);
        viewIds.put(de.weldetia.zennolin.R.id.container, 7);
        viewIds.put(de.weldetia.zennolin.R.id.drawer, 8);
    }

    private long dirtyFlags = -1L;

    public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent, 
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9,
                includedLayouts, viewIds));
    }
    private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 covers the bottom bar binding at id 0 and the AppBarModel at id
        // 1.
        super(bindingComponent, root, 2
                , (AppBarLayout) bindings[5]
                , (LayoutBottomBarBinding) bindings[3]
                , (CoordinatorLayout) bindings[4]
                , (FrameLayout) bindings[7]
                , (MaterialDrawerSliderView) bindings[8]
                , (DrawerLayout) bindings[0]
                , (RelativeLayout) bindings[1]
                , (MaterialToolbar) bindings[2]
                , (TabLayout) bindings[6]
                );
        // Registers bottomBar as a child binding of this one, so its updates are handled through
        // this binding.
        setContainedBinding(this.bottomBar);
        this.drawerLayout.setTag(null);
        this.mainLayout.setTag(null);
        this.toolBar.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Bindings are pending if this binding has dirty bits or the included bottom bar still has
        // unapplied changes.
        if (bottomBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 forces every toolbar binding, and the included binding is invalidated as well
            // so that it also rebinds fully.
            dirtyFlags = 0x10L;
        }
        bottomBar.invalidateAll();
        requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the included binding observes with the same lifecycle as this one.
        bottomBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 51 is the binding id of the app bar model variable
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
        // Registers the new model under local field 1, so its callbacks come in as case 1 of
        // onFieldChange.
        updateRegistration(1, AppBarModel);
        this.appBarModel = AppBarModel;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onBottomBarFieldChanged((LayoutBottomBarBinding) object, fieldId);
            case 1 :
                return onAppBarFieldChanged((AppBarModel) object, fieldId);
        }
        return false;
    }
    private boolean onBottomBarFieldChanged(LayoutBottomBarBinding BottomBar, int fieldId) {
        // A whole-object change on the bottom bar binding sets 0x1. Any other field id is ignored
        // and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    // Marks the bindings that depend on the changed property as dirty; field id 0 stands for all properties.
    private boolean onAppBarFieldChanged(AppBarModel AppBarModel, int fieldId) {
        // Bit layout: 0x2 means the whole model changed, 0x4 means field 53 and 0x8 means field
        // 52. Other field ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 53) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 52) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps bits set during the view updates for the
            // next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AppBarModel appBarModel = this.appBarModel;
        String appBarModelSubTitle = null;
        String appBarModelTitle = null;

        if ((dirtyFlags & 0x1eL) != 0) {

            // 0x1a is 0x10|0x8|0x2, so the subtitle is read again after invalidateAll, a model
            // replacement, or a field 52 change.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (appBarModel != null) {
                    // read appBarModel.subTitle
                    appBarModelSubTitle = appBarModel.getSubTitle();
                }
            }
            // 0x16 is 0x10|0x4|0x2. For example, a field 53 change sets 0x4, and 0x4 & 0x16 = 0x4
            // while 0x4 & 0x1a = 0, so only the title is refreshed.
            if ((dirtyFlags & 0x16L) != 0) {
                if (appBarModel != null) {
                    // read appBarModel.title
                    appBarModelTitle = appBarModel.getTitle();
                }
            }
        }
        if ((dirtyFlags & 0x16L) != 0) {

            // With a null model, both the title and the subtitle are set to null.
            this.toolBar.setTitle(appBarModelTitle);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.toolBar.setSubtitle(appBarModelSubTitle);
        }
        // This runs on every pass, whichever bits were set, and applies the bottom bar's pending
        // bindings after this binding's own.
        executeBindingsOn(bottomBar);
    }
}
