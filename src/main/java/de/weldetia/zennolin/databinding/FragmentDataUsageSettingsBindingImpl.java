/*
 * Renders the data usage settings screen from two variables: the handler supplies four click
 * listeners and the ui model supplies four description strings, one of each per SCRowIcon row.
 * Setters and model property notifications only set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes those bits, calls just the getters whose bits are set, and pushes
 * the results into the rows. The model is observed in registration slot 0, so its property changes
 * arrive through onFieldChange. mDirtyFlags is read and written under the instance lock.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.settings.ui.data_usage.DataUsageSettingsFragment;

public class FragmentDataUsageSettingsBindingImpl extends FragmentDataUsageSettingsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  // Views that carry an id but no binding expression, mapped to their binding index
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.container, 5);
    sViewsWithIds.put(R.id.tv_title_account, 6);
    sViewsWithIds.put(R.id.container_upload, 7);
    sViewsWithIds.put(R.id.spacer_upload, 8);
    sViewsWithIds.put(R.id.tv_media_auto_download, 9);
    sViewsWithIds.put(R.id.container_download, 10);
    sViewsWithIds.put(R.id.spacer_downloads, 11);
  }

  /**
   * Bits as used below: 0x1 means the model was replaced or all its properties changed, 0x2 the
   * handler, and 0x4, 0x8, 0x10 and 0x20 one model property each (pin code, wifi connection, on
   * mobile and on wifi row descriptions). 0x40 is a full refresh. The initial -1 marks everything
   * dirty until the constructor's invalidateAll sets 0x40.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final ScrollView rootScroll;

  public FragmentDataUsageSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // There are twelve slots: 0 is the root ScrollView, 1 to 4 are the rows (pin code, wifi
    // connection, on mobile, on wifi), and 5 to 11 are the id-only views of sViewsWithIds.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private FragmentDataUsageSettingsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 is the count of observed fields, namely the ui model that setUiModel registers in slot
    // 0.
    super(bindingComponent, root, 1
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
        , (android.view.View) bindings[10]
        , (android.view.View) bindings[7]
        , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[3]
        , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[4]
        , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[1]
        , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[2]
        , (android.widget.Space) bindings[11]
        , (android.widget.Space) bindings[8]
        , (com.google.android.material.textview.MaterialTextView) bindings[9]
        , (com.google.android.material.textview.MaterialTextView) bindings[6]
        );
    this.rootScroll = (android.widget.ScrollView) bindings[0];
    this.rootScroll.setTag(null);
    this.rowOnMobile.setTag(null);
    this.rowOnWifi.setTag(null);
    this.rowPinCode.setTag(null);
    this.rowWifiConn.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs. 0x40 is in every mask in executeBindings, so the next pass
        // re-reads every getter and rebinds all four rows.
        mDirtyFlags = 0x40L;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Maps the library's numeric variable ids to the typed setters. Any other id returns false,
    // and the value is ignored.
    if (359 == variableId) {
      setHandler((DataUsageSettingsFragment.Handler) variable);
    }
    else if (892 == variableId) {
      setUiModel((DataUsageSettingsFragment.UIModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setHandler(@Nullable DataUsageSettingsFragment.Handler Handler) {
    this.mHandler = Handler;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(359);
    super.requestRebind();
  }
  @Override
  public void setUiModel(@Nullable DataUsageSettingsFragment.UIModel UiModel) {
    // Registering first moves the slot-0 listener from the old model to the new one, so a replaced
    // model no longer marks this binding dirty.
    updateRegistration(0, UiModel);
    this.mUiModel = UiModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(892);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onUiModelChanged((DataUsageSettingsFragment.UIModel) object, fieldId);
    }
    return false;
  }
  // Marks the dirty bits of the row descriptions that depend on the changed property
  private boolean onUiModelChanged(DataUsageSettingsFragment.UIModel UiModel, int fieldId) {
    // fieldId 0 reports that any property may have changed, so it sets 0x1, which every
    // description mask includes. Each other id sets one bit that only a single row's mask
    // contains.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 116) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 932) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 115) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == 931) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the bits in one locked step means a change signalled while this method
    // runs sets fresh bits and triggers another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String uploadOnMobileSummaryFallback = null;
    java.lang.String uploadOnMobileSummary = null;
    de.weldetia.zennolin.settings.ui.data_usage.DataUsageSettingsFragment.UIModel uiModel = mUiModel;
    android.view.View.OnClickListener handlerOnClickNavigateToWifiSettingsCallback = null;
    android.view.View.OnClickListener handlerOnClickUploadOnMobileAttachCallback = null;
    de.weldetia.zennolin.settings.ui.data_usage.DataUsageSettingsFragment.Handler handler = mHandler;
    android.view.View.OnClickListener handlerOnClickUploadOnMobileGroupsCallback = null;
    android.view.View.OnClickListener handlerOnClickUploadOnWifiCallback = null;
    java.lang.String uploadOnWifiSummaryFallback = null;
    java.lang.String uploadOnWifiSummary = null;

    if ((dirtyFlags & 0x43L) != 0) {

        if ((dirtyFlags & 0x42L) != 0) {
          // With a null handler all four listeners stay null, and the 0x42 block below then
          // removes any listeners the rows had.
          if(handler != null) {
            handlerOnClickUploadOnMobileAttachCallback = ((handler != null) ? handler.getCellularUploadClickListener() : null);
            handlerOnClickUploadOnMobileGroupsCallback = ((handler != null) ? handler.getCellularSettingsClickListener() : null);
            handlerOnClickUploadOnWifiCallback = ((handler != null) ? handler.getWifiUploadClickListener() : null);
            handlerOnClickNavigateToWifiSettingsCallback = ((handler != null) ? handler.getWifiSettingsClickListener() : null);
          }
        }
    }
    // 0x7d is the union of the four description masks 0x45, 0x49, 0x51 and 0x61, so this block
    // runs whenever any row description may need a new value.
    if (((dirtyFlags & 0x7dL) != 0)) {

        if ((dirtyFlags & 0x45L) != 0) {
            uploadOnMobileSummary = ((uiModel != null) ? uiModel.getCellularImageSize() : null);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            uploadOnWifiSummary = ((uiModel != null) ? uiModel.getUploadOnWifiSummary() : null);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            uploadOnWifiSummaryFallback = ((uiModel != null) ? uiModel.getWifiImageSize() : null);
        }
        if ((dirtyFlags & 0x51L) != 0) {
            uploadOnMobileSummaryFallback = ((uiModel != null) ? uiModel.getUploadOnCellularSummary() : null);
        }

    }
    if ((dirtyFlags & 0x42L) != 0) {
        this.rowOnMobile.setOnClickListener(handlerOnClickUploadOnMobileAttachCallback);
        this.rowOnWifi.setOnClickListener(handlerOnClickUploadOnWifiCallback);
        this.rowPinCode.setOnClickListener(handlerOnClickUploadOnMobileGroupsCallback);
        this.rowWifiConn.setOnClickListener(handlerOnClickNavigateToWifiSettingsCallback);
    }
    // Example: property 115 sets 0x10. Since 0x10 & 0x51 is nonzero, only rowOnMobile gets
    // getUploadOnCellularSummary again; the listener block and the other rows, whose masks lack
    // 0x10, are skipped.
    if ((dirtyFlags & 0x51L) != 0) {
        this.rowOnMobile.setDescription(uploadOnMobileSummaryFallback);
    }
    if ((dirtyFlags & 0x61L) != 0) {
        this.rowOnWifi.setDescription(uploadOnWifiSummary);
    }
    if ((dirtyFlags & 0x45L) != 0) {
        this.rowPinCode.setDescription(uploadOnMobileSummary);
    }
    if ((dirtyFlags & 0x49L) != 0) {
        this.rowWifiConn.setDescription(uploadOnWifiSummaryFallback);
    }
  }
}
