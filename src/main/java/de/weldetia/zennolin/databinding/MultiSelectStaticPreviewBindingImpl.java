/*
 * Binds one StaticPreviewUIModel to the static preview views, tracking what to refresh with bits
 * in mDirtyFlags. The setter and the property-change callbacks mark bits; executeBindings later
 * takes and clears them, reads only the getters whose masks match, and applies the results to the
 * views. Model bit 0x1 and the full-invalidate bit 0x20 reach every mask, while each property id
 * reaches only the views that depend on it.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import de.zennolin.messenger.media_handling.multi_select.file_preview.StaticPreviewUIModel;

public class MultiSelectStaticPreviewBindingImpl extends MultiSelectStaticPreviewBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Starts as -1, but the constructor's invalidateAll overwrites it with 0x20 before any binding
   * runs.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout rootLayout;

  public MultiSelectStaticPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills five slots, 0 to 4, which the private constructor casts to the root and
    // the four views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private MultiSelectStaticPreviewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1, (TextView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[2], (SubsamplingScaleImageView) bindings[1]);
    this.fileSizeText.setTag(null);
    this.animatedImage.setTag(null);
    this.placeholderImage.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.imagePreview.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      this.mDirtyFlags = 32L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L) return true;
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 892 is also the id setStaticPreview notifies with; any other id returns false and changes
    // nothing.
    if (892 == variableId)
      setStaticPreview((StaticPreviewUIModel)variable);
    else
      variableSet = false;
    return variableSet;
  }

  @Override
  public void setStaticPreview(@Nullable StaticPreviewUIModel staticPreview) {
    // Moves the observer from the old model to the new one at slot 0, so later property changes
    // arrive in onFieldChange with localFieldId 0.
    updateRegistration(0, staticPreview);
    this.staticPreview = staticPreview;
    synchronized (this) {
      // Bit 0x1 is in every mask of executeBindings, so a new model, or null, rebinds all views.
      this.mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(892);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onStaticPreviewChanged((StaticPreviewUIModel)object, fieldId);
    }
    return false;
  }

  /**
   * Maps a property id to the bits of the views it affects; for example id 326 sets 0xE, matching
   * masks 0x23, 0x25 and 0x29, so the image, placeholder and animated visibilities are read again.
   * Other ids return false, so no rebind is requested.
   */
  private boolean onStaticPreviewChanged(StaticPreviewUIModel staticPreview, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 0x1L;
      }
      return true;
    }
    if (fieldId == 391) {
      synchronized (this) {
        this.mDirtyFlags |= 0x2L;
      }
      return true;
    }
    if (fieldId == 326) {
      synchronized (this) {
        this.mDirtyFlags |= 0xEL;
      }
      return true;
    }
    if (fieldId == 624) {
      synchronized (this) {
        this.mDirtyFlags |= 0x4L;
      }
      return true;
    }
    if (fieldId == 35) {
      synchronized (this) {
        this.mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0L;
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      // Clearing the bits under the lock lets changes during binding set bits for the next pass.
      this.mDirtyFlags = 0L;
    }
    StaticPreviewUIModel staticPreview = this.staticPreview;
    // Each dirty-flag mask selects the values that have to be read and bound again
    long dirtyFlagsForStaticPreview = dirtyFlags & 0x3FL;
    int fileSizeVisibility = 0;
    int animatedImageVisibility = 0;
    int imagePreviewVisibility = 0;
    View.OnClickListener staticPreviewImageClickListener = null;
    if (dirtyFlagsForStaticPreview != 0L) {
      if ((dirtyFlags & 0x23L) != 0L && staticPreview != null)
        imagePreviewVisibility = staticPreview.getImageVisibility();
      if ((dirtyFlags & 0x29L) != 0L && staticPreview != null)
        animatedImageVisibility = staticPreview.getAnimatedVisibility();
      // fileMode is read but not bound; its bit 0x10 is set by no property id, so it is read
      // only when the model is set or everything is invalidated.
      if ((dirtyFlags & 0x31L) != 0L && staticPreview != null)
        staticPreview.getFileMode();
      if ((dirtyFlags & 0x21L) != 0L && staticPreview != null)
        staticPreviewImageClickListener = staticPreview.getOnPreviewClickListener();
      // With a null model the values stay 0, which is View.VISIBLE, and the listener stays null,
      // so the views show and click handlers are removed.
      if ((dirtyFlags & 0x25L) != 0L && staticPreview != null)
        fileSizeVisibility = staticPreview.getPlaceholderVisibility();
    }
    if ((dirtyFlags & 0x25L) != 0L) {
      this.fileSizeText.setVisibility(fileSizeVisibility);
      this.placeholderImage.setVisibility(fileSizeVisibility);
    }
    if ((dirtyFlags & 0x29L) != 0L)
      this.animatedImage.setVisibility(animatedImageVisibility);
    // The root and the image share one listener; only bits 0x1 and 0x20 reach this mask, so it
    // changes only on a new model or a full invalidate.
    if ((dirtyFlags & 0x21L) != 0L) {
      this.rootLayout.setOnClickListener(staticPreviewImageClickListener);
      this.imagePreview.setOnClickListener(staticPreviewImageClickListener);
    }
    if ((dirtyFlags & 0x23L) != 0L)
      this.imagePreview.setVisibility(imagePreviewVisibility);
  }
}
