/*
 * Pushes a login header model into a logo, a title and a description view, rebinding each view
 * only when its own part of the model has changed. setModel and onFieldChange set bits in
 * mDirtyFlags. executeBindings reads and clears those bits, then tests per-view masks to decide
 * which getters to call and which views to update. Replacing the model or invalidating refreshes
 * all three views, while a change notification with a specific field id touches just one.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel;

public class LoginHeaderBindingImpl extends LoginHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Bit 0x1 means the model was replaced or wholly changed, 0x2 is logo visibility (ids 496 or
     * 497), 0x4 is the title (872), 0x8 is the description (214), and 0x20 is full invalidation.
     */
    private long mDirtyFlags = -1L;

    public LoginHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LoginHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes logo, description, title, while the layout puts the title in
        // slot 2 and the description in slot 3, hence the slot order 1, 3, 2.
        super(bindingComponent, root, 1
                , (AppCompatImageView) bindings[1]
                , (MaterialTextView) bindings[3]
                , (MaterialTextView) bindings[2]
        );
        this.logoView.setTag(null);
        // The root constraint layout is held only here, not in the base class, and its tag is
        // cleared like the others.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.descriptionView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // initiate
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x20, which every per-view mask below contains, so all three views are
            // refreshed.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 539 is the only variable id accepted, and the same id is used for the notification in
        // setModel.
        if (539 == variableId) {
            setModel((LoginHeaderUIModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable LoginHeaderUIModel Model) {
        // Registers the model under local field 0 so its change notifications reach onFieldChange;
        // null drops the previous registration.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onFieldChange((LoginHeaderUIModel) object, fieldId);
        }
        return false;
    }

    private boolean onFieldChange(LoginHeaderUIModel Model, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Field ids 496 and 497 share bit 0x2, so either one refreshes only the logo
            // visibility.
            case 496: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 497: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 872: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // Any field id other than 0, 496, 497, 872 or 214 returns false and leaves the views
            // alone.
            case 214: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginHeaderUIModel Model = model;
        int modelLogoVisibility = 0;
        int modelTitleRes = 0;
        CharSequence modelDescription = null;

        // 0x3f covers every bit; each inner mask combines 0x1 and 0x20 with one view's own bit.
        if ((dirtyFlags & 0x3fL) != 0) {
            // Example: a notification with id 872 leaves dirtyFlags at 0x4. Since 0x4 & 0x23 and
            // 0x4 & 0x29 are 0 but 0x4 & 0x25 is not, only getTitle is read and only titleView is
            // rebound.
            if ((dirtyFlags & 0x23L) != 0) {
                // With a null model the defaults stay in place: visibility 0, which is
                // View.VISIBLE, title resource 0 and a null description.
                if (Model != null) {
                    // read model.getLogoVisibility()
                    modelLogoVisibility = Model.getLogoVisibility();
                }
            }
            if ((dirtyFlags & 0x25L) != 0) {
                if (Model != null) {
                    // read model.getTitle()
                    modelTitleRes = Model.getTitle();
                }
            }
            if ((dirtyFlags & 0x29L) != 0) {
                if (Model != null) {
                    // read model.getDescription()
                    modelDescription = Model.getDescription();
                }
            }
        }
        if ((dirtyFlags & 0x23L) != 0) {
            this.logoView.setVisibility(modelLogoVisibility);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionView, modelDescription);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            // The title is a resource id, so it goes through the Databinder helper, while the
            // description is a CharSequence set directly.
            Databinder.bindTextResource(this.titleView, modelTitleRes);
        }
    }
}
