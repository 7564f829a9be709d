/*
 * Binds a ChangelogItemModel's content string to the text of a changelog item row; the binding
 * holds the dot image but never changes it. setModel stores the model, sets bit 0x1 and requests a
 * rebind. executeBindings copies and clears the flags under the lock, then writes the text if bit
 * 0x1 or 0x2 is set. The dot is found by its view id, while the root and the text are found by
 * binding tag.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.changelog.model.ChangelogItemModel;

public class RowChangelogItemBindingImpl extends RowChangelogItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        // Registers the dot under slot 2 of three, so mapBindings fills that slot by id; slot 1
        // holds the content text.
        viewIds.put(R.id.dot, 2);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public RowChangelogItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                       @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIds));
    }

    private RowChangelogItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (MaterialTextView) bindings[1]
        );
        // Only the root and the content have their tags cleared, because the dot was found by id
        // rather than through a binding tag.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.content.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings write the text even if setModel is never called, which
        // leaves the text null.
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

        // Either bit 0x1 or 0x2 triggers the update; with neither set, the view keeps its previous
        // text.
        if ((dirtyFlags & 0x3L) != 0) {


            // A null model gives null text, which empties the content view.
            if (model != null) {
                modelContent = model.getContent();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.content, modelContent);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the model id is accepted; anything else returns false and is ignored.
        if (539 == variableId) {
            setModel((ChangelogItemModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
