/*
 * Binds the action bar layout to an AppBarModel: the title and subtitle texts come from the model,
 * and the nav icon is only exposed as a field. A new model, a model-change callback or
 * invalidateAll sets bits in mDirtyFlags under the instance lock. executeBindings takes and clears
 * those bits to decide which of the two getters to call and which text view to update.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.zennolin.messenger.ui_models.AppBarModel;

public class TestCustomActionbarBindingImpl extends TestCustomActionbarBinding   {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the nav icon is located by its view id, at index 3; the other three views are found
        // through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(de.weldetia.zennolin.R.id.nav_icon, 3);
    }

    /**
     * All bits are set at first; invalidateAll in the constructor replaces them with 0x8.
     */
    private long mDirtyFlags = -1L;

    public TestCustomActionbarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));

    }

    private TestCustomActionbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot count 1 is the observable slot for the model; the views must follow the base
        // constructor's order: layout, navIcon, subtitle, title.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[3]
            , (de.weldetia.zennolin.customs.views.SingleLineTextView) bindings[2]
            , (de.weldetia.zennolin.customs.views.SingleLineTextView) bindings[1]
        );

        // navIcon is skipped here because it was located by id.
        this.layout.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is in both masks used in executeBindings, so the first pass sets both title and
            // subtitle.
            mDirtyFlags = 8L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds the model registered by setAppBarModel; other slots return false.
                return markFieldDirty((AppBarModel) object, fieldId);
        }
        return false;
    }

    // Sets the dirty flag bit belonging to the changed property of the model.
    private boolean markFieldDirty(AppBarModel object, int fieldId) {
        // Id 0 sets 0x1, the same bit a new model raises, so both texts refresh.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 53) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 52) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taken and cleared under the lock, so changes raised during the pass wait for the
            // next one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String titleAppBarModelTitle = null;
        java.lang.String subtitleAppBarModelSubTitle = null;
        de.zennolin.messenger.ui_models.AppBarModel appBarModel = this.appBarModel;

        // 0xb = 0x8|0x2|0x1 covers the title and 0xd = 0x8|0x4|0x1 covers the subtitle. Example:
        // id 52 sets 0x4; 0x4 & 0xd is 0x4, so the subtitle is read and set, and 0x4 & 0xb is 0,
        // so the title view is left as it was.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xbL) != 0) {

                    // With a null model the getter is skipped and null is written to the view.
                    if (appBarModel != null) {
                        // read appBarModel.getTitle()
                        titleAppBarModelTitle = appBarModel.getTitle();
                    }
            }
            if ((dirtyFlags & 0xdL) != 0) {

                    if (appBarModel != null) {
                        // read appBarModel.getSubTitle()
                        subtitleAppBarModelSubTitle = appBarModel.getSubTitle();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.subtitle, subtitleAppBarModelSubTitle);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.title, titleAppBarModelTitle);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 51 matches the id setAppBarModel announces; any other id returns false and nothing is
        // stored.
        if (51 == variableId) {
            setAppBarModel((de.zennolin.messenger.ui_models.AppBarModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAppBarModel(@Nullable de.zennolin.messenger.ui_models.AppBarModel AppBarModel) {
        // Moves the change listener in slot 0 to the new model so onFieldChange reacts to it.
        updateRegistration(0, AppBarModel);
        this.appBarModel = AppBarModel;
        synchronized(this) {
            // 0x1 is in both masks, so replacing the model refreshes both title and subtitle on
            // the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }
}
