/*
 * Fills a single SCRowIcon, which is also the layout root, from a PollDetailUsersModel: its title,
 * tooltip, leading user image, trailing icon and that icon's tint attribute. setViewModel and
 * invalidateAll only set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the object lock and writes every row property in one pass. Nothing
 * inside the model is observed (onFieldChange always returns false and no local fields are
 * registered), so changes inside the model reach the row only after setViewModel or invalidateAll
 * is called again.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.fragments.polls.details.model.PollDetailUsersModel;
import de.weldetia.zennolin_api.model.user.IUser;
import de.zennolin.messenger.core.ui.row.SCRowIcon;

public class PollViewholderDetailsUserBindingImpl extends PollViewholderDetailsUserBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final SCRowIcon mboundView0;

    public PollViewholderDetailsUserBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for one slot, which holds the root SCRowIcon, since no included
        // layouts or id-only views are declared.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PollViewholderDetailsUserBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (de.zennolin.messenger.core.ui.row.SCRowIcon) bindings[0];
        // Once mapBindings has found the view by its tag, the tag is reset to null.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first rebind fills the row even before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing because 0x2 alone already passes the 0x3 test in
                // executeBindings, which writes every property.
                mDirtyFlags = 0x2L;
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
        // 923 is the only variable id this binding accepts. For any other id the model is left
        // untouched and false is returned.
        if (923 == variableId) {
            setViewModel((PollDetailUsersModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PollDetailUsersModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners with the same id that setVariable accepts, before the rebind runs.
        notifyPropertyChanged(923);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the bits in one locked step means a setViewModel arriving
            // during this pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        int TrailingIconRes = 0;
        java.lang.String StringTooltipText = null;
        IUser PollDetailUsersModelLeadingUser = null;
        int PollDetailUsersModelTrailingIconTintAttrRes = 0;
        java.lang.String StringTitle = null;

        // local fields
        de.weldetia.zennolin.fragments.polls.details.model.PollDetailUsersModel viewModel = mViewModel;

        // 0x3 covers both a new model (0x1) and a full invalidation (0x2). After the constructor
        // the bits are 0x2, so this test passes and the row is filled.
        if ((dirtyFlags & 0x3L) != 0) {
            // read viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // read context
            android.content.Context androidContent = null;
            // read viewModel.getTitle()
            String PollDetailUsersModelTitle = null;
            // read viewModel.getTooltipText(context)
            String PollDetailUsersModelTooltipText = null;




            viewModelJavaLangObjectNull = (viewModel) != (null);
            // With a null model every local keeps its default. The row then gets a null title,
            // tooltip and user and 0 for both icon values, which replaces whatever a previous
            // model had shown.
            if (viewModelJavaLangObjectNull) {



                androidContent = getRoot().getContext();

                PollDetailUsersModelTitle = viewModel.getTitle();

                PollDetailUsersModelLeadingUser = viewModel.getLeadingUser();
                PollDetailUsersModelTrailingIconTintAttrRes = viewModel.getTrailingIconTintAttrRes();
                TrailingIconRes = viewModel.getTrailingIconRes();


                // Unlike the other getters, the tooltip getter receives the root view's Context.
                PollDetailUsersModelTooltipText = viewModel.getTooltipText(androidContent);
            }



            StringTooltipText = PollDetailUsersModelTooltipText;

            StringTitle = PollDetailUsersModelTitle;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 26

            if (getBuildSdkInt() >= 26) {
                // View.setTooltipText exists only from API 26, so older devices skip the tooltip
                // but still get the other four properties.
                this.mboundView0.setTooltipText(StringTooltipText);
            }
            this.mboundView0.setLeadingImage(PollDetailUsersModelLeadingUser);
            this.mboundView0.setTitle(StringTitle);
            this.mboundView0.setTrailingIcon(TrailingIconRes);
            this.mboundView0.setTrailingIconTintAttr(PollDetailUsersModelTrailingIconTintAttrRes);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
