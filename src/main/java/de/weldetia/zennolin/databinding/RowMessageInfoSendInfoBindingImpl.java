/*
 * Paints the send-info row: a title, a subtext string and a click listener from a
 * FullRowSettingAsStringModel go onto one FullRowSubtext view. setModel stores the model, sets a
 * dirty bit and requests a rebind. executeBindings takes and clears the bits and writes all three
 * values when any bit is set. The subtext is a string that the model builds from the root view's
 * context.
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
import de.weldetia.zennolin.interfaces.layout_models.FullRowSettingAsStringModel;

public class RowMessageInfoSendInfoBindingImpl extends RowMessageInfoSendInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEW_IDS;
    static {
        INCLUDES = null;
        VIEW_IDS = null;
    }
    @NonNull
    private final FullRowSubtext subtextView;

    /**
     * Bit 0 is the model and bit 1 is invalidate-all. It starts at -1, so hasPendingBindings is
     * true until the first pass.
     */
    private long dirtyFlags = -1L;

    public RowMessageInfoSendInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Two slots: 0 is the root layout and 1 is the subtext view. There are no includes or
        // id-only views.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, INCLUDES, VIEW_IDS));
    }
    private RowMessageInfoSendInfoBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ConstraintLayout) bindings[0]);
        this.subtextView = (FullRowSubtext) bindings[1];
        this.subtextView.setTag(null);
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        // Sets bit 1 so the first pass writes the views even when no model is set.
        this.invalidateAll();
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object var) {
        boolean variableSet = true;
            if (514 == variableId) {
                setModel((FullRowSettingAsStringModel) var);
            }
            else {
                // Only variable 514 is held here; other ids return false.
                variableSet = false;
            }

        return variableSet;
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
            // Bit 1 alone already passes mask 3 in executeBindings.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to handle.
        return false;
    }

    @Override
    public void setModel(@Nullable FullRowSettingAsStringModel model) {
        this.model = model;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(514);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long modelFlags = 0;
        FullRowSettingAsStringModel model;
        // Snapshots and clears the bits under the lock, so a setter that runs during this pass
        // triggers another one.
        synchronized (this) {
            modelFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int modelGetTitle = 0;
        View.OnClickListener modelClickListener = null;
        String modelSubText = null;
        model = this.model;
        // Mask 3 covers model and invalidate-all. With a null model, the defaults 0, null and null
        // are written, which clears the subtext and the listener.
        if ((modelFlags & 3) != 0) {
            if (model != null) {
                modelGetTitle = model.getTitle();
            }
            if (model != null) {
                modelClickListener = model.getClickListener();
            }
            if (model != null) {
                // The root's context is passed so the model can build the string. This call runs
                // on every pass in which any bit is set.
                modelSubText = model.getValueText(this.getRoot().getContext());
            }
        }
        if ((modelFlags & 3) != 0) {
            this.subtextView.setText(modelGetTitle);
            this.subtextView.setSubText(modelSubText);
            this.subtextView.setOnClickListener(modelClickListener);
        }
    }
}
