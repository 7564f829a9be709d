/*
 * Implements the crypto main binding, whose only data-driven work is setting one description text.
 * The constructor maps the layout into a 17 slot array, hands the views to the superclass and
 * marks bit 0x1 dirty. executeBindings then formats the description with the app name and clears
 * the flag. With no variables and no observed fields, only another invalidateAll sets the flag
 * again.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import de.weldetia.zennolin.R;

public class FragmentCryptoMainBindingImpl extends FragmentCryptoMainBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Id-located views take slots 2 to 16; slots 0 and 1 hold the tagged root layout and the
    // device description.
    sViewsWithIds.put(R.id.button_device, 2);
    sViewsWithIds.put(R.id.image_device, 3);
    sViewsWithIds.put(R.id.tv_header_device, 4);
    sViewsWithIds.put(R.id.divider_device, 5);
    sViewsWithIds.put(R.id.button_password, 6);
    sViewsWithIds.put(R.id.image_password, 7);
    sViewsWithIds.put(R.id.tv_header_password, 8);
    sViewsWithIds.put(R.id.tv_description_password, 9);
    sViewsWithIds.put(R.id.divider_password, 10);
    sViewsWithIds.put(R.id.group_import, 11);
    sViewsWithIds.put(R.id.button_import, 12);
    sViewsWithIds.put(R.id.group_generate, 13);
    sViewsWithIds.put(R.id.divider_import, 14);
    sViewsWithIds.put(R.id.button_generate, 15);
    sViewsWithIds.put(R.id.spacerBottom, 16);
  }

  // views
  @NonNull
  private final android.widget.TextView deviceDescription;

  public FragmentCryptoMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seventeen slots hold the root, the private description view and the fifteen id-located
    // views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private FragmentCryptoMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is 0 because nothing is observed.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (com.google.android.material.button.MaterialButton) bindings[15]
        , (android.widget.LinearLayout) bindings[12]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.view.View) bindings[5]
        , (android.view.View) bindings[14]
        , (android.view.View) bindings[10]
        , (androidx.constraintlayout.widget.Group) bindings[13]
        , (androidx.constraintlayout.widget.Group) bindings[11]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
        , (android.widget.Space) bindings[16]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[8]
        );
    this.rootLayout.setTag(null);
    // The device description stays private, since only this class writes its text.
    this.deviceDescription = (android.widget.TextView) bindings[1];
    this.deviceDescription.setTag(null);
    setRootTag(root);
    // Marks bit 0x1 so the first rebind writes the description.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x1L;
    }
    requestRebind();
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any id without storing anything.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No field is registered, so no change ever marks bits here.
    return false;
  }


  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Bit 0x1 is set only by invalidateAll, so the text is rebuilt only on a full invalidation.
    if ((dirtyFlags & 0x1L) != 0) {

        // Formats the description string resource with the app name string as its argument, both
        // resolved through the view's resources so the current configuration applies.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.deviceDescription, this.deviceDescription.getResources().getString(de.weldetia.zennolin.R.string.crypto_main_option_from_other_device_description, this.deviceDescription.getResources().getString(de.weldetia.zennolin.R.string.app_name)));
    }
  }
  // dirty flag
  private  long dirtyFlags = 0xffffffffffffffffL;
}
