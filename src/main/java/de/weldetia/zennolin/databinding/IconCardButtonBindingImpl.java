/*
 * Pushes an IconCardButtonUIModel and a click listener onto a card made of a root
 * ConstraintLayout, an icon and two text views. The setters and the model property callbacks only
 * set bits in mDirtyFlags and request a rebind. executeBindings later takes those bits under the
 * lock, calls just the affected model getters and updates the matching views. Slot 0 of the
 * observable registrations holds the current model.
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

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.zennolin.messenger.core.ui.model.IconCardButtonUIModel;

public class IconCardButtonBindingImpl extends IconCardButtonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 0x80. Bits:
     * 0x1 model replaced or wholly changed, 0x2 click listener, 0x4 visibility, 0x8 icon resource,
     * 0x10 icon colour, 0x20 subtitle, 0x40 title, 0x80 full rebind.
     */
    private long mDirtyFlags = -1L;

    public IconCardButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private IconCardButtonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable slots; only slot 0, which holds the UI model, uses it.
        super(bindingComponent, root, 1
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
        );
        this.icon.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        this.subtitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed: 0x80 is in every mask that executeBindings tests, so this
            // bit alone refreshes every view.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false so the caller can tell that this layout lacks that variable;
        // 892 and 153 are the same ids the two setters announce.
        if (892 == variableId) {
            setUiModel((IconCardButtonUIModel) variable);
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
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onModelChanged((IconCardButtonUIModel) object, fieldId);
        }
        return false;
    }
    // field ids are the generated BR values of the model's bindable properties
    private boolean onModelChanged(IconCardButtonUIModel object, int fieldId) {
        // Id 0 marks the whole model as changed and sets the same bit as replacing it. Each other
        // known property sets only its own bit, and an unknown id returns false so no rebind is
        // requested.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 855) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 160) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 363) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 847) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 872) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setUiModel(@Nullable IconCardButtonUIModel UIModel) {
        // Registering slot 0 first drops the observer on the previous model, so that model's later
        // changes stop marking this binding dirty.
        updateRegistration(0, UIModel);
        this.uiModel = UIModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(892);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(153);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags together under the lock keeps any change that arrives
            // during this pass as fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IconCardButtonUIModel uiModel = this.uiModel;
        int iconResIdUiModel = 0;
        String subtitleUiModel = null;
        int visibilityUiModel = 0;
        View.OnClickListener clickListener = this.clickListener;
        int iconColorUiModel = 0;
        java.lang.String titleUiModel = null;

        // 0xfd is every bit but 0x2, so a pass caused only by a new listener skips all model
        // reads. With flags 0x2, 0x2 & 0xfd is 0, while 0x2 & 0x82 still reattaches the listener.
        if ((dirtyFlags & 0xfdL) != 0) {


            // Each mask combines 0x80, 0x1 and one property bit. A visibility change alone gives
            // flags 0x4, which meets only 0x85, so only getVisibility is called and only
            // setVisibility runs below.
            if ((dirtyFlags & 0x89L) != 0) {
                    // With a null model the locals keep their defaults: resource id 0, colour 0,
                    // visibility 0 (View.VISIBLE) and null texts.
                    if (uiModel != null) {
                        // read uiModel.iconResId
                        iconResIdUiModel = uiModel.getIconResId();
                    }
            }
            if ((dirtyFlags & 0xa1L) != 0) {
                    if (uiModel != null) {
                        // read uiModel.subtitle
                        subtitleUiModel = uiModel.getSubtitle();
                    }
            }
            if ((dirtyFlags & 0x91L) != 0) {
                    if (uiModel != null) {
                        // read uiModel.iconColor
                        iconColorUiModel = uiModel.getIconColor();
                    }
            }
            if ((dirtyFlags & 0x85L) != 0) {
                    if (uiModel != null) {
                        // read uiModel.visibility
                        visibilityUiModel = uiModel.getVisibility();
                    }
            }
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (uiModel != null) {
                        // read uiModel.title
                        titleUiModel = uiModel.getTitle();
                    }
            }
        }
        if ((dirtyFlags & 0x89L) != 0) {

            Databinder.bindImageResourceIfValid(this.icon, iconResIdUiModel);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            Databinder.bindTintAttr(this.icon, iconColorUiModel);
        }
        // The listener goes on the root layout, so the whole card is the click target.
        if ((dirtyFlags & 0x82L) != 0) {

            this.mboundView0.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            this.mboundView0.setVisibility(visibilityUiModel);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            TextViewBindingAdapter.setText(this.title, titleUiModel);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            TextViewBindingAdapter.setText(this.subtitle, subtitleUiModel);
        }
    }
}
