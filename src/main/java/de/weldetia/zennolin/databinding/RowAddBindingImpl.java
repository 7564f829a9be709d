/*
 * Pushes the add row's three variables into its single SCRowIcon root view. Each setter stores its
 * value, sets its own bit in mDirtyFlags and requests a rebind. executeBindings takes and clears
 * the bits and calls only the view setters whose mask matches. Nothing is observed, so values
 * change only through the setters or setVariable.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.zennolin.messenger.core.ui.row.SCRowIcon;

public class RowAddBindingImpl extends RowAddBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Root view of the layout, at index 0 of the mapped views.
   */
  @NonNull
  private final SCRowIcon mboundView0;

  /**
   * Bits: 0x1 handler, 0x2 leading icon, 0x4 text and 0x8 full invalidation. -1 marks everything
   * dirty until the constructor resets it.
   */
  private long mDirtyFlags = -1L;

  public RowAddBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private RowAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero observed slots, matching the empty switch in onFieldChange.
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (SCRowIcon) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x8 is in all three masks, so every view setter runs on the next pass.
      mDirtyFlags = 8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, since no fields are observed.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void setText(@Nullable String Text) {
    this.mText = Text;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(859);
    super.requestRebind();
  }

  @Override
  public void setLeadingIcon(@Nullable Integer LeadingIcon) {
    this.mLeadingIcon = LeadingIcon;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(446);
    super.requestRebind();
  }

  @Override
  public void setHandler(@Nullable android.view.View.OnClickListener Handler) {
    this.mHandler = Handler;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(359);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Snapshot then clear under the lock, so a setter called mid-pass leaves its bit for the
      // next pass.
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener handler = mHandler;
    java.lang.String text = mText;
    java.lang.Integer leadingIcon = mLeadingIcon;
    int leadingIconJavaLangObjectNull = 0;

    // safeUnbox turns a null icon into 0, so the row receives 0 rather than a null Integer.
    if ((dirtyFlags & 0xaL) != 0) {
      // read ViewDataBinding.safeUnbox(leadingIcon)
      leadingIconJavaLangObjectNull = ViewDataBinding.safeUnbox(leadingIcon);
    }
    if ((dirtyFlags & 0x9L) != 0) {
      this.mboundView0.setOnClickListener(handler);
    }
    if ((dirtyFlags & 0xaL) != 0) {
      this.mboundView0.setLeadingIcon(leadingIconJavaLangObjectNull);
    }
    // Example: after setText alone the flags are 0x4. 0x4 & 0x9 and 0x4 & 0xa are zero while 0x4 &
    // 0xc is 4, so only the title is rewritten.
    if ((dirtyFlags & 0xcL) != 0) {
      this.mboundView0.setTitle(text);
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Ids 359, 446 and 859 match the ids each setter notifies with; unknown ids return false.
    if (359 == variableId) {
      setHandler((android.view.View.OnClickListener) variable);
    }
    else if (446 == variableId) {
      setLeadingIcon((Integer) variable);
    }
    else if (859 == variableId) {
      setText((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
