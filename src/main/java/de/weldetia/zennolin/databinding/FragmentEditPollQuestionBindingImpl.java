/*
 * Binds the poll question screen: the action handler's two listeners go onto the progress buttons,
 * and the view model's labels, adapter and item decoration go onto the buttons and the
 * RecyclerView. Three dirty bits drive the work: 0x1 for the handler, 0x2 for the model and 0x4
 * for a full rebind. No variable is registered as observable, so changes inside the model show up
 * only when setViewModel or invalidateAll is called again.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;

public class FragmentEditPollQuestionBindingImpl extends FragmentEditPollQuestionBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The bottom element and the guideline have no expressions and take slots 4 and 5. Slots 1 to 3
   * hold the tagged RecyclerView and buttons, and slot 0 the root ConstraintLayout.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.bottom_element, 4);
    sViewsWithIds.put(R.id.guide_vertical_center, 5);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public FragmentEditPollQuestionBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills six slots from the inflated tree.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FragmentEditPollQuestionBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields, because nothing is registered for property callbacks.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[4]
        , (com.google.android.material.button.MaterialButton) bindings[2]
        , (com.google.android.material.button.MaterialButton) bindings[3]
        , (androidx.constraintlayout.widget.Guideline) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[1]
        );
    this.btnProgressBack.setTag(null);
    this.btnProgressContinue.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.recyclerView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is part of both the 0x5 and the 0x6 masks, so a full rebind refreshes both the
        // listeners and the model values.
        mDirtyFlags = 0x4L;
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
    // 15 sets the action handler and 923 the view model; any other id returns false.
    if (15 == variableId) {
      setActionHandler((de.weldetia.zennolin.fragments.polls.edit.PollEditQuestionFragment.ActionHandler) variable);
    }
    else if (923 == variableId) {
      setViewModel((de.weldetia.zennolin.fragments.polls.edit.PollEditQuestionFragment.ViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setActionHandler(@Nullable de.weldetia.zennolin.fragments.polls.edit.PollEditQuestionFragment.ActionHandler ActionHandler) {
    this.actionHandler = ActionHandler;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }
  @Override
  public void setViewModel(@Nullable de.weldetia.zennolin.fragments.polls.edit.PollEditQuestionFragment.ViewModel ViewModel) {
    // No updateRegistration call is made here, so property changes raised by the model do not
    // trigger a rebind.
    this.viewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(923);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, because no observable field is ever registered.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared under the lock, so bits set during this pass schedule a
      // later one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.recyclerview.widget.RecyclerView.ItemDecoration viewModelItemDecoration = null;
    java.lang.String viewModelDeleteOrCancelLabel = null;
    android.view.View.OnClickListener actionHandlerOnCancelListener = null;
    java.lang.String viewModelDoneLabel = null;
    android.view.View.OnClickListener actionHandlerOnSaveListener = null;
    de.weldetia.zennolin.adapter.polls.PollEditQuestionAdapter viewModelAdapter = null;
    de.weldetia.zennolin.fragments.polls.edit.PollEditQuestionFragment.ActionHandler actionHandler = this.actionHandler;
    de.weldetia.zennolin.fragments.polls.edit.PollEditQuestionFragment.ViewModel viewModel = this.viewModel;

    // 0x5 is the handler bit plus the full-rebind bit.
    if ((dirtyFlags & 0x5L) != 0) {
                if (actionHandler != null) {
                    // read actionHandler::onCancel
                    actionHandlerOnCancelListener = actionHandler.doneClickListener;
                    // read actionHandler::onSave
                    actionHandlerOnSaveListener = actionHandler.saveClickListener;
                }
    }
    // All four model values are read together, so replacing the model refreshes the labels, the
    // adapter and the decoration at once.
    if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.getAdapter();
                    // read viewModel.deleteOrCancelLabel
                    viewModelDeleteOrCancelLabel = viewModel.getDeleteOrCancelLabel();
                    // read viewModel.itemDecoration
                    viewModelItemDecoration = viewModel.getItemDecoration();
                    // read viewModel.doneLabel
                    viewModelDoneLabel = viewModel.getDoneLabel();
                }
    }
    // Null listeners are assigned too, which clears earlier click handlers once the handler is
    // removed.
    if ((dirtyFlags & 0x5L) != 0) {
        this.btnProgressBack.setOnClickListener(actionHandlerOnCancelListener);
        this.btnProgressContinue.setOnClickListener(actionHandlerOnSaveListener);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnProgressBack, viewModelDeleteOrCancelLabel);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnProgressContinue, viewModelDoneLabel);
        // With a null model the adapter is null, and the list shows no items.
        this.recyclerView.setAdapter(viewModelAdapter);
        de.weldetia.zennolin.customs.databinding.Databinder.bindItemDecoration(this.recyclerView, viewModelItemDecoration);
    }
  }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
