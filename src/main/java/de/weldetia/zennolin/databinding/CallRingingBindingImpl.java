/*
 * Keeps the ringing-call views in step with a CallUIModel. setModel and the model's property
 * notifications set bits in mDirtyFlags. Each rebind pass in executeBindings reads and clears
 * those bits, calls only the model getters whose bits are set, and writes the results into the
 * views. Bit 0x1 stands for the whole model, 0x4 through 0x80 each stand for one property, and
 * 0x100 is the full-refresh value that invalidateAll stores. Click listeners come from static
 * fields of CallUIActions and are attached only on a full refresh. Every read and write of
 * mDirtyFlags happens under the binding's own monitor.
 */
package de.weldetia.zennolin.databinding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.weldetia.zennolin.customs.views.UIModelImageView;
import de.weldetia.zennolin.voip.test.old.call_ui.CallActivity;
import de.weldetia.zennolin.voip.test.old.model.BaseUICall;

public class CallRingingBindingImpl extends CallRingingBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  private final UIModelImageView callPartnerImage;

  /**
   * Starts with all bits set, but the constructor's invalidateAll replaces it with 0x100 before
   * any rebind runs. A value of zero means no update is waiting.
   */
  private long mDirtyFlags = -1L;

  public CallRingingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Asks mapBindings for a 10-slot array of the layout's views. The private constructor reads
    // each index from 0 to 9.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private CallRingingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count of 1 gives one observed slot, which setModel fills with the model. The
    // array indices select each view for its base-class field; for example, slot 1 becomes
    // tvStatus and slot 2 becomes tvCallPartner.
    super(bindingComponent, root, 1
        , (AppCompatImageButton) bindings[6]
        , (AppCompatImageButton) bindings[4]
        , (Button) bindings[8]
        , (Button) bindings[9]
        , (TextView) bindings[7]
        , (TextView) bindings[5]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        );
    // Clears the tags that mapBindings used to find each view, now that every view is held in a
    // field.
    this.btnActionIncoming.setTag(null);
    this.btnActionOutgoing.setTag(null);
    this.debugAccept.setTag(null);
    this.debugDecline.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.callPartnerImage = (UIModelImageView) bindings[3];
    this.callPartnerImage.setTag(null);
    this.tvActionDescriptionDown.setTag(null);
    this.tvActionDescriptionUp.setTag(null);
    this.tvCallPartner.setTag(null);
    this.tvStatus.setTag(null);
    // Attaches this binding to the root view. invalidateAll then schedules the first full pass, so
    // every view and click listener gets a value.
    setRootTag(root);
    invalidateAll();
  }

  // fieldId values are the generated binding ids of the model's properties
  private boolean onModelFieldChanged(CallActivity.CallUIModel Model, int fieldId) {
    // fieldId 0 marks the whole model as changed. Bit 0x1 is in every model mask of
    // executeBindings, so all six model-driven values are reloaded.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 834) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 104) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 891) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == 598) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == 394) {
      synchronized(this) {
          mDirtyFlags |= 0x40L;
      }
      return true;
    }
    else if (fieldId == 207) {
      synchronized(this) {
          mDirtyFlags |= 0x80L;
      }
      return true;
    }
    // An unknown id returns false and leaves the flags untouched, so no rebind is requested for
    // it.
    return false;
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
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of ORing. 0x100 is part of every mask tested in executeBindings, so this
        // one bit forces every getter, every view update and the listener assignment.
        mDirtyFlags = 0x100L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the model registered in setModel, is observed; any other slot is
    // reported as unhandled.
    switch (localFieldId) {
      case 0 :
        return onModelFieldChanged((CallActivity.CallUIModel) object, fieldId);
    }
    return false;
  }

  @Override
  public void setActions(@Nullable CallActivity.CallUIActions Actions) {
    // Only stores the reference; it sets no dirty bit and requests no rebind.
    this.mActions = Actions;
  }

  @Override
  public void setModel(@Nullable CallActivity.CallUIModel Model) {
    // Moves the change listener from the previous model to this one, so later notifications from
    // the old model no longer mark this binding dirty. A null model only drops the listener.
    updateRegistration(0, Model);
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Reports the variable change under id 539, the same id that setVariable routes to setModel.
    notifyPropertyChanged(539);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes the snapshot and resets the flags under the lock. A notification that arrives during
      // this pass therefore sets fresh bits for the next pass instead of being wiped at the end.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int localVideoVisibility = 0;
    BaseUICall callPartnerImageModelImage = null;
    int acceptVisibility = 0;
    String tvCallPartnerBindingAdapterSpanned = null;
    int actionOutgoingVisibility = 0;
    Spanned tvStatusBindingAdapterSpanned = null;
    View.OnClickListener declineListener = null;
    View.OnClickListener acceptListener = null;
    // Read once, so the whole pass works against a single model even if setModel runs meanwhile.
    CallActivity.CallUIModel model = mModel;

    // Skips all model getters unless the model bit, one of the property bits or the full-refresh
    // bit is set.
    if ((dirtyFlags & 0x1fdL) != 0) {
        if ((dirtyFlags & 0x181L) != 0) {
            // With a null model the getters are skipped and the defaults remain. Visibility stays
            // 0, which equals View.VISIBLE, and the texts and image stay null, so the views are
            // shown but emptied.
            if (model != null) {
                localVideoVisibility = model.getDebugButtonsVisibility();
            }
        }
        if ((dirtyFlags & 0x111L) != 0) {
            if (model != null) {
                callPartnerImageModelImage = model.getCall();
            }
        }
        if ((dirtyFlags & 0x141L) != 0) {
            if (model != null) {
                acceptVisibility = model.getIncomingActionVisibility();
            }
        }
        if ((dirtyFlags & 0x109L) != 0) {
            if (model != null) {
                tvCallPartnerBindingAdapterSpanned = model.getCallPartnerName();
            }
        }
        if ((dirtyFlags & 0x121L) != 0) {
            if (model != null) {
                actionOutgoingVisibility = model.getOutgoingActionVisibility();
            }
        }
        if ((dirtyFlags & 0x105L) != 0) {
            if (model != null) {
                tvStatusBindingAdapterSpanned = model.getStatusText();
            }
        }
    }
    // The listeners are re-read only on a full refresh, so a model change never detaches or
    // replaces them.
    if ((dirtyFlags & 0x100L) != 0) {
        declineListener = CallActivity.CallUIActions.declineListener;
        acceptListener = CallActivity.CallUIActions.acceptListener;
    }
    if ((dirtyFlags & 0x141L) != 0) {
        // One visibility value drives the incoming button and both description texts, so they
        // always show and hide together.
        this.btnActionIncoming.setVisibility(acceptVisibility);
        this.tvActionDescriptionDown.setVisibility(acceptVisibility);
        this.tvActionDescriptionUp.setVisibility(acceptVisibility);
    }
    if ((dirtyFlags & 0x100L) != 0) {
        // The outgoing button and debugDecline share the decline listener; debugAccept is the only
        // view that gets the accept listener.
        this.btnActionOutgoing.setOnClickListener(declineListener);
        this.debugAccept.setOnClickListener(acceptListener);
        this.debugDecline.setOnClickListener(declineListener);
    }
    if ((dirtyFlags & 0x121L) != 0) {
        this.btnActionOutgoing.setVisibility(actionOutgoingVisibility);
    }
    if ((dirtyFlags & 0x181L) != 0) {
        // Both debug buttons follow getDebugButtonsVisibility, which is held here in
        // localVideoVisibility.
        this.debugAccept.setVisibility(localVideoVisibility);
        this.debugDecline.setVisibility(localVideoVisibility);
    }
    if ((dirtyFlags & 0x111L) != 0) {
        this.callPartnerImage.setImageModel(callPartnerImageModelImage);
    }
    if ((dirtyFlags & 0x109L) != 0) {
        // TextViewBindingAdapter.setText skips the write when the new text matches the current
        // one, which avoids a needless relayout.
        TextViewBindingAdapter.setText(this.tvCallPartner, tvCallPartnerBindingAdapterSpanned);
    }
    if ((dirtyFlags & 0x105L) != 0) {
        TextViewBindingAdapter.setText(this.tvStatus, tvStatusBindingAdapterSpanned);
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Dispatches by variable id: 539 goes to setModel and 19 to setActions. The return value
    // reports whether the id is known, and a value of the wrong type for a known id fails at the
    // cast.
    if (539 == variableId) {
      setModel((CallActivity.CallUIModel) variable);
    }
    else if (19 == variableId) {
      setActions((CallActivity.CallUIActions) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

}
