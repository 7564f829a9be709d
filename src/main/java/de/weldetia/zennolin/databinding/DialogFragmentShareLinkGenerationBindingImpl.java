/*
 * Binds the share-link dialog's views to a ShareLinkGenerationDialog.UIModel in both directions.
 * setUiModel and the model's property changes, reported through onFieldChange, set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits and pushes
 * only the affected values into editText, the two radio buttons and textInput's visibility. In the
 * other direction, text edits reach setPassword through an inverse listener, and radio clicks
 * reach onSourceClick, which flips shareProtected. Only a pass that carries the initial flag 0x10
 * attaches the text watcher and the click listeners.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the share-link dialog; it also receives the radio-button clicks through
 * onCallbackClick, with source id 1 for everyoneRadio and 2 for passwordProtectedRadio.
 */
public class DialogFragmentShareLinkGenerationBindingImpl extends DialogFragmentShareLinkGenerationBinding implements de.weldetia.zennolin.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views reached only by id: tvVisibility lands at index 5 and rgNeedsPassword at 6 of the
        // bindings array that the constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.tvVisibility, 5);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.rgNeedsPassword, 6);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Click wrappers built in the constructor with source ids 1 and 2; executeBindings attaches
     * them to the radio buttons when the initial flag is set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback8;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener editTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of uiModel.password
            String eAndroidTextGetTextString = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editText);
            // uiModel != null
            boolean uiModelJavaLangObjectNull = false;
            // uiModel
            de.weldetia.zennolin.cloud.ui.dialogs.ShareLinkGenerationDialog.UIModel uiModel = DialogFragmentShareLinkGenerationBindingImpl.this.mUiModel;

            // With no model set yet, the typed text is dropped rather than stored.
            uiModelJavaLangObjectNull = (uiModel) != (null);
            if (uiModelJavaLangObjectNull) {
                uiModel.setPassword(eAndroidTextGetTextString);
            }
        }
    };

    public DialogFragmentShareLinkGenerationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, 0 through 6: the bound views fill 0 to 4 and sViewsWithIds supplies 5 and
        // 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogFragmentShareLinkGenerationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable slots, matching the single slot 0 that setUiModel
        // registers.
        super(bindingComponent, root, 1
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (RadioGroup) bindings[6]
            , (RadioButton) bindings[1]
            , (RadioButton) bindings[2]
            , (de.zennolin.messenger.core.ui.components.SC2TextInputLayout) bindings[3]
            , (TextView) bindings[5]
            );
        // Views 0 to 4 have their tags cleared once they are bound; tvVisibility and
        // rgNeedsPassword keep theirs.
        this.editText.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.everyoneRadio.setTag(null);
        this.passwordProtectedRadio.setTag(null);
        this.textInput.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new de.weldetia.zennolin.generated.callback.OnClickListener(this, 1);
        mCallback9 = new de.weldetia.zennolin.generated.callback.OnClickListener(this, 2);
        // Replaces the all-ones starting value of mDirtyFlags with just the initial flag and
        // schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assignment, not OR: 0x10 alone matches every mask in executeBindings (0x19, 0x13,
            // 0x15, 0x10), so all values are read again and the listeners attached again.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit set by invalidateAll, setUiModel or onChangeUiModel still waits
            // for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 892 is the same id that setUiModel passes to notifyPropertyChanged; any other id returns
        // false and changes nothing.
        if (892 == variableId) {
            setUiModel((de.weldetia.zennolin.cloud.ui.dialogs.ShareLinkGenerationDialog.UIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUiModel(@Nullable de.weldetia.zennolin.cloud.ui.dialogs.ShareLinkGenerationDialog.UIModel uiModel) {
        // Slot 0 routes this model's property changes to onFieldChange with localFieldId 0,
        // replacing the registration of any earlier model.
        updateRegistration(0, uiModel);
        this.mUiModel = uiModel;
        synchronized(this) {
            // 0x1 is part of every value mask, so a new or null model refreshes the password, the
            // radios and the visibility together.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(892);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeUiModel((de.weldetia.zennolin.cloud.ui.dialogs.ShareLinkGenerationDialog.UIModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUiModel(de.weldetia.zennolin.cloud.ui.dialogs.ShareLinkGenerationDialog.UIModel uiModel, int fieldId) {
        // 0: any property of the model changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // shareProtected, which also drives the visibility
        else if (fieldId == 771) {
            synchronized(this) {
                    // 0x6 sets both the shareProtected and the visibility bits, so masks 0x13 and
                    // 0x15 match and the radios and textInput update, while the password mask 0x19
                    // does not.
                    mDirtyFlags |= 0x6L;
            }
            return true;
        }
        // shareProtectedVisibility
        else if (fieldId == 618) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // password
        else if (fieldId == 606) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // Unknown property ids return false and schedule nothing.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String uiModelPassword3 = null;
        de.weldetia.zennolin.cloud.ui.dialogs.ShareLinkGenerationDialog.UIModel uiModel = this.mUiModel;
        boolean uiModelIsShareProtected2 = false;
        boolean boolRbEveryoneCheckedUiModelIsShareProtectedUiModelIsShareProtected2 = false;
        // Defaults when the model is null: the password text is null, everyoneRadio is checked,
        // passwordProtectedRadio is not, and visibility 0 is View.VISIBLE.
        int uiModelShareProtectedVisibility4 = 0;

        if ((dirtyFlags & 0x1fL) != 0) {

            if (((dirtyFlags & 0x19L) != 0)) {
                if (uiModel != null) {
                    // read uiModel.password
                    uiModelPassword3 = uiModel.getPassword();
                }
            }
            // 0x13 is the model, shareProtected or initial flag; with a null model both values
            // stay false, so everyoneRadio ends up checked.
            if (((dirtyFlags & 0x13L) != 0)) {
                if (uiModel != null) {
                    // read uiModel.shareProtected
                    uiModelIsShareProtected2 = uiModel.isShareProtected();
                }


                boolRbEveryoneCheckedUiModelIsShareProtectedUiModelIsShareProtected2 = !uiModelIsShareProtected2;
            }
            if (((dirtyFlags & 0x15L) != 0)) {

                if (uiModel != null) {
                    // read uiModel.shareProtectedVisibility
                    uiModelShareProtectedVisibility4 = uiModel.getShareProtectedVisibility();
                }
            }
        }
        // Example: a password change sets only 0x8, which matches 0x19 here but neither 0x13 nor
        // 0x15, so only editText is rewritten.
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, uiModelPassword3);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Attached only when the initial flag is set; the watcher sends edits back through
            // editTextandroidTextAttrChanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextandroidTextAttrChanged);
            this.everyoneRadio.setOnClickListener(mCallback8);
            this.passwordProtectedRadio.setOnClickListener(mCallback9);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.everyoneRadio, boolRbEveryoneCheckedUiModelIsShareProtectedUiModelIsShareProtected2);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.passwordProtectedRadio, uiModelIsShareProtected2);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // The int from getShareProtectedVisibility goes straight to setVisibility, so it has
            // to be a View visibility constant.
            this.textInput.setVisibility(uiModelShareProtectedVisibility4);
        }
    }
    // callback impls
    @Override
    public final void onSourceClick(int sourceId , android.view.View callbackArg_0) {
        // uiModel != null
        boolean uiModelJavaLangObjectNull1 = false;
        // uiModel != null
        boolean uiModelJavaLangObjectNull2 = false;
        // uiModel
        de.weldetia.zennolin.cloud.ui.dialogs.ShareLinkGenerationDialog.UIModel uiModel = this.mUiModel;
        // uiModel.setShareProtected(true)
        boolean uiModelSetShareProtectedTrue = false;
        // uiModel.setShareProtected(false)
        boolean uiModelSetShareProtectedFalse = false;



        switch(sourceId) {
            // everyoneRadio clears protection and passwordProtectedRadio sets it; the resulting property
            // change then rechecks the buttons in the next binding pass.
            case 1: {
                // uiModel != null
                uiModelJavaLangObjectNull1 = (uiModel) != (null);
                // A click before any model is set changes nothing.
                if (uiModelJavaLangObjectNull1) {


                    // uiModel.setShareProtected(false)
                    uiModelSetShareProtectedFalse = false;
                    // uiModel.setShareProtected(false)
                    uiModel.setShareProtected(uiModelSetShareProtectedFalse);
                }
                break;
            }
            case 2: {
                // uiModel != null
                uiModelJavaLangObjectNull2 = (uiModel) != (null);
                // Source ids other than 1 and 2 fall through the switch and are ignored.
                if (uiModelJavaLangObjectNull2) {


                    // uiModel.setShareProtected(true)
                    uiModelSetShareProtectedTrue = true;
                    // uiModel.setShareProtected(true)
                    uiModel.setShareProtected(uiModelSetShareProtectedTrue);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): uiModel
        flag 1 (0x2L): uiModel.shareProtected
        flag 2 (0x4L): uiModel.shareProtectedVisibility
        flag 3 (0x8L): uiModel.password
        flag 4 (0x10L): initial binding
    flag mapping end*/
}
