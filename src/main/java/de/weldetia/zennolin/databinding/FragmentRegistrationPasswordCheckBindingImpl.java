/*
 * Concrete binding that maps the password layout's ScrollView root, submit button, input layout
 * and edit text, and keeps them in sync with a RegistrationPasswordCheckUIModel and a
 * PasswordCheckActionHandler. Setters and observed model changes set bits in dirtyFlags and
 * request a rebind. executeBindings takes and clears those bits under the lock, then updates only
 * the views whose masks match. Bit 0x1 is the model, 0x2 the handler, 0x4 and 0x8 single model
 * properties, and 0x10 a full rebind that every mask contains. passwordListener carries typed text
 * back into the model.
 */
package de.weldetia.zennolin.databinding;

import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.interfaces.OnSoftKeyboardActionDoneListener;
import de.weldetia.zennolin.start.registration.check.RegistrationPasswordCheckFragment;
import de.weldetia.zennolin.start.registration.check.model.RegistrationPasswordCheckUIModel;

public class FragmentRegistrationPasswordCheckBindingImpl extends FragmentRegistrationPasswordCheckBinding
{
    // all bits set, so the first pass binds everything
    private long dirtyFlags = -1L;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final ScrollView rootView;
    /**
     * Four slots: 0 is the ScrollView root, 1 the submit button, 2 the input layout and 3 the edit
     * text, matching the casts in the private constructor.
     */
    public FragmentRegistrationPasswordCheckBindingImpl( @Nullable DataBindingComponent bindingComponent , @NonNull View root ) {
        this( bindingComponent, root, ViewDataBinding.mapBindings( bindingComponent, root, 4, sIncludes, sViewsWithIds ) );
    }
    private FragmentRegistrationPasswordCheckBindingImpl( DataBindingComponent bindingComponent , View root , Object[] bindings ) {
        // One observable slot, filled by setUiModel via updateRegistration(0, ...).
        super( bindingComponent, root, 1, ( TextInputEditText ) bindings[3], ( TextInputLayout ) bindings[2], ( MaterialButton ) bindings[1] );
        this.passwordEditText.setTag( null );
        rootView = ( ScrollView ) bindings[0];
        rootView.setTag( null );
        this.passwordLayout.setTag( null );
        this.submitButton.setTag( null );
        setRootTag( root );
        // Replaces the -1 start value with 0x10, which every mask in executeBindings includes, so
        // the first pass sets all views.
        invalidateAll();
    }
    // writes the edited text back into the model (two-way binding)
    private InverseBindingListener passwordListener = ( ) -> {
        String textViewBindingAdapterText = TextViewBindingAdapter.getTextString( passwordEditText );
        RegistrationPasswordCheckUIModel uiModel = this.uiModel;
        // Without a model, the typed password is not stored anywhere.
        if ( uiModel != null ) uiModel.setPassword( textViewBindingAdapterText );
    };

