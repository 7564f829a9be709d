/*
 * Observes one app bar model and pushes its title, subtitle, navigation icon and visibility into
 * the toolbar and divider. Property callbacks and setAppBarModel OR bits into mDirtyFlags under
 * the instance lock and request a rebind. executeBindings takes and clears the mask in one locked
 * step, then reads and applies only the values whose bit, or the replacement bit 0x1 or
 * full-invalidate bit 0x20, is set. The constructor calls invalidateAll so every value is applied
 * once before any setter runs.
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
import com.google.android.material.divider.MaterialDivider;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.zennolin.messenger.databinding.DataBinder;
import de.zennolin.messenger.ui_models.AppBarModel;

public class ActivityAuthRequestedBindingImpl extends ActivityAuthRequestedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.appbar, 3);
        // The app bar and container are found by id at indexes 3 and 4; the toolbar at 1 and the
        // divider at 2 are not id-mapped and have their tags cleared in the constructor.
        sViewsWithIds.put(de.weldetia.zennolin.R.id.container, 4);
    }
    // dirty flags: 0x1 model replaced, 0x2 nav icon, 0x4 subtitle, 0x8 title,
    // 0x10 backstack count, 0x20 invalidate all
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityAuthRequestedBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                            @NonNull View root) {
        // Array size 5 covers the root at index 0, the toolbar at 1, the divider at 2, the app bar
        // at 3 and the container at 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5,
                sIncludes, sViewsWithIds));
    }

    private ActivityAuthRequestedBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (AppBarLayout) bindings[3]
                , (FrameLayout) bindings[4]
                , (MaterialDivider) bindings[2]
                , (MaterialToolbar) bindings[1]

        );
        // These layout tags were only needed to locate the views in mapBindings, so they are reset
        // to null.
        this.dividerAppBar.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings so the toolbar and divider reflect the model, or the
        // null defaults, from the start.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x20L;
        }
        requestRebind();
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeAppBarModel((AppBarModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAppBarModel(
            AppBarModel ViewModel, int fieldId) {
        // fieldId 0 means the whole model changed and is handled like a replacement. Ids 71 and
        // 555 both set 0x2, so a change to either re-applies the navigation icon; 52 sets the
        // subtitle bit and 53 the title bit. Other ids return false, so the base class requests no
        // rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 71) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 555) {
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
    public void setAppBarModel(@Nullable AppBarModel AppBarModel) {
        // Registering first moves the observer from the old model to the new one, so a dropped
        // model's changes no longer mark this binding dirty.
        updateRegistration(0, AppBarModel);
        this.appBarModel = AppBarModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // These defaults are what reach the views when the model is null.
        String title = null;
        boolean actionBarVisible = false;
        String subTitle = null;
        int navIconRes = 0;
        AppBarModel appBarModel = this.appBarModel;

        // 0x3f covers every defined bit; when none is set, nothing is read.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Each read is gated by its own bit plus 0x1 and 0x20: 0x29 is 0x20|0x8|0x1, so a
            // title change alone rereads only the title, while a replacement or full invalidate
            // rereads everything.
            if ((dirtyFlags & 0x29L) != 0) {
                if (appBarModel != null) {
                    // read appBarModel.title
                    title = appBarModel.getTitle();

                }
            }
            if ((dirtyFlags & 0x31L) != 0) {
                if (appBarModel != null) {
                    // read appBarModel.backstackCount
                    appBarModel.getBackstackCount();

                }
            }
            if ((dirtyFlags & 0x25L) != 0) {
                if (appBarModel != null) {
                    // read appBarModel.subTitle
                    subTitle = appBarModel.getSubTitle();

                }
            }
            if ((dirtyFlags & 0x23L) != 0) {
                if (appBarModel != null) {
                    // read appBarModel.navIconRes
                    navIconRes = appBarModel.getNavIconRes();

                }
            }
            // Visibility has no bit of its own, so mask 0x21 rereads it only when the model is
            // replaced or everything is invalidated.
            if ((dirtyFlags & 0x21L) != 0) {
                if (appBarModel != null) {
                    // read appBarModel.actionBarVisible
                    actionBarVisible = appBarModel.isActionBarVisible();

                }
            }
        }
        if ((dirtyFlags & 0x21L) != 0) {

            // The visibility flag is applied to the divider under the app bar, not to the app bar
            // itself.
            Databinder.applyVisibility(this.dividerAppBar, actionBarVisible);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            // With no model, navIconRes stays 0 and is passed through unchanged.
            DataBinder.setNavigationIconRes(this.toolbar, navIconRes);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            this.toolbar.setSubtitle(subTitle);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            this.toolbar.setTitle(title);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 51 is accepted; returning false tells the caller the variable does not
        // belong to this layout.
        if (51 == variableId) {
            setAppBarModel((AppBarModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
