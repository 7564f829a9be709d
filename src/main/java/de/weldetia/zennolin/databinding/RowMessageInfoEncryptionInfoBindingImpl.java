/*
 * Paints the encryption row: a title, a subtext and a click listener, all taken from a
 * FullRowSettingModel, go onto one FullRowSubtext view. setModel stores the model, sets bit 0 and
 * requests a rebind. executeBindings takes and clears the bits and, if any bit is set, writes all
 * three values at once. The model is not observed, so changes inside it show only after setModel
 * or invalidateAll is called again.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.customs.views.FullRowSubtext;
import de.weldetia.zennolin.interfaces.layout_models.FullRowSettingModel;

public class RowMessageInfoEncryptionInfoBindingImpl extends RowMessageInfoEncryptionInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        // empty
        VIEW_IDS = null;
    }

    /**
     * Kept private because it receives every bound value, while the base class exposes only the
     * root.
     */
    @NonNull
    private final FullRowSubtext subtextView;

    // bit 0: model, bit 1: invalidate all
    private long dirtyFlags = -1L;

    public RowMessageInfoEncryptionInfoBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // Two slots: 0 is the root layout and 1 is the subtext view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDES, VIEW_IDS));
    }

    private RowMessageInfoEncryptionInfoBindingImpl(DataBindingComponent bindingComponent,
            View root, Object[] bindings) {

        // Zero local fields means nothing is observed, which is why onFieldChange returns false.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0]);
        this.subtextView = (FullRowSubtext) bindings[1];
        this.subtextView.setTag(null);

        this.rootLayout.setTag(null);

        setRootTag(root);

        // Bit 1 makes the first pass write the views before any model is set.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int preVariable, final @Nullable Object valueRow) {
        boolean hasFound = true;
        // Only variable 514 is held; any other id returns false to the caller.
        boolean doListen = 514 == preVariable;
        if (doListen) {
            // model
            setModel((FullRowSettingModel) valueRow);
        } else {
            hasFound = false;
        }
        return hasFound;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the bits rather than ORing them; bit 1 alone is enough to pass the 0x3
            // mask.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int casedFieldId) {
        return false;
    }

    @Override
    public void setModel(@Nullable FullRowSettingModel _model) {
        this.model = _model;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(514);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long paintFlg;
        synchronized (this) {
            paintFlg = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FullRowSettingModel model = this.model;
        // 0x3 means model or invalidate-all. Both bits lead to the same full write, so one mask
        // covers them.
        long modelFlags = paintFlg & 0x3L;
        int subText;
        int modelGetTitle;
        View.OnClickListener clickListenerFromModel;
        // A null model falls back to 0 for the title and subtext and a null listener, which
        // removes any earlier click listener from the view.
        if (modelFlags != 0L && model != null) {
            subText = model.getSubText();
            modelGetTitle = model.getTitle();
            clickListenerFromModel = model.getClickListener();
        } else {
            subText = 0;
            clickListenerFromModel = null;
            modelGetTitle = 0;
        }
        if (modelFlags != 0L) {
            // All three values are written together even when only one changed, because the model
            // bit does not say which one.
            this.subtextView.setText(modelGetTitle);
            this.subtextView.setSubText(subText);
            this.subtextView.setOnClickListener(clickListenerFromModel);
        }
    }
}
