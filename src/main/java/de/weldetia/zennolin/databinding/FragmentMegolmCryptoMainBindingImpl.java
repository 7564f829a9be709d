/*
 * Binds a crypto screen layout that holds a root ConstraintLayout, two MaterialButton views and
 * three included layouts: one header and two icon-card buttons. Callers pass in a header model,
 * two card-button models and an action handler, either through the setters or through setVariable.
 * Each setter sets a bit in mDirtyFlags and requests a rebind. executeBindings then takes and
 * clears those bits under the object lock, pushes only the changed values into the views and child
 * bindings, and runs the children's pending bindings. invalidateAll, hasPendingBindings and
 * setLifecycleOwner all cascade to the three included bindings so they stay in step with the
 * parent.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.start.crypto.decrypt.new_design.IMegolmCryptoMainActionHandler;
import de.weldetia.zennolin.start.megolm_login.models.MegolmLoginHeaderUIModel;
import de.zennolin.messenger.core.ui.model.IconCardButtonUIModel;

public class FragmentMegolmCryptoMainBindingImpl extends FragmentMegolmCryptoMainBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Six binding slots in total; setIncludes attaches the three included layouts to the view
        // in slot 0 and puts their bindings in slots 3, 4 and 5, which matches the casts in the
        // private constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"megolm_login_header", "icon_card_button", "icon_card_button"},
            new int[]{3, 4, 5}, new int[]{de.weldetia.zennolin.R.layout.megolm_login_header,
                de.weldetia.zennolin.R.layout.icon_card_button,
                de.weldetia.zennolin.R.layout.icon_card_button});
        // Null, so mapBindings gets no id-to-slot table for this layout.
        sViewsWithIds = null;
    }

    public FragmentMegolmCryptoMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a six-slot array, which the private
        // constructor then unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentMegolmCryptoMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six is the number of observable local fields; onFieldChange handles slot ids 0 to 5.
        super(bindingComponent, root, 6
            , (MaterialButton) bindings[2]
            , (IconCardButtonBinding) bindings[4]
            , (IconCardButtonBinding) bindings[5]
            , (MaterialButton) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (MegolmLoginHeaderBinding) bindings[3]
            );
        // Clears the tags that mapBindings used to locate these views, now that they are held in
        // fields.
        this.submitButton.setTag(null);
        // Registering each included binding as contained lets the parent drive its rebinds and
        // lifecycle.
        setContainedBinding(this.firstInput);
        setContainedBinding(this.secondInput);
        this.thirdButton.setTag(null);
        this.fourthInput.setTag(null);
        setContainedBinding(this.infoText);
        setRootTag(root);
        // Sets the initial dirty state so the first executeBindings writes every value, even
        // values that are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the catch-all bit: every mask tested in executeBindings includes it, so
                // one pass rewrites the listeners and all three models.
                mDirtyFlags = 0x80L;
        }
        infoText.invalidateAll();
        firstInput.invalidateAll();
        secondInput.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The binding's own dirty bits are checked first; failing that, any included binding
            // with pending work also makes this one pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (infoText.hasPendingBindings()) {
            return true;
        }
        if (firstInput.hasPendingBindings()) {
            return true;
        }
        if (secondInput.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false so the caller can tell the variable does not belong to this
        // layout. Known ids go to the typed setter, and a non-null object of the wrong type throws
        // ClassCastException at the cast.
        boolean variableSet = true;
            if (353 == variableId) {
                setHeaderModel((MegolmLoginHeaderUIModel) variable);
            }
            else if (560 == variableId) {
                setFirstButtonModel((IconCardButtonUIModel) variable);
            }
            else if (576 == variableId) {
                setSecondButtonModel((IconCardButtonUIModel) variable);
            }
            else if (18 == variableId) {
                setActionHandler((IMegolmCryptoMainActionHandler) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setHeaderModel(@Nullable MegolmLoginHeaderUIModel HeaderModel) {
        // Slot 0 observes the header model, so a later property change on it reaches onFieldChange
        // and sets bit 0x1 again without calling this setter.
        updateRegistration(0, HeaderModel);
        this.mHeaderModel = HeaderModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(353);
        super.requestRebind();
    }
    @Override
    public void setFirstButtonModel(@Nullable IconCardButtonUIModel FirstButtonModel) {
        // Slot 2 observes the first card model; its bit 0x4 triggers only the firstInput.setModel
        // step in executeBindings.
        updateRegistration(2, FirstButtonModel);
        this.mFirstButtonModel = FirstButtonModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(560);
        super.requestRebind();
    }
    @Override
    public void setSecondButtonModel(@Nullable IconCardButtonUIModel SecondButtonModel) {
        updateRegistration(3, SecondButtonModel);
        this.mSecondButtonModel = SecondButtonModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(576);
        super.requestRebind();
    }
    @Override
    public void setActionHandler(@Nullable IMegolmCryptoMainActionHandler ActionHandler) {
        // Unlike the model setters, this one makes no updateRegistration call. Only calling the
        // setter again marks the listeners dirty; changes inside the handler object are not
        // observed.
        this.mActionHandler = ActionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number passed to updateRegistration; an id with no case returns
        // false, which means no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderModel((MegolmLoginHeaderUIModel) object, fieldId);
            case 1 :
                return onChangeHeaderBinding((MegolmLoginHeaderBinding) object, fieldId);
            case 2 :
                return onChangeFirstButtonModel((IconCardButtonUIModel) object, fieldId);
            case 3 :
                return onChangeSecondButtonModel((IconCardButtonUIModel) object, fieldId);
            case 4 :
                return onChangeFirstIconCardBinding((IconCardButtonBinding) object, fieldId);
            case 5 :
                return onChangeSecondIconCardBinding((IconCardButtonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeaderModel(MegolmLoginHeaderUIModel HeaderModel, int fieldId) {
        // Only fieldId 0 is acted on; any other property id reports no change and leaves the flags
        // untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFirstButtonModel(IconCardButtonUIModel FirstButtonModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondButtonModel(IconCardButtonUIModel SecondButtonModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeHeaderBinding(MegolmLoginHeaderBinding HeaderBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFirstIconCardBinding(IconCardButtonBinding FirstIconCardBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSecondIconCardBinding(IconCardButtonBinding SecondIconCardBinding, int fieldId) {
        if (fieldId == 0) {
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
            // Copying and zeroing under the lock means a setter that runs during this pass sets
            // fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // headerModel
        MegolmLoginHeaderUIModel headerModel = mHeaderModel;
        // button1
        IconCardButtonUIModel firstButtonModel = mFirstButtonModel;
        // button2
        IconCardButtonUIModel secondButtonModel = mSecondButtonModel;
        // actionHandler
        IMegolmCryptoMainActionHandler actionHandler = mActionHandler;
        View.OnClickListener submitListener = null;
        View.OnClickListener firstCardListener = null;
        View.OnClickListener thirdListener = null;
        View.OnClickListener secondCardListener = null;

        // 0xc0 is the actionHandler bit (0x40) plus the invalidate bit (0x80). For example, after
        // setActionHandler alone dirtyFlags is 0x40 and all four listeners are fetched, while
        // after setFirstButtonModel alone it is 0x04 and this block is skipped.
        if ((dirtyFlags & 0xc0L) != 0 && actionHandler != null) {
            submitListener = actionHandler.getSubmitButtonListener();
            firstCardListener = actionHandler.getFirstCardListener();
            thirdListener = actionHandler.getThirdButtonListener();
            secondCardListener = actionHandler.getSecondCardListener();
        }
        // This runs even when the handler is null, so replacing the handler with null clears all
        // four click listeners.
        if ((dirtyFlags & 0xc0L) != 0) {
            this.submitButton.setOnClickListener(submitListener);
            this.firstInput.setOnInputClickListener(firstCardListener);
            this.secondInput.setOnInputClickListener(secondCardListener);
            this.thirdButton.setOnClickListener(thirdListener);
        }
        // 0x84 fires for a new first card model or a full invalidate; the 0x88 and 0x81 masks
        // below do the same for the second card model and the header model.
        if ((dirtyFlags & 0x84L) != 0) {
            this.firstInput.setModel(firstButtonModel);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            this.secondInput.setModel(secondButtonModel);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            this.infoText.setModel(headerModel);
        }
        // Runs the included bindings now so their views take up the models just set in this same
        // pass.
        executeBindingsOn(infoText);
        executeBindingsOn(firstInput);
        executeBindingsOn(secondInput);
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The included bindings get the same owner, so anything they observe follows the same
        // lifecycle as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.infoText.setLifecycleOwner(lifecycleOwner);
        this.firstInput.setLifecycleOwner(lifecycleOwner);
        this.secondInput.setLifecycleOwner(lifecycleOwner);
    }
    // dirty flag
    private   long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): headerModel
        flag 1 (0x2L): headerBinding
        flag 2 (0x4L): button1
        flag 3 (0x8L): button2
        flag 4 (0x10L): firstIconCardBinding
        flag 5 (0x20L): secondIconCardBinding
        flag 6 (0x40L): actionHandler
        flag 7 (0x80L): null
    flag mapping end*/
}
