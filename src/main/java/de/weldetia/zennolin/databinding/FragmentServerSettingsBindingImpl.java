/*
 * Binds a server-settings screen both ways to a ServerSettingsUIModel and a ServerSettingsHandler.
 * Model values reach the views through executeBindings, which refreshes only the views whose bits
 * are set in dirtyFlags. User edits go back through the InverseBindingListener fields: each one
 * reads a single view and calls the matching model setter. The model is observed as local field 0,
 * so its property notifications arrive in onFieldChange and markDirtyForField turns them into
 * bits. Replacing the model or the handler sets bit 0x1 or 0x2 and requests a rebind, while
 * invalidateAll sets bit 0x4000000, which every mask includes, forcing a full refresh.
 */
package de.weldetia.zennolin.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.customs.views.ServerURLCheckImageView;
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;
import de.zennolin.messenger.databinding.DataBinder;
import de.zennolin.messenger.settings.server_settings.ServerSettingsHandler;
import de.zennolin.messenger.settings.server_settings.ServerSettingsUIModel;

public class FragmentServerSettingsBindingImpl extends FragmentServerSettingsBinding  {
    /**
     * Pushes the proxy-authentication checkbox state into the model. It is attached to cbProxyAuth
     * only in a pass where bit 0x4000000 is set, so it starts working after the first full
     * refresh.
     */
    private InverseBindingListener checkBoxListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checkStateValue = cbProxyAuth.isChecked();
            // The field is copied into a local so that the null check and the setter call use the
            // same reference, even if setUIModel replaces mUIModel in between.
            ServerSettingsUIModel currentUiModel = mUIModel;
                    if (currentUiModel != null) {
                        currentUiModel.setAuthenticationChecked(checkStateValue);
                    }
        }
    };
    /**
     * TextViewBindingAdapter.getTextString turns the editor content into a String before it
     * reaches setAdvancedApiUrl. The etApi text that executeBindings writes comes from
     * getAdvancedApiUrl, which closes the loop.
     */
    private InverseBindingListener etApiTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String stringValue = TextViewBindingAdapter.getTextString(etApi);
            ServerSettingsUIModel currentUiModel = mUIModel;
                    if (currentUiModel != null) {
                        currentUiModel.setAdvancedApiUrl(stringValue);
                    }
        }
    };
    /**
     * Reverse path for etProxyHost. Its forward value comes from getProxyHostname under field id
     * 673, which is bit 0x8000.
     */
    private InverseBindingListener etProxyHostTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String stringValue = TextViewBindingAdapter.getTextString(etProxyHost);
            ServerSettingsUIModel currentUiModel = mUIModel;
                    if (currentUiModel != null) {
                        currentUiModel.setProxyHostname(stringValue);
                    }
        }
    };
    /**
     * Unlike the other text listeners, this one reads through DataBinder.getTextWithoutFilter and
     * passes a CharSequence to setProxyTypeText. It pairs with DataBinder.setTextWithoutFilter and
     * DataBinder.addTextChangedAttrListener in executeBindings rather than with
     * TextViewBindingAdapter.
     */
    private InverseBindingListener etProxyOptionsListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            CharSequence charSequenceValue = DataBinder.getTextWithoutFilter(etProxyOptions);
            ServerSettingsUIModel currentUiModel = mUIModel;
                    if (currentUiModel != null) {
                        currentUiModel.setProxyTypeText(charSequenceValue);
                    }
        }
    };
    /**
     * Reverse path for the proxy password editor. Its forward value comes from
     * getProxyPasswordString under field id 675, which is bit 0x400000.
     */
    private InverseBindingListener etProxyPasswordTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String stringValue = TextViewBindingAdapter.getTextString(etProxyPassword);
            ServerSettingsUIModel currentUiModel = mUIModel;
                    if (currentUiModel != null) {
                        currentUiModel.setProxyPasswordString(stringValue);
                    }
        }
    };
    /**
     * etProxyPort carries two watchers: this inverse listener and the handler's port watcher,
     * which Databinder.bindTextChangedListener installs. Each keystroke therefore reaches both
     * setProxyPort and the handler.
     */
    private InverseBindingListener etProxyPortTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String stringValue = TextViewBindingAdapter.getTextString(etProxyPort);
            ServerSettingsUIModel currentUiModel = mUIModel;
                    if (currentUiModel != null) {
                        currentUiModel.setProxyPort(stringValue);
                    }
        }
    };
    /**
     * Reverse path for the proxy user editor. Its forward value comes from getProxyUsernameString
     * under field id 682, which is bit 0x100000.
     */
    private InverseBindingListener etProxyUserTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String stringValue = TextViewBindingAdapter.getTextString(etProxyUser);
            ServerSettingsUIModel currentUiModel = mUIModel;
                    if (currentUiModel != null) {
                        currentUiModel.setProxyUsernameString(stringValue);
                    }
        }
    };
    /**
     * Reverse path for etPush, paired with getAdvancedPushUrl under field id 32, which is bit
     * 0x100.
     */
    private InverseBindingListener etPushTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String stringValue = TextViewBindingAdapter.getTextString(etPush);
            ServerSettingsUIModel currentUiModel = mUIModel;
                    if (currentUiModel != null) {
                        currentUiModel.setAdvancedPushUrl(stringValue);
                    }
        }
    };
    /**
     * Reverse path for etUrl, paired with getBaseUrl under field id 82, which is bit 0x8.
     */
    private InverseBindingListener etUrlTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String stringValue = TextViewBindingAdapter.getTextString(etUrl);
            ServerSettingsUIModel currentUiModel = mUIModel;
                    if (currentUiModel != null) {
                        currentUiModel.setBaseUrl(stringValue);
                    }
        }
    };
    /**
     * Pushes the swAdvanced switch state into setSwAdvancedActivated. Its forward value is
     * refreshed by bit 0x20, which only field id 854 sets.
     */
    private InverseBindingListener secondCheckBoxListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checkStateValue = swAdvanced.isChecked();
            ServerSettingsUIModel currentUiModel = mUIModel;
                    if (currentUiModel != null) {
                        currentUiModel.setSwAdvancedActivated(checkStateValue);
                    }
        }
    };
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout includes no other layouts, so mapBindings gets no include table.
        sIncludes = null;
        // The eight ids here are resolved into slots 25 to 32 of the bindings array. The other
        // slots up to 24 are filled by mapBindings from the layout's own binding tags, with slot 0
        // holding the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.guideline_begin, 25);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.guideline_end, 26);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.tv_server_url, 27);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.container_server_url, 28);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.text_input_api, 29);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.text_input_push, 30);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.container_proxy, 31);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.proxy_popup_anchor, 32);
    }
    @NonNull
    private final ScrollView rootScrollView;
    // pending invalidation bits, one per bound property
    private long dirtyFlags = -1L;

    public FragmentServerSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 33 is the size of the bindings array, covering slots 0 to 32. It must match the highest
        // index used in the private constructor plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private FragmentServerSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, which matches the single case 0 in
        // onFieldChange. The casts must follow the superclass constructor's parameter order
        // exactly, or a view lands in the wrong field.
        super(bindingComponent, root, 1
            , (MaterialButton) bindings[24]
            , (AppCompatCheckBox) bindings[17]
            , (View) bindings[31]
            , (View) bindings[28]
            , (TextInputEditText) bindings[5]
            , (TextInputEditText) bindings[14]
            , (MaterialAutoCompleteTextView) bindings[12]
            , (TextInputEditText) bindings[21]
            , (TextInputEditText) bindings[16]
            , (TextInputEditText) bindings[19]
            , (TextInputEditText) bindings[7]
            , (TextInputEditText) bindings[2]
            , (Group) bindings[9]
            , (Group) bindings[22]
            , (Group) bindings[23]
            , (Guideline) bindings[25]
            , (Guideline) bindings[26]
            , (ServerURLCheckImageView) bindings[6]
            , (ServerURLCheckImageView) bindings[8]
            , (ServerURLCheckImageView) bindings[3]
            , (View) bindings[32]
            , (MaterialSwitch) bindings[4]
            , (SC2TextInputLayout) bindings[29]
            , (SC2TextInputLayout) bindings[13]
            , (TextInputLayout) bindings[11]
            , (SC2TextInputLayout) bindings[20]
            , (SC2TextInputLayout) bindings[15]
            , (SC2TextInputLayout) bindings[18]
            , (SC2TextInputLayout) bindings[30]
            , (SC2TextInputLayout) bindings[1]
            , (MaterialTextView) bindings[10]
            , (MaterialTextView) bindings[27]
            );
        // mapBindings located these views by their tags. The tags are cleared here so that the
        // views carry no binding markers after setup.
        this.btnSave.setTag(null);
        this.cbProxyAuth.setTag(null);
        this.etApi.setTag(null);
        this.etProxyHost.setTag(null);
        this.etProxyOptions.setTag(null);
        this.etProxyPassword.setTag(null);
        this.etProxyPort.setTag(null);
        this.etProxyUser.setTag(null);
        this.etPush.setTag(null);
        this.etUrl.setTag(null);
        this.groupAdvancedUrl.setTag(null);
        this.groupProxy.setTag(null);
        this.groupProxyAuth.setTag(null);
        this.ivApiCheck.setTag(null);
        this.ivPushCheck.setTag(null);
        this.ivUrlCheck.setTag(null);
        this.rootScrollView = (ScrollView) bindings[0];
        this.rootScrollView.setTag(null);
        this.swAdvanced.setTag(null);
        this.textInputProxyHost.setTag(null);
        this.textInputProxyOptions.setTag(null);
        this.textInputProxyPassword.setTag(null);
        this.textInputProxyPort.setTag(null);
        this.textInputProxyUser.setTag(null);
        this.textInputUrl.setTag(null);
        this.tvProxy.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll then schedules the first
        // pass, in which every value is written and every listener is attached.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including 0x2 from a handler change alone.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This is an assignment, not an OR: earlier bits are dropped because 0x4000000 on its
            // own already matches every mask in executeBindings.
            dirtyFlags = 0x4000000L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // An unknown id returns false, which tells the caller that this layout has no such
        // variable.
        if (892 == variableId) {
            setUIModel((ServerSettingsUIModel) variable);
        }
        else if (359 == variableId) {
            setHandler((ServerSettingsHandler) variable);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the model is registered, at local field 0 through updateRegistration in setUIModel.
        // A notification from anything else returns false and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return markDirtyForField((ServerSettingsUIModel) object, fieldId);
        }
        return false;
    }
    private boolean markDirtyForField(ServerSettingsUIModel object, int fieldId) {
        // Field id 0 is data binding's whole-object notification. It sets bit 0x1, the same bit as
        // replacing the model, and every model-read mask in executeBindings contains 0x1, so all
        // model-driven views refresh.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 854) {
            synchronized(this) {
                    dirtyFlags |= 0x424L;
            }
            return true;
        }
        else if (fieldId == 83) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 82) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 81) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 29) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 28) {
            synchronized(this) {
                    dirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 32) {
            synchronized(this) {
                    dirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 31) {
            synchronized(this) {
                    dirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 30) {
            synchronized(this) {
                    dirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 678) {
            synchronized(this) {
                    dirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 54) {
            synchronized(this) {
                    dirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 680) {
            synchronized(this) {
                    dirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 679) {
            // Worked example: 0x1802000 masked with 0x4002001 leaves 0x2000, so the proxy type
            // text refreshes. Masked with 0x4800001 it leaves 0x800000, so groupProxy visibility
            // refreshes, and masked with 0x5000001 it leaves 0x1000000, so groupProxyAuth
            // visibility refreshes. Masked with 0x4040001 it leaves 0, so the checkbox is left
            // alone.
            synchronized(this) {
                    dirtyFlags |= 0x1802000L;
            }
            return true;
        }
        else if (fieldId == 672) {
            synchronized(this) {
                    dirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 673) {
            synchronized(this) {
                    dirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 676) {
            synchronized(this) {
                    dirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 677) {
            synchronized(this) {
                    dirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 65) {
            // 0x1040000 refreshes both the cbProxyAuth checked state (0x40000) and groupProxyAuth
            // visibility (0x1000000).
            synchronized(this) {
                    dirtyFlags |= 0x1040000L;
            }
            return true;
        }
        else if (fieldId == 681) {
            synchronized(this) {
                    dirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == 682) {
            synchronized(this) {
                    dirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == 674) {
            synchronized(this) {
                    dirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == 675) {
            synchronized(this) {
                    dirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == 671) {
            synchronized(this) {
                    dirtyFlags |= 0x800000L;
            }
            return true;
        }
        else if (fieldId == 670) {
            synchronized(this) {
                    dirtyFlags |= 0x1000000L;
            }
            return true;
        }
        // Field ids not listed here mark nothing and return false, so no rebind is requested.
        return false;
    }

    @Override
    public void setUIModel(@Nullable ServerSettingsUIModel UIModel) {
        // Registration moves the observer from the old model to the new one, so notifications from
        // a replaced model stop reaching onFieldChange.
        updateRegistration(0, UIModel);
        this.mUIModel = UIModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // After the variable-changed notification, requestRebind schedules executeBindings to
        // apply bit 0x1.
        notifyPropertyChanged(892);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable ServerSettingsHandler Handler) {
        // The handler is not registered as an observable, so only replacing it sets bit 0x2;
        // changes inside the handler go unnoticed.
        this.mHandler = Handler;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(359);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. Bits set while this pass runs stay in
        // the field and trigger the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ServerSettingsUIModel mUIModel = this.mUIModel;
        ServerSettingsHandler mHandler = this.mHandler;
        // These defaults stay in place when the model is null. A value is only applied below under
        // the same mask that was used to read it, so a default is never written for a bit that was
        // not dirty.
        int textInputProxyPortError = 0;
        String etPushText = null;
        int groupAdvancedUrlVisibility = 0;
        boolean cbProxyAuthChecked = false;
        String etUrlText = null;
        int groupProxyAuthVisibility = 0;
        boolean baseUrlEnabled = false;
        String etProxyPortText = null;
        ServerURLCheckImageView.Status ivUrlCheckGetIsChecked = null;
        ServerURLCheckImageView.Status ivApiCheckGetIsChecked = null;
        boolean proxyFieldsEnabled = false;
        String etProxyHostText = null;
        int tvProxyVisibility = 0;
        CharSequence etProxyOptionsText = null;
        int textInputProxyPasswordError = 0;
        String etApiText = null;
        String etProxyUserText = null;
        int textInputProxyHostError = 0;
        int groupProxyVisibility = 0;
        String etProxyPasswordText = null;
        boolean swAdvancedChecked = false;
        int textInputProxyUserError = 0;
        ServerURLCheckImageView.Status ivPushCheckGetIsChecked = null;
        View.OnClickListener handlerSaveAllSettings = null;
        TextWatcher handlerProxyPortValidationTextWatcher = null;
        View.OnClickListener handlerCheckApiUrl = null;
        View.OnClickListener handlerCheckDefaultProvider = null;
        View.OnClickListener handlerCheckBaseUrl = null;

        // 0x7fffffd is every bit from 0 to 26 except 0x2, so a pass caused only by a handler
        // change skips all model reads.
        if ((dirtyFlags & 0x7fffffdL) != 0) {
            if ((dirtyFlags & 0x4010001L) != 0) {
                // ViewDataBinding.safeUnbox turns a null Integer into 0, so a missing model or a
                // missing port error gives error value 0.
                textInputProxyPortError = ViewDataBinding.safeUnbox(mUIModel != null ? mUIModel.getProxyPortError() : null);
            }
            if ((dirtyFlags & 0x4000101L) != 0 && mUIModel != null) {
                etPushText = mUIModel.getAdvancedPushUrl();
            }
            if ((dirtyFlags & 0x4000401L) != 0 && mUIModel != null) {
                groupAdvancedUrlVisibility = mUIModel.getAdvancedSettingsVisibility();
            }
            if ((dirtyFlags & 0x4040001L) != 0 && mUIModel != null) {
                cbProxyAuthChecked = mUIModel.getAuthenticationChecked();
            }
            if ((dirtyFlags & 0x4000009L) != 0 && mUIModel != null) {
                etUrlText = mUIModel.getBaseUrl();
            }
            if ((dirtyFlags & 0x5000001L) != 0 && mUIModel != null) {
                groupProxyAuthVisibility = mUIModel.getProxyAuthenticationVisibility();
            }
            if ((dirtyFlags & 0x4000005L) != 0 && mUIModel != null) {
                baseUrlEnabled = mUIModel.getBasicSettingsEnabled();
            }
            if ((dirtyFlags & 0x4020001L) != 0 && mUIModel != null) {
                etProxyPortText = mUIModel.getProxyPort();
            }
            if ((dirtyFlags & 0x4000011L) != 0 && mUIModel != null) {
                ivUrlCheckGetIsChecked = mUIModel.getBaseURLChecked();
            }
            if ((dirtyFlags & 0x4000081L) != 0 && mUIModel != null) {
                ivApiCheckGetIsChecked = mUIModel.getAdvancedApiURLChecked();
            }
            if ((dirtyFlags & 0x4001001L) != 0) {
                // With a null model the expression becomes !false, which is true, so the proxy
                // fields are enabled. Otherwise it equals getSettingsEditable().
                proxyFieldsEnabled = !(mUIModel != null ? !mUIModel.getSettingsEditable() : false);
            }
            if ((dirtyFlags & 0x4008001L) != 0 && mUIModel != null) {
                etProxyHostText = mUIModel.getProxyHostname();
            }
            if ((dirtyFlags & 0x4000801L) != 0 && mUIModel != null) {
                tvProxyVisibility = mUIModel.getBaseSettingsVisibility();
            }
            if ((dirtyFlags & 0x4002001L) != 0 && mUIModel != null) {
                etProxyOptionsText = mUIModel.getProxyTypeText();
            }
            if ((dirtyFlags & 0x4200001L) != 0) {
                textInputProxyPasswordError = ViewDataBinding.safeUnbox(mUIModel != null ? mUIModel.getProxyPasswordError() : null);
            }
            if ((dirtyFlags & 0x4000041L) != 0 && mUIModel != null) {
                etApiText = mUIModel.getAdvancedApiUrl();
            }
            if ((dirtyFlags & 0x4100001L) != 0 && mUIModel != null) {
                etProxyUserText = mUIModel.getProxyUsernameString();
            }
            if ((dirtyFlags & 0x4004001L) != 0) {
                textInputProxyHostError = ViewDataBinding.safeUnbox(mUIModel != null ? mUIModel.getProxyHostnameError() : null);
            }
            if ((dirtyFlags & 0x4800001L) != 0 && mUIModel != null) {
                groupProxyVisibility = mUIModel.getHttpProxyVisibility();
            }
            if ((dirtyFlags & 0x6000001L) != 0 && mUIModel != null) {
                // value is read but not bound to any view
                mUIModel.getProxyType();
            }
            if ((dirtyFlags & 0x4400001L) != 0 && mUIModel != null) {
                etProxyPasswordText = mUIModel.getProxyPasswordString();
            }
            if ((dirtyFlags & 0x4000021L) != 0 && mUIModel != null) {
                swAdvancedChecked = mUIModel.getSwAdvancedActivated();
            }
            if ((dirtyFlags & 0x4080001L) != 0) {
                textInputProxyUserError = ViewDataBinding.safeUnbox(mUIModel != null ? mUIModel.getProxyUsernameError() : null);
            }
            if ((dirtyFlags & 0x4000201L) != 0 && mUIModel != null) {
                ivPushCheckGetIsChecked = mUIModel.getAdvancedPushURLChecked();
            }
        }
        // Bit 0x2 or a full refresh reloads all five handler callbacks. With a null handler they
        // stay null, and the setters below then clear the click listeners.
        if ((dirtyFlags & 0x4000002L) != 0) {
            if (mHandler != null) {
                handlerCheckApiUrl = mHandler.getOnAdvancedCheckClick();
                handlerProxyPortValidationTextWatcher = mHandler.getPortWatcher();
                handlerCheckBaseUrl = mHandler.getOnBaseCheckClick();
                handlerCheckDefaultProvider = mHandler.getOnPushCheckClick();
                handlerSaveAllSettings = mHandler.getOnConfirmClick();
            }
        }
        if ((dirtyFlags & 0x4000002L) != 0) {
            this.btnSave.setOnClickListener(handlerSaveAllSettings);
            // The handler's port watcher goes through Databinder, separately from the inverse text
            // watcher that is attached in the full-refresh block.
            Databinder.bindTextChangedListener(this.etProxyPort, handlerProxyPortValidationTextWatcher);
            this.ivApiCheck.setOnClickListener(handlerCheckApiUrl);
            this.ivPushCheck.setOnClickListener(handlerCheckDefaultProvider);
            this.ivUrlCheck.setOnClickListener(handlerCheckBaseUrl);
        }
        // CompoundButtonBindingAdapter.setChecked skips the call when the state already matches.
        // Without that check, an echo from checkBoxListener would trigger another write.
        if ((dirtyFlags & 0x4040001L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.cbProxyAuth, cbProxyAuthChecked);
        }
        // This block runs only in a pass with bit 0x4000000, and it runs before the text writes
        // below. On the first pass, those writes therefore already reach these listeners and push
        // the same values back into the model.
        if ((dirtyFlags & 0x4000000L) != 0) {
            CompoundButtonBindingAdapter.setListeners(this.cbProxyAuth, null, checkBoxListener);
            TextViewBindingAdapter.setTextWatcher(this.etApi, null, null, null, etApiTextListener);
            TextViewBindingAdapter.setTextWatcher(this.etProxyHost, null, null, null, etProxyHostTextListener);
            DataBinder.addTextChangedAttrListener(this.etProxyOptions, etProxyOptionsListener);
            TextViewBindingAdapter.setTextWatcher(this.etProxyPassword, null, null, null, etProxyPasswordTextListener);
            TextViewBindingAdapter.setTextWatcher(this.etProxyPort, null, null, null, etProxyPortTextListener);
            TextViewBindingAdapter.setTextWatcher(this.etProxyUser, null, null, null, etProxyUserTextListener);
            TextViewBindingAdapter.setTextWatcher(this.etPush, null, null, null, etPushTextListener);
            TextViewBindingAdapter.setTextWatcher(this.etUrl, null, null, null, etUrlTextListener);
            CompoundButtonBindingAdapter.setListeners(this.swAdvanced, null, secondCheckBoxListener);
        }
        if ((dirtyFlags & 0x4000041L) != 0) {
            // TextViewBindingAdapter.setText leaves the view unchanged when the text already
            // matches. That stops an edit, its model write and the following rebind from looping
            // or moving the cursor.
            TextViewBindingAdapter.setText(this.etApi, etApiText);
        }
        if ((dirtyFlags & 0x4008001L) != 0) {
            TextViewBindingAdapter.setText(this.etProxyHost, etProxyHostText);
        }
        if ((dirtyFlags & 0x4002001L) != 0) {
            // The proxy type value stays a CharSequence and is written through
            // DataBinder.setTextWithoutFilter, the counterpart of the getter in
            // etProxyOptionsListener.
            DataBinder.setTextWithoutFilter(this.etProxyOptions, etProxyOptionsText);
        }
        if ((dirtyFlags & 0x4400001L) != 0) {
            TextViewBindingAdapter.setText(this.etProxyPassword, etProxyPasswordText);
        }
        if ((dirtyFlags & 0x4020001L) != 0) {
            TextViewBindingAdapter.setText(this.etProxyPort, etProxyPortText);
        }
        if ((dirtyFlags & 0x4100001L) != 0) {
            TextViewBindingAdapter.setText(this.etProxyUser, etProxyUserText);
        }
        if ((dirtyFlags & 0x4000101L) != 0) {
            TextViewBindingAdapter.setText(this.etPush, etPushText);
        }
        if ((dirtyFlags & 0x4000009L) != 0) {
            TextViewBindingAdapter.setText(this.etUrl, etUrlText);
        }
        if ((dirtyFlags & 0x4000401L) != 0) {
            // The model's visibility ints are passed straight to setVisibility. The default 0 used
            // with a null model equals View.VISIBLE.
            this.groupAdvancedUrl.setVisibility(groupAdvancedUrlVisibility);
        }
        if ((dirtyFlags & 0x4800001L) != 0) {
            this.groupProxy.setVisibility(groupProxyVisibility);
        }
        if ((dirtyFlags & 0x5000001L) != 0) {
            this.groupProxyAuth.setVisibility(groupProxyAuthVisibility);
        }
        // The three check icons take a ServerURLCheckImageView.Status, which is null when the
        // model is null.
        if ((dirtyFlags & 0x4000081L) != 0) {
            this.ivApiCheck.setIsChecked(ivApiCheckGetIsChecked);
        }
        if ((dirtyFlags & 0x4000201L) != 0) {
            this.ivPushCheck.setIsChecked(ivPushCheckGetIsChecked);
        }
        if ((dirtyFlags & 0x4000011L) != 0) {
            this.ivUrlCheck.setIsChecked(ivUrlCheckGetIsChecked);
        }
        if ((dirtyFlags & 0x4000005L) != 0) {
            // A single model flag drives both the URL check icon's enabled state and the URL input
            // layout. Field ids 83 and 854 both set bit 0x4.
            this.ivUrlCheck.setIsEnabled(baseUrlEnabled);
            Databinder.setInputEnabled(this.textInputUrl, baseUrlEnabled);
        }
        if ((dirtyFlags & 0x4000021L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.swAdvanced, swAdvancedChecked);
        }
        if ((dirtyFlags & 0x4001001L) != 0) {
            // One flag enables the host, type and port layouts together. The user and password
            // layouts are not touched here.
            this.textInputProxyHost.setEnabled(proxyFieldsEnabled);
            this.textInputProxyOptions.setEnabled(proxyFieldsEnabled);
            this.textInputProxyPort.setEnabled(proxyFieldsEnabled);
        }
        if ((dirtyFlags & 0x4004001L) != 0) {
            // Each proxy layout receives its error value from the model through
            // Databinder.bindInputErrorResource. The value is 0 when the model or the error is
            // null.
            Databinder.bindInputErrorResource(this.textInputProxyHost, textInputProxyHostError);
        }
        if ((dirtyFlags & 0x4200001L) != 0) {
            Databinder.bindInputErrorResource(this.textInputProxyPassword, textInputProxyPasswordError);
        }
        if ((dirtyFlags & 0x4010001L) != 0) {
            Databinder.bindInputErrorResource(this.textInputProxyPort, textInputProxyPortError);
        }
        if ((dirtyFlags & 0x4080001L) != 0) {
            Databinder.bindInputErrorResource(this.textInputProxyUser, textInputProxyUserError);
        }
        if ((dirtyFlags & 0x4000801L) != 0) {
            // tvProxy follows getBaseSettingsVisibility, which field id 678 refreshes through bit
            // 0x800.
            this.tvProxy.setVisibility(tvProxyVisibility);
        }
    }
}
