/*
 * Pushes the extend-membership view model and action handler into the layout's views, tracking
 * what needs refreshing as bits in mDirtyFlags. Setting either variable, or a property change
 * reported by the observed view model, ORs bits into mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears the flags under the lock, calls only the getters whose
 * masks match, and updates only the matching views. Text typed into etKey flows the other way,
 * through etKeyListener into viewModel.setKey. Bit 0x1 stands for the view model, 0x2 for the
 * action handler and 0x80 for a full refresh, and bits 0x4 to 0x40 are set for single view-model
 * properties.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.databinding.Databinder;
import de.zennolin.messenger.core.ui.components.SC2TextInputLayout;
import de.weldetia.zennolin.settings.ui.company.CompanyMembershipFragment;

public class FragmentCompanyExtendMembershipBindingImpl extends FragmentCompanyExtendMembershipBinding  {

    /**
     * With no included layouts, mapBindings has no nested bindings to resolve.
     */
    @Nullable
        private static final ViewDataBinding.IncludedLayouts sIncludes = null;
        /**
         * Views that have an id but no binding expression take indices 6 to 8 of the bindings
         * array. Indices 0 to 5 hold the views with expressions, with the root ScrollView at 0.
         */
        @Nullable
        private static final SparseIntArray sViewsWithIds = new SparseIntArray();
        static {
                sViewsWithIds.put(R.id.container, 6);
                sViewsWithIds.put(R.id.container_general, 7);
                sViewsWithIds.put(R.id.spacer, 8);
            }
            /**
             * The root ScrollView at index 0 is kept only here, because the abstract class has no
             * field for it.
             */
            @NonNull
                private final ScrollView mboundView0;
        // Writes the edited text back to the view model
        private InverseBindingListener etKeyListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                String viewModelKey = TextViewBindingAdapter.getTextString(etKey);
                // Copies mViewModel into a local so the null check and the setKey call see the
                // same object. With no view model, the typed text is dropped rather than stored.
                CompanyMembershipFragment.ViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.setKey(viewModelKey);
                }
            }
        };

        public FragmentCompanyExtendMembershipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
            // Nine slots: six views with binding expressions at indices 0 to 5, plus three id-only
            // views at 6 to 8.
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
        }
        private FragmentCompanyExtendMembershipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // A local field count of 1 matches the single observed object, which setViewModel
            // registers in slot 0.
            super(bindingComponent, root, 1
                , (MaterialButton) bindings[4]
                , (ConstraintLayout) bindings[6]
                , (View) bindings[7]
                , (TextInputEditText) bindings[2]
                , (CircularProgressIndicator) bindings[5]
                , (Space) bindings[8]
                , (SC2TextInputLayout) bindings[1]
                , (MaterialTextView) bindings[3]
                );
            // Clears the tags that mapBindings used to locate the bound views, once each view has
            // been found.
            this.buttonCheck.setTag(null);
            this.etKey.setTag(null);
            this.mboundView0 = (ScrollView) bindings[0];
            this.mboundView0.setTag(null);
            this.progressBar.setTag(null);
            this.textInput.setTag(null);
            this.tvDescription.setTag(null);
            // Attaches this binding to the root view before the first full refresh is requested.
            setRootTag(root);
            // Marks everything dirty so the first pass fills every view. This also installs the
            // etKey text watcher, which is attached only under bit 0x80.
            invalidateAll();
        }

        @Override
        public boolean hasPendingBindings() {
                    synchronized(this) {
            // Any set bit counts as pending, including the full-refresh bit set by the
            // constructor.
            if (mDirtyFlags == 0) {
                return false;
            }
        }
                return true;
            }
        @Override
        public void invalidateAll() {
                    synchronized(this) {
                // Assigns 0x80 rather than ORing it. Every mask tested in executeBindings contains
                // 0x80, so all views refresh on the next pass.
                mDirtyFlags = 128;
            }
            requestRebind();
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object _oImplViewModel, int fieldId) {
            // Only slot 0, the view model, is registered. Any other slot reports no change.
            switch (localFieldId) {
                case 0 :
                    return onChangeViewModel((CompanyMembershipFragment.ViewModel) _oImplViewModel, fieldId);
            }
            return false;
        }
        private boolean onChangeViewModel(CompanyMembershipFragment.ViewModel ViewModel, int fieldId) {
            // Maps each property id to the bits of the views that depend on it. For example, id
            // 393 sets 0x70, so the next pass refreshes the button's enabled state (0x10 in mask
            // 0x91), the button text (0x20 in 0xa1) and the progress state (0x40 in 0xc1). Id 285
            // sets 0x14, which refreshes the hint and the enabled state. Field id 0 marks the
            // whole view model.
            switch (fieldId) {
                case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                case 285: {
                synchronized(this) {
                        mDirtyFlags |= 0x14L;
                    }
                    return true;
                }
                case 701: {
                synchronized(this) {
                        mDirtyFlags |= 0x18L;
                    }
                    return true;
                }
                case 393: {
                synchronized(this) {
                        mDirtyFlags |= 0x70L;
                    }
                    return true;
                }
                case 96: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                    }
                    return true;
                }
                case 97: {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                    }
                    return true;
                }
            }
            // For an unknown property id the flags are left unchanged and false is returned, so
            // the change is ignored.
            return false;
        }

        @Override
        public void setActionHandler(@Nullable CompanyMembershipFragment.ActionHandler ActionHandler) {
                    // Only bit 0x2 is set, and mask 0xfd excludes it. A handler change therefore
                    // rereads just the click listener (mask 0x82) and leaves the view-model views
                    // untouched.
                    this.mActionHandler = ActionHandler;
                    synchronized(this) {
                        mDirtyFlags |= 0x2L;
                    }
                    // The number is the same variable id that setVariable checks, reported so
                    // observers of this binding learn the variable changed.
                    notifyPropertyChanged(15);
                    super.requestRebind();
                }
        @Override
        public void setViewModel(@Nullable CompanyMembershipFragment.ViewModel ViewModel) {
            // Moves the slot-0 observer from any previous view model to the new one, so property
            // changes reported by the new object reach onFieldChange. Passing null removes the
            // observer.
            updateRegistration(0, ViewModel);
                    this.mViewModel = ViewModel;
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    notifyPropertyChanged(923);
                    super.requestRebind();
                }

        @Override
        public boolean setVariable(int variableId, @Nullable Object variable) {
            // Dispatches by variable id and casts without checking the type, so an object of the
            // wrong class throws ClassCastException. Ids this layout does not declare return
            // false.
            if (15 == variableId) {
                setActionHandler((CompanyMembershipFragment.ActionHandler) variable);
            }
            else if (923 == variableId) {
                setViewModel((CompanyMembershipFragment.ViewModel) variable);
            }
            else {
                return false;
            }
            return true;
        }

        @Override
        protected void executeBindings() {
            // Takes a snapshot of the flags and clears them under the lock. Changes that arrive
            // during this pass set fresh bits and request another pass instead of being lost.
            long dirtyFlags = 0;
            synchronized(this) {
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            // Reads the variables once into locals. With no view model, every value keeps its
            // default: key and hint null, button disabled, progress false and GONE.
            CompanyMembershipFragment.ActionHandler actionHandler = mActionHandler;
            CompanyMembershipFragment.ViewModel viewModel = mViewModel;
            View.OnClickListener actionHandlerGetClickListener = null;
            boolean viewModelButtonEnabled = false;
            int viewModelButtonTextRes = 0;
            int viewModelDescriptionRes = 0;
            java.lang.CharSequence viewModelKey = null;
            java.lang.CharSequence viewModelHint = null;
            boolean viewModelProgressVisibility = false;
            int viewModelProgressVisibilityBoolean0 = 0;

            // The listener is fetched only when the handler changed or on a full refresh. A null
            // handler leaves it null, which clears the button's listener below.
            if ((dirtyFlags & 0x82L) != 0 && actionHandler != null) {
                actionHandlerGetClickListener = actionHandler.getClickListener();
            }

            // 0xfd covers every bit except the action-handler bit 0x2, so a handler-only change
            // skips all view-model reads.
            if ((dirtyFlags & 0xfdL) != 0) {
                if ((dirtyFlags & 0xa1L) != 0 && viewModel != null) {
                    viewModelButtonTextRes = viewModel.getButtonTextRes();
                }
                if ((dirtyFlags & 0x81L) != 0 && viewModel != null) {
                    viewModelDescriptionRes = viewModel.getDescriptionRes();
                }
                if ((dirtyFlags & 0x89L) != 0 && viewModel != null) {
                    viewModelKey = viewModel.getKey();
                }
                if ((dirtyFlags & 0x85L) != 0 && viewModel != null) {
                    viewModelHint = viewModel.getHint();
                }
                // One flag drives both the button's progress state and the indicator's visibility.
                // isProgressVisible() true gives VISIBLE, while false or a missing view model
                // gives GONE.
                if ((dirtyFlags & 0xc1L) != 0) {
                    if (viewModel != null) {
                        viewModelProgressVisibility = viewModel.isProgressVisible();
                    }
                    if ((dirtyFlags & 0xc1L) != 0) {
                        if (viewModelProgressVisibility) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
                    viewModelProgressVisibilityBoolean0 = ((viewModelProgressVisibility) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
                if ((dirtyFlags & 0x91L) != 0 && viewModel != null) {
                    viewModelButtonEnabled = viewModel.isButtonEnabled();
                }
            }

            // Each view update is guarded by the same mask as the value it reads, so a view is
            // touched only when its value was recomputed in this pass.
            if ((dirtyFlags & 0x91L) != 0) {
                this.buttonCheck.setEnabled(viewModelButtonEnabled);
            }
            if ((dirtyFlags & 0x82L) != 0) {
                this.buttonCheck.setOnClickListener(actionHandlerGetClickListener);
            }
            if ((dirtyFlags & 0xa1L) != 0) {
                Databinder.bindTextResource(this.buttonCheck, viewModelButtonTextRes);
            }
            if ((dirtyFlags & 0xc1L) != 0) {
                Databinder.bindProgressState(this.buttonCheck, viewModelProgressVisibility);
                this.progressBar.setVisibility(viewModelProgressVisibilityBoolean0);
            }
            if ((dirtyFlags & 0x89L) != 0) {
                // TextViewBindingAdapter.setText returns early when the text is unchanged. Echoing
                // the value back after the listener's setKey therefore does not rewrite the field.
                TextViewBindingAdapter.setText(this.etKey, viewModelKey);
            }
            if ((dirtyFlags & 0x80L) != 0) {
                // The watcher is installed only under the full-refresh bit 0x80, so it is attached
                // once per invalidateAll rather than on every pass.
                TextViewBindingAdapter.setTextWatcher(this.etKey, null, null, null, etKeyListener);
            }
            if ((dirtyFlags & 0x85L) != 0) {
                Databinder.setHint(this.textInput, viewModelHint);
            }
            if ((dirtyFlags & 0x81L) != 0) {
                Databinder.bindTextResource(this.tvDescription, viewModelDescriptionRes);
            }
        }
        /**
         * Starts with all bits set, but the constructor's invalidateAll replaces this with 0x80
         * before any pass runs.
         */
        private  long mDirtyFlags = 0xffffffffffffffffL;
}
