/*
 * Drives the gallery's category tabs and pager paging from a single Boolean. setShowCategories
 * stores it, sets bit 0x1 and requests a rebind; executeBindings later unboxes it and applies tab
 * visibility and paging together. Nothing is observed, so the field count passed up is 0 and
 * onFieldChange returns false for every input. The constructor finds the root, tabs and pager by
 * binding tags and the no-results text by id. It ends with invalidateAll, so the first pass
 * applies even an unset value.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentStickerGalleryBindingImpl extends FragmentStickerGalleryBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // tvNoResults has no binding expression and is found by id at slot 3. The root takes 0 and
        // the bound tabs and pager take 1 and 2, giving an array of 4.
        sViewsWithIds.put(de.weldetia.zennolin.R.id.tvNoResults, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentStickerGalleryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentStickerGalleryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.material.tabs.TabLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (de.weldetia.zennolin.customs.views.DisableableViewPager) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tabCategories.setTag(null);
        this.viewPager.setTag(null);
        setRootTag(root);
        // Bit 0x2 is inside mask 0x3 in executeBindings, so the first pass runs even if
        // setShowCategories is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 782, which the setter also sends to notifyPropertyChanged, is accepted; other
        // ids return false and store nothing.
        boolean variableSet = true;
        if (782 == variableId) {
            setShowCategories((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setShowCategories(@Nullable java.lang.Boolean ShowCategories) {
        // The Boolean is not registered for observation, so a new value reaches the views only
        // through another call to this setter.
        this.mShowCategories = ShowCategories;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(782);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock keeps a concurrent setter's bit for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean showCategories = this.mShowCategories;

        boolean showCategoriesViewPagerPagingEnabledJavaLangObjectNullViewPagerPagingEnabledBooleanFalseItem = false;
        int showCategoriesTabCategoriesAndroidViewViewVISIBLEAndroidViewViewGONE = 0;
        boolean androidx_databinding_ViewDataBindingSafeUnboxShowCategories = false;

        // safeUnbox turns null into false, so a null value works like false. For example, null
        // gives View.GONE for the tabs and setPagingEnabled(false) for the pager.
        if ((dirtyFlags & 0x3L) != 0) {
            // read safeUnbox(showCategories)
            androidx_databinding_ViewDataBindingSafeUnboxShowCategories = androidx.databinding.ViewDataBinding.safeUnbox(showCategories);
            // Bits 0x4 and 0x8 are added only to the local copy of the flags, so mDirtyFlags is
            // not changed here.
            if((dirtyFlags & 0x3L) != 0) {
                if (androidx_databinding_ViewDataBindingSafeUnboxShowCategories) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // paging is enabled while the categories are shown
                showCategoriesViewPagerPagingEnabledJavaLangObjectNullViewPagerPagingEnabledBooleanFalseItem = androidx_databinding_ViewDataBindingSafeUnboxShowCategories;
                // read safeUnbox(showCategories) ? View.VISIBLE : View.GONE
                showCategoriesTabCategoriesAndroidViewViewVISIBLEAndroidViewViewGONE = ((androidx_databinding_ViewDataBindingSafeUnboxShowCategories) ? View.VISIBLE : View.GONE);
        }
        // Visibility and paging are written in the same pass, so the pager's paging state always
        // follows the same value as the tabs' visibility.
        if ((dirtyFlags & 0x3L) != 0) {
            this.tabCategories.setVisibility(showCategoriesTabCategoriesAndroidViewViewVISIBLEAndroidViewViewGONE);
            this.viewPager.setPagingEnabled(showCategoriesViewPagerPagingEnabledJavaLangObjectNullViewPagerPagingEnabledBooleanFalseItem);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: showCategories
        0x2L: invalidate all
        0x4L: safeUnbox(showCategories) is false
        0x8L: safeUnbox(showCategories) is true
    */
}
