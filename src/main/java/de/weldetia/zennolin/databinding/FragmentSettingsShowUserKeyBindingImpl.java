/*
 * Fills the key text from a ShowUserKeyFragment.ShowKeyModel and sends taps on the floating action
 * button to the model's copyKey. The model is stored but not observed, so its text is read only
 * when setShowKeyModel or invalidateAll schedules executeBindings. The button gets one generated
 * callback, which dispatches to onSourceClick. That method reads the current model when the click
 * happens.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.preferences.account.encryption.ShowUserKeyFragment;

public class FragmentSettingsShowUserKeyBindingImpl extends FragmentSettingsShowUserKeyBinding implements de.weldetia.zennolin.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id-only views without expressions take slots 3 to 5. Slots 1 and 2 hold the key text and
        // the button, and slot 0 holds the root.
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.container_key, 4);
        sViewsWithIds.put(R.id.space_key, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootContainer;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public FragmentSettingsShowUserKeyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsShowUserKeyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: the model is never registered, so changes inside it after it is set do
        // not reach the views by themselves.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.view.View) bindings[4]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
            , (android.widget.Space) bindings[5]
            , (com.google.android.material.textview.MaterialTextView) bindings[1]
            );
        this.fab.setTag(null);
        this.rootContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.tvUserKey.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new de.weldetia.zennolin.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Flag 1 (0x2) is included in both masks in executeBindings, so the first pass sets
            // the text and the click listener.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Check if all bindings have been evaluated.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (539 == variableId) {
            setShowKeyModel((ShowUserKeyFragment.ShowKeyModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setShowKeyModel(@Nullable ShowUserKeyFragment.ShowKeyModel ShowKeyModel) {

        // Unlike the privacy binding, no updateRegistration call is made here, which matches the
        // local field count of 0.
        this.mShowKeyModel = ShowKeyModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty because no objects are observed. Any call falls through to false and no rebind is
        // requested.
        switch (localFieldId) {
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
        java.lang.String showKeyModelKeyString = null;
        ShowUserKeyFragment.ShowKeyModel showKeyModel = mShowKeyModel;

        // 0x3 matches a model change or the initial pass. When the model is null, the text is set
        // to null.
        if ((dirtyFlags & 0x3L) != 0) {


            if (showKeyModel != null) {
                    // read showKeyModel.getKeyString()
                    showKeyModelKeyString = showKeyModel.getKeyString();
            }
        }
        // The click listener is set only on the initial pass. It reads the model when clicked, so
        // replacing the model needs no new listener.
        if ((dirtyFlags & 0x2L) != 0) {

            this.fab.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.tvUserKey, showKeyModelKeyString);
        }
    }
    // callback impls
    @Override
    public final void onSourceClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // showKeyModel != null
        boolean showKeyModelJavaLangObjectNull = false;
        // showKeyModel
        ShowUserKeyFragment.ShowKeyModel showKeyModel = mShowKeyModel;



        showKeyModelJavaLangObjectNull = (showKeyModel) != (null);
        if (showKeyModelJavaLangObjectNull) {


            showKeyModel.copyKey();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): showKeyModel
        flag 1 (0x2L): null
    flag mapping end*/
}
