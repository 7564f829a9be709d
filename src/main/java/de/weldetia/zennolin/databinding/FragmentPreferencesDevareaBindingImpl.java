/*
 * Concrete binding for the developer-area layout that locates every view once and passes each one
 * to the parent's fields. A static map assigns each view id a slot, mapBindings fills an array of
 * 32 views from that map, and the private constructor casts each slot to its type in the parent's
 * argument order. The layout has no variables, so the dirty flag holds a single bit, and
 * executeBindings only clears it.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.materialswitch.MaterialSwitch;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public class FragmentPreferencesDevareaBindingImpl extends FragmentPreferencesDevareaBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIdMap;

  static {
    // The layout includes no other layouts, so mapBindings has no included bindings to resolve.
    includedLayouts = null;
    // Slot 0 is kept for the root view, which is why numbering starts at 1.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.content_container, 1);
    viewIdMap.put(R.id.tv_header, 2);
    viewIdMap.put(R.id.container_rows, 3);
    viewIdMap.put(R.id.ll_log_debug_data, 4);
    viewIdMap.put(R.id.ll_show_zennolin_emojis, 5);
    viewIdMap.put(R.id.ll_show_password_reset, 6);
    viewIdMap.put(R.id.ll_show_auth_requested, 7);
    viewIdMap.put(R.id.ll_show_device_emojis_wait, 8);
    viewIdMap.put(R.id.ll_show_auth_request_unknown_login_dialog, 9);
    viewIdMap.put(R.id.ll_show_auth_request_error_dialog, 10);
    viewIdMap.put(R.id.ll_show_changelog, 11);
    viewIdMap.put(R.id.ll_calendar, 12);
    viewIdMap.put(R.id.ll_create_key, 13);
    viewIdMap.put(R.id.ll_libolm, 14);
    viewIdMap.put(R.id.ll_encrypt, 15);
    viewIdMap.put(R.id.ll_exception, 16);
    viewIdMap.put(R.id.ll_open_fragment, 17);
    viewIdMap.put(R.id.voip_test, 18);
    viewIdMap.put(R.id.ll_clone_db, 19);
    viewIdMap.put(R.id.ll_show_dialog, 20);
    viewIdMap.put(R.id.switch_ignore_server_settings, 21);
    viewIdMap.put(R.id.switch_push_status, 22);
    viewIdMap.put(R.id.tv_label_push_status, 23);
    viewIdMap.put(R.id.tv_push_status, 24);
    viewIdMap.put(R.id.dev_company_ignore_forced, 25);
    viewIdMap.put(R.id.dev_company_ignore_file_restrictions, 26);
    viewIdMap.put(R.id.dev_ignore_manager_update, 27);
    viewIdMap.put(R.id.dev_always_show_review_dialog, 28);
    viewIdMap.put(R.id.dev_megolm_always_rotate_session, 29);
    viewIdMap.put(R.id.ll_calendar_test, 30);
    viewIdMap.put(R.id.ll_progress_test, 31);
  }

  @NonNull
  private final FrameLayout rootLayout;

  /**
   * Starts with every bit set, but the constructor's call to invalidateAll replaces this with 0x1.
   */
  private long mDirtyFlags = -1L;

  public FragmentPreferencesDevareaBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array size 32 must be one more than the highest slot in viewIdMap, here 31; a new view
    // needs both a new slot and a larger size.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 32, includedLayouts, viewIdMap));
  }

  private FragmentPreferencesDevareaBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each argument reads the slot that viewIdMap gave its id; for example containerRows is
    // bindings[3] because R.id.container_rows maps to 3, and voipTest, the last argument, is
    // bindings[18]. The 0 matches that no observable fields are registered.
    super(bindingComponent, root, 0, (View) bindings[3], (ScrollView) bindings[1], (MaterialSwitch) bindings[28], (MaterialSwitch) bindings[26], (MaterialSwitch) bindings[25], (MaterialSwitch) bindings[27], (MaterialSwitch) bindings[29], (SCRowIcon) bindings[12], (SCRowIcon) bindings[30], (SCRowIcon) bindings[19], (SCRowIcon) bindings[13], (SCRowIcon) bindings[15], (SCRowIcon) bindings[16], (SCRowIcon) bindings[14], (SCRowIcon) bindings[4], (SCRowIcon) bindings[17], (SCRowIcon) bindings[31], (SCRowIcon) bindings[10], (SCRowIcon) bindings[9], (SCRowIcon) bindings[7], (SCRowIcon) bindings[11], (SCRowIcon) bindings[8], (SCRowIcon) bindings[20], (SCRowIcon) bindings[6], (SCRowIcon) bindings[5], (MaterialSwitch) bindings[21], (MaterialSwitch) bindings[22], (TextView) bindings[2], (TextView) bindings[23], (TextView) bindings[24], (SCRowIcon) bindings[18]);
    // Slot 0 is the root view, a FrameLayout; clearing its tag removes the marker mapBindings used
    // to find it.
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Records this binding on the root so a later lookup on that view finds this binding instead
    // of building another.
    setRootTag(root);
    // Marks the binding dirty and schedules a pass, so hasPendingBindings reports true until
    // executeBindings has run.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag, since the flag mapping lists a single bit with no variable behind
        // it.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No view takes a value from a variable, so clearing the flag is the whole pass.
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    // The switch has no cases because nothing is registered as observable, so every field change
    // is reported as unhandled.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
          return true;
  }

  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
