/*
 * Binds one poll answer row. A PollAnswerViewModel and a selected flag are pushed into a single
 * SCRowCheckbox, and three click sources on that row are routed back to the model. Setters and
 * model change notifications only set bits in dirtyFlags and request a rebind. executeBindings
 * later takes a snapshot of those bits, clears them and updates only the view properties whose
 * bits are set. Bit 0x1 means the model changed, 0x2 means the selected flag changed, and 0x4 is a
 * full refresh that also installs the click listeners.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.generated.callback.OnClickListener;
import de.weldetia.zennolin.model.polls.PollAnswerViewModel;
import de.zennolin.messenger.core.ui.row.SCRowCheckbox;

public class RowPollAnswerTextBindingImpl extends RowPollAnswerTextBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = null;

    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces it with 0x4
     * before any bind runs.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final SCRowCheckbox mboundView0;
    @Nullable
    private final View.OnClickListener trailingButtonListener;
    @Nullable
    private final View.OnClickListener rowClickListener;
    @Nullable
    private final View.OnClickListener checkBoxClickListener;

    public RowPollAnswerTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includedLayouts, viewIdMap));
    }
    private RowPollAnswerTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (SCRowCheckbox) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        this.trailingButtonListener = new OnClickListener(this, 3);
        this.rowClickListener = new OnClickListener(this, 1);
        this.checkBoxClickListener = new OnClickListener(this, 2);
        // The full-refresh bit set here makes the first executeBindings install the listeners and
        // write every property.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, including the 0x4 set at construction, means a bind is still owed.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough, because every mask tested in executeBindings (0x5,
                // 0x4, 0x6) includes 0x4.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(
        int localFieldId,
        Object object,
        int fieldId
    ) {
        // Only local field 0 exists, and it is the model registered by setModel. Any other id
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onModelFieldChanged((PollAnswerViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onModelFieldChanged(PollAnswerViewModel UiModel, int fieldId) {
        // Only fieldId 0 marks the model bit and returns true, which asks for a rebind. Other ids
        // leave the views as they are.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setSelected(boolean Selection) {
        // A plain boolean cannot be observed, so nothing is registered here. The id 755 sent below
        // is the same one setVariable maps to this setter.
        this.selected = Selection;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(755);
        super.requestRebind();
    }
    @Override
    public void setModel(@Nullable PollAnswerViewModel UiModel) {
        // Moves observation slot 0 to the new model, so that model's later property changes arrive
        // through onFieldChange.
        updateRegistration(0, UiModel);
        this.model = UiModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(892);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so a setter called during binding
            // sets fresh bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean modelSelected = this.selected;
        String modelTitle = null;
        CharSequence modelDescription = null;
        PollAnswerViewModel model = this.model;
        boolean modelContentEnabled = false;
        int modelTrailingIcon = 0;

        // 0x5 is the model bit or the full refresh. If only setSelected ran, the flags are 0x2,
        // and 0x2 & 0x5 = 0, so no model getter is called.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null model the title and description stay null, the icon stays 0 and
                // content stays disabled, and these defaults are still written to the row.
                if (model != null) {
                    modelTitle = model.getDisplayText(getRoot().getContext());
                    modelTrailingIcon = model.getIconResource();
                    modelContentEnabled = model.isEnabled();
                    modelDescription = model.getVoteCountText(getRoot().getContext());
                }
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listeners never change, so they are set only on a full refresh.
            this.mboundView0.setOnClickListener(this.rowClickListener);
            this.mboundView0.setOnCheckBoxClickListener(this.checkBoxClickListener);
            this.mboundView0.setOnTrailingButtonClickListener(this.trailingButtonListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // View.setTooltipText exists only from API 26, so older devices skip the tooltip.
            if (ViewDataBinding.getBuildSdkInt() >= 26) { this.mboundView0.setTooltipText(modelTitle); }
            this.mboundView0.setContentEnabled(modelContentEnabled);
            this.mboundView0.setDescription(modelDescription);
            this.mboundView0.setTitle(modelTitle);
            this.mboundView0.setTrailingIconButton(modelTrailingIcon);
        }
        // 0x6 is the selected bit or the full refresh. With flags 0x1 (model only), the checked
        // state is not rewritten.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView0.setChecked(modelSelected);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (755 == variableId) {
            setSelected((boolean) variable);
        }
        else if (892 == variableId) {
            setModel((PollAnswerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void onSourceClick(int sourceId , View callbackArg_0) {
        // Source ids 1 (row) and 2 (checkbox) both call onClick, and id 3 calls showAnswerInfo.
        // While the model is null, a tap does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                PollAnswerViewModel model = RowPollAnswerTextBindingImpl.this.model;
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    model.onClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                PollAnswerViewModel model = RowPollAnswerTextBindingImpl.this.model;
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    model.onClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                PollAnswerViewModel model = RowPollAnswerTextBindingImpl.this.model;
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    model.showAnswerInfo();
                }
                break;
            }
        }
    }
}
