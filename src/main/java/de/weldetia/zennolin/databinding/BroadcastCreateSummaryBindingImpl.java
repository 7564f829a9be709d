/*
 * Binds a BroadcastsViewModel.Creation to the summary screen in both directions. Its name LiveData
 * fills the name field, and edits flow back through nameInputListener. Its member count LiveData
 * sets the receivers row title. The two LiveData are observed in local slots 0 and 1, but the
 * Creation itself is not observed, so only a new Creation passed to setCreation refreshes both.
 * Bits: 0x1 name changed, 0x2 member count changed, 0x4 new Creation, 0x8 full invalidation.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import de.weldetia.zennolin.broadcasts.data.BroadcastsViewModel;
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public class BroadcastCreateSummaryBindingImpl extends BroadcastCreateSummaryBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slots 3 to 5 are found by id; slot 0 (root), 1 (nameInput) and 2 (broadcastReceivers) are
    // found by tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(de.weldetia.zennolin.R.id.container_top, 3);
    sViewsWithIds.put(de.weldetia.zennolin.R.id.til_title, 4);
    sViewsWithIds.put(de.weldetia.zennolin.R.id.recyclerView, 5);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  // Inverse Binding Event Handlers
  private InverseBindingListener nameInputListener = new InverseBindingListener() {
    // Runs on text changes once setTextWatcher has installed it; if the Creation or its name
    // LiveData is null, the edit is dropped.
    @Override
    public void onChange() {
      // writes the edited text back into creation.name
      String callbackArg_0 = TextViewBindingAdapter.getTextString(nameInput);
      BroadcastsViewModel.Creation creation = mCreation;
      // creation != null
      boolean creationJavaLangObjectNull = false;
      // creation.name
      MutableLiveData<String> creationName = null;
      // creation.name != null
      boolean creationNameJavaLangObjectNull_1 = false;

      creationJavaLangObjectNull = (creation) != (null);
      if (creationJavaLangObjectNull) {

        creationName = creation.getName();

        creationNameJavaLangObjectNull_1 = (creationName) != (null);
        if (creationNameJavaLangObjectNull_1) {

            // This update also reaches onChangeCreationName and sets bit 0x1, so the field is
            // re-bound with the value it just produced.
            creationName.setValue(callbackArg_0);
        }
      }
    }
  };

  public BroadcastCreateSummaryBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Six slots: the highest mapped slot, 5, plus one.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private BroadcastCreateSummaryBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Two observed local fields: slot 0 holds the name LiveData and slot 1 the member count
    // LiveData.
    super(bindingComponent, root, 2,     (SCRowIcon) bindings[2]
        , (View) bindings[3]
        , (TextInputEditText) bindings[1]
        , (RecyclerView) bindings[5]
        , (SC2TextInputLayout) bindings[4]
        );
    this.broadcastReceivers.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.nameInput.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x8 is in both masks 0xd and 0xe and is the only bit that installs the text watcher, so
      // the watcher is attached on the first pass and after each later full invalidation.
      mDirtyFlags = 0x8L;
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

  // 178 is the generated BR id of the creation variable
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only id 178 (creation) is accepted; any other id returns false.
    if (178 == variableId) {
      setCreation((de.weldetia.zennolin.broadcasts.data.BroadcastsViewModel.Creation) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCreation(@Nullable BroadcastsViewModel.Creation creation) {
    // There is no updateRegistration here: the inner LiveData are registered during
    // executeBindings, because bit 0x4 matches both read masks.
    this.mCreation = creation;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(178);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // The slot number tells which LiveData fired; both casts are unchecked because only
        // executeBindings fills these slots.
        return onChangeCreationName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeCreationMemberCountText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeCreationName(MutableLiveData<String> CreationName, int fieldId) {
    // LiveData changes arrive with field id 0; any other id returns false.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeCreationMemberCountText(LiveData<String> CreationMemberCountText, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing under the lock keeps changes that arrive during this pass for the next pass.
      mDirtyFlags = 0;
    }
    androidx.lifecycle.LiveData<java.lang.String> creationName = null;
    java.lang.String creationMemberCountTextGetValue = null;
    androidx.lifecycle.LiveData<java.lang.String> creationMemberCountText = null;
    BroadcastsViewModel.Creation creation = mCreation;
    java.lang.String creationNameGetValue = null;

    if ((dirtyFlags & 0xfL) != 0) {

      // Example: setCreation leaves only 0x4 set. 0x4 & 0xd and 0x4 & 0xe are both non-zero, so
      // both LiveData are fetched again, re-registered and read. 0x4 & 0x8 is zero, so the watcher
      // is not added again.
      if ((dirtyFlags & 0xdL) != 0) {

            if (creation != null) {
              // read creation.name
              creationName = creation.getName();
            }
        // Runs even when creationName is null, which drops the observation of an earlier
        // Creation's name.
        updateLiveDataRegistration(0, creationName);

        if (creationName != null) {
          // read creation.name.getValue()
          creationNameGetValue = creationName.getValue();
        }
      }
      if ((dirtyFlags & 0xeL) != 0) {

            if (creation != null) {
              // read creation.getMemberCountText(getRoot().getContext())
              creationMemberCountText = creation.getMemberCountText(getRoot().getContext());
            }
        updateLiveDataRegistration(1, creationMemberCountText);

        if (creationMemberCountText != null) {
          // read creation.getMemberCountText(getRoot().getContext()).getValue()
          creationMemberCountTextGetValue = creationMemberCountText.getValue();
        }
      }
    }
    if ((dirtyFlags & 0xeL) != 0) {
      // A null Creation or an unset value gives the row a null title.
      this.broadcastReceivers.setTitle(creationMemberCountTextGetValue);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      // On the first pass this runs before the watcher below is attached, so filling the field
      // does not write back into creation.name.
      TextViewBindingAdapter.setText(this.nameInput, creationNameGetValue);
    }
    if ((dirtyFlags & 0x8L) != 0) {
      TextViewBindingAdapter.setTextWatcher(this.nameInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, nameInputListener);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
