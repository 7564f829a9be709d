/*
 * Declares the binding for the row_header_profile layout. The static bind and inflate methods
 * create it or attach it through ViewDataBinding, the public final fields expose the layout's
 * views, and two bindable variables hold the action handler and the profile header. The setters
 * are abstract, so writing a variable and updating the views are left to the subclass, which reads
 * these protected fields when it binds.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.contacts.details.model.ContactActionHandler;
import de.weldetia.zennolin.contacts.details.model.ContactDetailsUIModel;
import de.weldetia.zennolin.customs.views.UserProfileImageView;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public abstract class RowHeaderProfileBinding extends ViewDataBinding {

  @Deprecated
  public static RowHeaderProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for an already inflated view of this layout; component is the data
    // binding component handed on to ViewDataBinding.
    return (RowHeaderProfileBinding) ViewDataBinding.bind(component, view,
        de.weldetia.zennolin.R.layout.row_header_profile);
  }

  @NonNull
  public static RowHeaderProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // The overloads without a component use DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static RowHeaderProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowHeaderProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return (RowHeaderProfileBinding) ViewDataBinding.inflateInternal(inflater,
        de.weldetia.zennolin.R.layout.row_header_profile, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static RowHeaderProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // hierarchy.
    return (RowHeaderProfileBinding) ViewDataBinding.inflateInternal(inflater,
        de.weldetia.zennolin.R.layout.row_header_profile, null, false, component);
  }

  @NonNull
  public final ImageView badgeOnline;

  @NonNull
  public final View containerStatus;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final FloatingActionButton profileFab;

  @NonNull
  public final UserProfileImageView profileImage;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final SCRowIcon rowStatus;

  @NonNull
  public final MaterialTextView profileName;

  /**
   * Assigning these fields directly updates no views; only the subclass setters also mark the
   * binding dirty and request a rebind.
   */
  @Bindable
  protected ContactActionHandler actionHandler;

  @Bindable
  protected ContactDetailsUIModel.ProfileHeader profileHeader;

  /**
   * _localFieldCount is the number of observable objects the subclass may register. The view
   * parameters are stored under different public names; for example, fbProfile becomes profileFab.
   */
  protected RowHeaderProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView badgeOnline, View containerStatus, FrameLayout contentContainer,
      FloatingActionButton fbProfile, UserProfileImageView ivProfile,
      CircularProgressIndicator progressBarProfileImage, SCRowIcon rowStatus,
      MaterialTextView tvProfileName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeOnline = badgeOnline;
    this.containerStatus = containerStatus;
    this.contentContainer = contentContainer;
    this.profileFab = fbProfile;
    this.profileImage = ivProfile;
    this.progressBar = progressBarProfileImage;
    this.rowStatus = rowStatus;
    this.profileName = tvProfileName;
  }

  @Nullable
  public ContactActionHandler getActionHandler() {
    return actionHandler;
  }

  public abstract void setActionHandler(@Nullable ContactActionHandler actionHandler);

  @Nullable
  public ContactDetailsUIModel.ProfileHeader getProfileHeader() {
    return profileHeader;
  }

  public abstract void setProfileHeader(@Nullable ContactDetailsUIModel.ProfileHeader profileHeader);

  /**
   * Same as bind(view, component) with the default component.
   */
  public static RowHeaderProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
}
