/*
 * Pushes a GenerateRegistrationTokenSuccessFragment.UIModel into three views: the success text,
 * the key text and the copy button's click listener. setUiModel and property callbacks from the
 * observed model only set bits in mDirtyFlags and request a rebind. executeBindings takes and
 * clears those bits and updates just the views whose bits are set. Bit 0x1 means a new model or
 * all properties, 0x2 the success text, 0x4 the key, and 0x8 a full rebind.
 */
package de.weldetia.zennolin.databinding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import de.zennolin.messenger.preferences.invite_user.GenerateRegistrationTokenSuccessFragment;

public class FragmentGenerateRegistrationTokenSuccessBindingImpl extends FragmentGenerateRegistrationTokenSuccessBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the description container and its spacer are found by id. They are exposed as
        // fields but never bound.
        sViewsWithIds.put(de.weldetia.zennolin.R.id.container_description, 4);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.space_description, 5);
    }
    @NonNull
    private final ScrollView mboundView0;

    public FragmentGenerateRegistrationTokenSuccessBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: slot 0 is the root, slots 1 to 3 are bound views found by tag, and slots 4
        // and 5 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentGenerateRegistrationTokenSuccessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (MaterialButton) bindings[3]
            , (View) bindings[4]
            , (Space) bindings[5]
            , (MaterialTextView) bindings[1]
            , (MaterialTextView) bindings[2]
            );
        this.copyKeyButton.setTag(null);
        // The root ScrollView has no public field; it is kept so its tag can be cleared.
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.descriptionText.setTag(null);
        this.keyText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask in executeBindings, so the next pass rewrites all
                // three views.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 892 matches the id setUiModel passes to notifyPropertyChanged. Any other id returns
        // false.
        if (892 == variableId) {
            setUiModel((GenerateRegistrationTokenSuccessFragment.UIModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUiModel(@Nullable GenerateRegistrationTokenSuccessFragment.UIModel uiModel) {
        // Moves the observation in slot 0 onto the new model, so its property changes reach
        // onFieldChange with localFieldId 0.
        updateRegistration(0, uiModel);
        this.uiModel = uiModel;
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
                return onChangeUiModel((GenerateRegistrationTokenSuccessFragment.UIModel) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 marks 0x1, 351 marks the success text and 435 marks the key. The click listener
     * has no bit of its own, so it is refreshed only on a new model, a fieldId 0 change or
     * invalidateAll.
     */
    private boolean onChangeUiModel(GenerateRegistrationTokenSuccessFragment.UIModel uiModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 351) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 435) {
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
            mDirtyFlags = 0;
        }
        Spanned generateRegistrationTokenSuccessFragmentUIModelSuccessText = null;
        String generateRegistrationTokenSuccessFragmentUIModelKey = null;
        View.OnClickListener generateRegistrationTokenSuccessFragmentUIModelClickListener = null;
        GenerateRegistrationTokenSuccessFragment.UIModel uiModel = this.uiModel;

        // Example: a change to property 435 gives flags 0x4. Both 0xb & 0x4 and 0x9 & 0x4 are
        // zero, so only the key is re-read and only keyText is set.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xbL) != 0) {

                    // With a null model the locals stay null, so the views get null text and a
                    // null click listener.
                    if (uiModel != null) {
                        generateRegistrationTokenSuccessFragmentUIModelSuccessText = uiModel.getSuccessText();
                    }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    if (uiModel != null) {
                        generateRegistrationTokenSuccessFragmentUIModelKey = uiModel.getKey();
                    }
            }
            if ((dirtyFlags & 0x9L) != 0) {

                    if (uiModel != null) {
                        generateRegistrationTokenSuccessFragmentUIModelClickListener = uiModel.getClickListener();
                    }
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.copyKeyButton.setOnClickListener(generateRegistrationTokenSuccessFragmentUIModelClickListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.descriptionText, generateRegistrationTokenSuccessFragmentUIModelSuccessText);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.keyText, generateRegistrationTokenSuccessFragmentUIModelKey);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
