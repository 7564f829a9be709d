/*
 * Implements the row binding by keeping one bit per input in mDirtyFlags and redrawing only the
 * views whose inputs changed. Setters, and change callbacks from the observed model, only set bits
 * and request a rebind. executeBindings later takes and clears all bits under the object lock,
 * calls the model getters it needs, and pushes their values to views guarded by the same bit
 * masks. Clicks on the row root and on both buttons enter onSourceClick through one listener type,
 * which forwards them to the current action handler together with the current model.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.customs.views.BadgeView;
import de.weldetia.zennolin.customs.views.SingleLineTextView;
import de.weldetia.zennolin.customs.views.UserProfileImageView;
import de.weldetia.zennolin.generated.callback.OnClickListener;
import de.weldetia.zennolin.users.adapter.UserActionHandler;
import de.weldetia.zennolin.users.adapter.UserAdapterModel;
import de.weldetia.zennolin_api.model.user.IUser;

/**
 * Implements OnClickListener.Listener so each OnClickListener instance can call back into
 * onSourceClick with its own source id.
 */
public class RowUserTwoActionsBindingImpl extends RowUserTwoActionsBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Starts at all ones so hasPendingBindings reports true even before the constructor's
     * invalidateAll replaces the value with 0x80000.
     */
    private long mDirtyFlags = -1L;

    /**
     * Carries source id 3 and is set on btnSecondary.
     */
    @Nullable
    private final View.OnClickListener mboundView6androidOnClickAndroidViewViewOnClickListener;

    /**
     * Carries source id 1 and is set on rlItem, the row root.
     */
    @Nullable
    private final View.OnClickListener mboundView0androidOnClickAndroidViewViewOnClickListener;

    /**
     * Carries source id 2 and is set on btnPrimary.
     */
    @Nullable
    private final View.OnClickListener mboundView7androidOnClickAndroidViewViewOnClickListener;

    public RowUserTwoActionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a nine-slot array, one slot per view; the private
        // constructor casts each slot into its typed field.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private RowUserTwoActionsBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 1 is the number of observable slots; slot 0 holds the model, registered in setModel.
        super(bindingComponent, root, 1
            , (BadgeView) bindings[3]
            , (ImageView) bindings[4]
            , (MaterialButton) bindings[7]
            , (MaterialButton) bindings[8]
            , (SingleLineTextView) bindings[6]
            , (ImageView) bindings[2]
            , (UserProfileImageView) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (SingleLineTextView) bindings[5]
            );
        // mapBindings finds views by their tags, so the tags are reset to null once the views are
        // in fields.
        this.badgeOnline.setTag(null);
        this.badgeVerified.setTag(null);
        this.btnPrimary.setTag(null);
        this.btnSecondary.setTag(null);
        this.description.setTag(null);
        this.icon.setTag(null);
        this.profileImage.setTag(null);
        this.rlItem.setTag(null);
        this.title.setTag(null);
        // Stores this binding on the root view, so a later bind call on the same view can find it.
        setRootTag(root);
        // listeners
        mboundView6androidOnClickAndroidViewViewOnClickListener = new OnClickListener(this, 3);
        mboundView0androidOnClickAndroidViewViewOnClickListener = new OnClickListener(this, 1);
        mboundView7androidOnClickAndroidViewViewOnClickListener = new OnClickListener(this, 2);
        // Sets the full-invalidation bit, so the first executeBindings pass updates every view and
        // attaches the click listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the lock because setters and change callbacks write the flags, possibly from
        // other threads.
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
                // Assignment, not OR: 0x80000 is part of every mask tested in executeBindings, so
                // this bit alone makes each view update run.
                mDirtyFlags = 0x80000L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only slot, the model registered by setModel; changes reported for
        // any other slot are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((UserAdapterModel) object, fieldId);
        }
        return false;
    }

    // fieldId values are the binding ids of the model's bindable properties
    private boolean onChangeModel(
        UserAdapterModel Model
        , int fieldId) {
        // Sets bit 0x1, which every model-based mask in executeBindings includes, so all
        // model-driven views refresh.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 749) {
            synchronized(this) {
                    mDirtyFlags |= 0x44L;
            }
            return true;
        }
        else if (fieldId == 905) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 758) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 593) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 595) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 594) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 918) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 909) {
            // When one id feeds several getters, the branch ORs several bits together. For
            // example, 0x380 is 0x80 | 0x100 | 0x200, which refreshes badgeVerified's visibility,
            // icon and tint together.
            synchronized(this) {
                    mDirtyFlags |= 0x380L;
            }
            return true;
        }
        else if (fieldId == 915) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 916) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 550) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 214) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 656) {
            synchronized(this) {
                    mDirtyFlags |= 0x3000L;
            }
            return true;
        }
        else if (fieldId == 658) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 741) {
            synchronized(this) {
                    mDirtyFlags |= 0xc000L;
            }
            return true;
        }
        else if (fieldId == 743) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 742) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        // An unrecognised id returns false, which tells the base class that no rebind is needed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared in one locked step, so a change that arrives during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserAdapterModel model = actionModel;
        int modelSecondaryButtonDrawableRes;
        int modelOnlineBadgeVisibility;
        int modelUserVerificationIcon;
        int modelSecondaryButtonVisibility;
        int modelPrimaryButtonVisibility;
        String modelDescription;
        String modelName;
        int modelPrimaryButtonStringRes;
        int modelUserVerificationVisibility;
        int modelUserVerificationTint;
        int modelOnlineBadgeBackground;
        boolean modelIsSelectionSupported;
        int modelSecondaryButtonTooltipStringRes;
        IUser modelUser;
        boolean modelIsSelected;

        // 0xffffd is every bit except 0x2, the action handler bit; the handler is read only at
        // click time, so a change of handler alone skips all getters.
        if ((dirtyFlags & 0xffffdL) != 0) {
            // Each getter runs only when its mask matches, and a null model yields 0, null or
            // false. For example, after a change that set only 0x20, 0x80021 matches and
            // getOnlineBadgeVisibility runs, while 0x84001 does not match and
            // modelSecondaryButtonDrawableRes stays 0.
            modelSecondaryButtonDrawableRes = (dirtyFlags & 0x84001L) != 0 && model != null ? model.getSecondaryButtonDrawableRes() : 0;
            modelOnlineBadgeVisibility = (dirtyFlags & 0x80021L) != 0 && model != null ? model.getOnlineBadgeVisibility() : 0;
            modelUserVerificationIcon = (dirtyFlags & 0x80101L) != 0 && model != null ? model.getUserVerificationIcon() : 0;
            modelSecondaryButtonVisibility = (dirtyFlags & 0x88001L) != 0 && model != null ? model.getSecondaryButtonVisibility() : 0;
            modelPrimaryButtonVisibility = (dirtyFlags & 0x82001L) != 0 && model != null ? model.getPrimaryButtonVisibility() : 0;
            modelDescription = (dirtyFlags & 0x80801L) != 0 && model != null ? model.getDescription() : null;
            modelName = (dirtyFlags & 0x80401L) != 0 && model != null ? model.getName() : null;
            modelPrimaryButtonStringRes = (dirtyFlags & 0x81001L) != 0 && model != null ? model.getPrimaryButtonStringRes() : 0;
            if ((dirtyFlags & 0xc0001L) != 0 && model != null) {
                model.getUserVerificationStatus();
            }
            modelUserVerificationVisibility = (dirtyFlags & 0x80081L) != 0 && model != null ? model.getUserVerificationVisibility() : 0;
            modelUserVerificationTint = (dirtyFlags & 0x80201L) != 0 && model != null ? model.getUserVerificationTint() : 0;
            if ((dirtyFlags & 0xa0001L) != 0 && model != null) {
                model.isOnline();
            }
            modelOnlineBadgeBackground = (dirtyFlags & 0x80041L) != 0 && model != null ? model.getOnlineBadgeBackground() : 0;
            modelIsSelectionSupported = (dirtyFlags & 0x80011L) != 0 && model != null ? model.isSelectionSupported() : false;
            modelSecondaryButtonTooltipStringRes = (dirtyFlags & 0x90001L) != 0 && model != null ? model.getSecondaryButtonTooltipStringRes() : 0;
            modelUser = (dirtyFlags & 0x80009L) != 0 && model != null ? model.getUser() : null;
            modelIsSelected = (dirtyFlags & 0x80005L) != 0 && model != null ? model.isSelected() : false;
        } else {
            modelDescription = null;
            modelUser = null;
            modelName = null;
            modelUserVerificationVisibility = 0;
            modelUserVerificationIcon = 0;
            modelOnlineBadgeVisibility = 0;
            modelOnlineBadgeBackground = 0;
            modelPrimaryButtonVisibility = 0;
            modelSecondaryButtonDrawableRes = 0;
            modelUserVerificationTint = 0;
            modelPrimaryButtonStringRes = 0;
            modelSecondaryButtonVisibility = 0;
            modelSecondaryButtonTooltipStringRes = 0;
            modelIsSelectionSupported = false;
            modelIsSelected = false;
        }
        // Each block below uses the same mask as the value it writes, so a value left at its
        // default is never pushed into a view.
        if ((dirtyFlags & 0x80021L) != 0) {
            this.badgeOnline.setVisibility(modelOnlineBadgeVisibility);
        }
        if ((dirtyFlags & 0x80041L) != 0) {
            Databinder.bindBadgeBackgroundResource(this.badgeOnline, modelOnlineBadgeBackground);
        }
        if ((dirtyFlags & 0x80081L) != 0) {
            this.badgeVerified.setVisibility(modelUserVerificationVisibility);
        }
        if ((dirtyFlags & 0x80101L) != 0) {
            Databinder.bindImageResourceIfValid(this.badgeVerified, modelUserVerificationIcon);
        }
        if ((dirtyFlags & 0x80201L) != 0) {
            Databinder.bindTintAttr(this.badgeVerified, modelUserVerificationTint);
        }
        if ((dirtyFlags & 0x81001L) != 0) {
            Databinder.bindTextResource(this.btnPrimary, modelPrimaryButtonStringRes);
        }
        if ((dirtyFlags & 0x82001L) != 0) {
            this.btnPrimary.setVisibility(modelPrimaryButtonVisibility);
        }
        // The listeners depend on no variable, so only the full-invalidation bit attaches them.
        if ((dirtyFlags & 0x80000L) != 0) {
            this.btnPrimary.setOnClickListener(mboundView7androidOnClickAndroidViewViewOnClickListener);
            this.btnSecondary.setOnClickListener(mboundView6androidOnClickAndroidViewViewOnClickListener);
            this.rlItem.setOnClickListener(mboundView0androidOnClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x84001L) != 0) {
            Databinder.bindButtonIconResource(this.btnSecondary, modelSecondaryButtonDrawableRes);
        }
        if ((dirtyFlags & 0x88001L) != 0) {
            this.btnSecondary.setVisibility(modelSecondaryButtonVisibility);
        }
        if ((dirtyFlags & 0x90001L) != 0) {
            Databinder.bindTooltipTextIfValid(this.btnSecondary, modelSecondaryButtonTooltipStringRes);
        }
        if ((dirtyFlags & 0x80801L) != 0) {
            TextViewBindingAdapter.setText(this.description, modelDescription);
        }
        if ((dirtyFlags & 0x80011L) != 0) {
            this.description.setEnabled(modelIsSelectionSupported);
            this.profileImage.setEnabled(modelIsSelectionSupported);
            this.title.setEnabled(modelIsSelectionSupported);
        }
        // Selection state is mirrored onto both the icon and the row root.
        if ((dirtyFlags & 0x80005L) != 0) {
            this.icon.setSelected(modelIsSelected);
            this.rlItem.setSelected(modelIsSelected);
        }
        if ((dirtyFlags & 0x80009L) != 0) {
            this.profileImage.setUserForProfileImage(modelUser);
        }
        if ((dirtyFlags & 0x80401L) != 0) {
            TextViewBindingAdapter.setText(this.title, modelName);
        }
    }

    @Override
    public final void onSourceClick(int sourceId, View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                UserAdapterModel model = actionModel;
                UserActionHandler actionHandler = this.actionHandler;
                boolean actionHandlerJavaLangObjectNull = (actionHandler) != (null);
                // A null handler turns the click into a no-op.
                if (actionHandlerJavaLangObjectNull) {
                    actionHandler.onItemClick(callbackArg_0, model);
                }
                break;
            }
            case 2: {
                UserAdapterModel model = actionModel;
                UserActionHandler actionHandler = this.actionHandler;
                boolean actionHandlerJavaLangObjectNull = (actionHandler) != (null);
                if (actionHandlerJavaLangObjectNull) {
                    actionHandler.onActionSelect(callbackArg_0, model);
                }
                break;
            }
            case 3: {
                UserAdapterModel model = actionModel;
                UserActionHandler actionHandler = this.actionHandler;
                boolean actionHandlerJavaLangObjectNull = (actionHandler) != (null);
                if (actionHandlerJavaLangObjectNull) {
                    // Reached from btnSecondary's click listener, which carries id 3.
                    actionHandler.onActionLongClick(callbackArg_0, model);
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (539 == variableId) {
            setModel((UserAdapterModel) variable);
        }
        else if (15 == variableId) {
            setActionHandler((UserActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable UserAdapterModel Model) {
        // Moves the change listener in slot 0 from any previous model to this one, so
        // onChangeModel only hears about the current model; a null model just removes the
        // listener.
        updateRegistration(0, Model);
        this.actionModel = Model;
        synchronized(this) {
            // Bit 0x1 is in every model-based mask, so a new model refreshes all model-driven
            // views but does not re-attach the listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }
    @Override
    public void setActionHandler(@Nullable UserActionHandler actionHandler) {
        this.actionHandler = actionHandler;
        synchronized(this) {
            // Bit 0x2 is outside every view mask in executeBindings, so this rebind changes no
            // view; the new handler is used at the next click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
}
