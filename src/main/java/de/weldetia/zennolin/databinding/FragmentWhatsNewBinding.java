/*
 * Abstract binding for the fragment_whats_new layout, exposing only its RecyclerView and no
 * bindable variables. The static inflate and bind methods create or attach the binding through
 * ViewDataBinding and cast the result to this type. The overloads without a component pass the
 * default one from DataBindingUtil.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.weldetia.zennolin.R;

public abstract class FragmentWhatsNewBinding extends ViewDataBinding
{

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * recyclerView comes from the subclass's mapped view array; the subclass passes 0 for
     * _localFieldCount because nothing is observed.
     */
    protected FragmentWhatsNewBinding( Object _bindingComponent , View _root , int _localFieldCount , RecyclerView recyclerView ) {
        super( _bindingComponent, _root, _localFieldCount );
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static FragmentWhatsNewBinding inflate( @NonNull LayoutInflater inflater ) {
        return inflate( inflater, DataBindingUtil.getDefaultComponent() );
    }

    @Deprecated
    @NonNull
    public static FragmentWhatsNewBinding inflate( @NonNull LayoutInflater inflater , @Nullable Object component ) {
        // Inflates with no parent and without attaching, so the caller adds the returned root to a
        // container.
        return ( FragmentWhatsNewBinding ) ViewDataBinding.inflateInternal( inflater, R.layout.fragment_whats_new, null, false, component );
    }

    @NonNull
    public static FragmentWhatsNewBinding inflate( @NonNull LayoutInflater inflater , @Nullable ViewGroup root , boolean attachToRoot ) {
        return inflate( inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent() );
    }

    @Deprecated
    @NonNull
    public static FragmentWhatsNewBinding inflate( @NonNull LayoutInflater inflater , @Nullable ViewGroup root , boolean attachToRoot , @Nullable Object component ) {
        // With attachToRoot false, root only supplies layout parameters.
        return ( FragmentWhatsNewBinding ) ViewDataBinding.inflateInternal( inflater, R.layout.fragment_whats_new, root, attachToRoot, component );
    }

    /**
     * Wraps an already inflated fragment_whats_new view instead of inflating a new one.
     */
    public static FragmentWhatsNewBinding bind( @NonNull View view ) {
        return bind( view, DataBindingUtil.getDefaultComponent() );
    }

    @Deprecated
    public static FragmentWhatsNewBinding bind( @NonNull View view , @Nullable Object component ) {
        return ( FragmentWhatsNewBinding ) ViewDataBinding.bind( component, view, R.layout.fragment_whats_new );
    }
}
