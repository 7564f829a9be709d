/*
 * Base binding for sc_text_input_layout. It keeps five views as final fields and two bindable
 * variables, the UI model and action handler of SCTextInputLayout, whose setters are left to
 * subclasses. The three-argument inflate passes DataBindingUtil's default component to the
 * deprecated overload, which inflates the layout through inflateInternal and casts the result.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.core.ui.custom.SCTextInputLayout;

public abstract class ScTextInputLayoutBinding extends ViewDataBinding
{

    @NonNull
    public final CardView card;
    @NonNull
    public final FrameLayout flStroke;
    @NonNull
    public final TextInputEditText edit;
    @NonNull
    public final TextInputLayout inputLayout;
    @NonNull
    public final TextView infoText;

    @Bindable
    protected SCTextInputLayout.UIModel mUiModel;
    @Bindable
    protected SCTextInputLayout.ActionHandler mActionHandler;

    /**
     * The views arrive in parameter order and are assigned once, so the fields never change
     * afterwards.
     */
    protected ScTextInputLayoutBinding( Object _bindingComponent , View _root , int _localFieldCount , CardView card , FrameLayout flStroke , TextInputEditText edit , TextInputLayout inputLayout , TextView infoText ) {
        super( _bindingComponent, _root, _localFieldCount );
        this.card = card;
        this.flStroke = flStroke;
        this.edit = edit;
        this.inputLayout = inputLayout;
        this.infoText = infoText;
    }

    /**
     * Abstract, so the subclass stores the model and starts its own rebinding.
     */
    public abstract void setUiModel( @Nullable SCTextInputLayout.UIModel uiModel );

    @Nullable
    public SCTextInputLayout.UIModel getUiModel( ) {
        // Returns null until setUiModel has been called.
        return mUiModel;
    }

    public abstract void setActionHandler( @Nullable SCTextInputLayout.ActionHandler actionHandler );

    @Nullable
    public SCTextInputLayout.ActionHandler getActionHandler( ) {
        // Returns null until setActionHandler has stored a handler.
        return mActionHandler;
    }

    @NonNull
    public static ScTextInputLayoutBinding inflate( @NonNull LayoutInflater inflater , @Nullable ViewGroup root , boolean attachToRoot ) {
        // The default component comes from DataBindingUtil, so callers need not supply one.
        return inflate( inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent() );
    }

    @Deprecated
    @NonNull
    public static ScTextInputLayoutBinding inflate( @NonNull LayoutInflater inflater , @Nullable ViewGroup root , boolean attachToRoot , @Nullable Object component ) {
        // The cast holds because inflateInternal builds the binding registered for
        // sc_text_input_layout.
        return ( ScTextInputLayoutBinding ) ViewDataBinding.inflateInternal( inflater, R.layout.sc_text_input_layout, root, attachToRoot, component );
    }
}
