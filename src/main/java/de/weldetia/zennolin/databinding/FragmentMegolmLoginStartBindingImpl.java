/*
 * Keeps the login start screen's views in step with its models: a start model, a header model, an
 * icon card model, an action handler and a view model whose password LiveData feeds the email
 * input. Setters and observer callbacks OR bits into mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the lock, reads only the model properties
 * whose masks match, and writes only the affected views. Text typed into emailInput flows back
 * through inverseBindingListener into the password LiveData. The two included layouts are bound
 * after this binding's own views, so they see the models set in the same pass.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.lifecycle.LiveData;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel;
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginViewModel;
import de.weldetia.zennolin.start.megolm_login.start_page.models.MegolmLoginStartActionHandlerInterface;
import de.weldetia.zennolin.start.megolm_login.start_page.models.MegolmLoginStartUIModel;
import de.zennolin.messenger.core.ui.custom.SCTextInputLayout;
import de.zennolin.messenger.core.ui.model.IconCardButtonUIModel;

/**
 * Six observation slots are used: 0 start model, 1 header model, 2 header binding, 3 icon card
 * binding, 4 password LiveData, 5 icon card model. The action handler and the view model are not
 * observed, so only their setters mark them dirty.
 */
public class FragmentMegolmLoginStartBindingImpl extends FragmentMegolmLoginStartBinding { @Nullable 
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes; @Nullable
    private static final android.util.SparseIntArray sViewsWithIds; 
    static { sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(7); 
        // The root (index 0) includes the header layout into binding slot 5 and the icon card
        // layout into slot 6. The constructor casts those same array slots to headerBinding and
        // iconCardButton.
        sIncludes.setIncludes(0, new String[] {"megolm_login_header", "icon_card_button"}, new int[] {5, 6}, new int[] {de.weldetia.zennolin.R.layout.megolm_login_header, de.weldetia.zennolin.R.layout.icon_card_button}); 
        // With no extra id-only views, every view this class touches comes from the tagged
        // bindings array.
        sViewsWithIds = null; 
    }
    // Inverse Binding Event Handlers 
    private InverseBindingListener inverseBindingListener = new InverseBindingListener() { @Override public void onChange() { String inputText = emailInput.getInverseBindingText();
    // Inverse of viewModel.password
        MegolmLoginViewModel viewModel = FragmentMegolmLoginStartBindingImpl.this.viewModel; boolean hasViewModel = false; boolean hasPassword = false; androidx.lifecycle.MutableLiveData<java.lang.String> password = null; hasViewModel = (viewModel) != (null); if (hasViewModel) { password = viewModel.getPassword(); hasPassword = (password) != (null); if (hasPassword) {
                    // Input is written only when both the view model and its password LiveData
                    // exist; otherwise the typed text is dropped. If slot 4 is observing this
                    // LiveData, the new value marks bit 0x10 and the next pass pushes it back into
                    // emailInput.
                    password.setValue((inputText));
                }
            }
        }
    };
    // Bit set of pending changes; 0x10000L requests a full rebind
    private long mDirtyFlags = -1L; public FragmentMegolmLoginStartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 7-element array from the layout's binding tags and includes, which
        // the private constructor indexes directly.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentMegolmLoginStartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observation slots, matching cases 0 to 5 in onFieldChange. Array
        // order is 0 root, 1 emailInput, 2 loginButton, 3 textView, 4 registerButton, 5 header, 6
        // icon card.
        super(bindingComponent, root, 6
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (de.weldetia.zennolin.databinding.IconCardButtonBinding) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (de.weldetia.zennolin.databinding.MegolmLoginHeaderBinding) bindings[5]
            , (de.zennolin.messenger.core.ui.custom.SCTextInputLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Clearing the tags removes the binding markers that mapBindings used to find each view.
        this.loginButton.setTag(null);
        this.registerButton.setTag(null);
        // Registering the include as contained routes its rebind requests through this binding.
        setContainedBinding(this.iconCardButton);
        this.rootLayout.setTag(null);
        setContainedBinding(this.headerBinding);
        this.emailInput.setTag(null);
        this.textView.setTag(null);
        // Attaching the binding to the root view lets DataBindingUtil.getBinding find it from the
        // view.
        setRootTag(root);
        // Schedules the first full bind, so all views get values even before any setter is called.
        invalidateAll();
    }

    /**
     * Replacing the flags with 0x10000, instead of ORing, is enough because every mask tested in
     * executeBindings includes that bit. Both includes are invalidated as well, so the whole tree
     * rebinds.
     */
    @Override public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10000L;
        }
        headerBinding.invalidateAll();
        iconCardButton.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding or either include still has dirty state.
     */
    @Override public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        if (iconCardButton.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Maps BR variable ids to typed setters. An unknown id returns false and changes nothing. A
     * value of the wrong type fails the cast with ClassCastException.
     */
    @Override public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (514 == variableId) {
            setStartModel((de.weldetia.zennolin.start.megolm_login.start_page.models.MegolmLoginStartUIModel) variable);
        }
        else if (353 == variableId) {
            setHeaderModel((de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel) variable);
        }
        else if (633 == variableId) {
            setIconCardModel((de.zennolin.messenger.core.ui.model.IconCardButtonUIModel) variable);
        }
        else if (18 == variableId) {
            setActionHandlerInterface((de.weldetia.zennolin.start.megolm_login.start_page.models.MegolmLoginStartActionHandlerInterface) variable);
        }
        else if (473 == variableId) {
            setViewModel((de.weldetia.zennolin.start.megolm_login.models.MegolmLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The includes receive the same owner so that LiveData they observe follows this fragment's
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        headerBinding.setLifecycleOwner(lifecycleOwner);
        iconCardButton.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the slot passed to updateRegistration or updateLiveDataRegistration. An
     * unknown slot returns false and no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStartModel((de.weldetia.zennolin.start.megolm_login.start_page.models.MegolmLoginStartUIModel) object, fieldId);
            case 1 :
                return onChangeHeaderModel((de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel) object, fieldId);
            case 2 :
                return onChangeHeaderBinding((de.weldetia.zennolin.databinding.MegolmLoginHeaderBinding) object, fieldId);
            case 3 :
                return onChangeIconCardButton((de.weldetia.zennolin.databinding.IconCardButtonBinding) object, fieldId);
            case 4 :
                return onChangeInputText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeIconCardModel((de.zennolin.messenger.core.ui.model.IconCardButtonUIModel) object, fieldId);
        }
        return false;
    }
    /**
     * Translates a start model property id into the bits that executeBindings tests. BR._all marks
     * the whole model with 0x1, which matches every start model mask.
     */
    private boolean onChangeStartModel(de.weldetia.zennolin.start.megolm_login.start_page.models.MegolmLoginStartUIModel StartModel, int fieldId) {
        if (fieldId == de.weldetia.zennolin.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 238) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 535) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 348) {
            synchronized(this) {
                    // 0xe00 is 0x200, 0x400 and 0x800 combined. On the next pass, 0xe00 & 0x10201,
                    // 0xe00 & 0x10401 and 0xe00 & 0x10801 are nonzero, so the enabled state, text
                    // resource and progress state of loginButton are rebound, while the error text
                    // (0x10101) is left alone.
                    mDirtyFlags |= 0xe00L;
            }
            return true;
        }
        else if (fieldId == 536) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 538) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 643) {
            // Ids 643 and 642 both set 0x1000, the register button visibility.
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 642) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderModel(de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel HeaderModel, int fieldId) {
        if (fieldId == de.weldetia.zennolin.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderBinding(de.weldetia.zennolin.databinding.MegolmLoginHeaderBinding HeaderBinding, int fieldId) {
        if (fieldId == de.weldetia.zennolin.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIconCardButton(de.weldetia.zennolin.databinding.IconCardButtonBinding IconCardButton, int fieldId) {
        if (fieldId == de.weldetia.zennolin.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInputText(androidx.lifecycle.MutableLiveData<java.lang.String> InputText, int fieldId) {
        if (fieldId == de.weldetia.zennolin.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIconCardModel(de.zennolin.messenger.core.ui.model.IconCardButtonUIModel IconCardModel, int fieldId) {
        if (fieldId == de.weldetia.zennolin.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 855) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setStartModel(@Nullable de.weldetia.zennolin.start.megolm_login.start_page.models.MegolmLoginStartUIModel StartModel) {
        // Moves slot 0's observer from the previous model to this one. A null model only
        // unregisters. The 0x1 bit then rebinds every start model property in the next pass.
        updateRegistration(0, StartModel);
        this.startModel = StartModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(514);
        super.requestRebind();
    }
    @Override
    public void setHeaderModel(@Nullable de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel HeaderModel) {
        updateRegistration(1, HeaderModel);
        this.headerModel = HeaderModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(353);
        super.requestRebind();
    }
    @Override
    public void setIconCardModel(@Nullable de.zennolin.messenger.core.ui.model.IconCardButtonUIModel IconCardModel) {
        updateRegistration(5, IconCardModel);
        this.iconCardModel = IconCardModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(633);
        super.requestRebind();
    }
    /**
     * Not observed: listeners the handler hands out later are picked up only when this setter runs
     * again or on a full rebind.
     */
    @Override
    public void setActionHandlerInterface(@Nullable de.weldetia.zennolin.start.megolm_login.start_page.models.MegolmLoginStartActionHandlerInterface ActionHandlerInterface) {
        this.actionHandlerInterface = ActionHandlerInterface;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    /**
     * Only the reference is stored here. The password LiveData inside is looked up and registered
     * in executeBindings when bit 0x80 is seen.
     */
    @Override
    public void setViewModel(@Nullable de.weldetia.zennolin.start.megolm_login.models.MegolmLoginViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(473);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock. Changes made while binding set fresh bits
        // and lead to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MegolmLoginStartUIModel startModel = this.startModel;
        MegolmLoginHeaderUIModel headerModel = this.headerModel;
        IconCardButtonUIModel iconCardModel = this.iconCardModel;
        MegolmLoginStartActionHandlerInterface actionHandlerInterface = this.actionHandlerInterface;
        MegolmLoginViewModel viewModel = this.viewModel;
        String viewModelPasswordValue = null;
        String startModelEmailErrorText = null;
        int startModelNextButtonTextId = 0;
        int startModelRegisterVisibility = 0;
        boolean startModelIsNextEnabled = false;
        boolean startModelIsProgressVisible = false;
        int iconCardModelLoadingVisibility = 0;
        View.OnClickListener loginButtonClick = null;
        View.OnClickListener iconCardClick = null;
        View.OnClickListener registerButtonClick = null;
        SCTextInputLayout.ActionHandler actionHandler = null;
        LiveData<String> viewModelPassword = null;

        // 0x17f01 is the union of the full-rebind bit, the whole start model bit 0x1 and its
        // property bits 0x100 to 0x4000, so start model reads are skipped when none of them is
        // set.
        if ((dirtyFlags & 0x17f01L) != 0) {
            if ((dirtyFlags & 0x12001L) != 0 && startModel != null) {
                // read startModel.nextButtonText
                startModel.getNextButtonText();
            }
            // With a null startModel, the defaults stay in place: null error text, text id 0,
            // visibility 0 (View.VISIBLE) and false for the two booleans.
            if ((dirtyFlags & 0x10101L) != 0 && startModel != null) {
                // read startModel.emailErrorText
                startModelEmailErrorText = startModel.getEmailErrorText();
            }
            if ((dirtyFlags & 0x10401L) != 0 && startModel != null) {
                // read startModel.nextButtonTextId
                startModelNextButtonTextId = startModel.getNextButtonTextId();
            }
            if ((dirtyFlags & 0x14001L) != 0 && startModel != null) {
                // read startModel.registerEnabled
                startModel.isRegisterEnabled();
            }
            if ((dirtyFlags & 0x11001L) != 0 && startModel != null) {
                // read startModel.registerVisibility
                startModelRegisterVisibility = startModel.getRegisterVisibility();
            }
            if ((dirtyFlags & 0x10201L) != 0 && startModel != null) {
                // read startModel.isNextEnabled
                startModelIsNextEnabled = startModel.isNextEnabled();
            }
            if ((dirtyFlags & 0x10801L) != 0 && startModel != null) {
                // read startModel.isProgressVisible
                startModelIsProgressVisible = startModel.isProgressVisible();
            }
        }
        // Re-read when the icon card model is replaced (0x20), reports 855 (0x8000), or on a full
        // rebind.
        if ((dirtyFlags & 0x18020L) != 0 && iconCardModel != null) {
            // read iconCardModel.loadingVisibility
            iconCardModelLoadingVisibility = iconCardModel.getLoadingVisibility();
        }
        // All four listeners are taken together. A null handler leaves them null, which clears the
        // listeners on the views below.
        if ((dirtyFlags & 0x10040L) != 0 && actionHandlerInterface != null) {
            loginButtonClick = actionHandlerInterface.getLoginClickListener();
            iconCardClick = actionHandlerInterface.getIconCardClickListener();
            registerButtonClick = actionHandlerInterface.getRegisterClickListener();
            actionHandler = actionHandlerInterface.getActionHandler();
        }
        // Runs for a LiveData change (0x10) or a new view model (0x80).
        if ((dirtyFlags & 0x10090L) != 0) {
            if (viewModel != null) {
                // read viewModel.password
                viewModelPassword = viewModel.getPassword();
            }
            // Called even with null, so the previous LiveData is unobserved when the view model or
            // its password changes.
            updateLiveDataRegistration(4, viewModelPassword);
            if (viewModelPassword != null) {
                viewModelPasswordValue = viewModelPassword.getValue();
            }
        }
        if ((dirtyFlags & 0x10201L) != 0) {
            // loginButton is enabled only when startModel reports isNextEnabled. A null model
            // gives false.
            this.loginButton.setEnabled(startModelIsNextEnabled);
        }
        if ((dirtyFlags & 0x10040L) != 0) {
            // Applies the four handler values read above in one step under 0x40, so a null handler
            // clears every one of them.
            this.loginButton.setOnClickListener(loginButtonClick);
            this.registerButton.setOnClickListener(registerButtonClick);
            this.iconCardButton.setClickListener(iconCardClick);
            this.emailInput.setActionHandler(actionHandler);
        }
        if ((dirtyFlags & 0x10401L) != 0) {
            // With a null startModel, id 0 is passed on.
            Databinder.bindTextResource(this.loginButton, startModelNextButtonTextId);
        }
        if ((dirtyFlags & 0x10801L) != 0) {
            Databinder.bindProgressState(this.loginButton, startModelIsProgressVisible);
        }
        if ((dirtyFlags & 0x11001L) != 0) {
            // registerButton visibility comes from the start model and defaults to 0
            // (View.VISIBLE).
            this.registerButton.setVisibility(startModelRegisterVisibility);
        }
        if ((dirtyFlags & 0x10020L) != 0) {
            // Passing the model into the include makes the include rebind its own views when
            // executeBindingsOn runs below.
            this.iconCardButton.setModel(iconCardModel);
        }
        if ((dirtyFlags & 0x10002L) != 0) {
            this.headerBinding.setModel(headerModel);
        }
        if ((dirtyFlags & 0x10090L) != 0) {
            // emailInput shows the password LiveData's current value, or null when there is no
            // view model or LiveData.
            this.emailInput.setText(viewModelPasswordValue);
        }
        if ((dirtyFlags & 0x10000L) != 0) {
            // The listener field never changes, so it is attached only on a full rebind.
            this.emailInput.setListeners(inverseBindingListener);
        }
        if ((dirtyFlags & 0x10101L) != 0) {
            // Error text comes from startModel.getEmailErrorText. A null model yields null.
            this.emailInput.setErrorText(startModelEmailErrorText);
        }
        if ((dirtyFlags & 0x18020L) != 0) {
            // textView visibility follows the icon card model's loadingVisibility, not the start
            // model.
            this.textView.setVisibility(iconCardModelLoadingVisibility);
        }
        // Runs after the models are passed in above, so the includes bind with this pass's values.
        executeBindingsOn(headerBinding);
        executeBindingsOn(iconCardButton);
    }
}
