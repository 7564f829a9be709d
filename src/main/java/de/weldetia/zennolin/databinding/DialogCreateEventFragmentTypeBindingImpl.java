/*
 * Mirrors three checked flags of an EventUIModel on the channel, organization and private radio
 * buttons, and writes the chosen EventType back to the model on click. setEventModel registers the
 * model in local slot 0, so the model's property changes arrive through onFieldChange. Both the
 * setter and onFieldChange only OR bits into dirtyFlags and request a rebind. executeBindings
 * takes and clears those bits under the lock, reads only the model values whose bits are set, and
 * updates the matching buttons.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import de.weldetia.zennolin.calendar.viewmodel.EventUIModel;
import de.weldetia.zennolin_api.model.enums.EventType;

public class DialogCreateEventFragmentTypeBindingImpl extends DialogCreateEventFragmentTypeBinding implements de.weldetia.zennolin.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable
  private static final SparseIntArray viewIds;

  static {
    includedLayouts = null;
    viewIds = new SparseIntArray();
    // Only the radio group is found by its id, at slot 4; slots 0 to 3 are located by tag, which
    // is why only their tags are cleared in the constructor.
    viewIds.put(de.weldetia.zennolin.R.id.radio_group, 4);
  }
  @Nullable
  private final View.OnClickListener channelClickListener;
  @Nullable
  private final View.OnClickListener organizationClickListener;
  @Nullable
  private final View.OnClickListener privateClickListener;
  /**
   * Bits: 0x1 means a new or wholly changed model, 0x2, 0x4 and 0x8 mean fields 302, 300 and 301,
   * 0x10 gates the event type read, and 0x20 means a full invalidation.
   */
  private long dirtyFlags = -1;

  public DialogCreateEventFragmentTypeBindingImpl(@Nullable
      DataBindingComponent bindingComponent, @NonNull
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includedLayouts, viewIds));
  }

  private DialogCreateEventFragmentTypeBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (ConstraintLayout) bindings[0]
        , (RadioGroup) bindings[4]
        , (RadioButton) bindings[2]
        , (RadioButton) bindings[3]
        , (RadioButton) bindings[1]
    );
    this.container.setTag(null);
    this.channelButton.setTag(null);
    this.organizationButton.setTag(null);
    this.privateButton.setTag(null);
    setRootTag(root);
    // Source ids 2, 3 and 1 select this listener's case in onSourceClick; changing one here
    // without the switch maps the click to the wrong EventType.
    this.channelClickListener = new de.weldetia.zennolin.generated.callback.OnClickListener(this, 2);
    this.organizationClickListener = new de.weldetia.zennolin.generated.callback.OnClickListener(this, 3);
    this.privateClickListener = new de.weldetia.zennolin.generated.callback.OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable
  Object variable) {
    boolean variableSet = true;
    if (198 == variableId) {
      setEventModel((EventUIModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setEventModel(@Nullable EventUIModel EventModel) {
    // Moves the change listener in slot 0 to the new model, so a replaced model no longer marks
    // this binding dirty.
    updateRegistration(0, EventModel);
    this.eventModel = EventModel;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(198);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object _nottrackedobj_,
      int fieldId) {
    switch (localFieldId) {
      case 0:
        return onEventModelChanged((EventUIModel) _nottrackedobj_, fieldId);
    }
    return false;
  }

  private boolean onEventModelChanged(EventUIModel EventModel, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 299) {
      synchronized (this) {
        // 0xe sets 0x2, 0x4 and 0x8 together, so field 299 refreshes all three checked states at
        // once.
        dirtyFlags |= 0xeL;
      }
      return true;
    }
    else if (fieldId == 302) {
      synchronized (this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 300) {
      synchronized (this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 301) {
      synchronized (this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    EventUIModel eventModel = this.eventModel;
    // A null model leaves every flag false, so all three buttons end up unchecked.
    boolean eventModelPersonalEnabled = false;
    boolean eventModelCompanyEnabled = false;
    boolean eventModelChannelChecked = false;

    if ((dirtyFlags & 0x3fL) != 0) {
        // Mask 0x25 is full invalidation, field 300 or a new model. For example, a change of field
        // 300 sets 0x4: 0x4 & 0x25 is non-zero, so the channel button is re-read, while 0x4 & 0x23
        // and 0x4 & 0x29 are zero, so the private and organization buttons keep their state.
        if (((dirtyFlags & 0x25L) != 0)) {
            if (eventModel != null) {
                eventModelChannelChecked = eventModel.isChannelChecked();
            }
        }
        if (((dirtyFlags & 0x23L) != 0)) {
            if (eventModel != null) {
                eventModelPersonalEnabled = eventModel.isPersonalChecked();
            }
        }
        if (((dirtyFlags & 0x29L) != 0)) {
            if (eventModel != null) {
                eventModelCompanyEnabled = eventModel.isCompanyChecked();
            }
        }
        if (((dirtyFlags & 0x31L) != 0)) {
            if (eventModel != null) {
                // the value is read but not bound to a view
                eventModel.getEventType();
            }
        }
    }
    if ((dirtyFlags & 0x25L) != 0) {
      CompoundButtonBindingAdapter.setChecked(this.channelButton, eventModelChannelChecked);
    }
    // The listeners are final, so they are attached only on a full invalidation, not on every
    // model change.
    if ((dirtyFlags & 0x20L) != 0) {
      this.channelButton.setOnClickListener(channelClickListener);
      this.organizationButton.setOnClickListener(organizationClickListener);
      this.privateButton.setOnClickListener(privateClickListener);
    }
    if ((dirtyFlags & 0x29L) != 0) {
      CompoundButtonBindingAdapter.setChecked(this.organizationButton, eventModelCompanyEnabled);
    }
    if ((dirtyFlags & 0x23L) != 0) {
      CompoundButtonBindingAdapter.setChecked(this.privateButton, eventModelPersonalEnabled);
    }
  }

  // callback impls
  @Override
  public final void onSourceClick(int sourceId, View callbackArg_0) {
      EventUIModel eventUIModel;
      EventType type;
    switch(sourceId) {
      case 1: {
        // localize variables for thread safety
          eventUIModel = eventModel;
          type = EventType.PERSONAL;
          break;
      }
      case 2: {
          eventUIModel = eventModel;
          type = EventType.CHANNEL;
          break;
      }
      case 3: {
          eventUIModel = eventModel;
          type = EventType.COMPANY;
        break;
      }
        default:
        return;
    }
      // The model is read at click time, so a model set after the listeners were attached is the
      // one used; with no model the click changes nothing.
      if(eventUIModel == null) return;

      eventUIModel.setEventType(type);
  }
}
