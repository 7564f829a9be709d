/*
 * Implements the answer-text binding with a 64-bit dirty mask: setters and property callbacks set
 * bits, and executeBindings reads only the model and handler values whose bits are set, then
 * pushes them into the views. setViewModel registers the model as observable slot 0, so its
 * property changes flow through onFieldChange into onViewModelFieldChanged, which sets a finer bit
 * for each property. Two-way bindings run the other way: the limit switch and the limit text field
 * call inverse listeners that write user edits back through setAnswerLimitEnabled and
 * setAnswerLimitFromText. After construction, every change to mDirtyFlags is made while holding
 * this binding's own lock.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;

public class FragmentEditPollAnswerTextBindingImpl extends FragmentEditPollAnswerTextBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps ids of views that have no binding expression to slots 7 to 13 of the bindings array.
   * Views with expressions fill slots 1 to 6 from their layout tags, and slot 0 is the root
   * ScrollView.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.container_answer, 7);
    sViewsWithIds.put(R.id.til_subject, 8);
    sViewsWithIds.put(R.id.tv_label_settings, 9);
    sViewsWithIds.put(R.id.container_settings, 10);
    sViewsWithIds.put(R.id.space_limit, 11);
    sViewsWithIds.put(R.id.bottom_element, 12);
    sViewsWithIds.put(R.id.guide_vertical_center, 13);
  }
  // views
  @NonNull
  private final android.widget.ScrollView rootScrollView;
  // variables
  @Nullable
  private OnTextChangedImpl textChangedListener;

  /**
   * mapBindings walks the inflated tree and fills an array of 14 slots, one for each tagged or
   * id-mapped view.
   */
  public FragmentEditPollAnswerTextBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private FragmentEditPollAnswerTextBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes 1 as the local field count because only the view model is observed, as field 0 in
    // updateRegistration.
    super(bindingComponent, root, 1
        , (android.view.View) bindings[12]
        , (com.google.android.material.button.MaterialButton) bindings[5]
        , (com.google.android.material.button.MaterialButton) bindings[6]
        , (android.view.View) bindings[7]
        , (android.view.View) bindings[10]
        , (androidx.constraintlayout.widget.Guideline) bindings[13]
        , (de.zennolin.messenger.core.ui.row.SCRowSwitch) bindings[2]
        , (android.widget.Space) bindings[11]
        , (de.zennolin.messenger.core.ui.components.SC2TextInputLayout) bindings[3]
        , (de.zennolin.messenger.core.ui.components.SC2TextInputLayout) bindings[8]
        , (com.google.android.material.textview.MaterialTextView) bindings[9]
        , (com.google.android.material.textfield.TextInputEditText) bindings[4]
        , (com.google.android.material.textfield.TextInputEditText) bindings[1]
        );
    // The tags used for mapping are cleared once each view is resolved. setRootTag then tags the
    // root with this binding, so later lookups starting from the view find it.
    this.btnProgressBack.setTag(null);
    this.btnProgressContinue.setTag(null);
    this.rootScrollView = (android.widget.ScrollView) bindings[0];
    this.rootScrollView.setTag(null);
    this.rowSwitch.setTag(null);
    this.tilLimit.setTag(null);
    this.tvLimit.setTag(null);
    this.tvSubject.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x40 is the full-rebind bit. Every mask tested in executeBindings includes it, so a full
        // rebind refreshes all views; the 0x40-only block also installs the two-way listeners.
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
    if (15 == variableId) {
      setActionHandler((de.weldetia.zennolin.fragments.polls.edit.PollEditAnswerFragment.ActionHandler) variable);
    }
    else if (923 == variableId) {
      setViewModel((de.weldetia.zennolin.fragments.polls.edit.PollEditAnswerFragment.ViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setActionHandler(@Nullable de.weldetia.zennolin.fragments.polls.edit.PollEditAnswerFragment.ActionHandler ActionHandler) {
    this.actionHandler = ActionHandler;
    synchronized(this) {
        // Bit 0x2 is tested only by the 0x42 masks, so a new handler rewires only the two buttons'
        // click listeners.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }
  @Override
  public void setViewModel(@Nullable de.weldetia.zennolin.fragments.polls.edit.PollEditAnswerFragment.ViewModel ViewModel) {
    // Moves observable slot 0 from the old model to the new one, so property changes on the
    // current model reach onFieldChange. Passing null simply drops the registration.
    updateRegistration(0, ViewModel);
    this.viewModel = ViewModel;
    synchronized(this) {
        // Every view-model mask in executeBindings contains 0x1, so replacing the model re-reads
        // all of its values.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(923);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0 is registered. Returning true makes the base class schedule a rebind.
    switch (localFieldId) {
      case 0 :
        return onViewModelFieldChanged((de.weldetia.zennolin.fragments.polls.edit.PollEditAnswerFragment.ViewModel) object, fieldId);
    }
    return false;
  }
  /**
   * Each property id sets its own bit so that a rebind touches only the views that depend on it.
   * For example, id 41 sets 0x8, which matches only the 0x7d and 0x49 masks; the switch's checked
   * state, its divider and the limit input's enabled state are refreshed, and both texts are left
   * alone. Unknown ids return false and cause no rebind.
   */
  private boolean onViewModelFieldChanged(de.weldetia.zennolin.fragments.polls.edit.PollEditAnswerFragment.ViewModel ViewModel, int fieldId) {
    // field ids are the generated BR ids; 0 means all properties changed
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 872) {
      // 0x4 is picked up only by the 0x45 mask, so only the subject text is refreshed.
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 41) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 39) {
      // Ids 39 and 40 both set 0x10, which only the 0x51 mask reads, to refresh the limit text.
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == 40) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared under the lock. Changes that arrive while the views are
    // being updated set fresh bits and cause another pass, so they are not lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // These defaults are what the views receive while the handler or the model is null.
    java.lang.String viewModelAnswerLimitText = null;
    java.lang.String viewModelAnswerTextPollEditAnswerViewModel = null;
    int viewModelNegativeButtonTextGetInt = 0;
    android.view.View.OnClickListener actionHandlerOnCancelListener = null;
    boolean viewModelAnswerLimitEnabled = false;
    android.view.View.OnClickListener actionHandlerOnSaveListener = null;
    int viewModelPositiveButtonTextGetInt = 0;
    de.weldetia.zennolin.fragments.polls.edit.PollEditAnswerFragment.ActionHandler actionHandler = this.actionHandler;
    OnTextChangedImpl viewModelTextChangedListenerWithViewModel = null;
    de.weldetia.zennolin.fragments.polls.edit.PollEditAnswerFragment.ViewModel viewModel = this.viewModel;

    if ((dirtyFlags & 0x42L) != 0) {
                if (actionHandler != null) {
                    // read actionHandler::onCancel
                    actionHandlerOnCancelListener = actionHandler.deleteClickListener;
                    // read actionHandler::onSave
                    actionHandlerOnSaveListener = actionHandler.saveClickListener;
                }
    }
    // 0x7d is the union of all view-model masks below, so a handler-only change (0x2) skips every
    // nested check with a single test.
    if ((dirtyFlags & 0x7dL) != 0) {
        if ((dirtyFlags & 0x49L) != 0) {
                if (viewModel != null) {
                    // read viewModel.answerLimitEnabled
                    viewModelAnswerLimitEnabled = viewModel.isAnswerLimitEnabled();
                }
        }
        if ((dirtyFlags & 0x41L) != 0) {
                if (viewModel != null) {
                    // read viewModel.positiveButtonText
                    viewModelPositiveButtonTextGetInt = viewModel.getPositiveButtonText();
                    // The listener is created once and reused afterwards; withViewModel points it
                    // at the current model, so no new object is allocated on each rebind.
                    if (textChangedListener== null) {
                        textChangedListener = new OnTextChangedImpl();
                    }
                    viewModelTextChangedListenerWithViewModel = textChangedListener.withViewModel(viewModel);
                    // read viewModel.negativeButtonText
                    viewModelNegativeButtonTextGetInt = viewModel.getNegativeButtonText();
                }
        }
        if ((dirtyFlags & 0x61L) != 0) {
                if (viewModel != null) {
                    // read viewModel.answerLimit
                    viewModel.getAnswerLimit();
                }
        }
        if ((dirtyFlags & 0x45L) != 0) {
                if (viewModel != null) {
                    // read viewModel.answerText
                    viewModelAnswerTextPollEditAnswerViewModel = viewModel.getAnswerText();
                }
        }
        if ((dirtyFlags & 0x51L) != 0) {
                if (viewModel != null) {
                    // read viewModel.answerLimitText
                    viewModelAnswerLimitText = viewModel.getAnswerLimitText();
                }
        }
    }
    // Listeners are assigned even when they are null, which clears earlier click listeners after
    // the handler is removed.
    if ((dirtyFlags & 0x42L) != 0) {
        this.btnProgressBack.setOnClickListener(actionHandlerOnCancelListener);
        this.btnProgressContinue.setOnClickListener(actionHandlerOnSaveListener);
    }
    // Button labels are string resource ids read from the model. The watcher on the subject field
    // forwards each onTextChanged call to the model.
    if ((dirtyFlags & 0x41L) != 0) {
        de.weldetia.zennolin.customs.databinding.Databinder.bindTextResource(this.btnProgressBack, viewModelNegativeButtonTextGetInt);
        de.weldetia.zennolin.customs.databinding.Databinder.bindTextResource(this.btnProgressContinue, viewModelPositiveButtonTextGetInt);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvSubject, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, viewModelTextChangedListenerWithViewModel, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
    }
    // One boolean drives three views: the switch's checked state, its divider and whether the
    // limit field accepts input.
    if ((dirtyFlags & 0x49L) != 0) {
        this.rowSwitch.setChecked(viewModelAnswerLimitEnabled);
        this.rowSwitch.setHasDivider(viewModelAnswerLimitEnabled);
        de.weldetia.zennolin.customs.databinding.Databinder.setInputEnabled(this.tilLimit, viewModelAnswerLimitEnabled);
    }
    // No setter or property callback sets 0x40, so the inverse listeners that feed user edits back
    // to the model are attached only on a full invalidation, such as the one at construction.
    if ((dirtyFlags & 0x40L) != 0) {
        this.rowSwitch.setCheckInverseBindingListener(rowSwitchInverseListener);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvLimit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvLimitInverseListener);
    }
    if ((dirtyFlags & 0x51L) != 0) {
        // TextViewBindingAdapter.setText skips the update when the text has not changed. This
        // keeps the cursor in place when a two-way edit of the limit echoes back to the same
        // field.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLimit, viewModelAnswerLimitText);
    }
    if ((dirtyFlags & 0x45L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSubject, viewModelAnswerTextPollEditAnswerViewModel);
    }
  }
  // Listener Stub Implementations
  public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
    /**
     * The model that receives forwarded text changes. withViewModel must be called before this
     * listener is installed, because onTextChanged calls straight into this field.
     */
    private de.weldetia.zennolin.fragments.polls.edit.PollEditAnswerFragment.ViewModel value;
    public OnTextChangedImpl withViewModel(de.weldetia.zennolin.fragments.polls.edit.PollEditAnswerFragment.ViewModel value) {
      this.value = value;
      // For a null model it returns null, so setTextWatcher is given no listener instead of one
      // with no target.
      return value == null ? null : this;
    }
        @Override
        public void onTextChanged(
      java.lang.CharSequence arg0, int arg1, int arg2, int arg3)
      { this.value.onTextChanged(arg0, arg1, arg2, arg3); }
    }
    /**
     * Runs when the user toggles the switch. It writes the checked state to the model, and does
     * nothing while no model is set.
     */
    private androidx.databinding.InverseBindingListener rowSwitchInverseListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.answerLimitEnabled
            //         is viewModel.setAnswerLimitEnabled((boolean) callbackArg_0)
            boolean callbackArg_0 = rowSwitch.isChecked();
            // localize variables for thread safety
            de.weldetia.zennolin.fragments.polls.edit.PollEditAnswerFragment.ViewModel viewModel = FragmentEditPollAnswerTextBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.setAnswerLimitEnabled(((boolean) callbackArg_0));
            }
        }
    };
    /**
     * Triggered through the watcher that the 0x40 block installs on tvLimit. It hands the raw text
     * to setAnswerLimitFromText, which is left to interpret it.
     */
    private androidx.databinding.InverseBindingListener tvLimitInverseListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.answerLimitText
            //         is viewModel.setAnswerLimitFromText((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvLimit);
            // localize variables for thread safety
            de.weldetia.zennolin.fragments.polls.edit.PollEditAnswerFragment.ViewModel viewModel = FragmentEditPollAnswerTextBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModel.setAnswerLimitFromText(((java.lang.String) callbackArg_0));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
