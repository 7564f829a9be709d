/*
 * Binds a RegistrationActivity.ActionHandler and an observable RegistrationUIModel to the views of
 * the registration screen. The setters store a variable and mark dirty bits. The model is also
 * registered as observed slot 0, so onChangeUiModel can map each changed property id to its own
 * bit. executeBindings later consumes the collected bits and updates only the views whose masks
 * overlap them. Bit 0x1 means the model itself changed, 0x2 the action handler, 0x2000 a full
 * invalidation, and 0x4 through 0x800 are set by individual property ids. Every view mask includes
 * 0x2000, and every model-based mask also includes 0x1.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.start.registration.common.model.RegistrationUIModel;
import de.weldetia.zennolin.start.registration.common.ui.RegistrationActivity;

public class ActivityRegistrationBindingImpl extends ActivityRegistrationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdIndices;
    static {
        includedLayouts = null;
        viewIdIndices = new SparseIntArray();
        // The barrier and the container carry no binding expressions, so mapBindings finds them by
        // id and puts them in slots 8 and 9. Slots 0 to 7 come from the binding tags on the other
        // views, which gives the 10 slots requested in the constructor.
        viewIdIndices.put(de.weldetia.zennolin.R.id.barrierTop, 8);
        viewIdIndices.put(de.weldetia.zennolin.R.id.container, 9);
    }
    /**
     * The root layout and the progress indicator are bound by this class but are not exposed as
     * public fields of the base class.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.google.android.material.progressindicator.CircularProgressIndicator mboundView6;
    /**
     * Starts with all bits set, so hasPendingBindings is true until the first pass; the
     * constructor's invalidateAll then replaces the value with 0x2000.
     */
    private long mDirtyFlags = -1L;

    public ActivityRegistrationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewIdIndices));
    }
    private ActivityRegistrationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Barrier) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (android.widget.FrameLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        // The views are already in their slots, so their binding tags are cleared.
        this.imageView.setTag(null);
        this.myselfButton.setTag(null);
        this.passwordButton.setTag(null);
        this.registerButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[6];
        this.mboundView6.setTag(null);
        this.messageText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 18 and 853 are the BR ids of the actionHandler and uiModel variables
        if (18 == variableId) {
            setActionHandler((de.weldetia.zennolin.start.registration.common.ui.RegistrationActivity.ActionHandler) variable);
        }
        else if (853 == variableId) {
            setUiModel((de.weldetia.zennolin.start.registration.common.model.RegistrationUIModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActionHandler(@Nullable de.weldetia.zennolin.start.registration.common.ui.RegistrationActivity.ActionHandler ActionHandler) {
        // The handler is not observed, so no registration is made; bit 0x2 on its own triggers the
        // listener block in executeBindings.
        this.actionHandler = ActionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setUiModel(@Nullable de.weldetia.zennolin.start.registration.common.model.RegistrationUIModel UiModel) {
        // Moves observed slot 0 to the new model so that its property changes reach
        // onChangeUiModel; passing null only unregisters the old model.
        updateRegistration(0, UiModel);
        this.uiModel = UiModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(853);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings includes 0x2000, so the next pass rebinds every
                // view. Overwriting the pending bits loses nothing, because this bit already
                // covers them all.
                mDirtyFlags = 0x2000L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUiModel((de.weldetia.zennolin.start.registration.common.model.RegistrationUIModel) object, fieldId);
        }
        return false;
    }
    /**
     * Each property id is mapped to the bit read by the view it feeds, for example id 66 to 0x8
     * for the myself button visibility, or 805 to 0x80 for the title. Ids 535 and 537 share 0x100
     * for the password button's enabled state. Returning true makes the caller request a rebind,
     * and unknown ids return false.
     */
    private boolean onChangeUiModel(de.weldetia.zennolin.start.registration.common.model.RegistrationUIModel UiModel, int fieldId) {
        // fieldId values are BR ids, 0 stands for all properties
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 374) {
            // affects the enabled states, the password button and the progress indicator
            synchronized(this) {
                    // 0x504 splits into 0x4, 0x100 and 0x400, the bits read by the masks 0x2005,
                    // 0x2101 and 0x2401.
                    mDirtyFlags |= 0x504L;
            }
            return true;
        }
        else if (fieldId == 66) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 65) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 377) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 206) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 805) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 535) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 537) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 538) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 613) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 461) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot and clears the flags under the lock, so a change that arrives
            // during this pass sets new bits and requests another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RegistrationActivity.ActionHandler actionHandler = this.actionHandler;
        RegistrationUIModel uiModel = this.uiModel;
        // Nonzero when the handler was replaced (0x2) or everything was invalidated (0x2000); all
        // four listeners are fetched and set together.
        long actionHandlerFlags = dirtyFlags & 0x2002L;
        View.OnClickListener imageClickListener = null;
        View.OnClickListener myselfClickListener = null;
        View.OnClickListener passwordClickListener = null;
        View.OnClickListener registerClickListener = null;
        // With a null handler the listeners stay null, so the setOnClickListener calls below clear
        // any earlier listeners.
        if (actionHandlerFlags != 0 && actionHandler != null) {
            passwordClickListener = actionHandler.getPasswordClickListener();
            registerClickListener = actionHandler.getRegisterClickListener();
            imageClickListener = actionHandler.getImageClickListener();
            myselfClickListener = actionHandler.getMyselfClickListener();
        }
        // These are the values used when uiModel is null: visibility 0 (View.VISIBLE), resource id
        // 0, a null message, passwordButtonEnabled false, and notLoading true because loading
        // stays false.
        boolean notLoading = false;
        int myselfButtonVisibility = 0;
        int passwordButtonText = 0;
        boolean passwordButtonEnabled = false;
        CharSequence message = null;
        int title = 0;
        int progressVisibility = 0;
        int myselfButtonIcon = 0;
        int imageVisibility = 0;
        int registerButtonVisibility = 0;

        // 0x3ffd is every bit except 0x2, so the model is consulted only when a model bit or a
        // full invalidation is pending. Each getter is then called only if its own mask is hit.
        if ((dirtyFlags & 0x3ffdL) != 0) {
            if ((dirtyFlags & 0x2009L) != 0 && uiModel != null) {
                myselfButtonVisibility = uiModel.getMyselfButtonVisibility();
            }
            if ((dirtyFlags & 0x3001L) != 0 && uiModel != null) {
                uiModel.getSecondaryMessage();
            }
            if ((dirtyFlags & 0x2201L) != 0 && uiModel != null) {
                passwordButtonText = uiModel.getPasswordButtonText();
            }
            if ((dirtyFlags & 0x2101L) != 0 && uiModel != null) {
                passwordButtonEnabled = uiModel.isPasswordButtonEnabled();
            }
            if ((dirtyFlags & 0x2041L) != 0 && uiModel != null) {
                message = uiModel.getMessage();
            }
            if ((dirtyFlags & 0x2081L) != 0 && uiModel != null) {
                title = uiModel.getTitle();
            }
            if ((dirtyFlags & 0x2401L) != 0 && uiModel != null) {
                progressVisibility = uiModel.getProgressVisibility();
            }
            if ((dirtyFlags & 0x2011L) != 0 && uiModel != null) {
                myselfButtonIcon = uiModel.getMyselfButtonIcon();
            }
            if ((dirtyFlags & 0x2021L) != 0 && uiModel != null) {
                imageVisibility = uiModel.getImageVisibility();
            }
            if ((dirtyFlags & 0x2801L) != 0 && uiModel != null) {
                registerButtonVisibility = uiModel.getRegisterButtonVisibility();
            }
            // The loading state is derived even when uiModel is null, so a missing model leaves
            // the image, myself and register buttons enabled.
            if ((dirtyFlags & 0x2005L) != 0) {
                boolean loading = false;
                if (uiModel != null) {
                    loading = uiModel.isLoading();
                }
                notLoading = !loading;
            }
        }
        // Worked example: a change to property 374 sets 0x504. 0x504 & 0x2005 is 0x4, so these
        // three views are enabled or disabled again, while 0x504 & 0x2009 is 0, so the myself
        // button visibility is left as it is.
        if ((dirtyFlags & 0x2005L) != 0) {
            this.imageView.setEnabled(notLoading);
            this.myselfButton.setEnabled(notLoading);
            this.registerButton.setEnabled(notLoading);
        }
        if (actionHandlerFlags != 0) {
            this.imageView.setOnClickListener(imageClickListener);
            this.myselfButton.setOnClickListener(myselfClickListener);
            this.passwordButton.setOnClickListener(passwordClickListener);
            this.registerButton.setOnClickListener(registerClickListener);
        }
        if ((dirtyFlags & 0x2021L) != 0) {
            this.imageView.setVisibility(imageVisibility);
        }
        if ((dirtyFlags & 0x2009L) != 0) {
            this.myselfButton.setVisibility(myselfButtonVisibility);
        }
        if ((dirtyFlags & 0x2011L) != 0) {
            // The same resource id is passed for both the icon and its tint.
            Databinder.bindButtonIconResource(this.myselfButton, myselfButtonIcon);
            Databinder.setIconTintResource(this.myselfButton, myselfButtonIcon);
        }
        if ((dirtyFlags & 0x2101L) != 0) {
            this.passwordButton.setEnabled(passwordButtonEnabled);
        }
        if ((dirtyFlags & 0x2201L) != 0) {
            Databinder.bindTextResource(this.passwordButton, passwordButtonText);
        }
        if ((dirtyFlags & 0x2801L) != 0) {
            this.registerButton.setVisibility(registerButtonVisibility);
        }
        if ((dirtyFlags & 0x2401L) != 0) {
            this.mboundView6.setVisibility(progressVisibility);
        }
        // The message is a CharSequence passed through unchanged, while the title and the password
        // button text are resource ids handed to Databinder.bindTextResource.
        if ((dirtyFlags & 0x2041L) != 0) {
            TextViewBindingAdapter.setText(this.messageText, message);
        }
        if ((dirtyFlags & 0x2081L) != 0) {
            Databinder.bindTextResource(this.titleText, title);
        }
    }
}
