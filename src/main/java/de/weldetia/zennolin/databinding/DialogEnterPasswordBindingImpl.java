/*
 * Keeps the password dialog's views in step with an EnterPasswordDialog.UIModel in both
 * directions. setModel registers the model as observed field 0, so its property events arrive
 * through onFieldChange and onChangeModel as dirty bits. executeBindings then pushes the password
 * text and the progress indicator visibility, but only for the bits that are set. In the other
 * direction, a text watcher installed on a full bind calls passwordListener, which copies the
 * typed text back into model.password. Writes to the dirty mask after construction are made under
 * the object's lock.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.weldetia.zennolin.R;

public class DialogEnterPasswordBindingImpl extends DialogEnterPasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views without binding expressions are found by id: tv_title, tv_description and
        // til_password go to slots 3, 4 and 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_description, 4);
        sViewsWithIds.put(R.id.til_password, 5);
    }

    public DialogEnterPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are six slots. Slots 0 to 2 are the tagged views that carry bindings, and slots 3
        // to 5 come from the id table above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogEnterPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observable slot, which setModel uses for the model.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Only the three tagged views are cleared; the id-mapped views were found without tags.
        this.rootLayout.setTag(null);
        this.passwordField.setTag(null);
        this.progressIndicator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the "all" bit. Every write test in executeBindings includes it (0xb, 0xd,
                // 0x8), so one pass refreshes the text, the visibility and the text watcher.
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 514 maps to setModel; any other id returns false.
        if (514 == variableId) {
            setModel((de.weldetia.zennolin.fragments.settings.account.EnterPasswordDialog.UIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable de.weldetia.zennolin.fragments.settings.account.EnterPasswordDialog.UIModel Model) {
        // Moves observation from any previous model to this one as local field 0, so property
        // changes flow into onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(514);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((de.weldetia.zennolin.fragments.settings.account.EnterPasswordDialog.UIModel) object, fieldId);
        }
        return false;
    }
    // fieldId 0: the whole model changed; the other ids are single model properties
    private boolean onChangeModel(de.weldetia.zennolin.fragments.settings.account.EnterPasswordDialog.UIModel Model, int fieldId) {
        // Bit 0x1 lies in both 0xb and 0xd, so a whole-model event refreshes both the password and
        // the visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 569) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 613) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock means an event reported while binding sets fresh bits and
            // triggers another pass.
            mDirtyFlags = 0;
        }
        java.lang.String modelPassword = null;
        int modelProgressBarVisibility = 0;
        de.weldetia.zennolin.fragments.settings.account.EnterPasswordDialog.UIModel model = mModel;

        // 0xf covers all four bits. For example, a password event alone gives 0x2: 0x2 & 0xb is
        // non-zero and 0x2 & 0xd is 0, so only the text is read and written.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xbL) != 0) {

                    if (model != null) {
                        // read model.password
                        modelPassword = model.getPassword();
                    }
            }

            if ((dirtyFlags & 0xdL) != 0) {

                    if (model != null) {
                        // read model.progressBarVisibility
                        modelProgressBarVisibility = model.getProgressBarVisibility();
                    }
            }
        }
        // On the first full pass this runs before the watcher below is installed, so the initial
        // text is not echoed back into the model.
        if ((dirtyFlags & 0xbL) != 0) {

            TextViewBindingAdapter.setText(this.passwordField, modelPassword);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The watcher is tied only to the all bit 0x8, so it is attached once per
            // invalidateAll, not on every property event.
            TextViewBindingAdapter.setTextWatcher(this.passwordField, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, (InverseBindingListener) passwordListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The value goes straight to setVisibility, so it is expected to be a View visibility
            // constant. A null model gives 0, which is View.VISIBLE.
            this.progressIndicator.setVisibility(modelProgressBarVisibility);
        }
    }
    /**
     * Reads the field as a String and stores it into whichever model is current when the edit
     * happens. With no model set, the edit is dropped.
     */
    private InverseBindingListener passwordListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.password
            String passwordModelGet = TextViewBindingAdapter.getTextString(passwordField);
            boolean modelJavaLangObjectNull = false;
            de.weldetia.zennolin.fragments.settings.account.EnterPasswordDialog.UIModel model = mModel;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                model.setPassword(((java.lang.String) (passwordModelGet)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.password
        flag 2 (0x4L): model.progressBarVisibility
        flag 3 (0x8L): all (set by invalidateAll)
    flag mapping end*/
}
