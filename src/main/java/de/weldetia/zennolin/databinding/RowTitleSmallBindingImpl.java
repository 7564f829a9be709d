/*
 * Binds a TitleModel's title and a click listener to a small title row. The two setters each store
 * their value, set their own dirty bit and request a rebind. executeBindings then writes the title
 * to the text view, or installs the listener and focusability on the root layout, depending on
 * which bits are set. No observable slots are registered. A change made inside a TitleModel object
 * reaches the view only when setTitleModel is called again.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import de.weldetia.zennolin.model.TitleModel;

public class RowTitleSmallBindingImpl extends RowTitleSmallBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP;
    static {
        INCLUDED_LAYOUTS = null;
        VIEW_ID_MAP = null;
    }
    // bit flags of the bindings that still have to be executed
    private long dirtyFlags = -1L;
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public RowTitleSmallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are mapped: index 0 is the root layout and index 1 is the title text.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDED_LAYOUTS, VIEW_ID_MAP));
    }
    private RowTitleSmallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed as field count means no observable fields are tracked, so onFieldChange
        // never requests a rebind.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.setRootTag(root);
        // Replaces the initial all-ones flags with 0x4, a bit that both masks in executeBindings
        // (0x5 and 0x6) include, so the first pass sets the title and the click handling.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 539 and 153 are the ids the two setters announce through notifyPropertyChanged; any
        // other id returns false.
        if (539 == variableId) {
            setTitleModel((TitleModel) variable);
        }
        else if (153 == variableId) {
            setClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitleModel(@Nullable TitleModel TitleModel) {
        this.titleModel = TitleModel;
        synchronized(this) {
            // Bit 0x1 marks only the title for rebinding; the click listener is left as it is.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(539);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // Bit 0x2 marks only the click handling for rebinding; the title text is left as it
            // is.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(153);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, because 0x4 alone matches both masks.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because no slots are registered, so every field change is ignored.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so setter calls during binding set
            // bits for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        de.weldetia.zennolin.model.TitleModel titleModel = this.titleModel;
        java.lang.String titleModelTitle = null;
        android.view.View.OnClickListener clickListener = this.clickListener;
        boolean clickListenerNotNull = false;

            // A null titleModel gives a null title, and the text view is set to that null.
            if ((dirtyFlags & 0x5L) != 0) {


                        // read titleModel.title
                        titleModelTitle = ((dirtyFlags & 0x5L) != 0) ? ((titleModel != null) ? titleModel.getTitle() : null) : null;
            }
            // read clickListener != null
            clickListenerNotNull = ((dirtyFlags & 0x6L) != 0) ? (clickListener != null) : false;
            // Example: setClickListener(null) sets 0x2, which matches 0x6. The root becomes
            // non-focusable, and ViewBindingAdapter.setOnClick receives a null listener with
            // clickable false.
            if ((dirtyFlags & 0x6L) != 0) {

                this.rootLayout.setFocusable(clickListenerNotNull);
                ViewBindingAdapter.setOnClick(this.rootLayout, clickListener, clickListenerNotNull);
            }
        if ((dirtyFlags & 0x5L) != 0) {

            this.titleText.setText(titleModelTitle);
        }
    }
}