    @Override
    public boolean hasPendingBindings( ) {
        synchronized ( this ) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll( ) {
        synchronized ( this ) {
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange( int localFieldId , Object object , int fieldId ) {
        switch ( localFieldId ) {
            case 0:
                return onChangeUiModel( ( RegistrationPasswordCheckUIModel ) object, fieldId );
        }
        return false;
    }

    /**
     * Three ids are watched: 0 marks the whole model (0x1), 843 sets 0x4 and 569 sets 0x8; any
     * other id returns false. Example: 569 gives 0x8, found only in masks 0x1d and 0x19, so the
     * pass rereads getPassword and calls setText. TextViewBindingAdapter skips setText when the
     * text is unchanged, so a value that was just typed is not reapplied.
     */
    private boolean onChangeUiModel( RegistrationPasswordCheckUIModel UiModel , int fieldId ) {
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
        } else if ( fieldId == 569 ) {
            synchronized ( this ) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings( ) {
        long dirtyFlags;
        String modelSoftKeyboardActionInfoText;
        int modelShowInfoText;
        OnSoftKeyboardActionDoneListener actionHandlerNextRequest;
        RegistrationPasswordCheckFragment.PasswordCheckActionHandler actionHandler;
        View.OnClickListener actionHandlerSubmit;
        TextWatcher modelImeOptionsNextEnabledToTextWatcher;
        RegistrationPasswordCheckUIModel uiModel;

        synchronized ( this ) {
            // Reading and zeroing together under the lock keeps any bits set during the pass for
            // the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        actionHandler = this.actionHandler;
        uiModel = this.uiModel;

        // These defaults are applied when the model or the handler is null.
        modelSoftKeyboardActionInfoText = null;
        modelShowInfoText = 0;
        actionHandlerNextRequest = null;
        actionHandlerSubmit = null;
        modelImeOptionsNextEnabledToTextWatcher = null;

        // 0x1d is the union of all model masks, so a handler-only change (0x2) skips every model
        // getter.
        if ( ( dirtyFlags & 0x1dL ) != 0 ) {
            if ( ( dirtyFlags & 0x11L ) != 0 ) {
                if ( uiModel != null ) {
                    modelImeOptionsNextEnabledToTextWatcher = uiModel.getTextWatcher( );
                }
            }
            if ( ( dirtyFlags & 0x15L ) != 0 ) {
                if ( uiModel != null ) {
                    modelShowInfoText = uiModel.getInfoTextVisibility( );
                }
            }
            if ( ( dirtyFlags & 0x19L )  != 0 ) {
                if ( uiModel != null ) {
                    modelSoftKeyboardActionInfoText = uiModel.getPassword( );
                }
            }
        }

        // Both handler listeners share mask 0x12, so a new handler refreshes the done listener and
        // the submit click listener together; a null handler passes null to both.
        if ( ( dirtyFlags & 0x12L ) != 0 ) {
            if ( actionHandler != null ) {
                actionHandlerNextRequest = actionHandler.getOnSoftKeyboardActionDoneListener( );
                actionHandlerSubmit = actionHandler.getSubmitClickListener( );
            }
        }

        if ( ( dirtyFlags & 0x19L ) != 0 ) {
            // On a full pass this runs before passwordListener is attached, so the initial model
            // text is not written back in that pass.
            TextViewBindingAdapter.setText( this.passwordEditText, modelSoftKeyboardActionInfoText );
        }
        if ( ( dirtyFlags & 0x11L ) != 0 ) {
            Databinder.bindTextChangedListener( this.passwordEditText, modelImeOptionsNextEnabledToTextWatcher );
        }
        if ( ( dirtyFlags & 0x12L ) != 0 ) {

            Databinder.bindSoftKeyboardActionDoneListener( this.passwordEditText, actionHandlerNextRequest );


            this.submitButton.setOnClickListener( actionHandlerSubmit );
        }
        if ( ( dirtyFlags & 0x10L ) != 0 ) {
            // Attached only on a full rebind, so the inverse listener is added once rather than on
            // every pass.
            TextViewBindingAdapter.setTextWatcher( this.passwordEditText, null, null, null, passwordListener );
        }
        if ( ( dirtyFlags & 0x15L ) != 0 ) {
            Databinder.setInfoTextVisibility( this.passwordLayout, modelShowInfoText );
        }
    }

    @Override
    public boolean setVariable( int variableId , @Nullable Object variable ) {
        boolean variableSet = true;
        // Ids 18 and 853 match the ones the setters pass to notifyPropertyChanged; any other id
        // returns false.
        if ( 18 == variableId ) {
            setActionHandler( ( de.weldetia.zennolin.start.registration.check.RegistrationPasswordCheckFragment.PasswordCheckActionHandler ) variable );
        } else if ( 853 == variableId ) {
            setUiModel( ( RegistrationPasswordCheckUIModel ) variable );
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setActionHandler( @Nullable RegistrationPasswordCheckFragment.PasswordCheckActionHandler actionHandler ) {
        this.actionHandler = actionHandler;
        // 0x2 is contained only in mask 0x12.
        synchronized ( this ) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged( 18 );
        super.requestRebind( );
    }
    @Override
    public void setUiModel( @Nullable RegistrationPasswordCheckUIModel uiModel ) {
        // Re-registers slot 0 so that only the new model's changes reach onFieldChange; bit 0x1
        // then rereads the text watcher, the visibility and the password.
        updateRegistration( 0, uiModel );
        this.uiModel = uiModel;
        synchronized ( this ) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged( 853 );
        super.requestRebind( );
    }
}
