/*
 * Implements the overview binding, whose only bound value is pagingEnabled, pushed into the view
 * pager. setPagingEnabled sets bit 0 and invalidateAll sets bit 1 of mDirtyFlags, and each then
 * schedules a rebind. executeBindings takes and clears the bits under the lock and, if either bit
 * is set, passes the value on. No observable fields are registered, so property events never
 * trigger a rebind.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.views.BadgeTabLayout;
import de.weldetia.zennolin.customs.views.DisableableViewPager;

public class FragmentCloudOverviewBindingImpl extends FragmentCloudOverviewBinding {

    // Views
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        // tabLayout has an id but no binding tag, so mapBindings places it by id at index 2. The
        // root and the view pager fill indices 0 and 1 from their tags.
        viewIdToIndex.put(R.id.tabLayout, 2);
    }

    // Attributes
    private long mDirtyFlags = -1L;

    // Constructor

    public FragmentCloudOverviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdToIndex));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 lies inside the 0x3 mask, so a full invalidation reapplies the value. The
            // constructor calls this method, so the pager is set on the first pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    // Setter
    @Override
    public void setPagingEnabled(@Nullable Boolean pagingEnabled) {
        this.mPagingEnabled = pagingEnabled;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // 602: binding variable id of pagingEnabled
        notifyPropertyChanged(602);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so no observable is ever registered and no field event can request
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean pagingEnabled = this.mPagingEnabled;
        boolean pagingEnabledJavaLangObjectNull = false;

        // Both bits share one test, so the pager is updated after either setPagingEnabled or
        // invalidateAll.
        long dirtyFlagsAnd1 = dirtyFlags & 0x3L;
        if (dirtyFlagsAnd1 != 0) {

            // safeUnbox turns a null Boolean into false. Before any value is set, or after null is
            // set, paging is passed as disabled.
            pagingEnabledJavaLangObjectNull = ViewDataBinding.safeUnbox(pagingEnabled);
        }
        if (dirtyFlagsAnd1 != 0) {

            this.viewPager.setPagingEnabled(pagingEnabledJavaLangObjectNull);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only variable id 602 is accepted; any other id returns false.
        if (602 == variableId) {
            setPagingEnabled((Boolean) variable);
        } else {
            return false;
        }
        return true;
    }

    private FragmentCloudOverviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (ConstraintLayout) bindings[0], (BadgeTabLayout) bindings[2],
                (DisableableViewPager) bindings[1]);

        this.parentLayout.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }
}
