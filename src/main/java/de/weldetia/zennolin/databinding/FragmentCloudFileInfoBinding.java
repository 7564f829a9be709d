/*
 * Declares the binding type for the cloud file info layout, with a final reference to each view
 * that has an id and one bindable file model. A subclass supplies the views through the protected
 * constructor and implements setFileUIModel to store the model and refresh the views. The two
 * inflate overloads without a component and the one-argument bind use DataBindingUtil's default
 * component and hand off to the deprecated overloads. Those overloads pass the layout id to
 * ViewDataBinding, which inflates or binds the view and returns the binding, which is cast to this
 * type.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ch.halcyon.squareprogressbar.SquareProgressView;

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.cloud.model.FileUIModel;
import de.weldetia.zennolin.customs.views.OverflowLayout;
import de.weldetia.zennolin.customs.views.SingleLineTextView;
import de.weldetia.zennolin.customs.views.UIModelImageView;
import de.zennolin.messenger.core.ui.components.SCLabeledIconButton;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public abstract class FragmentCloudFileInfoBinding extends ViewDataBinding {
  @NonNull
  public final ImageView badgeOffline;

  @NonNull
  public final SCLabeledIconButton btnShowMore;

  @NonNull
  public final ConstraintLayout container;

  /**
   * Typed as a plain View, so callers get only View methods on it, unlike the typed widgets around
   * it.
   */
  @NonNull
  public final View containerInfo;

  @NonNull
  public final UIModelImageView ivPreview;

  @NonNull
  public final OverflowLayout olActions;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final SquareProgressView progressView;

  @NonNull
  public final SCRowIcon rowEncrypted;

  @NonNull
  public final SCRowIcon rowLink;

  @NonNull
  public final SCRowIcon rowOffline;

  @NonNull
  public final SCRowIcon rowSharedBy;

  @NonNull
  public final SCRowIcon rowSize;

  @NonNull
  public final SCRowIcon rowTimesDownload;

  @NonNull
  public final SCRowIcon rowType;

  @NonNull
  public final SCRowIcon rowUploaded;

  @NonNull
  public final RecyclerView rvShares;

  @NonNull
  public final NestedScrollView svContainer;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final MaterialTextView tvName;

  @NonNull
  public final SingleLineTextView tvTitleSharedBy;

  @NonNull
  public final SingleLineTextView tvTitleSharedIn;

  @Bindable
  protected FileUIModel mFileUIModel;

  /**
   * The parameters are stored one-to-one in the fields, so a subclass must pass each view in
   * exactly this order or the fields will hold the wrong widgets.
   */
  protected FragmentCloudFileInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView badgeOffline, SCLabeledIconButton btnShowMore, ConstraintLayout container,
      View containerInfo, UIModelImageView ivPreview, OverflowLayout olActions,
      FrameLayout previewContainer, SquareProgressView progressView, SCRowIcon rowEncrypted,
      SCRowIcon rowLink, SCRowIcon rowOffline, SCRowIcon rowSharedBy, SCRowIcon rowSize,
      SCRowIcon rowTimesDownload, SCRowIcon rowType, SCRowIcon rowUploaded, RecyclerView rvShares,
      NestedScrollView svContainer, SwipeRefreshLayout swipeRefresh, MaterialTextView tvName,
      SingleLineTextView tvTitleSharedBy, SingleLineTextView tvTitleSharedIn) {
    // The superclass receives the local field count, which is the number of fields this binding
    // observes.
    super(_bindingComponent, _root, _localFieldCount);
    this.badgeOffline = badgeOffline;
    this.btnShowMore = btnShowMore;
    this.container = container;
    this.containerInfo = containerInfo;
    this.ivPreview = ivPreview;
    this.olActions = olActions;
    this.previewContainer = previewContainer;
    this.progressView = progressView;
    this.rowEncrypted = rowEncrypted;
    this.rowLink = rowLink;
    this.rowOffline = rowOffline;
    this.rowSharedBy = rowSharedBy;
    this.rowSize = rowSize;
    this.rowTimesDownload = rowTimesDownload;
    this.rowType = rowType;
    this.rowUploaded = rowUploaded;
    this.rvShares = rvShares;
    this.svContainer = svContainer;
    this.swipeRefresh = swipeRefresh;
    this.tvName = tvName;
    this.tvTitleSharedBy = tvTitleSharedBy;
    this.tvTitleSharedIn = tvTitleSharedIn;
  }

  /**
   * Left abstract; the concrete class stores the model in mFileUIModel and updates the views from
   * it.
   */
  public abstract void setFileUIModel(@Nullable FileUIModel fileUIModel);

  @Nullable
  public FileUIModel getFileUIModel() {
    return mFileUIModel;
  }

  @NonNull
  public static FragmentCloudFileInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default component, making this equal to the deprecated overload below with that
    // component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCloudFileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Attaching depends on attachToRoot; a null root with false gives a detached view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCloudFileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed to fragment_cloud_file_info, so the returned binding is cast to this
    // type.
    return (FragmentCloudFileInfoBinding) ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_cloud_file_info, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCloudFileInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // hierarchy itself.
    return (FragmentCloudFileInfoBinding) ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.fragment_cloud_file_info, null, false, component);
  }

  public static FragmentCloudFileInfoBinding bind(@NonNull View view) {
    // Binds a view that is already inflated instead of inflating a new one; unlike inflate, the
    // result carries no @NonNull mark.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCloudFileInfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes the layout id along with the view so the library can find the binding class for this
    // layout before the cast.
    return (FragmentCloudFileInfoBinding)bind(component, view, de.weldetia.zennolin.R.layout.fragment_cloud_file_info);
  }
}
