/*
 * Binds a ChangelogItemModel to a changelog header row that has both a header image and a content
 * text. setModel stores the model, sets bit 0x1 and requests a rebind. executeBindings later
 * copies and clears the dirty bits and reads the model's content string and two int values. It
 * applies the ints as the visibilities of the image and the text, and the string as the text. No
 * view ids are registered, so all three view slots are found through binding tags.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.weldetia.zennolin.changelog.model.ChangelogItemModel;

public class RowChangelogHeaderBindingImpl extends RowChangelogHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = null;

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * The initial value -1 marks everything dirty; the constructor's invalidateAll then narrows it
     * to 0x2, which still triggers a full pass.
     */
    private long dirtyFlags = -1L;

    public RowChangelogHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                         @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIds));
    }

    private RowChangelogHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        // The binding tags served only to let mapBindings find these views, so they are cleared
        // once each view is stored.
        this.headerImage.setTag(null);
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
        // Copying and zeroing the flags inside the lock means a setModel that runs after this
        // point sets a fresh bit and causes another pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ChangelogItemModel model = this.model;

        String modelContent = null;
        int headerImageVisibility = 0;
        int contentVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {


            // A null model leaves both visibilities at 0, which is View.VISIBLE, and sets null
            // text, so the row stays shown but empty.
            if (model != null) {
                headerImageVisibility = model.getFixedHeight();
                modelContent = model.getContent();
                contentVisibility = model.getContentHeight();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The ints from getFixedHeight and getContentHeight go straight to setVisibility, so
            // the model's results from those methods act as visibility values.
            this.headerImage.setVisibility(headerImageVisibility);
            this.content.setVisibility(contentVisibility);
            TextViewBindingAdapter.setText(this.content, modelContent);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the model id is handled; any other id returns false and changes nothing.
        if (539 == variableId) {
            setModel((ChangelogItemModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
