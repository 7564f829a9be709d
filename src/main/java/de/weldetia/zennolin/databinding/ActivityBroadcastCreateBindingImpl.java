/*
 * Observes one app bar model and pushes its title, subtitle and navigation icon into the toolbar.
 * setAppBarModel and model property callbacks OR bits into mDirtyFlags under the instance lock and
 * request a rebind. executeBindings takes and clears the mask in one locked step, then reads and
 * applies each value whose own bit, the replacement bit 0x1 or the full-invalidate bit 0x20 is
 * set. The bit order differs from the auth-requested binding, so masks cannot be copied between
 * them.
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

import de.zennolin.messenger.databinding.DataBinder;
import de.zennolin.messenger.ui_models.AppBarModel;

public class ActivityBroadcastCreateBindingImpl extends ActivityBroadcastCreateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.appbar, 2);
        // The app bar and container are found by id at indexes 2 and 3; the toolbar at index 1 is
        // not id-mapped and has its tag cleared in the constructor.
        sViewsWithIds.put(de.weldetia.zennolin.R.id.container, 3);
    }
    // dirty flags: 0x1 model replaced, 0x2 title, 0x4 subtitle, 0x8 nav icon,
    // 0x10 backstack count, 0x20 invalidate all
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActivityBroadcastCreateBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                              @NonNull View root) {
        // Array size 4 covers the root at index 0, the toolbar at 1, the app bar at 2 and the
        // container at 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4,
                sIncludes, sViewsWithIds));
    }

    private ActivityBroadcastCreateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (AppBarLayout) bindings[2]
                , (FrameLayout) bindings[3]
                , (MaterialToolbar) bindings[1]

        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // These layout tags were only needed to locate the views in mapBindings, so they are reset
        // to null.
        this.toolbar.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings so the toolbar reflects the model, or the null
        // defaults, from the start.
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
        // fieldId 0 means the whole model changed and is handled like a replacement. Here 53 sets
        // the title bit 0x2 and 52 the subtitle bit 0x4, while 71 and 555 both set 0x8 so either
        // re-applies the icon; other ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 53) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == 52) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 71) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 555) {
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
        // These defaults are what reach the toolbar when the model is null.
        String title = null;
        int navIconRes = 0;
        String subtitle = null;
        AppBarModel appBarModel = this.appBarModel;

        // 0x3f covers every defined bit; when none is set, nothing is read.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Title is gated by 0x23, which is 0x20|0x2|0x1, so a title change alone rereads only
            // the title, while a replacement or full invalidate rereads all values.
            if ((dirtyFlags & 0x23L) != 0) {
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
                    subtitle = appBarModel.getSubTitle();

                }
            }
            // 0x29 combines the nav icon bit 0x8 with replacement and invalidate, matching the ids
            // 71 and 555 mapped to 0x8.
            if ((dirtyFlags & 0x29L) != 0) {
                if (appBarModel != null) {
                    // read appBarModel.navIconRes
                    navIconRes = appBarModel.getNavIconRes();

                }
            }
        }
        if ((dirtyFlags & 0x23L) != 0) {

            this.toolbar.setTitle(title);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            this.toolbar.setSubtitle(subtitle);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // With no model, navIconRes stays 0 and is passed through unchanged.
            DataBinder.setNavigationIconRes(this.toolbar, navIconRes);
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
