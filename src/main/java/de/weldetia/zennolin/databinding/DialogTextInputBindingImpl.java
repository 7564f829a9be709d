/*
 * Binds a TextInputDialog.UIModel to the dialog's input field, icon, title and message in both
 * directions. Model changes flow through setUiModel or the model's property callbacks into bits of
 * mDirtyFlags, and executeBindings applies only the flagged values. Text typed by the user flows
 * back through textWatcherListener into uiModel.setText. The watcher is attached only on a full
 * rebind, which the constructor triggers through invalidateAll, so it is in place after the first
 * binding pass.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.dialogs.TextInputDialog;

public class DialogTextInputBindingImpl extends DialogTextInputBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public DialogTextInputBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0, then the icon, title, message and input field at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DialogTextInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (TextInputEditText) bindings[4]
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.inputEdit.setTag(null);
        this.iconView.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.messageView.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x40, which every mask in executeBindings contains, so all views
                // refresh and the text watcher is attached again.
                mDirtyFlags = 0x40L;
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
        // Only this ui model's variable id is accepted; any other id returns false.
        if (892 == variableId) {
            setUiModel((TextInputDialog.UIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUiModel(@Nullable TextInputDialog.UIModel UiModel) {
        // Moves the change listener from the previous model to the new one, so later property
        // changes arrive in onFieldChange as local field 0.
        updateRegistration(0, UiModel);
        this.mUiModel = UiModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(892);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUiModel((TextInputDialog.UIModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps property ids to dirty bits: 808 to 0x2 (icon visibility), 810 to 0x4 (title
     * visibility), 210 to 0x8 (message visibility), 510 to 0x10 (text) and 792 to 0x20 (input
     * visibility). Id 0 sets 0x1, the same bit as a new model. No id maps to the resource ids or
     * the input type, so those refresh only on 0x1 or 0x40.
     */
    private boolean onChangeUiModel(TextInputDialog.UIModel UiModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 808) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 810) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 210) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 510) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 792) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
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
            // Flags are copied and cleared under the lock, so changes recorded during the view
            // updates set fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        String uiModelUserInput = null;
        int uiModelIconVisibility = 0;
        int uiModelMessageVisibility = 0;
        int uiModelInputType = 0;
        int uiModelTitleVisibility = 0;
        int uiModelTitleRes = 0;
        int uiModelInputVisibility = 0;
        int uiModelMessageRes = 0;
        int uiModelIconRes = 0;
        TextInputDialog.UIModel uiModel = mUiModel;

        // Example: property 510 sets 0x10. Of the masks below only 0x51 shares that bit, so just
        // the text is read and written into inputEdit, while the icon, resources and visibilities
        // stay as they are. Bit 0x1 is in every mask, so a new or null model refreshes everything.
        if ((dirtyFlags & 0x7fL) != 0) {


            if (((dirtyFlags & 0x45L) != 0)) {
                    // With a null model the locals keep their defaults: null text, input type 0,
                    // resource ids 0 and visibility 0, which is View.VISIBLE.
                    if (uiModel != null) {
                        uiModelTitleVisibility = uiModel.getTitleVisibility();
                    }
            }
            if (((dirtyFlags & 0x41L) != 0)) {
                    if (uiModel != null) {
                        uiModelMessageRes = uiModel.getDescriptionRes();
                        uiModelTitleRes = uiModel.getTitleRes();
                        uiModelInputType = uiModel.getInputType();
                        uiModelIconRes = uiModel.getIconRes();
                    }
            }
            if (((dirtyFlags & 0x43L) != 0)) {
                    if (uiModel != null) {
                        uiModelIconVisibility = uiModel.getIconVisibility();
                    }
            }
            if (((dirtyFlags & 0x61L) != 0)) {
                    if (uiModel != null) {
                        uiModelInputVisibility = uiModel.getInputVisibility();
                    }
            }
            if (((dirtyFlags & 0x49L) != 0)) {
                    if (uiModel != null) {
                        uiModelMessageVisibility = uiModel.getDescriptionVisibility();
                    }
            }
            if (((dirtyFlags & 0x51L) != 0)) {
                    if (uiModel != null) {
                        uiModelUserInput = uiModel.getText();
                    }
            }
        }
        if ((dirtyFlags & 0x51L) != 0) {
            TextViewBindingAdapter.setText(this.inputEdit, uiModelUserInput);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            this.inputEdit.setVisibility(uiModelInputVisibility);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            Databinder.setInputType(this.inputEdit, uiModelInputType);
            this.iconView.setImageResource(uiModelIconRes);
            Databinder.bindTextResource(this.messageView, uiModelMessageRes);
            Databinder.bindTextResource(this.titleView, uiModelTitleRes);
        }
        // Only a full rebind attaches the watcher, so ordinary property changes leave the existing
        // listener in place. The three nulls leave the before, on and after text callbacks unset.
        if ((dirtyFlags & 0x40L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.inputEdit, null, null, null, textWatcherListener);
        }
        if ((dirtyFlags & 0x43L) != 0) {
            this.iconView.setVisibility(uiModelIconVisibility);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            this.messageView.setVisibility(uiModelMessageVisibility);
        }
        if ((dirtyFlags & 0x45L) != 0) {
            this.titleView.setVisibility(uiModelTitleVisibility);
        }
    }
    // Writes the edited text back into the ui model
    private InverseBindingListener textWatcherListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each text edit. It reads the current text as a String and stores it through
            // setText, skipping the write when no model is set. If the model then reports property
            // 510, executeBindings writes that same text back into inputEdit.
            String callbackArg0 = TextViewBindingAdapter.getTextString(inputEdit);
            TextInputDialog.UIModel uiModel = mUiModel;

            boolean uiModelJavaLangObjectNull = (uiModel) != (null);
            if (uiModelJavaLangObjectNull) {
                uiModel.setText(((String) callbackArg0));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
