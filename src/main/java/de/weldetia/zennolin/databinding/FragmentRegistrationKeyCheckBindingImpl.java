/*
 * Concrete data binding for the registration key check layout: it maps the root ConstraintLayout,
 * the key TextInputLayout and its TextInputEditText, then keeps them in sync with a
 * RegistrationKeyCheckUIModel and a KeyCheckActionHandler. Setters and model change callbacks only
 * OR bits into dirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the lock and pushes just the affected values into the views. Bit 0x1 is the model itself,
 * 0x2 the action handler, 0x4, 0x8 and 0x10 single model properties, and 0x20 a full rebind that
 * every mask includes. Text the user types flows back to the model through keyListener.
 */
package de.weldetia.zennolin.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.interfaces.OnSoftKeyboardActionDoneListener;
import de.weldetia.zennolin.start.registration.check.RegistrationKeyCheckFragment;
import de.weldetia.zennolin.start.registration.check.model.RegistrationKeyCheckUIModel;

public class FragmentRegistrationKeyCheckBindingImpl extends FragmentRegistrationKeyCheckBinding
{

    /**
     * No included layouts are merged into this binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null means no view is looked up by id; every mapped view is found through its binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Builds a three-slot view array from the inflated root: slot 0 is the root, 1 the input
     * layout and 2 the edit text, as the casts in the private constructor show.
     */
    public FragmentRegistrationKeyCheckBindingImpl( @Nullable DataBindingComponent bindingComponent , @NonNull View root ) {
        this( bindingComponent, root, ViewDataBinding.mapBindings( bindingComponent, root, 3, sIncludes, sViewsWithIds ) );
    }

    private FragmentRegistrationKeyCheckBindingImpl( DataBindingComponent bindingComponent , View root , Object[] bindings ) {
        // localFieldCount 1 reserves one observable slot, slot 0, which setModel fills through
        // updateRegistration.
        super( bindingComponent, root, 1, ( TextInputEditText ) bindings[2], ( TextInputLayout ) bindings[1] );
        // Clears the tags that mapBindings used to locate these views; setRootTag then links the
        // root view to this binding.
        this.keyEditText.setTag( null );
        rootLayout = ( ConstraintLayout ) bindings[0];
        rootLayout.setTag( null );
        this.keyLayout.setTag( null );
        setRootTag( root );
        // Replaces the -1 start value with 0x20; because every mask in executeBindings contains
        // 0x20, the first pass still sets every view.
        invalidateAll();
    }

    // writes the edited text back into the model (two-way binding)
    private InverseBindingListener keyListener = ( ) -> {
        String textViewBindingAdapterText = TextViewBindingAdapter.getTextString( keyEditText );
        RegistrationKeyCheckUIModel uiModel = this.model;
        // With no model set, the typed text is dropped rather than stored.
        if ( uiModel != null ) uiModel.setKey( textViewBindingAdapterText );
    };

