/*
 * Fills the registration-token row from a TokenUIModel and an ActionHandler. Setting either
 * variable, or a property change the observed token reports, sets bits in mDirtyFlags and requests
 * a rebind. executeBindings then takes and clears the bits and, for the matching masks, updates
 * the row icon's title, description and trailing listener and the container's click listener. Only
 * the token is observed; the handler is read when it is set. Access to mDirtyFlags is guarded by a
 * lock on this object.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.adapter.ActiveRegistrationTokensAdapter;
import de.zennolin.messenger.core.ui.row.SCRowIcon;
import de.zennolin.messenger.preferences.invite_user.TokenUIModel;

public class RowActiveRegistrationTokenBindingImpl extends RowActiveRegistrationTokenBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * The SCRowIcon at index 1 of the mapped views, kept private because the parent class exposes
   * only the container.
   */
  @NonNull
  private final SCRowIcon mboundView1;

  /**
   * Bits: 0x1 means the token was replaced or wholly changed, 0x2 the handler was set, 0x4 and 0x8
   * token properties changed, and 0x40 full invalidation. -1 marks everything dirty until the
   * constructor resets it.
   */
  private long mDirtyFlags = -1L;

  public RowActiveRegistrationTokenBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private RowActiveRegistrationTokenBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One observed slot, used by the token; the views map as 0 container and 1 row icon.
    super(bindingComponent, root, 1
        , (ConstraintLayout) bindings[0]
        );
    this.mboundView1 = (SCRowIcon) bindings[1];
    this.mboundView1.setTag(null);
    this.rowContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x40 is part of every mask in executeBindings, so this alone rewrites the whole row.
      mDirtyFlags = 64L;
    }
    requestRebind();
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onTokenChanged((TokenUIModel) object, fieldId);
    }
    return false;
  }

  private boolean onTokenChanged(TokenUIModel Token, int fieldId) {
    // Field id 0 marks the whole token as changed. 913, 214 and 723 share bit 0x4, so any of them
    // refreshes the description, while 435 sets 0x8 to refresh the title.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 913) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 214) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 723) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 435) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setActionHandler(@Nullable ActiveRegistrationTokensAdapter.ActionHandler ActionHandler) {
    // No observer is registered for the handler, so only calling this setter again updates the
    // listeners.
    this.mActionHandler = ActionHandler;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }

  @Override
  public void setToken(@Nullable TokenUIModel Token) {
    // Moves observation in slot 0 to the new token so its property changes reach onTokenChanged.
    updateRegistration(0, Token);
    this.mToken = Token;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(539);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot then clear, so changes made while binding are kept for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    TokenUIModel token = mToken;
    ActiveRegistrationTokensAdapter.ActionHandler actionHandler = mActionHandler;
    java.lang.String tokenGetSerialAndPin = null;
    android.view.View.OnClickListener iconOnTrailingButtonClickListenerActionHandlerDeactivateTokenTokenIconRowContainerAndroidViewViewOnClickListenerActionHandlerOpenTokenDetailsToken = null;
    java.lang.String tokenGetIdentity = null;
    android.view.View.OnClickListener rowContainerAndroidViewViewOnClickListenerActionHandlerOpenTokenDetailsToken = null;

    if ((dirtyFlags & 0x7fL) != 0) {
      // values read for change tracking only
      if((dirtyFlags & 0x51L) != 0) {

        if (token != null) {
          token.getCreation();
        }
      }
      // getKey supplies the title; with no token it stays null.
      if((dirtyFlags & 0x49L) != 0) {

        if (token != null) {
          tokenGetIdentity = token.getKey();
        }
      }
      if((dirtyFlags & 0x61L) != 0) {

        if (token != null) {
          token.getValidity();
        }
      }
      // getFormatRoleAndValidity supplies the description text; with no token it stays null.
      if((dirtyFlags & 0x45L) != 0) {

        if (token != null) {
          tokenGetSerialAndPin = token.getFormatRoleAndValidity();
        }
      }
    }
    // Listeners are rebuilt only when the token instance or the handler changes (mask 0x43), not
    // when token properties change. With no handler both stay null, which clears any earlier
    // listener; the token passed in may itself be null.
    if ((dirtyFlags & 0x43L) != 0) {

      if (actionHandler != null) {
        // read ActionHandler::createMenuClickListener
        iconOnTrailingButtonClickListenerActionHandlerDeactivateTokenTokenIconRowContainerAndroidViewViewOnClickListenerActionHandlerOpenTokenDetailsToken = actionHandler.createMenuClickListener(token);
        // read ActionHandler::createClickListener
        rowContainerAndroidViewViewOnClickListenerActionHandlerOpenTokenDetailsToken = actionHandler.createClickListener(token);
      }
    }
    if ((dirtyFlags & 0x45L) != 0) {
      this.mboundView1.setDescription(tokenGetSerialAndPin);
    }
    // Example: setActionHandler sets 0x2. 0x2 & 0x43 is nonzero while 0x2 & 0x45 and 0x2 & 0x49
    // are zero, so only the two listeners are replaced.
    if ((dirtyFlags & 0x43L) != 0) {
      this.mboundView1.setOnTrailingButtonClickListener(iconOnTrailingButtonClickListenerActionHandlerDeactivateTokenTokenIconRowContainerAndroidViewViewOnClickListenerActionHandlerOpenTokenDetailsToken);
      this.rowContainer.setOnClickListener(rowContainerAndroidViewViewOnClickListenerActionHandlerOpenTokenDetailsToken);
    }
    if ((dirtyFlags & 0x49L) != 0) {
      this.mboundView1.setTitle(tokenGetIdentity);
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // 539 selects the token and 15 the handler; other ids return false.
    if (539 == variableId) {
      setToken((TokenUIModel) variable);
    }
    else if (15 == variableId) {
      setActionHandler((ActiveRegistrationTokensAdapter.ActionHandler) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
