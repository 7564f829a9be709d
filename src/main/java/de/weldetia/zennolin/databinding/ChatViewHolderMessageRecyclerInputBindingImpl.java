/*
 * Binds one chat message row to its views. A ChatMessageModel and an ActionModel come in through
 * setModel, setActionModel or setVariable; each of these sets bits in mDirtyFlags and asks for a
 * rebind. Observed changes arrive through onFieldChange, which turns a model, include or
 * answer-model field id into a dirty bit. executeBindings later takes and clears those bits under
 * the object lock, then refreshes only the views whose mask matches. The included message bubble
 * binding gets the same lifecycle owner, is invalidated along with this one, and runs its own
 * bindings at the end of every pass.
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

public class ChatViewHolderMessageRecyclerInputBindingImpl extends ChatViewHolderMessageRecyclerInputBinding {

    /**
     * Describes the one include in the root layout: the bubble layout, placed into binding slot 4.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that carry no expressions but still need a field, mapped by view id to slots 5 and 6.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * One bit per kind of change. Starting at -1 marks every bit dirty, but the constructor's
     * invalidateAll replaces this with 0x2000 before the first pass.
     */
    private long mDirtyFlags = -1L;

    static {
        // Sized to the same 7 slots that mapBindings fills. Slots run 0 to 6, with the include at
        // 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"chat_message_bubble_include"}, new int[]{4}, new int[]{R.layout.chat_message_bubble_include});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barrierHorizontal, 5);
        sViewsWithIds.put(R.id.guideline3, 6);
    }

    public ChatViewHolderMessageRecyclerInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns a 7-element array indexed by binding
        // slot; the private constructor casts each entry to its view type.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ChatViewHolderMessageRecyclerInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed slots: 0 for the model, 1 for the included binding and 2
        // for the answer model, matching the cases in onFieldChange.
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
        // Registers the include so its changes reach onFieldChange under local slot 1.
        setContainedBinding(this.messageView);
        this.selectionBackground.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings fills every view.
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
     * Maps a model field id to the bit that drives one view. _all sets 0x1, which is in every
     * model mask. 749 sets 0x10, reaching only the selection background through mask 0x2011. 150
     * sets 0x20 (date text), and 200 or 562 set 0x40 (date visibility). 42 sets 0x4 (answer
     * model), and 193, 213, 332, 333 and 377 all set 0x80 (forward button visibility). Any other
     * id returns false, so no rebind is scheduled.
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
        } else if (fieldId == 200) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        } else if (fieldId == 562) {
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

    /**
     * Sets bit 0x2, which keeps hasPendingBindings true until the next pass. That pass always ends
     * with executeBindingsOn for the include.
     */
    private boolean onChangeMessageView(de.weldetia.zennolin.databinding.ChatMessageBubbleIncludeBinding MessageView, int fieldId) {
        if (fieldId == de.weldetia.zennolin.BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Any change on the observed answer model sets 0x4, so the next pass pushes the answer into
     * the bubble again through mask 0x2005.
     */
    private boolean onChangeAnswerModel(de.weldetia.zennolin.chat.ui_models.ChatMessageAnswerModel AnswerModel, int fieldId) {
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

        // 0x3ff5 joins every model-related bit with 0x2000. When only 0x8 or 0x2 is set, all model
        // reads are skipped.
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
                // Runs even when the model is null, so slot 2 always follows the answer of the
                // current model and onChangeAnswerModel sees changes on that object only.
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
        // A null action model leaves all four listeners null, so the setters below clear any
        // listeners left on the recycled views.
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
            // The touch listener goes through the project's Databinder adapter instead of a direct
            // setter.
            de.weldetia.zennolin.customs.databinding.Databinder.bindTouchListener(mboundView0, actionModelOnTouch);
            this.mboundView0.setOnClickListener(actionModelOnClick);
            this.mboundView0.setOnLongClickListener(actionModelOnLongClick);
            this.messageView.setActionModel(actionModel);
        }
        if ((dirtyFlags & 0x2081L) != 0) {
            // The forward button's visibility comes from hasSingleFile through
            // Databinder.applyVisibility. With a null model it receives false.
            de.weldetia.zennolin.customs.databinding.Databinder.applyVisibility(this.buttonForward, modelHasSingleFile);
        }
        if ((dirtyFlags & 0x2021L) != 0) {
            TextViewBindingAdapter.setText(this.dateChip, modelDateLabel);
        }
        if ((dirtyFlags & 0x2041L) != 0) {
            // The model supplies a ready visibility constant. With a null model the default 0 is
            // View.VISIBLE, so the chip shows.
            this.dateChip.setVisibility(modelNewDayVisibility);
        }
        if ((dirtyFlags & 0x2005L) != 0) {
            this.messageView.setAnswerModel(modelAnswer);
        }
        if ((dirtyFlags & 0x2001L) != 0) {
            this.messageView.setMessageModel(model);
        }
        if ((dirtyFlags & 0x2011L) != 0) {
            this.selectionBackground.setSelected(modelSelected);
        }
        // Runs the include's pending bindings now, after the setters above have fed it, so the row
        // and the bubble update in the same pass.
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
