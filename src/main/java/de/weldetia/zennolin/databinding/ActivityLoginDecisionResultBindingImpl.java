/*
 * Keeps the toolbar's title, subtitle and navigation icon in sync with an observed AppBarModel for
 * the login decision result layout. Replacing the model or receiving one of its property-change
 * callbacks sets bits in dirtyFlags under the instance lock. executeBindings then takes a copy of
 * those bits, clears them, and uses bit masks to decide which model getters to call and which
 * toolbar setters to run. Because of this, a change to one property only touches the views that
 * depend on it.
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

import de.zennolin.messenger.databinding.DataBinder;
import de.zennolin.messenger.ui_models.AppBarModel;

public class ActivityLoginDecisionResultBindingImpl extends ActivityLoginDecisionResultBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIds;
    static {
        includedLayouts = null;
        viewIds = new SparseIntArray();
        // The id map assigns slots 2 to 6. The root and the toolbar, at slots 0 and 1, are not
        // listed, which is why mapBindings is sized 7.
        viewIds.put(de.weldetia.zennolin.R.id.appbar, 2);
        viewIds.put(de.weldetia.zennolin.R.id.fragment_container, 3);
        viewIds.put(de.weldetia.zennolin.R.id.bottom_bar, 4);
        viewIds.put(de.weldetia.zennolin.R.id.button_decline, 5);
        viewIds.put(de.weldetia.zennolin.R.id.button_accept, 6);
    }

    private long dirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public ActivityLoginDecisionResultBindingImpl(@Nullable DataBindingComponent bindingComponent, 
            @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7,
                includedLayouts, viewIds));
    }
    private ActivityLoginDecisionResultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable, the AppBarModel, is tracked under local field id 0.
        super(bindingComponent, root, 1
                , (AppBarLayout) bindings[2]
                , (ConstraintLayout) bindings[4]
                , (MaterialButton) bindings[6]
                , (MaterialButton) bindings[5]
                , (FrameLayout) bindings[3]
                , (MaterialToolbar) bindings[1]
                );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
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
            // 0x20 is the rebind-everything bit, and every mask in executeBindings includes it.
            dirtyFlags = 0x20L;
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
        // Re-registers the listener on the new model under local field 0, so its property changes
        // arrive through onFieldChange. Passing null only drops the old registration.
        updateRegistration(0, AppBarModel);
        this.appBarModel = AppBarModel;
        synchronized(this) {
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
        // Bit layout: 0x1 means the whole model changed, 0x2 means field 53, 0x4 means field 71 or
        // 555, and 0x8 means field 52. Any other field id leaves the flags alone and returns
        // false.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 53) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 71) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 555) {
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
        int appBarModelNavIconRes = 0;
        String appBarModelTitle = null;

        // 0x3f covers every bit, so this block is skipped only when nothing is dirty.
        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x23 is 0x20|0x2|0x1, so the title is read again after invalidateAll, a field 53
            // change, or a model replacement.
            if ((dirtyFlags & 0x23L) != 0) {
                if (appBarModel != null) {
                    // read appBarModel.title
                    appBarModelTitle = appBarModel.getTitle();
                }
            }
            if ((dirtyFlags & 0x31L) != 0) {
                if (appBarModel != null) {
                    // read appBarModel.backstackCount
                    appBarModel.getBackstackCount();
                }
            }
            // For example, a field 52 change sets 0x8. Since 0x8 & 0x29 = 0x8, the subtitle is
            // read again and set, while 0x8 & 0x23 = 0 leaves the title untouched.
            if ((dirtyFlags & 0x29L) != 0) {
                if (appBarModel != null) {
                    // read appBarModel.subTitle
                    appBarModelSubTitle = appBarModel.getSubTitle();
                }
            }
            // 0x25 is 0x20|0x4|0x1, so a field 71 or 555 change refreshes only the navigation
            // icon.
            if ((dirtyFlags & 0x25L) != 0) {
                if (appBarModel != null) {
                    // read appBarModel.navIconRes
                    appBarModelNavIconRes = appBarModel.getNavIconRes();
                }
            }
        }
        if ((dirtyFlags & 0x23L) != 0) {

            // With a null model the title stays null and the toolbar's title is set to null.
            this.toolBar.setTitle(appBarModelTitle);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            DataBinder.setNavigationIconRes(this.toolBar, appBarModelNavIconRes);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            this.toolBar.setSubtitle(appBarModelSubTitle);
        }
    }
}
