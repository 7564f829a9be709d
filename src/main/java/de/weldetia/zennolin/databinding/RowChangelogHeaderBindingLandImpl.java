/*
 * Landscape variant of the changelog header binding. Its layout has only the root and the content
 * text, so it passes null for the base class's headerImage. setModel stores the model and sets bit
 * 0x1. executeBindings copies and clears the flags, and if bit 0x1 or 0x2 is set it sets the
 * content text and its visibility from the model. getFixedHeight is never read here.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.weldetia.zennolin.changelog.model.ChangelogItemModel;

public class RowChangelogHeaderBindingLandImpl extends RowChangelogHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = null;

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public RowChangelogHeaderBindingLandImpl(@Nullable DataBindingComponent bindingComponent,
                                             @NonNull View root) {
        // Two slots: index 0 is the root layout and index 1 the content text, both found by
        // binding tag because viewIds is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewIds));
    }

    private RowChangelogHeaderBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The null for the image matches the @Nullable headerImage field, so code shared with the
        // binding that has the image must not dereference that field.
        super(bindingComponent, root, 0
                , null
                , (TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.content.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing is enough, because 0x2 alone makes executeBindings
            // update every view this binding covers.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setModel(@Nullable ChangelogItemModel Model) {
        this.model = Model;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        // binding id of the model variable
        notifyPropertyChanged(539);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ChangelogItemModel model = this.model;

        String modelContent = null;
        int contentVisibility = 0;

        // Example: a model whose getContent returns "Fixes" and whose getContentHeight returns 8
        // gives the text "Fixes", and setVisibility receives 8. A null model gives null text and
        // visibility 0.
        if ((dirtyFlags & 0x3L) != 0) {


            if (model != null) {
                modelContent = model.getContent();
                contentVisibility = model.getContentHeight();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.content, modelContent);
            this.content.setVisibility(contentVisibility);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // This is the same id the header binding with the image uses, so either implementation
        // accepts the same variable.
        if (539 == variableId) {
            setModel((ChangelogItemModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
