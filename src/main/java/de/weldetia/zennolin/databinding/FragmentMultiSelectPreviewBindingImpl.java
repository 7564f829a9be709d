/*
 * Implements the preview binding by placing the nine slots of the inflated tree into the typed
 * fields. It watches the preview model, the app-bar model and the included message input, and each
 * change sets bits in a shared dirty-flags long. Setters and change callbacks only set bits and
 * request a rebind. executeBindings later snapshots and clears those bits, reads only the getters
 * whose mask matches, applies the values to the buttons, FAB and message input, and finally runs
 * the included binding.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.databinding.Databinder;
import de.zennolin.messenger.core.ui.custom.NonScrollableTabLayout;
import de.zennolin.messenger.databinding.DataBinder;
import de.zennolin.messenger.media_handling.multi_select.file_preview.MultiSelectPreviewActionHandler;
import de.zennolin.messenger.media_handling.multi_select.file_preview.MultiSelectPreviewModel;
import de.zennolin.messenger.ui_models.AppBarModel;

public class FragmentMultiSelectPreviewBindingImpl extends FragmentMultiSelectPreviewBinding {
  @Nullable
  private static final IncludedLayouts includedLayouts;

  @Nullable
  private static final SparseIntArray viewIdMap;

  static {
    // There are nine slots in all. The included message input goes into slot 4 under the view in
    // slot 0, the view-id map puts the pager, gradient, spacer and tab layout in slots 5 to 8, and
    // slots 1 to 3 hold the buttons and FAB.
    includedLayouts = new IncludedLayouts(9);
    includedLayouts.setIncludes(0
        , new String[] {"message_input_without_attachment"}
        , new int[] {4}
        , new int[] {R.layout.message_input_without_attachment});
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.file_view_pager, 5);
    viewIdMap.put(R.id.top_gradient, 6);
    viewIdMap.put(R.id.spacer_top_gradient, 7);
    viewIdMap.put(R.id.tab_layout, 8);
  }

  /**
   * Bits as set by the methods below: 0x1 model, 0x2 app-bar model, 0x4 message input, 0x8 action
   * handler, 0x10 to 0x40 single model properties, 0x200 app-bar properties, and 0x800 full
   * invalidate.
   */
  private long dirtyFlags;

  public FragmentMultiSelectPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap));
  }

  private FragmentMultiSelectPreviewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 3
        , (MaterialButton) bindings[1]
        , (MaterialButton) bindings[2]
        , (ConstraintLayout) bindings[0]
        , (FloatingActionButton) bindings[3]
        , (ViewPager2) bindings[5]
        , (MessageInputWithoutAttachmentBinding) bindings[4]
        , (Space) bindings[7]
        , (NonScrollableTabLayout) bindings[8]
        , (View) bindings[6]
        );
    this.dirtyFlags = -1;
    this.homeUpButton.setTag(null);
    this.overflowButton.setTag(null);
    this.containerLayout.setTag(null);
    this.sendFab.setTag(null);
    setContainedBinding(this.messageInput);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if(dirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the included message input counts as pending here, even when this binding's
    // own flags are clear.
    if(messageInput.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x800 appears in every mask tested by executeBindings, so the next pass re-reads and
      // re-applies all values, and the included binding is invalidated as well.
      dirtyFlags = 2048;
    }
    messageInput.invalidateAll();
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field id is the slot passed to updateRegistration: 0 for the model, 1 for the
    // app-bar model and 2 for the message input. An unknown slot reports no change.
    switch(localFieldId) {
      case 0: {
        return onChangeModel((MultiSelectPreviewModel) object, fieldId);
      }
      case 1: {
        return onChangeAppBarModel((AppBarModel) object, fieldId);
      }
      case 2: {
        return onChangeMessageInput((MessageInputWithoutAttachmentBinding) object, fieldId);
      }
    }
    return false;
  }

  private boolean onChangeModel(MultiSelectPreviewModel _model, int fieldId) {
    // Field id 0 means the whole model changed; each other listed id sets only the bits of the
    // views it feeds, and unlisted ids return false. For example, 527 sets 0x60, which matches
    // both 0x821 and 0x841 and so refreshes message input and FAB visibility, whereas 526 sets
    // only 0x20 and refreshes the message input alone.
    if(fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    else if(fieldId == 55) {
      synchronized(this) {
        dirtyFlags |= 0x10L;
      }
      return true;
    }
    else if(fieldId == 557) {
      synchronized(this) {
        dirtyFlags |= 0x10L;
      }
      return true;
    }
    else if(fieldId == 526) {
      synchronized(this) {
        dirtyFlags |= 0x20L;
      }
      return true;
    }
    else if(fieldId == 527) {
      synchronized(this) {
        dirtyFlags |= 0x60L;
      }
      return true;
    }
    else if(fieldId == 761) {
      synchronized(this) {
        dirtyFlags |= 0x40L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeAppBarModel(AppBarModel _appBarModel, int fieldId) {
    // Both property ids set 0x200, which only the 0xa02 and 0xc02 masks test, so they refresh the
    // home button icon but not the button visibility.
    if(fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    else if(fieldId == 555) {
      synchronized(this) {
        dirtyFlags |= 0x200L;
      }
      return true;
    }
    else if(fieldId == 71) {
      synchronized(this) {
        dirtyFlags |= 0x200L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeMessageInput(MessageInputWithoutAttachmentBinding _messageInput,
      int fieldId) {
    if(fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setModel(@Nullable MultiSelectPreviewModel model) {
    // Registering under slot 0 moves the property listener to the new model, and a null model just
    // drops it. Later property changes then arrive in onChangeModel.
    updateRegistration(0, model);
    this.model = model;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(539);
    super.requestRebind();
  }

  @Override
  public void setAppBarModel(@Nullable AppBarModel appBarModel) {
    updateRegistration(1, appBarModel);
    this.appBarModel = appBarModel;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(51);
    super.requestRebind();
  }

  @Override
  public void setActionHandler(@Nullable MultiSelectPreviewActionHandler actionHandler) {
    // The handler is not registered for observation, so changes to its listeners only take effect
    // when setActionHandler is called again.
    this.actionHandler = actionHandler;
    synchronized(this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The bits are copied and cleared under the lock, so a change that arrives during this pass
      // sets fresh bits for the next pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // When a variable is null, these defaults stay 0 or null, so the views get visibility 0
    // (VISIBLE) and click listeners are removed.
    int modelFabVisibility = 0;
    int modelMessageInputVisibility = 0;
    MultiSelectPreviewModel model = this.model;
    int appBarModelNavIcon = 0;
    AppBarModel appBarModel = this.appBarModel;
    int modelShownVisibility = 0;
    android.view.View.OnClickListener actionHandlerOverflow = null;
    android.view.View.OnClickListener actionHandlerNavIconListener = null;
    MultiSelectPreviewActionHandler actionHandler = this.actionHandler;
    android.view.View.OnClickListener actionHandlerSendListener = null;

    // A read block runs only when its mask shares a bit with the snapshot. For example, a new
    // action handler sets 0x8, which matches only 0x808, so only the click listeners are re-read
    // and re-set.
    if((dirtyFlags & 0x811L) != 0) {
      if(model != null) {
        // read model.getAppbarShownVisibility()
        modelShownVisibility = model.getAppbarShownVisibility();
      }
    }
    if((dirtyFlags & 0xa02L) != 0) {
      if(appBarModel != null) {
        // read appBarModel.getNavIconRes()
        appBarModelNavIcon = appBarModel.getNavIconRes();
      }
    }
    if((dirtyFlags & 0xc02L) != 0) {
      if(appBarModel != null) {
        // read appBarModel.getTintColor()
        appBarModel.isNavIconEnabled();
      }
    }
    if((dirtyFlags & 0x808L) != 0) {
      if(actionHandler != null) {
        // read actionHandler.getNavIconListener()
        actionHandlerNavIconListener = actionHandler.getNavIconListener();
        // read actionHandler.getSendListener()
        actionHandlerSendListener = actionHandler.getSendListener();
        // read actionHandler.getMoreListener()
        actionHandlerOverflow = actionHandler.getMoreListener();
      }
    }
    if((dirtyFlags & 0x881L) != 0) {
      if(model != null) {
        // read model.getGoneVisibility()
        model.getMessageInputGoneVisibility();
      }
    }
    if((dirtyFlags & 0x901L) != 0) {
      if(model != null) {
        // read model.getVisibility()
        model.getMessageInputVisibility();
      }
    }
    if((dirtyFlags & 0x841L) != 0) {
      if(model != null) {
        // read model.getMessageInputGoneVisibility()
        modelFabVisibility = model.getMessageInputGoneVisibility();
      }
    }
    if((dirtyFlags & 0x821L) != 0) {
      if(model != null) {
        // read model.getMessageInputVisibility()
        modelMessageInputVisibility = model.getMessageInputVisibility();
      }
    }

    if((dirtyFlags & 0x811L) != 0) {
      this.homeUpButton.setVisibility(modelShownVisibility);
      this.overflowButton.setVisibility(modelShownVisibility);
    }
    if((dirtyFlags & 0x808L) != 0) {
      this.homeUpButton.setOnClickListener(actionHandlerNavIconListener);
      this.overflowButton.setOnClickListener(actionHandlerOverflow);
      this.sendFab.setOnClickListener(actionHandlerSendListener);
      // The same send listener goes to both the FAB and the message input, so either control fires
      // the same action.
      this.messageInput.setOnSendClicked(actionHandlerSendListener);
    }
    if((dirtyFlags & 0xa02L) != 0) {
      Databinder.bindButtonIconResource(this.homeUpButton, appBarModelNavIcon);
    }
    if((dirtyFlags & 0x841L) != 0) {
      DataBinder.setFabVisibility(this.sendFab, modelFabVisibility);
    }
    if((dirtyFlags & 0x821L) != 0) {
      this.messageInput.getRoot()
          .setVisibility(modelMessageInputVisibility);
    }

    // Runs the included binding after its send listener and root visibility have been set above.
    executeBindingsOn(messageInput);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Ids 539, 51 and 15 match the ids each setter passes to notifyPropertyChanged. Any other id
    // returns false and changes nothing.
    if(539 == variableId) {
      setModel((MultiSelectPreviewModel) variable);
    }
    else if(51 == variableId) {
      setAppBarModel((AppBarModel) variable);
    }
    else if(15 == variableId) {
      setActionHandler((MultiSelectPreviewActionHandler) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the included message input uses the same lifecycle owner as this binding.
    messageInput.setLifecycleOwner(lifecycleOwner);
  }

}
