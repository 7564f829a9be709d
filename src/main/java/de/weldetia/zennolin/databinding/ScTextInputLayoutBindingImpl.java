/*
 * Keeps a card-wrapped text input, its edit field and an info line in step with a UI model and an
 * action handler through data binding. Setters and observed model property changes OR bits into
 * mDirtyFlags and request a rebind. executeBindings then takes a snapshot of those bits, clears
 * them, reads only the model getters whose bits are set and pushes the values into the views. The
 * UI model is observed through local field slot 0, so its property changes arrive in
 * onFieldChange, while the action handler is only picked up when it is replaced. The constructor
 * ends with invalidateAll so the first pass binds everything.
 */
package de.weldetia.zennolin.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.zennolin.messenger.core.ui.custom.SCTextInputLayout;

public class ScTextInputLayoutBindingImpl extends ScTextInputLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1L;

    static {
        // The stroke frame has an id but no bound expression, so it is listed here to make
        // mapBindings place it at bindings[4] for the base class.
        sViewsWithIds.put(de.weldetia.zennolin.R.id.fl_stroke, 4);
    }

    public ScTextInputLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Five slots cover the card, input layout, edit field, info text and stroke frame,
        // matching the indices 0 to 4 read in the next constructor.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 5, sIncludes, sViewsWithIds));
    }

    private ScTextInputLayoutBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // A local field count of 1 reserves the single observer slot that setUiModel registers the
        // model into.
        super(bindingComponent, roots[0], 1
                , (CardView) bindings[0]
                , (FrameLayout) bindings[4]
                , (TextInputEditText) bindings[2]
                , (TextInputLayout) bindings[1]
                , (TextView) bindings[3]
        );
        // Clears the tags mapBindings used to find these views once they have been located.
        this.card.setTag(null);
        this.edit.setTag(null);
        this.inputLayout.setTag(null);
        this.infoText.setTag(null);
        setRootTag(roots);
        // Sets the bit that forces every binding to run on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is part of every mask in executeBindings (0xfd, 0x85, 0x89, 0x91, 0xa1, 0xc1,
            // 0x82), so this one bit makes all bindings rerun; plain assignment is enough because
            // it already covers any pending bits.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Unknown variable ids return false so the caller can tell this layout does not declare
        // that variable.
        boolean variableSet = true;
        if (892 == variableId) {
            setUiModel((SCTextInputLayout.UIModel) variable);
        } else if (15 == variableId) {
            setActionHandler((SCTextInputLayout.ActionHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field and holds the UI model.
        switch (localFieldId) {
            case 0:
                return onUiModelChanged((SCTextInputLayout.UIModel) object, fieldId);
        }
        return false;
    }

    // Maps a changed property of the UI model to the dirty bits of the bindings that read it
    private boolean onUiModelChanged(SCTextInputLayout.UIModel UiModel, int fieldId) {
        // Field id 0 sets the same bit as replacing the model, which every model-driven mask
        // contains, so all model bindings rerun but the listener binding (mask 0x82) does not.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 380) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 273) {
            // 0x38 is 0x8 | 0x10 | 0x20, so this one property rebinds the stroke and hint colors,
            // the info text and its visibility together.
            synchronized (this) {
                mDirtyFlags |= 0x38L;
            }
            return true;
        } else if (fieldId == 773) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 274) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 343) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        // Unrecognized property ids return false and mark nothing dirty.
        return false;
    }

    @Override
    public void setUiModel(@Nullable SCTextInputLayout.UIModel UiModel) {
        // Moves the observer in slot 0 to the new model so its later property changes reach
        // onFieldChange; without it a model whose properties change would never trigger a rebind.
        updateRegistration(0, UiModel);
        this.mUiModel = UiModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(892);
        // Schedules executeBindings rather than running it, so several setters called in a row
        // share one pass.
        super.requestRebind();
    }

    @Override
    public void setActionHandler(@Nullable SCTextInputLayout.ActionHandler ActionHandler) {
        // The handler is stored without an observer registration, so only replacing it, via bit
        // 0x2, rebinds the listeners.
        this.mActionHandler = ActionHandler;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the bits under the lock means a setter that runs during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SCTextInputLayout.UIModel uiModel = mUiModel;
        SCTextInputLayout.ActionHandler actionHandler = mActionHandler;
        int uiModelColor = 0;
        CharSequence uiModelText;
        int uiModelTextVisibility;
        CharSequence uiModelHintText;

        // 0xfd is every bit except the handler bit 0x2, so a handler-only change skips all model
        // getters.
        if ((dirtyFlags & 0xfdL) != 0) {
            // With a null model the visibility falls back to 0, which is View.VISIBLE, so the info
            // text is shown.
            if ((dirtyFlags & 0xa1L) != 0 && uiModel != null) {
                uiModelTextVisibility = uiModel.getTextVisibility();
            } else {
                uiModelTextVisibility = 0;
            }
            if ((dirtyFlags & 0xc1L) != 0 && uiModel != null) {
                uiModel.getErrorText();
            }
            if ((dirtyFlags & 0x89L) != 0 && uiModel != null) {
                // A null model leaves the color at 0, and that 0 is still passed to the color
                // binders below.
                uiModelColor = uiModel.getColor();
            }
            uiModelHintText = (dirtyFlags & 0x85L) != 0 && uiModel != null ? uiModel.getHintText() : null;
            if ((dirtyFlags & 0x91L) != 0 && uiModel != null) {
                uiModelText = uiModel.getText();
            } else {
                uiModelText = null;
            }
        } else {
            uiModelColor = 0;
            uiModelTextVisibility = 0;
            uiModelText = null;
            uiModelHintText = null;
        }
        long actionHandlerDirty = 0x82L & dirtyFlags;
        TextView.OnEditorActionListener actionHandlerOnEditorActionListener;
        TextWatcher actionHandlerTextWatcher;
        // A null handler passes null for both listeners to the edit field.
        if (actionHandlerDirty != 0 && actionHandler != null) {
            actionHandlerTextWatcher = actionHandler.getTextWatcher();
            actionHandlerOnEditorActionListener = actionHandler.getEditorActionListener();
        } else {
            actionHandlerOnEditorActionListener = null;
            actionHandlerTextWatcher = null;
        }

        if (actionHandlerDirty != 0) {
            Databinder.bindEditorActionListener(edit, actionHandlerOnEditorActionListener);
            Databinder.bindTextChangedListener(edit, actionHandlerTextWatcher);
        }
        // Example: a change to property 380 sets only 0x4, so of these blocks only the hint one
        // (mask 0x85) runs.
        if ((dirtyFlags & 0x85L) != 0) {
            inputLayout.setHint(uiModelHintText);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            // The box stroke and the hint text always receive the same color value.
            Databinder.bindBoxStrokeColorAttr(inputLayout, uiModelColor);
            Databinder.bindHintTextColorAttr(inputLayout, uiModelColor);
        }
        if ((dirtyFlags & 0x91L) != 0) {
            TextViewBindingAdapter.setText(infoText, uiModelText);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            infoText.setVisibility(uiModelTextVisibility);
        }
    }

}
