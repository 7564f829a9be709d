/*
 * Drives the create-folder dialog from a FileNameUIModel. The name text, error text, icon,
 * progress indicator and caption follow the model's properties, and typed text flows back into
 * model.name. setModel registers the model as observed field 0, and onChangeModel turns its
 * property events into dirty bits. executeBindings then refreshes only the views whose masks meet
 * those bits. Each read mask includes the model bit 0x1 and the all bit 0x200, so a new model or
 * invalidateAll refreshes everything, while one property event touches only a few views.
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

public class DialogFragmentCreateFolderBindingImpl extends DialogFragmentCreateFolderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DialogFragmentCreateFolderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // With no id table, all six slots come from view tags, and each tag is cleared below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DialogFragmentCreateFolderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observable slot, used for the model. The slots are 0 root, 1 caption, 2
        // progress indicator, 3 icon, 4 name layout and 5 name field.
        super(bindingComponent, root, 1
            , (de.weldetia.zennolin.customs.CustomAppCompatEditText) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.nameField.setTag(null);
        this.iconView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressIndicator.setTag(null);
        this.nameLayout.setTag(null);
        this.captionView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is the all bit. Assigning it rather than OR-ing is enough, because every
                // test in executeBindings contains it.
                mDirtyFlags = 0x200L;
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
        // Only id 539 is a variable of this layout; other ids return false.
        if (539 == variableId) {
            setModel((de.weldetia.zennolin.cloud.model.FileNameUIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable de.weldetia.zennolin.cloud.model.FileNameUIModel Model) {
        // Moves observation from any previous model to this one as local field 0.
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
                return onChangeModel((de.weldetia.zennolin.cloud.model.FileNameUIModel) object, fieldId);
        }
        return false;
    }
    // fieldId 0: the whole model changed; the other ids are single model properties
    private boolean onChangeModel(de.weldetia.zennolin.cloud.model.FileNameUIModel Model, int fieldId) {
        // A whole-model event sets 0x1, which is in every read mask, so all model-driven views are
        // refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 218) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 170) {
            // Event 170 sets three bits at once, 0x2, 0x4 and 0x8. That refreshes the caption
            // (0x203), the progress indicator (0x205) and the icon visibility (0x209).
            synchronized(this) {
                    mDirtyFlags |= 0xeL;
            }
            return true;
        }
        else if (fieldId == 617) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 367) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 365) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 272) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 550) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // Unknown property ids return false, so no rebind is requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The mask is snapshotted and cleared in one locked step; bits set by a later event
            // start another pass.
            mDirtyFlags = 0;
        }
        int modelCreatingVisibility = 0;
        int modelIconVisibility = 0;
        java.lang.CharSequence modelHint = null;
        boolean modelHintJavaLangObjectNull = false;
        int modelTitleRes = 0;
        java.lang.String modelName = null;
        int modelIconRes = 0;
        de.weldetia.zennolin.cloud.model.FileNameUIModel model = mModel;
        de.weldetia.zennolin.interfaces.OnSoftKeyboardActionDoneListener modelActionDoneListener = null;

        // 0x3ff covers all ten bits. For example, a name event sets 0x40. Only 0x241 contains it,
        // so only the name is read and written.
        if ((dirtyFlags & 0x3ffL) != 0) {

            // With a null model the hint stays null, so the error state is turned off below.
            if ((dirtyFlags & 0x221L) != 0) {

                    if (model != null) {
                        // read model.hint
                        modelHint = model.getHint();
                    }

                    // read (model.hint) != (null)
                    modelHintJavaLangObjectNull = (modelHint) != (null);
            }

            if ((dirtyFlags & 0x205L) != 0) {

                    if (model != null) {
                        // read model.creatingVisibility
                        modelCreatingVisibility = model.getCreatingVisibility();
                    }
            }

            // No property event maps to this mask, so the action-done listener is read again only
            // for a new model or a full rebind.
            if ((dirtyFlags & 0x201L) != 0) {

                    if (model != null) {
                        // read model.actionDoneListener
                        modelActionDoneListener = model.getOnActionDone();
                    }
            }

            if ((dirtyFlags & 0x301L) != 0) {

                    if (model != null) {
                        // read model.isCreating; the value is not bound to any view
                        model.isCreating();
                    }
            }

            if ((dirtyFlags & 0x209L) != 0) {

                    if (model != null) {
                        // read model.iconVisibility
                        modelIconVisibility = model.getNotCreatingVisibility();
                    }
            }

            if ((dirtyFlags & 0x241L) != 0) {

                    if (model != null) {
                        // read model.name
                        modelName = model.getName();
                    }
            }

            if ((dirtyFlags & 0x281L) != 0) {

                    if (model != null) {
                        // read model.isCreating; the value is not bound to any view
                        model.isCreating();
                    }
            }

            if ((dirtyFlags & 0x203L) != 0) {

                    if (model != null) {
                        // read model.titleRes
                        modelTitleRes = model.getTitleRes();
                    }
            }

            if ((dirtyFlags & 0x211L) != 0) {

                    if (model != null) {
                        // read model.iconRes
                        modelIconRes = model.getIconRes();
                    }
            }
        }
        // The text-changed listener receives the whole model object and is re-bound whenever the
        // model object changes.
        if ((dirtyFlags & 0x201L) != 0) {

            de.weldetia.zennolin.customs.databinding.Databinder.bindTextChangedListener(this.nameField, model);
            de.weldetia.zennolin.customs.databinding.Databinder.bindSoftKeyboardActionDoneListener(this.nameField, modelActionDoneListener);
        }
        // On the first full pass this runs before the text watcher is installed, so the initial
        // name is not copied back into the model.
        if ((dirtyFlags & 0x241L) != 0) {

            TextViewBindingAdapter.setText(this.nameField, modelName);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            // The hint is passed as error text, and the layout's error state is enabled exactly
            // when that hint is non-null.
            de.weldetia.zennolin.customs.databinding.Databinder.bindErrorText(this.nameField, modelHint);
            this.nameLayout.setErrorEnabled(modelHintJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x200L) != 0) {

            // The watcher is tied only to the all bit, so it is attached on a full pass and not on
            // each property event.
            TextViewBindingAdapter.setTextWatcher(this.nameField, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, (InverseBindingListener) nameFieldListener);
        }
        // A null model yields 0, which is View.VISIBLE; the same holds for the progress indicator
        // below.
        if ((dirtyFlags & 0x209L) != 0) {

            this.iconView.setVisibility(modelIconVisibility);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            // With a null model the resource id is 0; Databinder.bindImageResourceIfValid receives
            // it unchanged.
            de.weldetia.zennolin.customs.databinding.Databinder.bindImageResourceIfValid(this.iconView, modelIconRes);
        }
        if ((dirtyFlags & 0x205L) != 0) {

            this.progressIndicator.setVisibility(modelCreatingVisibility);
        }
        if ((dirtyFlags & 0x203L) != 0) {

            // The caption comes from a string resource id; a null model passes 0.
            de.weldetia.zennolin.customs.databinding.Databinder.bindTextResource(this.captionView, modelTitleRes);
        }
    }
    /**
     * After each edit, copies the field's text into model.name. The edit is skipped while no model
     * is set.
     */
    private InverseBindingListener nameFieldListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.name
            String nameFieldModelGet = TextViewBindingAdapter.getTextString(nameField);
            boolean modelJavaLangObjectNull = false;
            de.weldetia.zennolin.cloud.model.FileNameUIModel model = mModel;

            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {

                model.setName(((java.lang.String) (nameFieldModelGet)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): model.titleRes
        flag 2 (0x4L): model.creatingVisibility
        flag 3 (0x8L): model.iconVisibility
        flag 4 (0x10L): model.iconRes
        flag 5 (0x20L): model.hint
        flag 6 (0x40L): model.name
        flags 7, 8 (0x80L, 0x100L): model.isCreating reads
        flag 9 (0x200L): all (set by invalidateAll)
    flag mapping end*/
}
