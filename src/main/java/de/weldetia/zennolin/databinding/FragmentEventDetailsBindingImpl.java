/*
 * Concrete binding for the event-details layout. It resolves its views once, records in a bit mask
 * which inputs changed, and applies only the affected view updates when the library runs
 * executeBindings. Setting the handler or the model, or a property notification from the observed
 * model, ORs bits into dirtyFlags and requests a rebind. executeBindings takes and clears the
 * mask, reads only what the set bits require from the handler and the model, then writes click
 * listeners, tint, text colour, enabled state and bottom-bar visibility. Every access to the mask
 * is synchronized on the instance, so concurrent setters cannot lose bits while a pass swaps the
 * mask.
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
import androidx.databinding.adapters.Converters;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.calendar.ui.fragments.details.EventDetailsFragment;
import de.weldetia.zennolin.calendar.viewmodel.EventUIModel;

public class FragmentEventDetailsBindingImpl extends FragmentEventDetailsBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Views that have an id but no binding expression are found by id and stored in slots 4 to 7.
    // mapBindings fills slots 0 to 3 from the views' binding tags.
    sViewsWithIds.put(R.id.swipe_refresh, 4);
    sViewsWithIds.put(R.id.recycler_view, 5);
    sViewsWithIds.put(R.id.dvBottomBar, 6);
    sViewsWithIds.put(R.id.tvParticipateLabel, 7);
  }

  /**
   * Pending-work mask: 0x1 means the model was replaced, 0x2 the handler was replaced, and 0x4 to
   * 0x20 are set by model property notifications. 0x80 is a full refresh from invalidateAll. It
   * starts as -1, all bits set, and the constructor's invalidateAll replaces that with 128.
   */
  private long dirtyFlags = -1;

  public FragmentEventDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the inflated tree once and fills an 8-element array, using the slot
    // numbers above for the id-only views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private FragmentEventDetailsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A localFieldCount of 1 reserves observable slot 0, which setEventModel uses to watch the
    // model.
    super(bindingComponent, root, 1
        , (MaterialButton) bindings[3]
        , (MaterialButton) bindings[2]
        , (ConstraintLayout) bindings[1]
        , (ConstraintLayout) bindings[0]
        , (MaterialDivider) bindings[6]
        , (RecyclerView) bindings[5]
        , (SwipeRefreshLayout) bindings[4]
        , (TextView) bindings[7]
        );
    // These tags were needed only so mapBindings could locate the views; clearing them frees the
    // tag for other use.
    this.btnNegative.setTag(null);
    this.btnPositive.setTag(null);
    this.bottomBarParticipate.setTag(null);
    this.contentContainer.setTag(null);
    // Storing this binding on the root lets a later bind(view) return it instead of creating
    // another.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assignment replaces all other bits with 128 (0x80). Every mask in executeBindings
        // includes 0x80, so the next pass refreshes every bound view.
        dirtyFlags = 128L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit means executeBindings still has work. The mask is zero only after a pass has
      // taken it and nothing has changed since.
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Generic entry point used by the library. 359 and 198 are the ids that the setters also pass
    // to notifyPropertyChanged. An unknown id returns false, so the caller can tell that nothing
    // was set.
    if (359 == variableId) {
      setEventDetailsHandler((EventDetailsFragment.EventDetailsHandler) variable);
    }
    else if (198 == variableId) {
      setEventModel((EventUIModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setEventDetailsHandler(@Nullable EventDetailsFragment.EventDetailsHandler EventDetailsHandler) {
    this.eventDetailsHandler = EventDetailsHandler;
    synchronized(this) {
      // Bit 0x2 appears only in mask 0x82, so replacing the handler rebinds the listeners without
      // re-reading any model property.
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(359);
    super.requestRebind();
  }

  @Override
  public void setEventModel(@Nullable EventUIModel EventModel) {
    // Moves observation in slot 0 to the new model and drops it from the old one, so later
    // notifications arrive in onFieldChange with localFieldId 0. A null model leaves nothing
    // observed.
    updateRegistration(0, EventModel);
    this.eventModel = EventModel;
    synchronized(this) {
      // Bit 0x1 is in every model mask (0x85, 0x89, 0x91, 0xa1, 0xc1), so a new model refreshes
      // every model-driven view.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(198);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only registered slot, so all other slots are ignored. Returning true tells the
    // library that a rebind is needed.
    switch (localFieldId) {
      case 0 :
        return markDirtyForField((EventUIModel) object, fieldId);
    }
    return false;
  }

  // fieldId values are the generated property ids of the event model
  private boolean markDirtyForField(EventUIModel object, int fieldId) {
    // Property id 0 is the library's all-properties notification, so it is treated like replacing
    // the model.
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 605) {
      synchronized(this) {
          dirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 548) {
      synchronized(this) {
          // 0x3c equals 0x4|0x8|0x10|0x20, so this single notification refreshes visibility, tint,
          // enabled state and text colour together.
          dirtyFlags |= 0x3cL;
      }
      return true;
    }
    else if (fieldId == 645) {
      synchronized(this) {
          dirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 646) {
      synchronized(this) {
          dirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == 647) {
      synchronized(this) {
          dirtyFlags |= 0x20L;
      }
      return true;
    }
    // Any other property id affects no bound view, so false is returned and no rebind happens.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The mask is read and zeroed under the lock. A change that arrives during this pass sets
      // fresh bits and triggers another pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
        boolean eventModelIsRespondPending = false;
        int eventModelRespondVisibility = 0;
        View.OnClickListener eventDetailsHandlerParticipateListenerAndroidViewViewOnClickListener = null;
        int eventModelRespondTextColor = 0;
        View.OnClickListener eventDetailsHandlerDeclineListenerAndroidViewViewOnClickListener = null;
        int eventModelRespondColor = 0;
        // Local snapshots keep a setter that runs during the pass from swapping a variable between
        // its reads.
        EventDetailsFragment.EventDetailsHandler eventDetailsHandler = this.eventDetailsHandler;
        EventUIModel eventModel = this.eventModel;

        // Example: after only setEventDetailsHandler, dirtyFlags is 0x2. Then 0x2 & 0x82 is
        // non-zero, so this block runs, while 0x2 & 0xfd is 0, so no model getter is called.
        if ((dirtyFlags & 0x82L) != 0) {
            // With a null handler both listeners stay null, and the buttons' click listeners are
            // then cleared below.
            if (eventDetailsHandler != null) {
                // read eventDetailsHandler.declineListener
                eventDetailsHandlerDeclineListenerAndroidViewViewOnClickListener = eventDetailsHandler.getDeclineListener();
                // read eventDetailsHandler.participateListener
                eventDetailsHandlerParticipateListenerAndroidViewViewOnClickListener = eventDetailsHandler.getParticipateListener();
            }
        }
        // 0xfd covers every bit except the handler bit 0x2, so all model reads sit behind one
        // test.
        if ((dirtyFlags & 0xfdL) != 0) {
                // Each inner mask combines the model bit 0x1 and the refresh bit 0x80 with the
                // property bit for one view. With a null model the zero or false defaults declared
                // above are kept.
                if ((dirtyFlags & 0x85L) != 0) {
                    if (eventModel != null) {
                        // read eventModel.respondVisibility
                        eventModelRespondVisibility = eventModel.getRespondVisibility();
                    }
                }
                if ((dirtyFlags & 0x89L) != 0) {
                    if (eventModel != null) {
                        // read eventModel.respondColor
                        eventModelRespondColor = eventModel.getRespondColor();
                    }
                }
                if ((dirtyFlags & 0xc1L) != 0) {
                    if (eventModel != null) {
                        // read eventModel.respondStatus, the result is not used
                        eventModel.getRespondStatus();
                    }
                }
                if ((dirtyFlags & 0xa1L) != 0) {
                    if (eventModel != null) {
                        // read eventModel.respondTextColor
                        eventModelRespondTextColor = eventModel.getRespondTextColor();
                    }
                }
                if ((dirtyFlags & 0x91L) != 0) {
                    if (eventModel != null) {
                        // read eventModel.isRespondPending
                        eventModelIsRespondPending = eventModel.isRespondPending();
                    }
                }
        }

        if ((dirtyFlags & 0x82L) != 0) {
            this.btnNegative.setOnClickListener(eventDetailsHandlerDeclineListenerAndroidViewViewOnClickListener);
            this.btnPositive.setOnClickListener(eventDetailsHandlerParticipateListenerAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x89L) != 0) {
                // setBackgroundTintList exists only from API 21, so on older devices the positive
                // button keeps its existing tint.
                if (getBuildSdkInt() >= 21) {
                        btnPositive.setBackgroundTintList(Converters.convertColorToColorStateList(eventModelRespondColor));
                }
        }
        if ((dirtyFlags & 0xa1L) != 0) {
                this.btnPositive.setTextColor(eventModelRespondTextColor);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            // With no model, eventModelIsRespondPending stays false, so the positive button is
            // disabled.
            this.btnPositive.setEnabled(eventModelIsRespondPending);
        }
        if ((dirtyFlags & 0x85L) != 0) {
            // A null model leaves 0, which equals View.VISIBLE, so the bottom bar is shown.
            this.bottomBarParticipate.setVisibility(eventModelRespondVisibility);
        }
    }
}
