/*
 * Connects a ChatMessageModel and an ActionModel to the views of one outgoing-style chat row.
 * Setters and observed field changes only set bits in mDirtyFlags and schedule a rebind.
 * executeBindings reads and clears the bits under the lock and updates just the views whose masks
 * are hit. The model, the included bubble binding and the model's answer are watched in slots 0, 1
 * and 2. The bubble binding is kept in step: it gets the lifecycle owner, invalidation and an
 * executeBindingsOn call after each pass.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import de.weldetia.zennolin.R;

public class ChatViewHolderMessageRecyclerOutputBindingImpl extends ChatViewHolderMessageRecyclerOutputBinding {

    /**
     * The root layout's single include: the bubble layout, bound to slot 4.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Bit set of pending changes. The initial -1 lasts only until the constructor's invalidateAll
     * sets 0x2000.
     */
    private long mDirtyFlags = -1L;

    static {
        // Seven slots, matching the array size passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"chat_message_bubble_include"}, new int[]{4}, new int[]{R.layout.chat_message_bubble_include});
        sViewsWithIds = new SparseIntArray();
        // Plain views with ids only, given slots 5 and 6 so they can be fields.
        sViewsWithIds.put(R.id.barrierHorizontal, 5);
        sViewsWithIds.put(R.id.guideline3, 6);
    }

    public ChatViewHolderMessageRecyclerOutputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fills a 7-entry array from the view tree; entry 0 is the root ConstraintLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ChatViewHolderMessageRecyclerOutputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed slots: model, bubble include and answer model.
        super(bindingComponent, root, 3
                , (androidx.constraintlayout.widget.Barrier) bindings[5]
                , (com.google.android.material.button.MaterialButton) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (androidx.constraintlayout.widget.Guideline) bindings[6]
                , (de.weldetia.zennolin.databinding.ChatMessageBubbleIncludeBinding) bindings[4]
                , (android.view.View) bindings[1]
        );
        this.buttonForward.setTag(null);
        this.dateChip.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the include so its notifications reach onFieldChange as slot 1.
        setContainedBinding(this.messageView);
        this.selectionBackground.setTag(null);
        setRootTag(root);
        // Leaves 0x2000 set so the first pass writes every view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (messageView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 8192L;
        }
        messageView.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((de.weldetia.zennolin.chat.ui_models.ChatMessageModel) object, fieldId);
            case 1:
                return onChangeMessageView((de.weldetia.zennolin.databinding.ChatMessageBubbleIncludeBinding) object, fieldId);
            case 2:
                return onChangeAnswerModel((de.weldetia.zennolin.chat.ui_models.ChatMessageAnswerModel) object, fieldId);
        }
        return false;
    }

    /**
     * Each recognised id sets one bit; several ids can share a bit. For instance 200 and 562 both
     * set 0x40, which reaches only dateChip visibility through mask 0x2041. The five ids from 193
     * to 377 share 0x80, which reaches the forward button. An unlisted id returns false and
     * schedules nothing.
     */
    private boolean onChangeModel(de.weldetia.zennolin.chat.ui_models.ChatMessageModel Model, int fieldId) {
        if (fieldId == de.weldetia.zennolin.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 749) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 150) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 562) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 200) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 42) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 193) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 213) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 332) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 333) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == 377) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMessageView(de.weldetia.zennolin.databinding.ChatMessageBubbleIncludeBinding MessageView, int fieldId) {
        // Bit 0x2 matches no view mask here; it keeps the binding pending, and the next pass still
        // runs the include's bindings.
        if (fieldId == de.weldetia.zennolin.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAnswerModel(de.weldetia.zennolin.chat.ui_models.ChatMessageAnswerModel AnswerModel, int fieldId) {
        // The answer model is observed as a whole; any change sets 0x4 and resends it to the
        // bubble.
        if (fieldId == de.weldetia.zennolin.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycle) {
        super.setLifecycleOwner(lifecycle);
        messageView.setLifecycleOwner(lifecycle);
    }

    @Override
    public void setActionModel(@Nullable de.weldetia.zennolin.chat.view_holder.BaseChatMessageViewHolder.ActionModel ActionModel) {
        this.mActionModel = ActionModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setModel(@Nullable de.weldetia.zennolin.chat.ui_models.ChatMessageModel Model) {
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.weldetia.zennolin.chat.ui_models.ChatMessageModel model = mModel;
        de.weldetia.zennolin.chat.view_holder.BaseChatMessageViewHolder.ActionModel actionModel = mActionModel;
        int modelNewDayVisibility = 0;
        de.weldetia.zennolin.chat.ui_models.ChatMessageAnswerModel modelAnswer = null;
        boolean modelHasSingleFile = false;
        boolean modelSelected = false;
        java.lang.String modelDateLabel = null;
        android.view.View.OnClickListener actionModelOnClick = null;
        android.view.View.OnLongClickListener actionModelOnLongClick = null;
        android.view.View.OnClickListener actionModelOnForwardClick = null;
        android.view.View.OnTouchListener actionModelOnTouch = null;

        // Skips all model reads when only the listener bit 0x8 or the include bit 0x2 is set.
        if ((dirtyFlags & 0x3ff5L) != 0) {
            if ((dirtyFlags & 0x2401L) != 0) {
                if (model != null) {
                    model.isDeleted();
                }
            }
            if ((dirtyFlags & 0x3001L) != 0) {
                if (model != null) {
                    model.isHideForwardButton();
                }
            }
            if ((dirtyFlags & 0x2041L) != 0) {
                if (model != null) {
                    modelNewDayVisibility = model.getNewDayVisibility();
                }
            }
            if ((dirtyFlags & 0x2801L) != 0) {
                if (model != null) {
                    model.getFilesAdapter();
                }
            }
            if ((dirtyFlags & 0x2021L) != 0) {
                if (model != null) {
                    modelDateLabel = model.getDateLabel();
                }
            }
            if ((dirtyFlags & 0x2005L) != 0) {
                if (model != null) {
                    modelAnswer = model.getAnswer();
                }
                // Called even with a null model, so observation never stays on an answer from an
                // earlier model.
                updateRegistration(2, modelAnswer);
            }
            if ((dirtyFlags & 0x2201L) != 0) {
                if (model != null) {
                    model.isNewDay();
                }
            }
            if ((dirtyFlags & 0x2101L) != 0) {
                if (model != null) {
                    model.hasVisibleFiles();
                }
            }
            if ((dirtyFlags & 0x2081L) != 0) {
                if (model != null) {
                    modelHasSingleFile = model.hasSingleFile();
                }
            }
            if ((dirtyFlags & 0x2011L) != 0) {
                if (model != null) {
                    modelSelected = model.isSelected();
                }
            }
        }
        // With a null action model every listener stays null, and the views lose their old
        // handlers.
        if ((dirtyFlags & 0x2008L) != 0) {
            if (actionModel != null) {
                actionModelOnTouch = actionModel.getTouchListener();
                actionModelOnForwardClick = actionModel.forwardClickListener;
                actionModelOnLongClick = actionModel.getLongClickListener();
                actionModelOnClick = actionModel.getClickListener();
            }
        }
        if ((dirtyFlags & 0x2008L) != 0) {
            this.buttonForward.setOnClickListener(actionModelOnForwardClick);
            // Touch handling is set through the Databinder adapter, not through a View setter.
            de.weldetia.zennolin.customs.databinding.Databinder.bindTouchListener(mboundView0, actionModelOnTouch);
            this.mboundView0.setOnClickListener(actionModelOnClick);
            this.mboundView0.setOnLongClickListener(actionModelOnLongClick);
            this.messageView.setActionModel(actionModel);
        }
        if ((dirtyFlags & 0x2081L) != 0) {
            // Visibility comes from hasSingleFile; false when the model is null.
            de.weldetia.zennolin.customs.databinding.Databinder.applyVisibility(this.buttonForward, modelHasSingleFile);
        }
        if ((dirtyFlags & 0x2021L) != 0) {
            TextViewBindingAdapter.setText(this.dateChip, modelDateLabel);
        }
        if ((dirtyFlags & 0x2041L) != 0) {
            // The int comes straight from the model; with no model it stays 0, which is
            // View.VISIBLE.
            this.dateChip.setVisibility(modelNewDayVisibility);
        }
        if ((dirtyFlags & 0x2005L) != 0) {
            // Pushes the answer read this pass, possibly null, into the bubble.
            this.messageView.setAnswerModel(modelAnswer);
        }
        if ((dirtyFlags & 0x2001L) != 0) {
            this.messageView.setMessageModel(model);
        }
        if ((dirtyFlags & 0x2011L) != 0) {
            this.selectionBackground.setSelected(modelSelected);
        }
        // Flushes the bubble after it has been fed, so both layers are drawn from the same state.
        ViewDataBinding.executeBindingsOn(this.messageView);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case 539:
                setModel((de.weldetia.zennolin.chat.ui_models.ChatMessageModel) variable);
                return true;
            case 17:
                setActionModel((de.weldetia.zennolin.chat.view_holder.BaseChatMessageViewHolder.ActionModel) variable);
                return true;
        }
        return false;
    }

}
