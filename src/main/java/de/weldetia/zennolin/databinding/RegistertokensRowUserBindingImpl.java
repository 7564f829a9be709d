/*
 * Implements the user row binding by reading the name, registration time and user from the view
 * model and writing them into the two text views and the profile image. Setting the model marks a
 * dirty bit and requests a rebind. The data binding library later calls executeBindings, which
 * snapshots and clears the bits under a lock and then updates the views. The model is not
 * observed, so changes inside it reach the views only when the model is set again or invalidateAll
 * runs.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.weldetia.zennolin.adapter.RegisterTokenUsersAdapter;
import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.customs.views.SingleLineTextView;
import de.weldetia.zennolin.customs.views.UserProfileImageView;
import de.weldetia.zennolin_api.model.user.IUser;

public class RegistertokensRowUserBindingImpl extends RegistertokensRowUserBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 marks a new view model and bit 2 a full invalidation. The initial all-ones value is
     * replaced by 2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public RegistertokensRowUserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // mapBindings collects the four views of the layout into an array indexed 0 to 3, which
        // the private constructor unpacks.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }

    private RegistertokensRowUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] mapBindings) {
        // Index 0 is the root layout, 1 the name text, 2 the secondary text and 3 the profile
        // image. Passing 0 local fields means nothing is observed.
        super(bindingComponent, root, 0, (SingleLineTextView) mapBindings[2], (UserProfileImageView) mapBindings[3], (ConstraintLayout) mapBindings[0], (SingleLineTextView) mapBindings[1]);
        // The layout tags only serve mapBindings to find the views, so they are cleared once the
        // views are stored.
        this.secondaryTextView.setTag(null);
        this.profileImageView.setTag(null);
        this.rootLayout.setTag(null);
        this.nameTextView.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings pass to fill every view, even if no model is ever set.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        // Only variable id 514 is accepted. Any other id returns false, so the caller knows this
        // binding has no such variable.
        if (514 != variableId) {
            handled = false;
        } else {
            setUserViewModel((RegisterTokenUsersAdapter.UserRegisteredViewModel) variable);
        }
        return handled;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending = false;
            if (this.mDirtyFlags != 0) {
                pending = true;
            }
            return pending;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable is registered with a local field count of 0.
        return false;
    }

    @Override
    public void setUserViewModel(@Nullable RegisterTokenUsersAdapter.UserRegisteredViewModel UserViewModel) {
        this.mUserViewModel = UserViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // Property id 514 is announced to observers of this binding before the rebind is
        // requested.
        notifyPropertyChanged(514);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String userViewModelName = null;
        String userViewModelRegisteredAt = null;
        IUser userViewModelUser = null;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        RegisterTokenUsersAdapter.UserRegisteredViewModel UserViewModel = this.mUserViewModel;
        // Mask 3 covers both the model bit and the invalidation bit. For example, after
        // setUserViewModel the flags are 1, and 1 & 3 = 1, so the getters run and the views are
        // rewritten.
        long modelDirtyFlags = dirtyFlags & 3;
        if (modelDirtyFlags != 0 && UserViewModel != null) {
            userViewModelName = UserViewModel.getName();
            userViewModelRegisteredAt = UserViewModel.getRegisteredAt();
            userViewModelUser = UserViewModel.getUser();
        }
        // This also runs for a null model. The text views then receive null and setUserImage
        // receives a null user, instead of the row keeping its previous values.
        if (modelDirtyFlags != 0) {
            TextViewBindingAdapter.setText(this.secondaryTextView, userViewModelRegisteredAt);
            Databinder.setUserImage(this.profileImageView, userViewModelUser);
            TextViewBindingAdapter.setText(this.nameTextView, userViewModelName);
        }
    }
}
