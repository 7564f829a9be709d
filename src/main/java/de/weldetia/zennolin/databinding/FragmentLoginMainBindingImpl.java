/*
 * Implements the binding by tracking which bound values changed as bits in mDirtyFlags and
 * applying only the affected view updates in executeBindings. Setters and observation callbacks OR
 * bits into the flags under the object's lock and request a rebind; the callbacks arrive through
 * onFieldChange from the registrations made in setModel and setHeaderModel and from the LiveData
 * registration in executeBindings. executeBindings takes and clears the flags, then pushes the
 * model's text, visibility, enabled and progress state to the buttons, password field and
 * identification text. The password field is two-way, because an inverse listener copies typed
 * text back into the model. The included header binding is invalidated, given the lifecycle owner
 * and executed together with this one.
 */
package de.weldetia.zennolin.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.start.login.main_page.models.LoginMainActionHandlerInterface;
import de.weldetia.zennolin.start.login.main_page.models.LoginMainUIModel;
import de.weldetia.zennolin.start.login.models.LoginHeaderUIModel;
import de.weldetia.zennolin.start.login.models.LoginViewModel;
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;

public class FragmentLoginMainBindingImpl extends FragmentLoginMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are thirteen binding slots. Slot 0, the root layout, includes login_header, and
        // that include's binding is stored in slot 9.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, new String[] {"login_header"}, new int[] {9}, new int[] {R.layout.login_header});

        // Views that have ids but no bound values get the fixed slots 10 to 12. mapBindings fills
        // the remaining slots while it walks the tree.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_begin, 10);
        sViewsWithIds.put(R.id.guideline_end, 11);
        sViewsWithIds.put(R.id.tv_identification_label, 12);
    }


    /**
     * This is the root view from slot 0, kept only so its tag can be cleared.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * This is the inverse half of the two-way password binding: after a text change in
     * scEtPassword it copies the field's current text into the model. While no model is set, the
     * typed text is not stored anywhere.
     */
    private InverseBindingListener passwordBindingListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String oldValue = TextViewBindingAdapter.getTextString(scEtPassword);
            LoginMainUIModel model = mModel;
            if (model != null) {
                model.setPassword(oldValue);
            }

        }
    };

    /**
     * Bit layout: 0x1 model, 0x2 header model, 0x4 identification LiveData, 0x8 header binding,
     * 0x10 action handler, 0x20 view model. The bits from 0x40 to 0x200000 stand for single model
     * properties, and 0x40000000 requests a full refresh.
     */
    private long mDirtyFlags = -1L;


    public FragmentLoginMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and returns the 13 slots described by sIncludes and sViewsWithIds
        // before the private constructor assigns the fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private FragmentLoginMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The value 4 reserves the observable slots 0 to 3 that onFieldChange switches on. Each
        // bindings index picks the view for the matching field; for example, slot 9 is the header
        // binding created for the include.
        super(bindingComponent, root, 4
                , (MaterialButton) bindings[7]
                , (MaterialButton) bindings[6]
                , (MaterialButton) bindings[5]
                , (MaterialButton) bindings[4]
                , (MaterialButton) bindings[8]
                , (Guideline) bindings[10]
                , (Guideline) bindings[11]
                , (LoginHeaderBinding) bindings[9]
                , (TextInputEditText) bindings[3]
                , (SC2TextInputLayout) bindings[2]
                , (MaterialTextView) bindings[1]
                , (MaterialTextView) bindings[12]
                );
        // Clears the tags that were used to locate each bound view, now that each view is held in
        // a field.
        this.btnLoginDevice.setTag(null);
        this.btnLoginEmail.setTag(null);
        this.btnLoginOauth.setTag(null);
        this.btnLoginPassword.setTag(null);
        this.btnResetPassword.setTag(null);
        // Marks header as contained, so its rebind requests are routed through this binding, whose
        // executeBindings then runs it.
        setContainedBinding(this.header);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.scEtPassword.setTag(null);
        this.scTilPassword.setTag(null);
        this.tvIdentificationContent.setTag(null);
        // Links the root view to this binding so it can be found from the view later.
        setRootTag(root);
        // Schedules the first full pass so every view receives its initial state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. The full-refresh bit is part of every mask in
                // executeBindings, so it alone triggers every update. It is also the only bit that
                // installs the password inverse listener.
                mDirtyFlags = 0x40000000L;
        }
        // The header keeps its own dirty flags, so it is invalidated separately.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the full-refresh bit, means a pass is still owed. Otherwise
            // the result depends only on the header.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a variable id to its typed setter, and each id is the one that setter passes to
        // notifyPropertyChanged. A value of the wrong type throws ClassCastException. An unknown
        // id changes nothing and returns false.
        boolean variableSet = true;
        if (539 == variableId) {
            setModel((LoginMainUIModel) variable);
        }
        else if (372 == variableId) {
            setHeaderModel((LoginHeaderUIModel) variable);
        }
        else if (15 == variableId) {
            setActionHandler((LoginMainActionHandlerInterface) variable);
        }
        else if (923 == variableId) {
            setViewModel((LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHeaderModel(@Nullable LoginHeaderUIModel HeaderModel) {
        // Slot 1: changes reported by the new header model reach onChangeHeaderModel. Passing null
        // drops the previous registration.
        updateRegistration(1, HeaderModel);
        this.mHeaderModel = HeaderModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(372);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable LoginViewModel ViewModel) {
        // The view model itself is not observed. Only the LiveData it returns is observed, and it
        // is registered in executeBindings when bit 0x20 is set.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(923);
        super.requestRebind();
    }
    @Override
    public void setModel(@Nullable LoginMainUIModel Model) {
        // Slot 0: property changes of the new model reach onChangeModel with their property id.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }
    @Override
    public void setActionHandler(@Nullable LoginMainActionHandlerInterface ActionHandler) {
        // The action handler is not observed, so its listeners are only read again after this
        // setter runs or after invalidateAll.
        this.mActionHandler = ActionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the included header so its observations follow the same
        // lifecycle as this binding's.
        this.header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed at registration time. Returning true makes the base
        // class request a rebind, and false ignores the change.
        switch (localFieldId) {
            case 0 :
                return onChangeModel((LoginMainUIModel) object, fieldId);
            case 1 :
                return onChangeHeaderModel((LoginHeaderUIModel) object, fieldId);
            case 2 :
                return onChangeViewModelIdentification((MutableLiveData<String>) object, fieldId);
            case 3 :
                return onChangeHeaderBinding((LoginHeaderBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(LoginMainUIModel Model, int fieldId) {
        // fieldId 0 means the whole model changed, which marks bit 0x1 and therefore every
        // model-dependent update. Every other id marks only the bits for the views that read that
        // property, and several ids share one bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 612) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 606) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 607) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 489) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 661) {
            // Id 661 marks several properties at once. 0xdbb00 =
            // 0x80000|0x40000|0x10000|0x8000|0x2000|0x1000|0x800|0x200|0x100, which covers the
            // text and progress bits of the device, email and OAuth buttons and the password
            // button's text, progress and enabled bits.
            synchronized(this) {
                    mDirtyFlags |= 0xdbb00L;
            }
            return true;
        }
        else if (fieldId == 187) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 492) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 490) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 491) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 615) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 581) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 582) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 488) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 487) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 249) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 252) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 485) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 486) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 223) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == 224) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == 484) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == 483) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == 718) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == 719) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        // Property ids not listed return false, so no rebind is requested.
        return false;
    }
    private boolean onChangeHeaderModel(LoginHeaderUIModel HeaderModel, int fieldId) {
        // Only a whole-object change of the header model is handled, and it marks bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIdentification(MutableLiveData<String> ViewModelIdentification, int fieldId) {
        // fieldId 0 signals a new LiveData value. It marks bit 0x4, so the identification text is
        // read and set again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderBinding(LoginHeaderBinding HeaderBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared under the lock. Anything that changes during the
            // pass sets fresh bits and requests another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies keep one set of objects for the whole pass, even if a setter replaces a
        // variable meanwhile.
        LoginMainUIModel model = mModel;
        LoginHeaderUIModel headerModel = mHeaderModel;
        LoginMainActionHandlerInterface actionHandler = mActionHandler;
        LoginViewModel viewModel = mViewModel;
        // These defaults apply when the model is null: 0 for text resources and visibilities (0 is
        // View.VISIBLE), false for booleans and null for strings.
        int modelOAuthButtonText = 0;
        int modelPasswordButtonText = 0;
        int modelDeviceButtonText = 0;
        boolean modelOAuthProgress = false;
        boolean oAuthButtonEnabled = false;
        String modelPassword = null;
        int modelEmailButtonVisibility = 0;
        boolean modelDeviceProgress = false;
        boolean deviceButtonEnabled = false;
        int modelOAuthButtonVisibility = 0;
        boolean modelEmailProgress = false;
        boolean emailButtonEnabled = false;
        int modelResetPasswordButtonVisibility = 0;
        int modelDeviceButtonVisibility = 0;
        boolean modelPasswordProgress = false;
        int modelEmailButtonText = 0;
        boolean modelPasswordButtonEnabled = false;
        int modelPasswordButtonVisibility = 0;
        String modelPasswordError = null;

        // 0x7fffffc1 is bit 0x1 plus every bit from 0x40 up to the full-refresh bit, meaning all
        // the flags that require reading the model.
        if ((dirtyFlags & 0x7fffffc1L) != 0) {
            // Each mask is the full-refresh bit, bit 0x1 and one property bit. For example, after
            // id 582 sets 0x2000, only this read and the OAuth text update run.
            if ((dirtyFlags & 0x40002001L) != 0 && model != null) {
                modelOAuthButtonText = model.getLoginWithOAuthText();
            }
            if ((dirtyFlags & 0x40000201L) != 0 && model != null) {
                modelPasswordButtonText = model.getLoginPasswordDisplayText();
            }
            if ((dirtyFlags & 0x40080001L) != 0 && model != null) {
                modelDeviceButtonText = model.getLoginWithDeviceText();
            }
            if ((dirtyFlags & 0x40001001L) != 0) {
                if (model != null) {
                    modelOAuthProgress = model.isOAuthProgress();
                }
                // Enabled is the inverse of progress. With a null model, progress stays false and
                // the button is enabled.
                oAuthButtonEnabled = !modelOAuthProgress;
            }
            if ((dirtyFlags & 0x40000081L) != 0 && model != null) {
                modelPassword = model.getPassword();
            }
            // the following reads are not bound to any view
            if ((dirtyFlags & 0x41000001L) != 0 && model != null) {
                model.getLoginEmailButtonVisible();
            }
            if ((dirtyFlags & 0x40020001L) != 0 && model != null) {
                modelEmailButtonVisibility = model.getLoginEmailButtonVisibility();
            }
            if ((dirtyFlags & 0x40040001L) != 0) {
                if (model != null) {
                    modelDeviceProgress = model.isDeviceProgress();
                }
                deviceButtonEnabled = !modelDeviceProgress;
            }
            if ((dirtyFlags & 0x40800001L) != 0 && model != null) {
                model.getLoginOAuthButtonVisible();
            }
            if ((dirtyFlags & 0x44000001L) != 0 && model != null) {
                model.getResetPasswordButtonVisible();
            }
            if ((dirtyFlags & 0x40004001L) != 0 && model != null) {
                modelOAuthButtonVisibility = model.getLoginOAuthButtonVisibility();
            }
            if ((dirtyFlags & 0x42000001L) != 0 && model != null) {
                model.getLoginDeviceButtonVisible();
            }
            if ((dirtyFlags & 0x48000001L) != 0 && model != null) {
                model.getProgress();
            }
            if ((dirtyFlags & 0x40008001L) != 0) {
                if (model != null) {
                    modelEmailProgress = model.isEmailProgress();
                }
                emailButtonEnabled = !modelEmailProgress;
            }
            if ((dirtyFlags & 0x40200001L) != 0 && model != null) {
                modelResetPasswordButtonVisibility = model.getResetPasswordButtonVisibility();
            }
            if ((dirtyFlags & 0x40100001L) != 0 && model != null) {
                modelDeviceButtonVisibility = model.getLoginDeviceButtonVisibility();
            }
            if ((dirtyFlags & 0x40400001L) != 0 && model != null) {
                model.isPasswordLoginAvailable();
            }
            if ((dirtyFlags & 0x40000801L) != 0 && model != null) {
                modelPasswordProgress = model.isRegularProgress();
            }
            if ((dirtyFlags & 0x40010001L) != 0 && model != null) {
                modelEmailButtonText = model.getLoginWithEmailText();
            }
            if ((dirtyFlags & 0x40000101L) != 0 && model != null) {
                // Unlike the other buttons, the password button's enabled state comes straight
                // from the model and is not derived from its progress flag.
                modelPasswordButtonEnabled = model.getLoginPasswordButtonEnabled();
            }
            if ((dirtyFlags & 0x40000401L) != 0 && model != null) {
                modelPasswordButtonVisibility = model.getLoginPasswordButtonVisibility();
            }
            if ((dirtyFlags & 0x40000041L) != 0 && model != null) {
                modelPasswordError = model.getPasswordErrorText();
            }
        }

        TextView.OnEditorActionListener passwordEditorActionListener = null;
        View.OnClickListener emailLoginClickListener = null;
        TextWatcher passwordTextWatcher = null;
        View.OnClickListener resetPasswordClickListener = null;
        View.OnClickListener oAuthLoginClickListener = null;
        View.OnClickListener passwordLoginClickListener = null;
        View.OnClickListener deviceLoginClickListener = null;
        // All seven listeners are fetched together whenever the handler changes. With a null
        // handler they stay null, and the updates below then pass null to every view.
        if ((dirtyFlags & 0x40000010L) != 0 && actionHandler != null) {
            emailLoginClickListener = actionHandler.getEmailLoginClickListener();
            passwordTextWatcher = actionHandler.getPasswordTextWatcher();
            resetPasswordClickListener = actionHandler.getResetPasswordClickListener();
            oAuthLoginClickListener = actionHandler.getOAuthLoginClickListener();
            passwordLoginClickListener = actionHandler.getPasswordLoginClickListener();
            deviceLoginClickListener = actionHandler.getDeviceLoginClickListener();
            passwordEditorActionListener = actionHandler.getPasswordEditorActionListener();
        }

        String viewModelIdentificationValue = null;
        // 0x24 combines a changed identification value (0x4) with a new view model (0x20).
        if ((dirtyFlags & 0x40000024L) != 0) {
            LiveData<String> viewModelIdentification = null;
            if (viewModel != null) {
                viewModelIdentification = viewModel.getEmailInput();
            }
            // This runs on each such pass under slot 2, so a new view model's LiveData replaces
            // the old observation. With no view model, null drops it.
            updateLiveDataRegistration(2, viewModelIdentification);
            if (viewModelIdentification != null) {
                // The text becomes null when no view model is set or the LiveData holds no value
                // yet.
                viewModelIdentificationValue = viewModelIdentification.getValue();
            }
        }

        // Each view update uses the same mask as the read that produced its value, so a view is
        // touched only when its source changed or on a full refresh.
        if ((dirtyFlags & 0x40040001L) != 0) {
            this.btnLoginDevice.setEnabled(deviceButtonEnabled);
            Databinder.bindProgressState(this.btnLoginDevice, modelDeviceProgress);
        }
        if ((dirtyFlags & 0x40000010L) != 0) {
            this.btnLoginDevice.setOnClickListener(deviceLoginClickListener);
            this.btnLoginEmail.setOnClickListener(emailLoginClickListener);
            this.btnLoginOauth.setOnClickListener(oAuthLoginClickListener);
            this.btnLoginPassword.setOnClickListener(passwordLoginClickListener);
            this.btnResetPassword.setOnClickListener(resetPasswordClickListener);
            Databinder.bindEditorActionListener(this.scEtPassword, passwordEditorActionListener);
            Databinder.bindTextChangedListener(this.scEtPassword, passwordTextWatcher);
        }
        if ((dirtyFlags & 0x40080001L) != 0) {
            Databinder.bindTextResource(this.btnLoginDevice, modelDeviceButtonText);
        }
        if ((dirtyFlags & 0x40100001L) != 0) {
            this.btnLoginDevice.setVisibility(modelDeviceButtonVisibility);
        }
        if ((dirtyFlags & 0x40008001L) != 0) {
            this.btnLoginEmail.setEnabled(emailButtonEnabled);
            Databinder.bindProgressState(this.btnLoginEmail, modelEmailProgress);
        }
        if ((dirtyFlags & 0x40010001L) != 0) {
            Databinder.bindTextResource(this.btnLoginEmail, modelEmailButtonText);
        }
        if ((dirtyFlags & 0x40020001L) != 0) {
            this.btnLoginEmail.setVisibility(modelEmailButtonVisibility);
        }
        if ((dirtyFlags & 0x40001001L) != 0) {
            this.btnLoginOauth.setEnabled(oAuthButtonEnabled);
            Databinder.bindProgressState(this.btnLoginOauth, modelOAuthProgress);
        }
        if ((dirtyFlags & 0x40002001L) != 0) {
            Databinder.bindTextResource(this.btnLoginOauth, modelOAuthButtonText);
        }
        if ((dirtyFlags & 0x40004001L) != 0) {
            this.btnLoginOauth.setVisibility(modelOAuthButtonVisibility);
        }
        if ((dirtyFlags & 0x40000101L) != 0) {
            this.btnLoginPassword.setEnabled(modelPasswordButtonEnabled);
        }
        if ((dirtyFlags & 0x40000201L) != 0) {
            Databinder.bindTextResource(this.btnLoginPassword, modelPasswordButtonText);
        }
        if ((dirtyFlags & 0x40000401L) != 0) {
            this.btnLoginPassword.setVisibility(modelPasswordButtonVisibility);
        }
        if ((dirtyFlags & 0x40000801L) != 0) {
            Databinder.bindProgressState(this.btnLoginPassword, modelPasswordProgress);
        }
        if ((dirtyFlags & 0x40200001L) != 0) {
            this.btnResetPassword.setVisibility(modelResetPasswordButtonVisibility);
        }
        if ((dirtyFlags & 0x40000002L) != 0) {
            // Passes the header model down. The header applies it when its bindings are executed
            // at the end of this pass.
            this.header.setModel(headerModel);
        }
        if ((dirtyFlags & 0x40000081L) != 0) {
            // TextViewBindingAdapter.setText leaves the field alone when the text already matches.
            // As a result, the value the inverse listener just stored does not loop back into the
            // field.
            TextViewBindingAdapter.setText(this.scEtPassword, modelPassword);
        }
        if ((dirtyFlags & 0x40000000L) != 0) {
            // Only the full-refresh bit installs the inverse listener, so it is attached once per
            // invalidateAll and not on every password change.
            TextViewBindingAdapter.setTextWatcher(this.scEtPassword, null, null, null, passwordBindingListener);
        }
        if ((dirtyFlags & 0x40000041L) != 0) {
            // The password error text is read from the model only when its own bit 0x40, the model
            // bit or the full-refresh bit is set.
            Databinder.bindInputErrorText(this.scTilPassword, modelPasswordError);
        }
        if ((dirtyFlags & 0x40000024L) != 0) {
            TextViewBindingAdapter.setText(this.tvIdentificationContent, viewModelIdentificationValue);
        }
        // Runs the header's pending bindings after it received its model above, so the header and
        // the body update in the same pass.
        ViewDataBinding.executeBindingsOn(header);
    }
}
