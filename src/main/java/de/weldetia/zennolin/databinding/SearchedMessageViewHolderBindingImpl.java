/*
 * Maps the row's views out of the inflated hierarchy and tracks changed inputs in a bit mask.
 * executeBindings copies the search model's action model, answer and selection state into the
 * included chat bubble and the selection background. Setters and change callbacks mark bits under
 * the instance lock and request a rebind. executeBindings takes and clears the mask under the same
 * lock and updates only the views whose bits are set. It then flushes the chat bubble's own
 * pending bindings.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import de.weldetia.zennolin.chat.ui_models.ChatMessageAnswerModel;
import de.weldetia.zennolin.chat.view_holder.BaseChatMessageViewHolder;
import de.zennolin.messenger.search.overview.result.MessageSearchModel;

public class SearchedMessageViewHolderBindingImpl extends SearchedMessageViewHolderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // There are four view slots: 0 is the root layout, 1 the selection background, 2 the included
    // chat bubble and 3 the date chip, matching the casts in the private constructor.
    sIncludes = new ViewDataBinding.IncludedLayouts(4);
    sIncludes.setIncludes(0, new String[] {"chat_message_bubble_include"}, new int[] {2}, new int[] {de.weldetia.zennolin.R.layout.chat_message_bubble_include});
    sViewsWithIds = new SparseIntArray();
    // Only the date chip is found by id; mapBindings fills the other slots from the layout itself.
    sViewsWithIds.put(de.weldetia.zennolin.R.id.date_chip, 3);
  }

  /**
   * Bits: 0x1 means the model was replaced or fully changed, 0x2 the bubble changed, 0x4 the
   * answer changed, 0x8 a change affecting only the selection, and 0x10 a full invalidate.
   * Starting at -1 means a fresh binding counts as pending.
   */
  private long mDirtyFlags = -1L;
  public SearchedMessageViewHolderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private SearchedMessageViewHolderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is 3: slot 0 is the search model, 1 the chat bubble binding and 2 the
    // answer model, as dispatched in onFieldChange.
    super(bindingComponent, root, 3
        , (de.weldetia.zennolin.databinding.ChatMessageBubbleIncludeBinding) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[3]
        , (android.view.View) bindings[1]
        );
    // Registering the included binding routes its rebind requests through this binding.
    this.setContainedBinding(chatMessageBubble);
    // Clearing the tags removes the markers that mapBindings used, which leaves the views' tags
    // free.
    this.rootLayout.setTag(null);
    this.selectionBackground.setTag(null);
    this.setRootTag(root);
    // Marks everything dirty, so the first pass fills all the views even if no model is ever set.
    this.invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns rather than ORs, because 0x10 alone is enough: every mask tested in
      // executeBindings includes it.
      mDirtyFlags = 0x10L;
    }
    // The included bubble keeps its own flags, so it has to be invalidated separately.
    chatMessageBubble.invalidateAll();

    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // A clean row still reports pending work while the included bubble is dirty.
    if (chatMessageBubble.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    chatMessageBubble.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onSearchModelChanged((MessageSearchModel) object, fieldId);
      case 1 :
        return onChatMessageChanged((ChatMessageBubbleIncludeBinding) object, fieldId);
      case 2 :
        return onAnswerChanged((ChatMessageAnswerModel) object, fieldId);
    }
    return false;
  }
  private boolean onChatMessageChanged(ChatMessageBubbleIncludeBinding ChatMessageBubble, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Field id 0 dirties everything derived from the model; id 42 dirties only the answer (0x4) and
   * 749 only the selection (0x8). Returning true tells the base class that a rebind is needed, and
   * unknown ids return false.
   */
  private boolean onSearchModelChanged(MessageSearchModel SearchModel, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 749) {
      synchronized (this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 42) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  /**
   * A change inside the answer reuses bit 0x4, so the bubble receives setAnswerModel again with
   * the same reference.
   */
  private boolean onAnswerChanged(ChatMessageAnswerModel ChatAnswer, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Snapshot and reset happen under the lock, so changes that arrive during this pass set fresh
    // bits for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MessageSearchModel searchModel = mSearchModel;
    boolean searchModelIsSelected = false;
    BaseChatMessageViewHolder.ActionModel searchModelActionModel = null;
    ChatMessageAnswerModel searchModelAnswer = null;

    // 0x1d is 0x1 | 0x4 | 0x8 | 0x10, the union of the three masks below; for example, dirty 0x8
    // alone calls only isSelected.
    if ((dirtyFlags & 0x1dL) != 0) {
      // read searchModel
      searchModel = mSearchModel;


      if (((dirtyFlags & 0x11L) != 0)) {
        if (searchModel != null) {
          // read searchModel.actionModel
          searchModelActionModel = searchModel.getActionModel();
        }
      }
      if (((dirtyFlags & 0x15L) != 0)) {

        if (searchModel != null) {
          // read searchModel.answer
          searchModelAnswer = searchModel.getAnswer();
        }
        // Re-registers slot 2 to the current answer, which drops the listener on the previous
        // answer; with a null model it registers null and stops observing.
        updateRegistration(2, searchModelAnswer);
      }
      if (((dirtyFlags & 0x19L) != 0)) {
        if (searchModel != null) {
          // read searchModel.selected
          searchModelIsSelected = searchModel.isSelected();
        }
      }
    }
    // The writes use the same masks as the reads, so with a null model the bubble gets null models
    // and the background is deselected.
    if ((dirtyFlags & 0x15L) != 0) {
      this.chatMessageBubble.setAnswerModel(searchModelAnswer);
    }
    if ((dirtyFlags & 0x11L) != 0) {
      this.chatMessageBubble.setActionModel(searchModelActionModel);
      this.chatMessageBubble.setMessageModel(searchModel);
    }
    if ((dirtyFlags & 0x19L) != 0) {
      this.selectionBackground.setSelected(searchModelIsSelected);
    }
    // Runs the bubble's pending bindings now, so both layouts update in this same pass.
    ViewDataBinding.executeBindingsOn(chatMessageBubble);
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only variable id 539 is handled; any other id returns false, which tells the caller the
    // variable does not belong to this layout.
    if (539 == variableId) {
      setSearchModel((MessageSearchModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSearchModel(@Nullable MessageSearchModel SearchModel) {
    // Registering first makes the binding listen to the new model and stop listening to the old
    // one before the field changes.
    updateRegistration(0, SearchModel);
    this.mSearchModel = SearchModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers of this binding, then schedules the rebind instead of running it
    // immediately.
    notifyPropertyChanged(539);
    super.requestRebind();
  }
}
