/*
 * Binds a TokenUIModel and an ActionHandler to the token info layout. Six row descriptions come
 * from model getters, and a copy button and the registration-count row get click listeners from
 * the handler. Every setter and change callback ORs a bit into dirtyFlags under the instance lock
 * and requests a rebind. executeBindings takes a snapshot of the flags, resets them and touches
 * only the views whose mask intersects the snapshot. Bit 0x1 means the model object was replaced
 * or wholly changed, 0x2 the handler, 0x4 through 0x80 single model fields, and 0x1000 a full
 * invalidation.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.zennolin.messenger.preferences.invite_user.RegisterTokenInfoFragment;
import de.zennolin.messenger.preferences.invite_user.TokenUIModel;

public class RegistertokensInfoFragmentBindingImpl extends RegistertokensInfoFragmentBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includedLayouts;
  @Nullable
  private static final android.util.SparseIntArray viewsWithIds;
  static {
    includedLayouts = null;
    viewsWithIds = new android.util.SparseIntArray();
    // Views with these ids take slots 8 and 9. Slots 0 to 7 hold the scroll container, the rows
    // and the copy button, assigned as listed in the constructor.
    viewsWithIds.put(de.weldetia.zennolin.R.id.container_background, 8);
    viewsWithIds.put(de.weldetia.zennolin.R.id.space_bottom, 9);
  }
  /**
   * The button at slot 7, which has no field in the parent class; it receives the copy listener.
   */
  @NonNull
  private final com.google.android.material.button.MaterialButton mboundView6;

  private long dirtyFlags = -1L;
  public RegistertokensInfoFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includedLayouts, viewsWithIds));
  }
  private RegistertokensInfoFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.view.View) bindings[8]
        , (android.widget.ScrollView) bindings[0]
        , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[3]
        , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[1]
        , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[4]
        , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[6]
        , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[2]
        , (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[5]
        , (android.widget.Space) bindings[9]
        );
    this.contentContainer.setTag(null);
    this.mboundView6 = (com.google.android.material.button.MaterialButton) bindings[7];
    this.mboundView6.setTag(null);
    this.rowCreation.setTag(null);
    this.rowKey.setTag(null);
    this.rowMembershipExpiration.setTag(null);
    this.rowRegistrationCount.setTag(null);
    this.rowRole.setTag(null);
    this.rowValidity.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (dirtyFlags == 0) {
            return false;
        }
    }
    return true;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // 0x1000 is part of every mask in executeBindings, so a full invalidation rebinds all rows
        // and both listeners.
        dirtyFlags = 4096;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeTokenModel((TokenUIModel) object, fieldId);
    }
    return false;
  }
  /**
   * Maps each model field id to the bit of the row that shows it: 435 to 0x4 (key), 723 to 0x8
   * (role), 179 and 178 to 0x10 (creation), 914 and 913 to 0x20 (membership expiry), 516 and 515
   * to 0x40 (validity), and 703 and 904 to 0x80 (usage count). Id 0 sets 0x1, which every row mask
   * includes, so all rows refresh.
   */
  private boolean onChangeTokenModel(TokenUIModel Model, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          dirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 435) {
      synchronized(this) {
          dirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == 723) {
      synchronized(this) {
          dirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == 179) {
      synchronized(this) {
          dirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == 178) {
      synchronized(this) {
          dirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == 914) {
      synchronized(this) {
          dirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == 913) {
      synchronized(this) {
          dirtyFlags |= 0x20L;
      }
      return true;
    }
    else if (fieldId == 516) {
      synchronized(this) {
          dirtyFlags |= 0x40L;
      }
      return true;
    }
    else if (fieldId == 515) {
      synchronized(this) {
          dirtyFlags |= 0x40L;
      }
      return true;
    }
    else if (fieldId == 703) {
      synchronized(this) {
          dirtyFlags |= 0x80L;
      }
      return true;
    }
    else if (fieldId == 904) {
      synchronized(this) {
          dirtyFlags |= 0x80L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setActionHandler(@Nullable RegisterTokenInfoFragment.ActionHandler ActionHandler) {
    this.mActionHandler = ActionHandler;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(15);
    super.requestRebind();
  }
  @Override
  public void setTokenModel(@Nullable TokenUIModel Model) {
    // Registration slot 0 makes later property changes of this model arrive through onFieldChange
    // with localFieldId 0.
    updateRegistration(0, Model);
    this.mTokenModel = Model;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(539);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Copies and clears the flags in one locked step, so bits set by another thread during binding
    // stay set for the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    TokenUIModel tokenModel = mTokenModel;
    RegisterTokenInfoFragment.ActionHandler actionHandler = mActionHandler;
    java.lang.String tokenModelRowUsagesValue = null;
    java.lang.String tokenModelRowRoleDescription = null;
    java.lang.String tokenModelRowKeyDescription = null;
    java.lang.String tokenModelRowValidityDescriptionValue = null;
    java.lang.String tokenModelRowMembershipExpiryDescriptionValue = null;
    java.lang.String tokenModelRowCreationDescription = null;
    android.view.View.OnClickListener actionHandlerCopyListener = null;
    android.view.View.OnClickListener actionHandlerNavigateListener = null;

    // every model-dependent value is read only when its row's flags are dirty
    if ((dirtyFlags & 0x1ffdL) != 0) {
        // Example: a change to field 723 sets only 0x8. 0x8 & 0x1ffd is non-zero, and of the masks
        // below only 0x1009 matches, so just the role description is read and written.
        if ((dirtyFlags & 0x1081L) != 0 && tokenModel != null) {
          tokenModelRowUsagesValue = tokenModel.getFormatUsages();
        }
        if ((dirtyFlags & 0x1009L) != 0 && tokenModel != null) {
          tokenModelRowRoleDescription = tokenModel.getRole();
        }
        if ((dirtyFlags & 0x1801L) != 0 && tokenModel != null) {
          tokenModel.getUsages();
        }
        if ((dirtyFlags & 0x1005L) != 0 && tokenModel != null) {
          tokenModelRowKeyDescription = tokenModel.getKey();
        }
        if ((dirtyFlags & 0x1101L) != 0 && tokenModel != null) {
          tokenModel.getCreation();
        }
        if ((dirtyFlags & 0x1041L) != 0 && tokenModel != null) {
          tokenModelRowValidityDescriptionValue = tokenModel.getFormatValidity();
        }
        if ((dirtyFlags & 0x1021L) != 0 && tokenModel != null) {
          tokenModelRowMembershipExpiryDescriptionValue = tokenModel.getFormatMembershipExpiry();
        }
        if ((dirtyFlags & 0x1011L) != 0 && tokenModel != null) {
          tokenModelRowCreationDescription = tokenModel.getFormatCreation();
        }
        if ((dirtyFlags & 0x1401L) != 0 && tokenModel != null) {
          tokenModel.getMembershipExpiry();
        }
        if ((dirtyFlags & 0x1201L) != 0 && tokenModel != null) {
          tokenModel.getUsagesVisibility();
        }
    }
    // The handler is read under mask 0x1002, so model bits never reset the listeners. A null
    // handler leaves both listeners null.
    if ((dirtyFlags & 0x1002L) != 0) {

        if (actionHandler != null) {
          actionHandlerNavigateListener = actionHandler.getNavigateListener();
          actionHandlerCopyListener = actionHandler.getCopyListener();
        }
    }

    if ((dirtyFlags & 0x1002L) != 0) {
      // Setting a null listener removes any earlier one from the button and from the
      // registration-count row.
      this.mboundView6.setOnClickListener(actionHandlerCopyListener);
      this.rowRegistrationCount.setOnClickListener(actionHandlerNavigateListener);
    }
    if ((dirtyFlags & 0x1011L) != 0) {
      // With a null model the description locals stay null, and each row's setDescription receives
      // null.
      this.rowCreation.setDescription(tokenModelRowCreationDescription);
    }
    if ((dirtyFlags & 0x1005L) != 0) {
      this.rowKey.setDescription(tokenModelRowKeyDescription);
    }
    if ((dirtyFlags & 0x1021L) != 0) {
      this.rowMembershipExpiration.setDescription(tokenModelRowMembershipExpiryDescriptionValue);
    }
    if ((dirtyFlags & 0x1081L) != 0) {
      this.rowRegistrationCount.setDescription(tokenModelRowUsagesValue);
    }
    if ((dirtyFlags & 0x1009L) != 0) {
      this.rowRole.setDescription(tokenModelRowRoleDescription);
    }
    if ((dirtyFlags & 0x1041L) != 0) {
      this.rowValidity.setDescription(tokenModelRowValidityDescriptionValue);
    }
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Ids 539 and 15 are the ones the matching setters pass to notifyPropertyChanged. Any other id
    // is rejected with false.
    switch (variableId) {
      case 539 :
        setTokenModel((TokenUIModel) variable);
        return true;
      case 15 :
        setActionHandler((RegisterTokenInfoFragment.ActionHandler) variable);
        return true;
    }
    return false;
  }
}
