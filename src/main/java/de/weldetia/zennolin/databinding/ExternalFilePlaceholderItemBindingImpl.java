/*
 * Implements the placeholder row binding. It maps six views from the inflated layout, including
 * the included overlay, and pushes the current MultiSelectFile into the overlay's visibility and
 * the thumbnail's image. setFile registers the file as observed field 0 and marks it dirty; after
 * that, property notifications from the file mark finer bits through onFieldChange.
 * executeBindings copies and clears the flags, reads only the properties whose bits are set, and
 * gives the overlay its visible value. It then runs the overlay's own pending bindings, so both
 * update in one pass.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.databinding.Databinder;
import de.zennolin.messenger.media_handling.multi_select.model.MultiSelectFile;

public class ExternalFilePlaceholderItemBindingImpl extends ExternalFilePlaceholderItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root, which contains the include; the include's binding goes to index 2 and
    // the three id-tagged views to indices 3 to 5, giving six slots.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(0, new String[] {"external_file_overlay"}, new int[] {2}, new int[] {R.layout.external_file_overlay});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.file_name_tv, 3);
    sViewsWithIds.put(R.id.square_container, 4);
    sViewsWithIds.put(R.id.duration_tv, 5);
  }
  @NonNull
  private final ConstraintLayout mboundView0;

  public ExternalFilePlaceholderItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ExternalFilePlaceholderItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 2
        , (de.weldetia.zennolin.databinding.ExternalFileOverlayBinding) bindings[2], (com.google.android.material.textview.MaterialTextView) bindings[5]
        , (com.google.android.material.textview.MaterialTextView) bindings[3], (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (android.view.View) bindings[4]
        );
    // Registers the overlay as a child of this binding, so its rebinding is driven from this
    // parent.
    setContainedBinding(this.overlay);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.thumbnail.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x8 forces every branch of executeBindings. The overlay is invalidated too because its
      // bindings run as part of this pass.
      mDirtyFlags = 0x8L;
    }
    overlay.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Also reports pending work when only the nested overlay has changes it has not applied yet.
    if (overlay.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (325 == variableId) {
      setFile((MultiSelectFile) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFile(@Nullable MultiSelectFile file) {
    // Moves observed slot 0 to the new file, so notifications from the previous file no longer
    // reach onFieldChange.
    updateRegistration(0, file);
    this.file = file;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(325);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the included overlay observes with the same owner as this row.
    overlay.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeFile((MultiSelectFile) object, fieldId);
      case 1 :
        return onChangeOverlay((de.weldetia.zennolin.databinding.ExternalFileOverlayBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeFile(MultiSelectFile File, int fieldId) {
    // fieldId 0 means every property changed, so it is handled like a new file; 686 marks only
    // file.visible (0x4), which refreshes the overlay but not the thumbnail.
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 686) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeOverlay(ExternalFileOverlayBinding Overlay, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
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
    MultiSelectFile file = this.file;
    boolean fileVisible = false;
    int fileIconRes = 0;

    // 0xd covers a replaced file (0x1), file.visible (0x4) and full invalidation (0x8). Example: a
    // visible-only notification leaves dirty at 0x4, so this block runs but the icon read below is
    // skipped because 0x4 & 0x9 is 0.
    if ((dirtyFlags & 0xdL) != 0) {



      // read file.visible
      fileVisible = (file != null) ? (file.getVisible()) : (false);
      if ((dirtyFlags & 0x9L) != 0 && file != null) {
        // read file.iconRes
        fileIconRes = file.getFileTypeCode();
      }
    }
    if ((dirtyFlags & 0xdL) != 0) {

      // This only stores the value in the overlay and marks it dirty; the call below applies it.
      this.overlay.setVisible(fileVisible);
    }
    if ((dirtyFlags & 0x9L) != 0) {

      // Runs on file replacement or full invalidation only; with a null file the value passed is
      // 0.
      Databinder.bindImageResourceIfValid(this.thumbnail, fileIconRes);
    }
    // Placed after setVisible, so the overlay applies the new value in this same pass instead of
    // waiting for its own scheduled rebind.
    ViewDataBinding.executeBindingsOn(overlay);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): file
      flag 1 (0x2L): overlay
      flag 2 (0x4L): file.visible
      flag 3 (0x8L): null
    flag mapping end*/
}
