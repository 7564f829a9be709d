/*
 * Pushes values from a `MessageStatusInterface` object into the output status layout, driven by a
 * bit mask of pending changes. A new status object or a change callback from it ORs bits into
 * `mDirtyFlags` and requests a rebind. `executeBindings` then takes and clears the mask under the
 * lock, calls the getters whose masks match, and writes only the views those values feed.
 * `setMessageStatus` sets `0x1`, `setFieldFlags` sets `0x1` through `0x80` for property ids, and
 * `invalidateAll` sets `0x1000`. Both `0x1` and `0x1000` appear in every view mask, so either
 * refreshes everything.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.weldetia.zennolin.chat.ui_interfaces.MessageStatusInterface;
import de.weldetia.zennolin.customs.databinding.Databinder;

public class ChatMessageStatusLayoutOutputBindingImpl extends ChatMessageStatusLayoutOutputBinding {
  /**
   * With both null, `mapBindings` finds the seven views only through their binding tags.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Mask of pending changes, touched only inside `synchronized(this)`. The constructor's call to
   * `invalidateAll` replaces the `-1L` start with `0x1000`.
   */
  private long mDirtyFlags = -1L;

  public ChatMessageStatusLayoutOutputBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Seven slots, one per tagged view, are filled before the private constructor casts them.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ChatMessageStatusLayoutOutputBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Array index to view: 0 `rootLayout`, 1 `deliveryIcon`, 2 `statusIcon`, 3 `extraIcon`, 4
    // `timeText`, 5 `statusText`, 6 `checkIcon`. The arguments follow the base constructor's
    // order, and 1 is the count of observed objects.
    super(bindingComponent, root, 1, (ImageView) bindings[6], (ImageView) bindings[1], (ImageView) bindings[3], (ImageView) bindings[2], (TextView) bindings[4], (TextView) bindings[5], (ConstraintLayout) bindings[0]);
    // The tags used for lookup are cleared, then `setRootTag` stores this binding on the root so
    // it can be found from the view.
    this.checkIcon.setTag(null);
    this.deliveryIcon.setTag(null);
    this.extraIcon.setTag(null);
    this.statusIcon.setTag(null);
    this.timeText.setTag(null);
    this.statusText.setTag(null);
    this.rootLayout.setTag(null);
    setRootTag(root);
    // The first pass writes every view, with defaults while no status is set.
    invalidateAll();
  }

  /**
   * Converts a property change id from the observed status into dirty bits and reports whether the
   * id was known. Id 0 gives `0x1`, as `setMessageStatus` does. Paired ids such as 453 and 456
   * share one bit. Example: id 436 ORs in `0x28`, which is `0x8` plus `0x20`, so the next pass
   * reads both `getCheckIcon`, for `extraIcon` and `timeText` visibility, and `getEditIcon`, for
   * `timeText`'s text. Unknown ids return false and change nothing.
   */
  private boolean setFieldFlags(de.weldetia.zennolin.chat.ui_interfaces.MessageStatusInterface field,
      int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 319) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 322) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == 456) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 453) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 436) {
      synchronized(this) {
        mDirtyFlags |= 0x28L;
      }
      return true;
    }
    else if (fieldId == 440) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 435) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == 439) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == 798) {
      synchronized(this) {
        mDirtyFlags |= 0x40L;
      }
      return true;
    }
    else if (fieldId == 696) {
      synchronized(this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    else if (fieldId == 756) {
      synchronized(this) {
        mDirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }

  /**
   * Accepts only variable id 506. A wrong type throws `ClassCastException`, null clears the
   * status, and other ids return false.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet;
    if (506 == variableId) {
      setMessageStatus((MessageStatusInterface) variable);
      variableSet = true;
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stays true from construction until `executeBindings` zeroes the mask.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Overwrites the mask, dropping single-property bits. Nothing is lost, because `0x1000` is in
   * every read and write mask.
   */
  @Override
  public void invalidateAll() {
    // 0x1000 forces every binding to be re-evaluated
    synchronized(this) {
      mDirtyFlags = 4096L;
    }
    requestRebind();
  }

  /**
   * Index 0 is the registration from `updateRegistration(0, ...)`. It is the only one, given a
   * field count of 1.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return setFieldFlags((de.weldetia.zennolin.chat.ui_interfaces.MessageStatusInterface) object, fieldId);
    }
    return false;
  }

  /**
   * `updateRegistration` moves the listener from the old status object to the new one, so the old
   * object's changes stop reaching `onFieldChange`. Bit `0x1` is in every mask, so all getters are
   * reread and all bound views rewritten.
   */
  @Override
  public void setMessageStatus(@Nullable MessageStatusInterface MessageStatus) {
    updateRegistration(0, MessageStatus);
    this.mMessageStatus = MessageStatus;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(506);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // The mask is copied and zeroed in one locked step, so a change arriving during the writes
    // sets new bits and triggers another pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Defaults for a null status or a clear bit: null text, visibility 0, not selected, and image
    // resource 0.
    java.lang.String editIconGetText = null;
    int deliveryIconVisibility = 0;
    int statusIconVisibility = 0;
    boolean checkIconGetStatus = false;
    int checkIconGetVisibility = 0;
    java.lang.String editedAtTextGetEditedAt = null;
    int statusIconGetIcon = 0;
    de.weldetia.zennolin.chat.ui_interfaces.MessageStatusInterface messageStatus = mMessageStatus;

    // `0x1fff` spans `0x1` through `0x1000`, so any pending bit starts the read phase. Each getter
    // is called at most once per pass.
    if ((dirtyFlags & 0x1fffL) != 0) {

        if ((dirtyFlags & 0x1101L) != 0) {

                if (messageStatus != null) {
                    // read messageStatus.getStatus()
                    messageStatus.getStatus();
                }
        }
        // Example: id 440 sets `0x8`. Since `0x8 & 0x1009` is nonzero, `getCheckIcon` is read and
        // later applied to `extraIcon` and `timeText` visibility.
        if ((dirtyFlags & 0x1009L) != 0) {

                if (messageStatus != null) {
                    // read messageStatus.getCheckIcon()
                    checkIconGetVisibility = messageStatus.getCheckIcon();
                }
        }
        if ((dirtyFlags & 0x1201L) != 0) {

                if (messageStatus != null) {
                    // read messageStatus.getLocation()
                    messageStatus.getLocation();
                }
        }
        // Bit `0x10`, from id 435, only changes `extraIcon`'s selected state.
        if ((dirtyFlags & 0x1011L) != 0) {

                if (messageStatus != null) {
                    // read messageStatus.isStatusSelected()
                    checkIconGetStatus = messageStatus.isStatusSelected();
                }
        }
        if ((dirtyFlags & 0x1801L) != 0) {

                if (messageStatus != null) {
                    // read messageStatus.getDeliveryIcon()
                    messageStatus.getDeliveryIcon();
                }
        }
        if ((dirtyFlags & 0x1041L) != 0) {

                if (messageStatus != null) {
                    // read messageStatus.getEditedAtText()
                    editedAtTextGetEditedAt = messageStatus.getEditedAtText();
                }
        }
        // This value is applied to `checkIcon` under the same `0x1081` mask. Ids 696 and 756 set
        // bit `0x80`.
        if ((dirtyFlags & 0x1081L) != 0) {

                if (messageStatus != null) {
                    // read messageStatus.getStatusIcon()
                    statusIconGetIcon = messageStatus.getStatusIcon();
                }
        }
        // `timeText`'s text comes from `getEditIcon`, reached by bit `0x20` (id 439) or `0x28` (id
        // 436).
        if ((dirtyFlags & 0x1021L) != 0) {

                if (messageStatus != null) {
                    // read messageStatus.getEditIcon()
                    editIconGetText = messageStatus.getEditIcon();
                }
        }
        // Ids 319 and 322 set `0x2`, which only drives `deliveryIcon` visibility.
        if ((dirtyFlags & 0x1003L) != 0) {

                if (messageStatus != null) {
                    // read messageStatus.getDeliveryIconVisibility()
                    deliveryIconVisibility = messageStatus.getDeliveryIconVisibility();
                }
        }
        if ((dirtyFlags & 0x1401L) != 0) {

                if (messageStatus != null) {
                    // read messageStatus.getExtra()
                    messageStatus.getExtra();
                }
        }
        // Ids 453 and 456 set `0x4`, which only drives `statusIcon` visibility.
        if ((dirtyFlags & 0x1005L) != 0) {

                if (messageStatus != null) {
                    // read messageStatus.getStatusIconVisibility()
                    statusIconVisibility = messageStatus.getStatusIconVisibility();
                }
        }
    }
    // Each write repeats the mask of the read that produced its value, so untouched views keep
    // their state.
    if ((dirtyFlags & 0x1081L) != 0) {

        Databinder.bindImageResourceIfValid(this.checkIcon, statusIconGetIcon);
    }
    if ((dirtyFlags & 0x1003L) != 0) {

        this.deliveryIcon.setVisibility(deliveryIconVisibility);
    }
    if ((dirtyFlags & 0x1009L) != 0) {

        // `extraIcon` and `timeText` share one visibility value and always change together.
        this.extraIcon.setVisibility(checkIconGetVisibility);
        this.timeText.setVisibility(checkIconGetVisibility);
    }
    if ((dirtyFlags & 0x1011L) != 0) {

        this.extraIcon.setSelected(checkIconGetStatus);
    }
    if ((dirtyFlags & 0x1005L) != 0) {

        this.statusIcon.setVisibility(statusIconVisibility);
    }
    if ((dirtyFlags & 0x1021L) != 0) {

        // The adapter leaves the `TextView` alone when the text is unchanged, sparing a relayout.
        TextViewBindingAdapter.setText(this.timeText, editIconGetText);
    }
    if ((dirtyFlags & 0x1041L) != 0) {

        TextViewBindingAdapter.setText(this.statusText, editedAtTextGetEditedAt);
    }
  }
}
