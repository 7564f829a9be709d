/*
 * Binds an AppBarModel to the toolbar of the login layout in this layout variant. setAppBarModel
 * stores the model, registers it as observed slot 0 and marks dirty bits. onFieldChange turns
 * property changes on the model into more bits. executeBindings later consumes those bits and
 * pushes the navigation icon to the toolbar. The mDirtyFlags field is the state all these methods
 * share, and it is read and written only under the instance lock. The constructor ends with
 * invalidateAll so that the first binding pass runs with every expression marked dirty.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.databinding.DataBinder;
import de.zennolin.messenger.ui_models.AppBarModel;

public class ActivityMegolmLoginBindingSw600dpImpl extends ActivityMegolmLoginBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdIndices;
    static {
        includedLayouts = null;
        viewIdIndices = new SparseIntArray();
        // Only the container is looked up by id, and mapBindings puts it in slot 2. Slots 0 and 1
        // come from the binding tags on the root and the toolbar, which gives the 3 slots
        // requested in the constructor.
        viewIdIndices.put(R.id.container, 2);
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the value to 0x8.
     */
    private long mDirtyFlags = -1L;

    public ActivityMegolmLoginBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdIndices));
    }
    private ActivityMegolmLoginBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is reserved because one observable variable, the AppBarModel, is watched
        // in slot 0.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.appcompat.widget.Toolbar) bindings[1]
            );
        this.rootLayout.setTag("?attr/megolmLoginBackground");
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 50 is the BR id of the appBarModel variable
        if (50 == variableId) {
            setAppBarModel((AppBarModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAppBarModel(@Nullable AppBarModel AppBarModel) {
        // Moves the change listener from the previous model to this one in observed slot 0, so
        // onFieldChange receives its property changes; a null model only drops the old listener.
        updateRegistration(0, AppBarModel);
        this.appBarModel = AppBarModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppBarModel((AppBarModel) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 means the whole model changed. Ids 525 and 68 both set 0x2, which only the
     * navigation icon mask 0xb reads. Any other id returns false and leaves the flags unchanged.
     */
    private boolean onChangeAppBarModel(AppBarModel AppBarModel, int fieldId) {
        // fieldId values are BR ids, 0 stands for all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 525) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 68) {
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
            // Takes a snapshot and clears the flags under the lock, so a change that arrives
            // during binding sets fresh bits and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AppBarModel appBarModel = this.appBarModel;
        int appBarModelNavigationIcon = 0;

        if ((dirtyFlags & 0xfL) != 0) {
                if ((dirtyFlags & 0xdL) != 0 && appBarModel != null) {
                    appBarModel.getTitle();
                }

                if ((dirtyFlags & 0xbL) != 0 && appBarModel != null) {
                    appBarModelNavigationIcon = appBarModel.getNavigationIcon();
                }
        }
        // Mask 0xb combines 0x1, 0x2 and 0x8. After invalidateAll (0x8) with no model set, 0x8 &
        // 0xb is nonzero, so icon resource 0 is passed to setNavigationIconRes.
        if ((dirtyFlags & 0xbL) != 0) {
            DataBinder.setNavigationIconRes(this.toolbar, appBarModelNavigationIcon);
        }
    }
}
