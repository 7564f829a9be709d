package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract binding for the contact header layout; exposes its views as final fields and holds the
 * actionHandler and header variables that the generated subclass applies.
 */
public abstract class RowHeaderContactBinding extends ViewDataBinding {

    @Bindable
    protected de.weldetia.zennolin.contacts.details.model.ContactActionHandler actionHandler;
    @Bindable
    protected de.weldetia.zennolin.contacts.details.model.ContactDetailsUIModel.ContactHeader header;
    @NonNull
    public final android.widget.ImageView badgeOnline;
    @NonNull
    public final android.widget.ImageView badgeVerified;
    @NonNull
    public final de.zennolin.messenger.core.ui.components.SCLabeledIconButton btnShowMore;
    @NonNull
    public final de.weldetia.zennolin.customs.views.OverflowLayout containerActions;
    @NonNull
    public final android.view.View containerStatus;
    @NonNull
    public final android.view.View containerVerify;
    @NonNull
    public final android.widget.FrameLayout contentContainer;
    @NonNull
    public final de.weldetia.zennolin.customs.views.UserProfileImageView ivProfile;
    @NonNull
    public final com.google.android.material.progressindicator.CircularProgressIndicator progressIndicator;
    @NonNull
    public final de.zennolin.messenger.core.ui.row.SCRowIcon statusRow;
    @NonNull
    public final de.zennolin.messenger.core.ui.row.SCRowIcon verifyRow;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView profileNameText;

    /**
     * Fields are assigned from positional arguments; several parameter names differ from their
     * field names, such as progressBar to progressIndicator and rowStatus to statusRow, so
     * argument order must match the layout's view order.
     */
    protected RowHeaderContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.ImageView badgeOnline, android.widget.ImageView badgeVerified,
        de.zennolin.messenger.core.ui.components.SCLabeledIconButton btnShowMore,
        de.weldetia.zennolin.customs.views.OverflowLayout containerActions,
        android.view.View containerStatus, android.view.View containerVerify,
        android.widget.FrameLayout contentContainer,
        de.weldetia.zennolin.customs.views.UserProfileImageView ivProfile,
        com.google.android.material.progressindicator.CircularProgressIndicator progressBar,
        de.zennolin.messenger.core.ui.row.SCRowIcon rowStatus,
        de.zennolin.messenger.core.ui.row.SCRowIcon rowVerify,
        com.google.android.material.textview.MaterialTextView tvProfileName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badgeOnline = badgeOnline;
        this.badgeVerified = badgeVerified;
        this.btnShowMore = btnShowMore;
        this.containerActions = containerActions;
        this.containerStatus = containerStatus;
        this.containerVerify = containerVerify;
        this.contentContainer = contentContainer;
        this.ivProfile = ivProfile;
        this.progressIndicator = progressBar;
        this.statusRow = rowStatus;
        this.verifyRow = rowVerify;
        this.profileNameText = tvProfileName;
    }
    public abstract void setActionHandler(@Nullable de.weldetia.zennolin.contacts.details.model.ContactActionHandler actionHandler);
    @Nullable
    public de.weldetia.zennolin.contacts.details.model.ContactActionHandler getActionHandler() {
        return actionHandler;
    }
    public abstract void setHeader(@Nullable de.weldetia.zennolin.contacts.details.model.ContactDetailsUIModel.ContactHeader header);
    @Nullable
    public de.weldetia.zennolin.contacts.details.model.ContactDetailsUIModel.ContactHeader getHeader() {
        return header;
    }

    /** Inflates the contact header binding using the passed in LayoutInflater and the default component.
     *
     * @param inflater The LayoutInflater used to inflate the binding.
     *
     * @return The inflated binding.
     *
     * @see #inflateWithComponent(LayoutInflater, Object)
     */
    @NonNull
    public static RowHeaderContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the contact header binding from the given LayoutInflater using the given component.
     *
     * @param inflater The LayoutInflater used to inflate the binding.
     * @param component the binding component to use
     * @return The inflated binding.
     *
     */
    @Deprecated
    @NonNull
    public static RowHeaderContactBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the view is not attached and gets no parent
        // layout params.
        return (RowHeaderContactBinding)ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.row_header_contact, null, false, component);
    }
    /** Inflates the contact header binding using the passed in LayoutInflater and the default component.
     *
     * <p>This method is similar to {@link #inflate(LayoutInflater)} but allows you to pass in
     * the parent view.
     *
     * @param inflater The LayoutInflater used to inflate the binding.
     * @param root The parent view of the binding.
     * @param attachToRoot whether the inflated layout should be attached to the root
     *
     * @return The inflated binding.
     *
     * @see #inflateAttachedWithComponent(LayoutInflater, ViewGroup, boolean, Object)
     */
    @NonNull
    public static RowHeaderContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateAttachedWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates the contact header binding from the given LayoutInflater using the given component.
     *
     * <p>This method is similar to {@link #inflateWithComponent(LayoutInflater, Object)} but allows you to pass in
     * the parent view.
     *
     * @param inflater The LayoutInflater used to inflate the binding.
     * @param root The parent view of the binding.
     * @param attachToRoot whether the inflated layout should be attached to the root
     * @param component the binding component to use
     *
     * @return The inflated binding.
     *
     * @see #inflate(LayoutInflater, ViewGroup, boolean)
     */
    @Deprecated
    @NonNull
    public static RowHeaderContactBinding inflateAttachedWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (RowHeaderContactBinding)ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.row_header_contact, root, attachToRoot, component);
    }

    /** Binds the contact header binding to the given view using the default component.
     *
     * @param view root view of the layout which will be bound
     *
     * @return The bound binding.
     *
     * @see #bindWithComponent(View, Object)
     */
    public static RowHeaderContactBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Binds the contact header binding to the given view using the given component.
     *
     * @param view root view of the layout which will be bound
     * @param component the binding component to use
     * @return The bound binding.
     */
    @Deprecated
    public static RowHeaderContactBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
        // The cast succeeds only if the view was inflated from row_header_contact; any other
        // layout gives a different binding type.
        return (RowHeaderContactBinding) ViewDataBinding.bind(component, view, de.weldetia.zennolin.R.layout.row_header_contact);
    }
}
