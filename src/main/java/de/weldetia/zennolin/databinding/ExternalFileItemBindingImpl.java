/*
 * Binds a MultiSelectFile to an item layout that includes the overlay layout as a nested binding.
 * Changes to the file set bits in mDirtyFlags. executeBindings reads the file's selected state,
 * passes it to the overlay's setVisible, and then runs the overlay's own pending bindings.
 * invalidateAll, hasPendingBindings and setLifecycleOwner also reach through to the overlay
 * binding.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.textview.MaterialTextView;

import de.zennolin.messenger.media_handling.multi_select.model.MultiSelectFile;

public class ExternalFileItemBindingImpl extends ExternalFileItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Four slots in total. The included overlay sits directly under root slot 0, and its
        // binding goes into slot 1. Thumbnail and duration_tv are found by id and placed in slots
        // 2 and 3; executeBindings never writes to them.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"external_file_overlay"}, new int[] {1}, new int[] {de.weldetia.zennolin.R.layout.external_file_overlay});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.thumbnail, 2);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.duration_tv, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ExternalFileItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ExternalFileItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 2 covers the file as local field 0 and the overlay binding as
        // local field 1.
        super(bindingComponent, root, 2
            , (ExternalFileOverlayBinding) bindings[1]
            , (MaterialTextView) bindings[3]
            , (AppCompatImageView) bindings[2]
            );
        setContainedBinding(this.overlayBinding);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // The overlay is invalidated too, so a full rebind also refreshes its views.
        this.overlayBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.overlayBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (325 == variableId) {
            setFile((MultiSelectFile) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFile(@Nullable MultiSelectFile File) {
        updateRegistration(0, File);
        this.mFile = File;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(325);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFile((MultiSelectFile) object, fieldId);
            case 1 :
                return onChangeOverlay((ExternalFileOverlayBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Id 0 sets 0x1, the same bit as a new file, and id 749 sets 0x4. Both bits are in mask 0xd,
     * so either one refreshes the overlay's visibility.
     */
    private boolean onChangeFile(MultiSelectFile File, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 749) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Any change in the overlay sets 0x2. That bit is outside 0xd, so it causes a rebind in which
     * only executeBindingsOn handles the overlay.
     */
    private boolean onChangeOverlay(ExternalFileOverlayBinding overlay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean fileSelected = false;
        MultiSelectFile file = mFile;

        // 0xd is 0x8 | 0x4 | 0x1. Example: the file reports property 749, so 0x4 is set, and
        // getSelected is read and passed to setVisible. A null file leaves fileSelected false, so
        // false is passed.
        if ((dirtyFlags & 0xdL) != 0) {


                    if (file != null) {
                        fileSelected = file.getSelected();
                    }
            }
        if ((dirtyFlags & 0xdL) != 0) {
            this.overlayBinding.setVisible(fileSelected);
        }
        // Runs on every pass, so the overlay's own pending bindings are processed together with
        // this binding's.
        executeBindingsOn(overlayBinding);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The overlay gets the same lifecycle owner as this binding.
        this.overlayBinding.setLifecycleOwner(lifecycleOwner);
    }
}
