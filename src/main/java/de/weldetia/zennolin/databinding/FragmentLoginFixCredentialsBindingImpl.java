/*
 * Binds the fix-credentials screen to a FixCredentialsUIModel. The model supplies the icon, the
 * description and button text resources, the loading indicator and form visibilities, the button's
 * enabled state and the text of passwordField; edits to passwordField flow back through setEmail.
 * Property callbacks from the observed model turn each field id into one or more bits of
 * mDirtyFlags. executeBindings snapshots those bits and re-reads and re-applies only the values
 * whose masks overlap them. Bit 0x1 means a new or wholly changed model and 0x400 a full refresh,
 * and both are in every mask that reads from the model.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.start.login.fix_credentials.FixCredentialsUIModel;

public class FragmentLoginFixCredentialsBindingImpl extends FragmentLoginFixCredentialsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the inner ConstraintLayout has an id without a binding expression; mapBindings
        // places it at index 7 of the eight-slot array.
        sViewsWithIds.put(de.weldetia.zennolin.R.id.container, 7);
    }
    @NonNull
    private final ScrollView mboundView0;

    public FragmentLoginFixCredentialsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentLoginFixCredentialsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Index 0 is the root ScrollView and indices 1 to 6 are the views that carry binding
        // expressions; container at index 7 gets no tag reset below.
        super(bindingComponent, root, 1
            , (MaterialButton) bindings[5]
            , (ConstraintLayout) bindings[7]
            , (TextInputEditText) bindings[4]
            , (ImageView) bindings[1]
            , (CircularProgressIndicator) bindings[6]
            , (TextInputLayout) bindings[3]
            , (TextView) bindings[2]
            );
        this.button.setTag(null);
        this.passwordField.setTag(null);
        this.imageView.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.progressIndicator.setTag(null);
        this.inputLayout.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x400 alone is a full refresh; every mask tested in executeBindings contains
                // it.
                mDirtyFlags = 0x400L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 514: model
        if (539 == variableId) {
            setModel((FixCredentialsUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable FixCredentialsUIModel Model) {
        // Observes the model in slot 0 so its property notifications reach onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onModelChanged((FixCredentialsUIModel) object, fieldId);
        }
        return false;
    }
    private boolean onModelChanged(FixCredentialsUIModel Model, int fieldId) {
        // Each property id maps to the bits of the views it feeds. For example, id 365 sets 0x2,
        // and only mask 0x403 overlaps 0x2, so just the icon is rebound. Unknown ids return false
        // and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 365) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 579) {
            synchronized(this) {
                    // Id 579 sets 0x4e, which is 0x40 + 0x8 + 0x4 + 0x2, so one notification
                    // refreshes the button text, the reset form visibility, the description and
                    // the icon together.
                    mDirtyFlags |= 0x4eL;
            }
            return true;
        }
        else if (fieldId == 208) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 239) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 245) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 87) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 348) {
            synchronized(this) {
                    // Id 348 sets 0xa0 (0x80 + 0x20): mask 0x481 reloads the progress visibility
                    // and mask 0x421 the button's enabled state, both in the same pass.
                    mDirtyFlags |= 0xa0L;
            }
            return true;
        }
        else if (fieldId == 88) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 617) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so notifications arriving during the pass set new
        // bits for a following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FixCredentialsUIModel model = mModel;
        // These defaults of 0, false and null are what gets bound when the model is null, since
        // every read below is skipped then.
        int modelButtonTextRes = 0;
        int modelLoadingVisibility = 0;
        int modelDescriptionTextRes = 0;
        boolean modelIsNotLoading = false;
        int modelResetFormVisibility = 0;
        int modelIconRes = 0;
        java.lang.String modelEmail2 = null;

        // 0x7ff covers all eleven flag bits, so the reads are skipped only when nothing at all is
        // dirty.
        if ((dirtyFlags & 0x7ffL) != 0) {


            if ((dirtyFlags & 0x441L) != 0) {

                    if (model != null) {
                        // read model.buttonTextRes
                        modelButtonTextRes = model.getButtonTextRes();
                    }
            }
            if ((dirtyFlags & 0x481L) != 0) {

                    if (model != null) {
                        // read model.loadingVisibility
                        modelLoadingVisibility = model.getLoadingVisibility();
                    }
            }
            if ((dirtyFlags & 0x405L) != 0) {

                    if (model != null) {
                        // read model.descriptionTextRes
                        modelDescriptionTextRes = model.getDescriptionTextRes();
                    }
            }
            // the next two values are read but not bound to any view
            if ((dirtyFlags & 0x501L) != 0) {

                    // No property id in onModelChanged sets 0x100 or 0x200, so these two reads run
                    // only for a new model (0x1) or a full refresh (0x400).
                    if (model != null) {
                        model.getHasProgress();
                    }
            }
            if ((dirtyFlags & 0x601L) != 0) {

                    if (model != null) {
                        model.isPasswordResetSuccess();
                    }
            }
            if ((dirtyFlags & 0x421L) != 0) {

                    if (model != null) {
                        // read model.isNotLoading
                        modelIsNotLoading = model.isNotLoading();
                    }
            }
            if ((dirtyFlags & 0x409L) != 0) {

                    if (model != null) {
                        // read model.resetFormVisibility
                        modelResetFormVisibility = model.getResetFormVisibility();
                    }
            }
            if ((dirtyFlags & 0x403L) != 0) {

                    if (model != null) {
                        // read model.iconRes
                        modelIconRes = model.getIconRes();
                    }
            }
            if ((dirtyFlags & 0x411L) != 0) {

                    if (model != null) {
                        // read model.email2
                        modelEmail2 = model.getEmail();
                    }
            }
        }
        // Views are written only after all reads, and each write uses the same mask as its read,
        // so a value is applied exactly when it was re-read.
        if ((dirtyFlags & 0x421L) != 0) {
            this.button.setEnabled(modelIsNotLoading);
        }
        if ((dirtyFlags & 0x441L) != 0) {
            Databinder.bindTextResource(this.button, modelButtonTextRes);
        }
        if ((dirtyFlags & 0x411L) != 0) {
            // passwordField shows the value from getEmail; the watcher installed below sends edits
            // back through setEmail.
            TextViewBindingAdapter.setText(this.passwordField, modelEmail2);
        }
        // The text watcher is attached only on a full refresh, that is once after construction and
        // again on each invalidateAll.
        if ((dirtyFlags & 0x400L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.passwordField, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, passwordFieldandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x403L) != 0) {
            // A null model leaves modelIconRes at 0, and that 0 is what is passed to
            // bindImageResourceIfValid here.
            Databinder.bindImageResourceIfValid(this.imageView, modelIconRes);
        }
        if ((dirtyFlags & 0x481L) != 0) {
            this.progressIndicator.setVisibility(modelLoadingVisibility);
        }
        if ((dirtyFlags & 0x409L) != 0) {
            this.inputLayout.setVisibility(modelResetFormVisibility);
        }
        if ((dirtyFlags & 0x405L) != 0) {
            Databinder.bindTextResource(this.titleText, modelDescriptionTextRes);
        }
    }
    private InverseBindingListener passwordFieldandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.email2
            //         is model.setEmail((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(passwordField);
            // model
            FixCredentialsUIModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;



            // Copies the field's current text into the model through setEmail; the edit is dropped
            // when no model is set.
            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {
                model.setEmail(callbackArg0);
            }
        }
    };
    /**
     * Starts with every bit set, but the constructor's invalidateAll resets it to 0x400 before the
     * first pass.
     */
    private  long mDirtyFlags = -1L;
}
