/*
 * Declares the bindings for a user row layout that shows a profile image, a name and a secondary
 * line of text, all driven by one nullable view model. The static factories either attach to a
 * view that is already inflated (bind) or inflate registertokens_row_user themselves (inflate).
 * Each overload without a component argument delegates to the deprecated overload that takes one,
 * passing DataBindingUtil's default component. Callers set the model through setUserViewModel,
 * whose subclass implementation schedules the rebind, and read it back through getUserViewModel.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.adapter.RegisterTokenUsersAdapter;
import de.weldetia.zennolin.customs.views.SingleLineTextView;
import de.weldetia.zennolin.customs.views.UserProfileImageView;

public abstract class RegistertokensRowUserBinding extends ViewDataBinding {
    @NonNull
    public final SingleLineTextView secondaryTextView;
    @NonNull
    public final UserProfileImageView profileImageView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final SingleLineTextView nameTextView;
    /**
     * Holds the current row model. Only the subclass setter writes it, so it stays null, and
     * getUserViewModel returns null, until a model is set.
     */
    @Bindable
    protected RegisterTokenUsersAdapter.UserRegisteredViewModel mUserViewModel;

    /**
     * Receives the views that the subclass has already located in the layout and keeps them as
     * final fields. _localFieldCount tells the base class how many observable fields it will
     * track.
     */
    protected RegistertokensRowUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           SingleLineTextView secondaryTextView,
                                           UserProfileImageView profileImageView,
                                           ConstraintLayout rootLayout,
                                           SingleLineTextView nameTextView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.secondaryTextView = secondaryTextView;
        this.profileImageView = profileImageView;
        this.rootLayout = rootLayout;
        this.nameTextView = nameTextView;
    }

    @Nullable
    public RegisterTokenUsersAdapter.UserRegisteredViewModel getUserViewModel() {
        return mUserViewModel;
    }

    public abstract void setUserViewModel(@Nullable RegisterTokenUsersAdapter.UserRegisteredViewModel userViewModel);

    /**
     * Binds to a view that already has the row layout inflated; the cast assumes the view came
     * from registertokens_row_user.
     */
    public static RegistertokensRowUserBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RegistertokensRowUserBinding bind(@NonNull View view, @Nullable Object component) {
        return (RegistertokensRowUserBinding) ViewDataBinding.bind(component, view, R.layout.registertokens_row_user);
    }

    @NonNull
    public static RegistertokensRowUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RegistertokensRowUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RegistertokensRowUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (RegistertokensRowUserBinding) ViewDataBinding.inflateInternal(inflater, R.layout.registertokens_row_user, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static RegistertokensRowUserBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the returned root gets no container layout parameters until
        // the caller attaches it.
        return (RegistertokensRowUserBinding) ViewDataBinding.inflateInternal(inflater, R.layout.registertokens_row_user, null, false, component);
    }
}
