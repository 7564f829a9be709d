/*
 * Pushes a CompanyInfoUIModel and a CompanyActionHandler into the company info screen's banner,
 * rows and leave button, using bits in mDirtyFlags to track what must be refreshed. setUiModel,
 * setActionHandler and property changes reported by the observed UI model each OR bits into
 * mDirtyFlags and request a rebind. executeBindings then takes and clears the flags under the
 * lock, reads only the model getters and handler fields whose masks match, and updates the
 * matching views. Bit 0x1 stands for the UI model, 0x2 for the action handler and 0x80 for a full
 * refresh. Bits 0x4 to 0x20 are set for single model properties.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.databinding.Databinder;
import de.zennolin.messenger.core.ui.components.SCBanner;
import de.zennolin.messenger.core.ui.row.SCRowIcon;
import de.zennolin.messenger.preferences.company.CompanyInfoFragment;
import de.zennolin.messenger.preferences.company.CompanyInfoUIModel;

public class FragmentCompanyInfoBindingImpl extends FragmentCompanyInfoBinding  {

    /**
     * With no included layouts, mapBindings has no nested bindings to resolve.
     */
    @Nullable
        private static final ViewDataBinding.IncludedLayouts sIncludes = null;
        /**
         * Container views without binding expressions take indices 7 to 10. Indices 0 to 6 hold
         * the bound views, with the SwipeRefreshLayout root at 0.
         */
        @Nullable
        private static final SparseIntArray sViewsWithIds = new SparseIntArray();
        static {
                sViewsWithIds.put(R.id.container, 7);
                sViewsWithIds.put(R.id.main_container, 8);
                sViewsWithIds.put(R.id.info_container, 9);
                sViewsWithIds.put(R.id.space_bottom, 10);
            }

        public FragmentCompanyInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
            // Eleven slots: seven views with binding expressions plus four id-only containers.
            this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
        }
        private FragmentCompanyInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // A local field count of 1 matches the single observed object, the UI model, which
            // setUiModel registers in slot 0.
            super(bindingComponent, root, 1
                , (SCBanner) bindings[1]
                , (MotionLayout) bindings[7]
                , (View) bindings[9]
                , (ConstraintLayout) bindings[8]
                , (SCRowIcon) bindings[2]
                , (SCRowIcon) bindings[5]
                , (MaterialButton) bindings[6]
                , (SCRowIcon) bindings[4]
                , (SCRowIcon) bindings[3]
                , (Space) bindings[10]
                , (SwipeRefreshLayout) bindings[0]
                );
            // Clears the lookup tags on the bound views once mapBindings has found them.
            this.banner.setTag(null);
            this.rowAccountStatus.setTag(null);
            this.rowExtendAccount.setTag(null);
            this.rowLeaveCompany.setTag(null);
            this.rowRole.setTag(null);
            this.rowValidity.setTag(null);
            this.swipeRefresh.setTag(null);
            // Attaches this binding to the root view before the first full refresh is requested.
            setRootTag(root);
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
                // 0x80, so every view refreshes on the next pass.
                mDirtyFlags = 128;
            }
            requestRebind();
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object _oImplUiModel, int fieldId) {
            // Only slot 0, the UI model, is registered. Any other slot reports no change.
            switch (localFieldId) {
                case 0 :
                    return onChangeUiModel((CompanyInfoUIModel) _oImplUiModel, fieldId);
            }
            return false;
        }
        private boolean onChangeUiModel(CompanyInfoUIModel UiModel, int fieldId) {
            // Maps UI model property ids to view bits. For example, id 306 sets 0x18, so the next
            // pass rereads the status text (0x8 in mask 0x89) and the expiry text (0x10 in 0x91).
            // Id 448 sets 0x4, which refreshes the banner and the leave button through mask 0x85.
            // Field id 0 marks the whole model.
            switch (fieldId) {
                case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                case 448: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
                case 306: {
                synchronized(this) {
                        mDirtyFlags |= 0x18L;
                    }
                    return true;
                }
                case 5: {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                    }
                    return true;
                }
                case 307: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                    }
                    return true;
                }
                case 310: {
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
        public void setUiModel(@Nullable CompanyInfoUIModel UiModel) {
            // Moves the slot-0 observer from any previous UI model to the new one, so its property
            // changes reach onFieldChange. Passing null removes the observer.
            updateRegistration(0, UiModel);
                    this.mUiModel = UiModel;
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    // The number is the variable id that setVariable also checks, reported so
                    // observers of this binding learn the variable changed.
                    notifyPropertyChanged(892);
                    super.requestRebind();
                }
        @Override
        public void setActionHandler(@Nullable CompanyInfoFragment.CompanyActionHandler ActionHandler) {
                    // Only bit 0x2 is set, and mask 0xfd excludes it. A handler change therefore
                    // rebinds the four listeners without rereading the model.
                    this.mActionHandler = ActionHandler;
                    synchronized(this) {
                        mDirtyFlags |= 0x2L;
                    }
                    notifyPropertyChanged(15);
                    super.requestRebind();
                }

        @Override
        public boolean setVariable(int variableId, @Nullable Object variable) {
            // Dispatches by variable id and casts without a type check, so an object of the wrong
            // class throws ClassCastException. Undeclared ids return false.
            if (892 == variableId) {
                setUiModel((CompanyInfoUIModel) variable);
            }
            else if (15 == variableId) {
                setActionHandler((CompanyInfoFragment.CompanyActionHandler) variable);
            }
            else {
                return false;
            }
            return true;
        }

        @Override
        protected void executeBindings() {
            long dirtyFlags = 0;
            // Takes a snapshot of the flags and clears them under the lock. Changes that arrive
            // during this pass set fresh bits and request another pass instead of being lost.
            synchronized(this) {
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            // Every value starts as null, false or 0, and the views receive these defaults when
            // the model or handler is missing. With no model, the banner flag comes out true,
            // because it is the negation of the false leave flag.
            java.lang.String uiModelValidityText = null;
            boolean uiModelBannerVisible = false;
            int uiModelStatusRes = 0;
            android.view.View.OnClickListener actionHandlerGetClickListener = null;
            android.view.View.OnClickListener actionHandlerRolesListener = null;
            android.view.View.OnClickListener actionHandlerLeaveListener = null;
            boolean uiModelCanLeaveCompany = false;
            CompanyInfoUIModel uiModel = mUiModel;
            android.view.View.OnClickListener actionHandlerExtendListener = null;
            boolean uiModelIsAuthorizedToExtendMembership = false;
            CompanyInfoFragment.CompanyActionHandler actionHandler = mActionHandler;

            // 0xfd covers every bit except the handler bit 0x2, so a handler-only change skips all
            // model reads.
            if ((dirtyFlags & 0xfdL) != 0) {


                if ((dirtyFlags & 0xa1L) != 0) {

                        // read uiModel != null
                        boolean uiModelJavaLangObjectNull = (uiModel) != (null);
                    if (uiModelJavaLangObjectNull) {


                        // read uiModel.getExtendMembershipEnabled()
                        uiModelIsAuthorizedToExtendMembership = uiModel.getExtendMembershipEnabled();
                    }
                }


                if ((dirtyFlags & 0x89L) != 0) {

                        // read uiModel != null
                        boolean uiModelJavaLangObjectNull = (uiModel) != (null);

                    if (uiModelJavaLangObjectNull) {

                        // read uiModel.getActiveStatusText()
                        uiModelStatusRes = uiModel.getActiveStatusText();
                    }
                }
                // One getter drives two views in opposite senses. getLeaveCompanyEnabled() true
                // enables the leave button and passes false to Databinder.applyVisibility for the
                // banner. False disables the button and passes true.
                if ((dirtyFlags & 0x85L) != 0) {

                        // read uiModel != null
                        boolean uiModelJavaLangObjectNull = (uiModel) != (null);
                    if (uiModelJavaLangObjectNull) {


                        // read uiModel.getLeaveCompanyEnabled()
                        uiModelCanLeaveCompany = uiModel.getLeaveCompanyEnabled();
                    }


                    // read !uiModel.getLeaveCompanyEnabled()
                    uiModelBannerVisible = !uiModelCanLeaveCompany;
                }
                if ((dirtyFlags & 0x91L) != 0) {

                        // read uiModel != null
                        boolean uiModelJavaLangObjectNull = (uiModel) != (null);
                    if (uiModelJavaLangObjectNull) {


                        // read uiModel.getExpiryText()
                        uiModelValidityText = uiModel.getExpiryText();
                    }
                }
                if ((dirtyFlags & 0xc1L) != 0) {

                        // read uiModel != null
                        boolean uiModelJavaLangObjectNull = (uiModel) != (null);
                    if (uiModelJavaLangObjectNull) {

                    }
                }
            }

            // All four listeners are read together. A null handler leaves them null, which clears
            // the listeners assigned below.
            if ((dirtyFlags & 0x82L) != 0) {

                    // read actionHandler != null
                    boolean actionHandlerJavaLangObjectNull = (actionHandler) != (null);
                if (actionHandlerJavaLangObjectNull) {


                    // read actionHandler.rolesListener
                    actionHandlerRolesListener = actionHandler.rolesListener;
                    // read actionHandler.leaveListener
                    actionHandlerLeaveListener = actionHandler.leaveListener;
                    // read actionHandler.extendListener
                    actionHandlerExtendListener = actionHandler.extendListener;
                    // read actionHandler.getClickListener()
                    actionHandlerGetClickListener = actionHandler.getClickListener();
                }
            }


            // All four listener assignments share mask 0x82, so they always change together, on a
            // handler change or a full refresh.
            if ((dirtyFlags & 0x82L) != 0) {

                this.banner.setOnNegativeButtonClickListener(actionHandlerGetClickListener);
                this.rowExtendAccount.setOnClickListener(actionHandlerExtendListener);
                this.rowLeaveCompany.setOnClickListener(actionHandlerLeaveListener);
                this.rowRole.setOnClickListener(actionHandlerRolesListener);
            }
            if ((dirtyFlags & 0x85L) != 0) {

                Databinder.applyVisibility(this.banner, uiModelBannerVisible);
                this.rowLeaveCompany.setEnabled(uiModelCanLeaveCompany);
            }
            // The status row receives an int from getActiveStatusText(), while the validity row
            // below receives a String. Without a model they get 0 and null.
            if ((dirtyFlags & 0x89L) != 0) {

                this.rowAccountStatus.setDescription(uiModelStatusRes);
            }
            // The extend row is enabled from getExtendMembershipEnabled(), and is disabled when no
            // model is set.
            if ((dirtyFlags & 0xa1L) != 0) {

                this.rowExtendAccount.setEnabled(uiModelIsAuthorizedToExtendMembership);
            }
            if ((dirtyFlags & 0x91L) != 0) {

                this.rowValidity.setDescription(uiModelValidityText);
            }
        }
        /**
         * Starts with all bits set, but the constructor's invalidateAll replaces this with 0x80
         * before any pass runs.
         */
        private  long mDirtyFlags = 0xffffffffffffffffL;
}
