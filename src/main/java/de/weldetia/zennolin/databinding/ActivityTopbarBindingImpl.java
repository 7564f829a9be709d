/*
 * Binds an AppBarModel to the toolbar of the top bar layout, copying the model's title, subtitle
 * and navigation icon into it. setAppBarModel and the model's own change callbacks set bits in
 * mDirtyFlags and ask for a rebind. executeBindings snapshots and clears those bits, then writes
 * only the toolbar properties whose masks they hit. The constructor calls invalidateAll so the
 * first pass applies all three properties.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import de.zennolin.messenger.databinding.DataBinder;
import de.zennolin.messenger.ui_models.AppBarModel;

/**
 * Implementation of ActivityTopbarBinding
 */
public class ActivityTopbarBindingImpl extends ActivityTopbarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        INCLUDES = null;
        sViewsWithIds = new SparseIntArray();
        // The app bar and the container carry no binding tags, so they are mapped by id into slots
        // 2 and 3; the toolbar is found by its tag for slot 1.
        sViewsWithIds.put(de.weldetia.zennolin.R.id.appbar, 2);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.container, 3);
    }

    @NonNull
    private final LinearLayout mRootLayout;
    // each bit marks a binding expression that has to be refreshed
    private long mDirtyFlags = -1L;

    public ActivityTopbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots hold the root layout, the toolbar, the app bar and the container.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDES, sViewsWithIds));
    }

    private ActivityTopbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, index 0, holds the AppBarModel.
        super(bindingComponent, root, 1
                , (AppBarLayout) bindings[2], (FrameLayout) bindings[3], (MaterialToolbar) bindings[1]
        );
        mRootLayout = (LinearLayout) bindings[0];
        mRootLayout.setTag(null);
        toolBar.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    /**
     * Field id 0, the whole object, sets 0x1, which every toolbar mask includes. Ids 555 and 71
     * both set 0x2 for the navigation icon, 52 sets 0x4 for the subtitle and 53 sets 0x8 for the
     * title. Other ids return false.
     */
    private boolean onChangeAppBarModel(AppBarModel AppBarModel
            , int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 555) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 71) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 52) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 53) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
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
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is part of every mask in executeBindings, so the next pass writes all three
            // properties.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public void setAppBarModel(@Nullable AppBarModel AppBarModel) {
        // Observes the new model in slot 0, dropping the old one, before storing it; 0x1 then
        // refreshes everything.
        updateRegistration(0, AppBarModel);
        this.appBarModel = AppBarModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeAppBarModel((AppBarModel) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, so bits set in the meantime wait for the
        // next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AppBarModel appBarModelValue = appBarModel;
        String appBarModelSubtitleText = null;
        int appBarModelNavIconRes = 0;
        String appBarModelTitleText;

        // 0x3f combines all the bits. For example, a subtitle change (id 52) leaves 0x4, and only
        // the 0x25 mask matches it. The subtitle is then read and set, and the title and icon are
        // left as they are.
        if ((dirtyFlags & 0x3fL) != 0) {
            // A null model gives a null title, a null subtitle and icon resource 0.
            appBarModelTitleText = (dirtyFlags & 0x29L) != 0 && appBarModelValue != null ? appBarModelValue.getTitle() : null;
            if ((dirtyFlags & 0x31L) != 0 && appBarModelValue != null) {
            }
            if ((dirtyFlags & 0x25L) != 0 && appBarModelValue != null) {
                appBarModelSubtitleText = appBarModelValue.getSubTitle();
            }
            if ((dirtyFlags & 0x23L) != 0 && appBarModelValue != null) {
                appBarModelNavIconRes = appBarModelValue.getNavIconRes();
            }
        } else {
            appBarModelTitleText = null;
        }
        if ((dirtyFlags & 0x23L) != 0) {
            DataBinder.setNavigationIconRes(toolBar, appBarModelNavIconRes);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            toolBar.setSubtitle(appBarModelSubtitleText);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            toolBar.setTitle(appBarModelTitleText);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 51 is accepted, the same id that setAppBarModel notifies.
        if (51 == variableId) {
            setAppBarModel((AppBarModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