    // all bits set, so the first pass binds everything
    private long dirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings( ) {
        synchronized ( this ) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll( ) {
        synchronized ( this ) {
            // Assigns instead of ORing, since 0x20 alone already selects every update in
            // executeBindings.
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange( int localFieldId , Object object , int fieldId ) {
        switch ( localFieldId ) {
            case 0:
                return onChangeUiModel( (RegistrationKeyCheckUIModel) object, fieldId );
        }
        return false;
    }

    /**
     * Maps a model property change to its dirty bit and returns true so a rebind is scheduled;
     * fieldId 0 marks the whole model, and any unknown id returns false and changes nothing.
     * Example: fieldId 640 sets 0x8, which only masks 0x3d and 0x29 contain, so the next pass
     * rereads getKey, calls setText and touches nothing else.
     */
    private boolean onChangeUiModel( RegistrationKeyCheckUIModel UiModel , int fieldId ) {
        if ( fieldId == 0 ) {
            synchronized ( this ) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if ( fieldId == 843 ) {
            synchronized ( this ) {
                dirtyFlags |= 0x4L;
            }
            return true;
        } else if ( fieldId == 640 ) {
            synchronized ( this ) {
                dirtyFlags |= 0x8L;
            }
            return true;
        } else if ( fieldId == 185 ) {
            synchronized ( this ) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings( ) {
        long dirtyFlags;
        RegistrationKeyCheckFragment.KeyCheckActionHandler actionHandler;
        RegistrationKeyCheckUIModel uiModel;

        synchronized ( this ) {
            // Snapshot and clear under the lock, so a bit set while the views are being updated is
            // kept for the next pass instead of lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        actionHandler = this.actionHandler;
        uiModel = this.model;

        // These defaults are what reach the views when the model or the handler is null.
        OnSoftKeyboardActionDoneListener actionHandlerRequestNextTextInput = null;
        String softKeyboardActionInfoText = null;
        TextWatcher imeOptionsNextEnabledToTextWatcher = null;
        boolean imeOptionsNextEnabledValue1 = false;
        int infoTextVisibleViewVISIBLEViewGONE = 0;

        // 0x3d is the union of every model-derived mask, so a handler-only change (0x2) skips all
        // model getters.
        if ( ( dirtyFlags & 0x3dL ) != 0 ) {
            if ( ( dirtyFlags & 0x29L ) != 0 ) {
                if ( uiModel != null ) {
                    softKeyboardActionInfoText = uiModel.getKey( );
                }
            }
            if ( ( dirtyFlags & 0x31L ) != 0 ) {
                if ( uiModel != null ) {
                    imeOptionsNextEnabledValue1 = uiModel.isImeOptionsNextEnabled( );
                }
            }
            if ( ( dirtyFlags & 0x21L ) != 0 ) {
                if ( uiModel != null ) {
                    imeOptionsNextEnabledToTextWatcher = uiModel.getTextWatcher( );
                }
            }
            if ( ( dirtyFlags & 0x25L ) != 0 ) {
                if ( uiModel != null ) {
                    infoTextVisibleViewVISIBLEViewGONE = uiModel.getInfoTextVisibility( );
                }
            }
        }

        if ( ( dirtyFlags & 0x22L ) != 0 ) {
            if ( actionHandler != null ) {
                actionHandlerRequestNextTextInput = actionHandler.getOnSoftKeyboardActionDoneListener( );
            }
        }

        if ( ( dirtyFlags & 0x29L ) != 0 ) {
            // On a full pass this runs before keyListener is attached, so the initial text taken
            // from the model is not echoed back through setKey in that pass.
            TextViewBindingAdapter.setText( this.keyEditText, softKeyboardActionInfoText );
        }
        if ( ( dirtyFlags & 0x31L ) != 0 ) {
            Databinder.setImeOptionsNextEnabled( this.keyEditText, imeOptionsNextEnabledValue1 );
        }
        if ( ( dirtyFlags & 0x21L ) != 0 ) {
            Databinder.bindTextChangedListener( this.keyEditText, imeOptionsNextEnabledToTextWatcher );
        }
        if ( ( dirtyFlags & 0x22L ) != 0 ) {
            Databinder.bindSoftKeyboardActionDoneListener( this.keyEditText, actionHandlerRequestNextTextInput );
        }
        if ( ( dirtyFlags & 0x20L ) != 0 ) {
            // Only a full rebind (0x20) attaches keyListener, so it is added once rather than on
            // every pass.
            TextViewBindingAdapter.setTextWatcher( this.keyEditText, null, null, null, keyListener );
        }
        if ( ( dirtyFlags & 0x25L ) != 0 ) {
            Databinder.setInfoTextVisibility( this.keyLayout, infoTextVisibleViewVISIBLEViewGONE );
        }
    }

    @Override
    public boolean setVariable( int variableId , @Nullable Object variable ) {
        boolean variableSet = true;
        // Ids 18 and 853 are the same ones the setters announce through notifyPropertyChanged; any
        // other id returns false and leaves both variables untouched.
        if ( 18 == variableId ) {
            setActionHandler( ( de.weldetia.zennolin.start.registration.check.RegistrationKeyCheckFragment.KeyCheckActionHandler ) variable );
        } else if ( 853 == variableId ) {
            setModel( ( RegistrationKeyCheckUIModel ) variable );
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActionHandler( @Nullable RegistrationKeyCheckFragment.KeyCheckActionHandler actionHandler ) {
        this.actionHandler = actionHandler;
        synchronized ( this ) {
            // Bit 0x2 appears only in mask 0x22, so replacing the handler rebinds just the soft
            // keyboard done listener.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged( 18 );
        super.requestRebind( );
    }

    @Override
    public void setModel( @Nullable RegistrationKeyCheckUIModel model ) {
        // Moves the observable registration in slot 0 to the new model so that its property
        // changes reach onFieldChange; bit 0x1 then makes the next pass reread all four model
        // values.
        updateRegistration( 0, model );
        this.model = model;
        synchronized ( this ) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged( 853 );
        super.requestRebind( );
    }
}
