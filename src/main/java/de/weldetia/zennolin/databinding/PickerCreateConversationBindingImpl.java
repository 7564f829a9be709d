/*
 * Pushes a PickerUIModel and its ActionHandler into the conversation picker views and an included
 * recycler paging layout. Setters and model change callbacks only set bits in dirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock, then
 * re-reads only the values whose masks overlap them. The included binding is invalidated, given
 * the lifecycle owner and executed together with this one.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.weldetia.zennolin.picker.model.PickerUIModel;

public class PickerCreateConversationBindingImpl extends PickerCreateConversationBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIdMap;

  static {
    // Five slots in all: the root at 0, the message view at 1, the action button at 2 and the fab
    // at 3. The included fragment_recycler_paging binding found inside the root goes to slot 4.
    includedLayouts = new ViewDataBinding.IncludedLayouts(5);
    includedLayouts.setIncludes(0, new String[] {"fragment_recycler_paging"}, new int[] {4}, new int[] {de.weldetia.zennolin.R.layout.fragment_recycler_paging});
    viewIdMap = null;
  }

  @Nullable
  private final FragmentRecyclerPagingBinding mboundView0;

  private long dirtyFlags = -1L;

  public PickerCreateConversationBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
  }

  private PickerCreateConversationBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (MaterialButton) bindings[2]
        , (FloatingActionButton) bindings[3]
        , (ConstraintLayout) bindings[0]
        , (TextView) bindings[1]
        );
    this.actionButton.setTag(null);
    this.fab.setTag(null);
    this.mboundView0 = (FragmentRecyclerPagingBinding) bindings[4];
    setContainedBinding(this.mboundView0);
    this.rootLayout.setTag(null);
    this.messageView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (mboundView0.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 0x80 is in every mask in executeBindings. A full invalidation therefore re-reads the
      // model, reattaches the listeners and reapplies every view property.
      dirtyFlags = 0x80L;
    }
    mboundView0.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only ids 514 and 18 are accepted; any other id returns false, so the caller knows nothing
    // was stored.
    if (514 == variableId) {
      setModel((PickerUIModel) variable);
    }
    else if (18 == variableId) {
      setHandler((PickerUIModel.Companion.ActionHandler) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable PickerUIModel Model) {
    // Registers the new model in observable slot 0, replacing any registration on the previous
    // model, so its later property changes arrive through onFieldChange.
    updateRegistration(0, Model);
    this.model = Model;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(514);
    super.requestRebind();
  }

  @Override
  public void setHandler(@Nullable PickerUIModel.Companion.ActionHandler Handler) {
    // The handler is not observed, so listeners it changes afterwards take effect only when
    // setHandler is called again.
    this.handler = Handler;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView0.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeModel((PickerUIModel) object, fieldId);
    }
    return false;
  }

  private boolean onChangeModel(PickerUIModel Model, int fieldId) {
    // Maps each model property change to dirty bits. Example: fieldId 485 sets 0x14. In
    // executeBindings both the 0x85 and 0x91 branches then run, refreshing the included layout's
    // visibility and the foreground visibility, while the 0x89 text branch is skipped.
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 689) {
      synchronized (this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 485) {
      synchronized (this) {
        dirtyFlags |= 0x14L;
      }
      return true;
    }
    else if (fieldId == 483) {
      synchronized (this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 484) {
      synchronized (this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 482) {
      synchronized (this) {
        dirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copies and clears the flags in one locked step. A change arriving during the pass therefore
    // sets fresh bits for another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    PickerUIModel Model = this.model;
    int modelForegroundVisibility = 0;
    String modelInfoText = null;
    int modelProgressVisibility = 0;
    PickerUIModel.Companion.ActionHandler handler = this.handler;
    View.OnClickListener actionClickListener = null;
    View.OnClickListener fabClickListener = null;

    // 0xfd covers every bit except the handler's 0x2, so a handler-only change skips the model.
    // Example: after setModel the flags are 0x1. That overlaps 0x85, 0x89 and 0x91, so all three
    // model values are read and applied, while the listeners are left alone.
    if ((dirtyFlags & 0xfdL) != 0) {
      if ((dirtyFlags & 0xa1L) != 0) {
          // With a null model the visibilities stay 0 (View.VISIBLE) and the text stays null, so
          // the views show and the message is cleared.
          if (Model != null) {
              Model.isInSearch();
          }
      }
      if ((dirtyFlags & 0x85L) != 0) {
          if (Model != null) {
              modelProgressVisibility = Model.getProgressVisibility();
          }
      }
      if ((dirtyFlags & 0x89L) != 0) {
          if (Model != null) {
              modelInfoText = Model.getInfoText();
          }
      }
      if ((dirtyFlags & 0x91L) != 0) {
          if (Model != null) {
              modelForegroundVisibility = Model.getForegroundVisibility();
          }
      }
      if ((dirtyFlags & 0xc1L) != 0) {
          if (Model != null) {
              Model.getProvideFab();
          }
      }
    }
      if ((dirtyFlags & 0x82L) != 0) {

          if (handler != null) {
              fabClickListener = handler.getFabClickListener();
              actionClickListener = handler.getActionClickListener();
          }
          this.actionButton.setOnClickListener(actionClickListener);
          this.fab.setOnClickListener(fabClickListener);
      }
      if ((dirtyFlags & 0x91L) != 0) {

          this.actionButton.setVisibility(modelForegroundVisibility);
          this.messageView.setVisibility(modelForegroundVisibility);
      }
      if ((dirtyFlags & 0x85L) != 0) {

          this.mboundView0.getRoot().setVisibility(modelProgressVisibility);
      }
      if ((dirtyFlags & 0x89L) != 0) {
          TextViewBindingAdapter.setText(this.messageView, modelInfoText);
      }
    // Runs after this binding's own views are set, so the included layout is refreshed in the same
    // pass.
    ViewDataBinding.executeBindingsOn(this.mboundView0);
  }
}
