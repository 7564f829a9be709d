/*
 * Concrete binding for fragment_whats_new that only locates views: the RecyclerView is found by
 * its id and the root ConstraintLayout by its tag. With no variables and no observed fields, every
 * binding pass just clears the dirty flags.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.weldetia.zennolin.R;

public class FragmentWhatsNewBindingImpl extends FragmentWhatsNewBinding
{
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The RecyclerView is looked up by id, and mapBindings puts it in slot 1 of the two-slot
        // array; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put( R.id.recyclerView, 1 );
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    public FragmentWhatsNewBindingImpl( @Nullable DataBindingComponent bindingComponent , @NonNull View root ) {
        this( bindingComponent, root, ViewDataBinding.mapBindings( bindingComponent, root, 2, sIncludes, sViewsWithIds ) );
    }

    private FragmentWhatsNewBindingImpl( DataBindingComponent bindingComponent , View root , Object[] bindings ) {
        // Zero observable slots are reserved, which matches onFieldChange reporting no change.
        super( bindingComponent, root, 0, ( RecyclerView ) bindings[1] );
        this.rootLayout = ( ConstraintLayout ) bindings[0];
        // Only the root's tag is cleared, because the RecyclerView was found by id rather than by
        // tag.
        this.rootLayout.setTag( null );
        setRootTag( root );
        // Sets dirtyFlags to 0x1 and requests a pass, which only clears it again.
        invalidateAll();
    }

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
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange( int localFieldId , Object object , int fieldId ) {
        return false;
    }

    @Override
    protected void executeBindings( ) {
        synchronized ( this ) {
            // Nothing is bound, so clearing the flags is the whole pass and makes
            // hasPendingBindings return false.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable( int variableId , @Nullable Object variable ) {
        // There are no variables: the value is ignored and true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }
}
