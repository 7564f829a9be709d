/*
 * Binds the wide-screen login layout to an AppBarModel and pushes the model's navigation icon
 * resource onto the toolbar. Setting a model registers it as observed local field 0 and sets a
 * dirty bit. Property-change callbacks from that model set further bits. executeBindings runs
 * after requestRebind, takes a copy of the bits, clears them, and updates only the views whose
 * masks those bits hit. Every read and write of the dirty bits happens under the instance lock, so
 * a change that arrives during a pass is kept for the next pass.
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

import de.zennolin.messenger.databinding.DataBinder;
import de.zennolin.messenger.ui_models.AppBarModel;

public class ActivityLoginBindingSw600dpImpl extends ActivityLoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        // Only the container gets a slot from this id map, slot 2. The root and the toolbar at
        // slots 0 and 1 are not listed here.
        viewIds.put(de.weldetia.zennolin.R.id.container, 2);
    }

    /**
     * The field starts with every bit set. The constructor's invalidateAll then replaces it with
     * 0x8, which every mask in executeBindings includes, so the first pass applies all bindings.
     */
    private long dirtyFlags = -1L;

    public ActivityLoginBindingSw600dpImpl(@Nullable DataBindingComponent bindingComponent, 
            @NonNull View root) {
        // mapBindings fills a three-slot view array that the private constructor below unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3,
                includedLayouts, viewIds));
    }
    private ActivityLoginBindingSw600dpImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means only one observable, the AppBarModel, is tracked, under
        // local field id 0.
        super(bindingComponent, root, 1
                , (ConstraintLayout) bindings[0]
                , (FrameLayout) bindings[2]
                , null
                , (MaterialToolbar) bindings[1]
                );
        this.parentLayout.setTag("?attr/loginBackground");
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
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is assigned rather than OR-ed in because it already forces every binding to be
            // reapplied.
            dirtyFlags = 0x8L;
        }
        requestRebind();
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
        // Moves the change listener from the previous model to this one under local field 0, so
        // the model's property changes reach onFieldChange. Passing null only drops the old
        // registration.
        updateRegistration(0, AppBarModel);
        this.mAppBarModel = AppBarModel;
        synchronized(this) {
            // 0x1 marks the model reference itself as replaced, and every mask includes it, so all
            // model-derived values are read again.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onAppBarFieldChanged((AppBarModel) object, fieldId);
        }
        return false;
    }
    // Marks the bindings that depend on the changed property as dirty; field id 0 stands for all properties.
    private boolean onAppBarFieldChanged(AppBarModel AppBarModel, int fieldId) {
        // Returning true tells the framework that a rebind is needed. Field ids 71 and 555 both
        // set 0x2, the bit that feeds the navigation icon mask.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 71) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 555) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means bits set by callbacks while the views are
            // updating survive and trigger another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AppBarModel appBarModel = this.mAppBarModel;
        int appBarModelNavIconRes = 0;

        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {
                    if (appBarModel != null) {
                        // read appBarModel.backstackCount
                        appBarModel.getBackstackCount();
                    }
            }
            // 0xb is 0x1|0x2|0x8, so the icon is read again after a model replacement, a field 71
            // or 555 change, or invalidateAll. For example, a field 71 change sets 0x2, and 0x2 &
            // 0xb = 0x2, so the icon is refreshed.
            if ((dirtyFlags & 0xbL) != 0) {
                    if (appBarModel != null) {
                        // read appBarModel.navIconRes
                        appBarModelNavIconRes = appBarModel.getNavIconRes();
                    }
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // With a null model the resource id stays 0 and is still passed to DataBinder.
            DataBinder.setNavigationIconRes(this.toolBar, appBarModelNavIconRes);
        }
    }
}
