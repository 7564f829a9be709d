/*
 * Keeps the poll question settings row in two-way sync with a
 * PollEditQuestionSettingsModel.ViewModel. Model values are written into the switch, the limit
 * field and its layout, and user edits flow back through two InverseBindingListeners. Setters and
 * observable field changes only set bits in mDirtyFlags and request a rebind. executeBindings
 * later snapshots and clears those bits, then touches only the views whose masks match. The view
 * model is registered in observable slot 0, so its notifications arrive through onFieldChange. Bit
 * 0x10, set by invalidateAll, is the full-refresh bit that also installs the inverse listeners
 * once.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.model.polls.edit.question.PollEditQuestionSettingsModel;
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;
import de.zennolin.messenger.core.ui.row.SCRowSwitch;

public class ViewHolderPollEditQuestionSettingsBindingImpl extends ViewHolderPollEditQuestionSettingsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps ids of views that have no expressions to their slots in the bindings array (4, 5, 6).
   * Slots 0 to 3 hold the root and the views found through their binding tags.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.tv_options, 4);
    sViewsWithIds.put(R.id.container_main, 5);
    sViewsWithIds.put(R.id.space_limit, 6);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Switch-to-model half of the two-way binding: reads the current checked state and stores it as
   * limitEnabled. With no view model the toggle is not recorded.
   */
  private InverseBindingListener rowSwitchListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      boolean rowSwitchValue = rowSwitch.isChecked();
      PollEditQuestionSettingsModel.ViewModel viewModel = mViewModel;
      if (viewModel != null) {
        viewModel.setLimitEnabled(rowSwitchValue);
      }
    }
  };
  /**
   * Text-to-model half: reads the field's text as a String and passes it to
   * setSelectionFromString. Nothing is written when no view model is set.
   */
  private InverseBindingListener limitTextListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      String limitTextTextString = TextViewBindingAdapter.getTextString(tvLimit);
      PollEditQuestionSettingsModel.ViewModel viewModel = mViewModel;
      if (viewModel != null) {
        viewModel.setSelectionFromString(limitTextTextString);
      }
    }
  };
  /**
   * Bits: 0x1 marks a new view model or field id 0, 0x2 and 0x4 mark single field notifications,
   * and 0x10 marks a full refresh. The value starts with every bit set, but the constructor's
   * invalidateAll overwrites it with 0x10.
   */
  private long mDirtyFlags = -1L;

  public ViewHolderPollEditQuestionSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Seven slots: the root, the three bound views and the three id-only views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }


  private ViewHolderPollEditQuestionSettingsBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (View) bindings[5]
        , (SCRowSwitch) bindings[1]
        , (Space) bindings[6]
        , (SC2TextInputLayout) bindings[2]
        , (TextInputEditText) bindings[3]
        , (MaterialTextView) bindings[4]
        );

    // Clears the tags mapBindings used to find these views.
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.rowSwitch.setTag(null);
    this.tilLimit.setTag(null);
    this.tvLimit.setTag(null);
    setRootTag(root);
    // Schedules the first bind so the views show the model and the inverse listeners get
    // installed.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs. 0x10 alone matches every mask in executeBindings, so every
      // model-driven view is refreshed.
      mDirtyFlags = 0x10L;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    {
      // Only this variable id is accepted; any other id returns false, meaning the variable does
      // not belong to this layout.
      if (923 == variableId) {

        setViewModel((PollEditQuestionSettingsModel.ViewModel) variable);
      } else {
        return false;
      }
      return true;
    }
  }

  @Override
  public void setViewModel(@Nullable PollEditQuestionSettingsModel.ViewModel ViewModel) {
    // Moves the slot-0 observer registration to the new view model before the field is swapped, so
    // the previous model no longer triggers rebinds here.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x1 is inside all three read masks, so a new model refreshes the switch, visibility and
      // text. It does not reinstall the listeners, which read mViewModel at the moment of each
      // change.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(923);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object,
      int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onViewModelFieldChanged((PollEditQuestionSettingsModel.ViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onViewModelFieldChanged(PollEditQuestionSettingsModel.ViewModel ViewModel,
      int fieldId) {
    // Field id 0 sets the same bit as a new view model, so everything model-driven is refreshed.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 455) {
      synchronized(this) {
        // 455 marks 0x2, which only the 0x13 mask tests. limitEnabled is re-read and the switch,
        // divider and tilLimit are updated, while the text is left alone.
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 756) {
      synchronized(this) {
        // 756 and 755 both mark 0x4, which only the 0x15 mask tests, so either one refreshes just
        // the limit text.
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 755) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    // Any other field id returns false and causes no rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and clearing the flags in one locked step means a change that lands during this pass
    // sets fresh bits and schedules another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelSelectionStringJavaLangObjectNullviewModelNullviewModelSelectionString = null;
    boolean viewModelLimitEnabled = false;
    // With a null view model the defaults stay: switch unchecked, no divider, and null passed as
    // the limit text.
    de.weldetia.zennolin.model.polls.edit.question.PollEditQuestionSettingsModel.ViewModel viewModel = mViewModel;

    if ((dirtyFlags & 0x1fL) != 0) {



      // Example: after setViewModel, dirtyFlags is 0x1, and 0x1 & 0x15 is nonzero, so the
      // selection string is read. After a 455 notification (0x2) the result is zero and the read
      // is skipped.
      if (((dirtyFlags & 0x15L) != 0)) {
          if (viewModel != null) {
              // read viewModel.selectionString
              viewModelSelectionStringJavaLangObjectNullviewModelNullviewModelSelectionString = viewModel.getSelectionString();
          }
      }
      if (((dirtyFlags & 0x13L) != 0)) {
          if (viewModel != null) {
              // read viewModel.limitEnabled
              viewModelLimitEnabled = viewModel.isLimitEnabled();
          }
      }
      if (((dirtyFlags & 0x19L) != 0)) {
          if (viewModel != null) {
              // read viewModel.selectionValue
              viewModel.getSelectionValue();
          }
      }
    }
    if ((dirtyFlags & 0x13L) != 0) {

      // On the first pass the switch is set here, before its inverse listener is attached below,
      // so this initial write cannot echo back into the model.
      this.rowSwitch.setChecked(viewModelLimitEnabled);
      this.rowSwitch.setHasDivider(viewModelLimitEnabled);
      Databinder.applyVisibility(this.tilLimit, viewModelLimitEnabled);
    }
    if ((dirtyFlags & 0x10L) != 0) {

      // Runs only on a 0x10 pass; later passes keep the same listener objects.
      this.rowSwitch.setCheckInverseBindingListener(rowSwitchListener);
      TextViewBindingAdapter.setTextWatcher(this.tvLimit, null, null, null, limitTextListener);
    }
    if ((dirtyFlags & 0x15L) != 0) {

      // Only 0x15 bits reach this line, so toggling limitEnabled alone never rewrites the text the
      // user is typing.
      TextViewBindingAdapter.setText(this.tvLimit, viewModelSelectionStringJavaLangObjectNullviewModelNullviewModelSelectionString);
    }
  }
}
