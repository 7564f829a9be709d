/*
 * Abstract binding for the icon_card_button layout, exposing its icon ImageView and its title and
 * subtitle TextViews together with a bindable IconCardButtonUIModel and click listener. The
 * getters return the stored variables. The setters are abstract, so a subclass records each change
 * and rebinds the views. The static inflate and bind methods create or attach the binding through
 * ViewDataBinding, using the default component from DataBindingUtil when none is given.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.core.ui.model.IconCardButtonUIModel;

public abstract class IconCardButtonBinding extends ViewDataBinding
{

    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;

    /**
     * Both variables are stored by the subclass setters and returned unchanged by the getters.
     */
    @Bindable
    protected IconCardButtonUIModel uiModel;
    @Bindable
    protected View.OnClickListener clickListener;

    /**
     * The three views come from the subclass's mapped view array; _localFieldCount is how many
     * observable slots that subclass will register.
     */
    protected IconCardButtonBinding( Object _bindingComponent , View _root , int _localFieldCount , ImageView icon , TextView title , TextView subtitle ) {
        super( _bindingComponent, _root, _localFieldCount );
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    public abstract void setUiModel( @Nullable IconCardButtonUIModel uiModel );

    @Nullable
    public IconCardButtonUIModel getUiModel( ) {
        return uiModel;
    }

    public abstract void setClickListener( @Nullable View.OnClickListener clickListener );

    @Nullable
    public View.OnClickListener getClickListener( ) {
        return clickListener;
    }

    @NonNull
    public static IconCardButtonBinding inflate( @NonNull LayoutInflater inflater ) {
        return inflate( inflater, DataBindingUtil.getDefaultComponent() );
    }

    @Deprecated
    @NonNull
    public static IconCardButtonBinding inflate( @NonNull LayoutInflater inflater , @Nullable Object component ) {
        // Inflates with no parent and without attaching, so the caller places the returned root
        // view.
        return ( IconCardButtonBinding ) ViewDataBinding.inflateInternal( inflater, R.layout.icon_card_button, null, false, component );
    }

    @NonNull
    public static IconCardButtonBinding inflate( @NonNull LayoutInflater inflater , @Nullable ViewGroup root , boolean attachToRoot ) {
        return inflate( inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent() );
    }

    @Deprecated
    @NonNull
    public static IconCardButtonBinding inflate( @NonNull LayoutInflater inflater , @Nullable ViewGroup root , boolean attachToRoot , @Nullable Object component ) {
        // With attachToRoot false, root only supplies layout parameters.
        return ( IconCardButtonBinding ) ViewDataBinding.inflateInternal( inflater, R.layout.icon_card_button, root, attachToRoot, component );
    }

    /**
     * Wraps an existing icon_card_button view rather than inflating a new one.
     */
    public static IconCardButtonBinding bind( @NonNull View view ) {
        return bind( view, DataBindingUtil.getDefaultComponent() );
    }

    @Deprecated
    public static IconCardButtonBinding bind( @NonNull View view , @Nullable Object component ) {
        return ( IconCardButtonBinding ) ViewDataBinding.bind( component, view, R.layout.icon_card_button );
    }
}
