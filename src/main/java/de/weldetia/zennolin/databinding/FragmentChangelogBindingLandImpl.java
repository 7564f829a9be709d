/*
 * Binding for the changelog layout variant with the header image and vertical guideline, keeping
 * the image's visibility in step with headerImageVisibility. The setter sets bit 1 and requests a
 * rebind, and invalidateAll sets bit 2. executeBindings applies the value whenever either bit is
 * set.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class FragmentChangelogBindingLandImpl extends FragmentChangelogBinding {
   @Nullable
   private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
   @Nullable
   private static final SparseIntArray VIEWS_WITH_IDS;
   @NonNull
   private final ConstraintLayout rootLayout;
   private long dirtyFlags;

   static {
      VIEWS_WITH_IDS = new SparseIntArray();
      // The guideline and recycler view are pinned to slots 2 and 3; slot 1, the header image, is
      // found by its layout tag, which the constructor then clears.
      VIEWS_WITH_IDS.put(de.weldetia.zennolin.R.id.vertical_guideline, 2);
      VIEWS_WITH_IDS.put(de.weldetia.zennolin.R.id.recyclerView, 3);
   }

   public FragmentChangelogBindingLandImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
   }

   private FragmentChangelogBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Zero observable slots, because the only input is a plain Integer variable.
      super(bindingComponent, root, 0, (ImageView)bindings[1], (RecyclerView)bindings[3], (Guideline)bindings[2]);
      this.dirtyFlags = -1L;
      this.headerImage.setTag((Object)null);
      this.rootLayout = (ConstraintLayout)bindings[0];
      this.rootLayout.setTag((Object)null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if (this.dirtyFlags != 0L) {
            return true;
         }
      }

      return false;
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.dirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   protected void executeBindings() {
      long dirtyFlags;
      int headerImageVisibilityVisibility = 0;
      synchronized(this) {
         dirtyFlags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      Integer headerImageVisibility = this.headerImageVisibility;
      // Mask 3 covers the setter's bit 1 and the full-pass bit 2.
      long result = dirtyFlags & 3L;
      if (result != 0L) {
         // safeUnbox maps a null Integer to 0, which is View.VISIBLE, so an unset variable shows
         // the image; setting View.GONE (8) hides it on the next pass.
         headerImageVisibilityVisibility = ViewDataBinding.safeUnbox(headerImageVisibility);
      }

      if (result != 0L) {
         this.headerImage.setVisibility(headerImageVisibilityVisibility);
      }

   }

   @Override
   public void setHeaderImageVisibility(@Nullable Integer HeaderImageVisibility) {
      this.headerImageVisibility = HeaderImageVisibility;
      // executeBindings snapshots under the same lock, so this bit lands either in a running
      // pass's snapshot or in the next one.
      synchronized(this) {
         this.dirtyFlags |= 1L;
      }

      // Notifies under the same id that setVariable accepts.
      this.notifyPropertyChanged(371);
      super.requestRebind();
   }

   @Override
   public boolean setVariable(int variableId, @Nullable Object variable) {
      boolean variableSet = true;
      if (371 == variableId) {
         this.setHeaderImageVisibility((Integer)variable);
      } else {
         variableSet = false;
      }

      return variableSet;
   }
}
