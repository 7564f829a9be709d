/*
 * Uses the same dirty-bit scheme as the ringing binding on a smaller set of views. Bit 0x1 marks
 * the whole model; 0x4, 0x8 and 0x10 mark the status text, partner name and call image; 0x20 is
 * the full-refresh value set by invalidateAll. executeBindings snapshots and clears mDirtyFlags
 * under the binding's monitor, runs only the getters whose masks match, and writes the results to
 * the views. The single button gets the static decline listener from CallUIActions, and only on a
 * full refresh.
 */
package de.weldetia.zennolin.databinding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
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

public class CallRunningBindingImpl extends CallRunningBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  private final UIModelImageView callPartnerImage;

  /**
   * All bits are set until the constructor's invalidateAll replaces the value with 0x20; zero
   * means nothing is pending.
   */
  private long mDirtyFlags = -1L;

  public CallRunningBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: index 0 is the root layout, 1 the status text, 2 the partner name, 3 the image
    // and 4 the action button.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private CallRunningBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed local field, which setModel later fills with the model.
    super(bindingComponent, root, 1
        , (AppCompatImageButton) bindings[4]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        );
    // Clears the tags that mapBindings used to locate the views, now that each view is held in a
    // field.
    this.btnAction.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.callPartnerImage = (UIModelImageView) bindings[3];
    this.callPartnerImage.setTag(null);
    this.tvCallPartner.setTag(null);
    this.tvStatus.setTag(null);
    // Attaches this binding to the root view, then schedules the first full pass so all views and
    // the listener get values.
    setRootTag(root);
    invalidateAll();
  }

  // fieldId values are the generated binding ids of the model's properties
  private boolean onModelFieldChanged(CallActivity.CallUIModel Model, int fieldId) {
    // fieldId 0 means the whole model changed. 0x1 is in every model mask, so all three values are
    // reloaded.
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
    // Any other property id is ignored, so no rebind follows from it.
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
        // 0x20 lies in every mask below, so this single bit makes the next pass rewrite all views
        // and the listener.
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onModelFieldChanged((CallActivity.CallUIModel) object, fieldId);
    }
    return false;
  }

  @Override
  public void setActions(@Nullable CallActivity.CallUIActions Actions) {
    // Stores the reference only; it sets no dirty bit and requests no rebind.
    this.mActions = Actions;
  }

  @Override
  public void setModel(@Nullable CallActivity.CallUIModel Model) {
    // Moves the property listener from the old model to the new one; a null model only unregisters
    // it.
    updateRegistration(0, Model);
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Uses the same id, 539, that setVariable routes to setModel.
    notifyPropertyChanged(539);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and zeroing the flags under the lock means bits set during this pass survive for
      // the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CallActivity.CallUIModel model = mModel;
    String tvCallPartnerBindingAdapterSpanned = null;
    Spanned tvStatusBindingAdapterSpanned = null;
    BaseUICall callPartnerImageModelImage = null;
    View.OnClickListener declineListener = null;

    // 0x3d joins the model bit, the three property bits and 0x20. If none of these is set, no
    // getter is called.
    if ((dirtyFlags & 0x3dL) != 0) {
        if ((dirtyFlags & 0x29L) != 0) {
            // A null model leaves the text and image values null, so the views are cleared instead
            // of keeping stale content.
            if (model != null) {
                tvCallPartnerBindingAdapterSpanned = model.getCallPartnerName();
            }
        }
        if ((dirtyFlags & 0x25L) != 0) {
            if (model != null) {
                tvStatusBindingAdapterSpanned = model.getStatusText();
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {
            if (model != null) {
                callPartnerImageModelImage = model.getCall();
            }
        }
    }
    // The listener is read and attached only on a full refresh; model changes leave it in place.
    if ((dirtyFlags & 0x20L) != 0) {
        declineListener = CallActivity.CallUIActions.declineListener;
    }
    if ((dirtyFlags & 0x20L) != 0) {
        this.btnAction.setOnClickListener(declineListener);
    }
    if ((dirtyFlags & 0x31L) != 0) {
        this.callPartnerImage.setImageModel(callPartnerImageModelImage);
    }
    if ((dirtyFlags & 0x29L) != 0) {
        // TextViewBindingAdapter.setText skips the write when the text has not changed.
        TextViewBindingAdapter.setText(this.tvCallPartner, tvCallPartnerBindingAdapterSpanned);
    }
    if ((dirtyFlags & 0x25L) != 0) {
        TextViewBindingAdapter.setText(this.tvStatus, tvStatusBindingAdapterSpanned);
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 539 routes to setModel and 19 to setActions; any other id returns false and sets nothing.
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
