/*
 * Binding for the changelog layout variant that has only the recycler view, with no views bound to
 * variables. It passes null for the header image and guideline. Its dirty bits only track pending
 * passes, and the header visibility value is stored but never rendered.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class FragmentChangelogBindingImpl extends FragmentChangelogBinding {
   @Nullable
   private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;
   @Nullable
   private static final SparseIntArray VIEWS_WITH_IDS;
   @NonNull
   private final ConstraintLayout rootLayout;
   private long dirtyFlags;

   static {
      VIEWS_WITH_IDS = new SparseIntArray();
      // Slot 1 of the two-slot bindings array; slot 0 is the root ConstraintLayout.
      VIEWS_WITH_IDS.put(de.weldetia.zennolin.R.id.recyclerView, 1);
   }

   public FragmentChangelogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, INCLUDED_LAYOUTS, VIEWS_WITH_IDS));
   }

   private FragmentChangelogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Zero observable slots, and nulls for the two views this layout lacks.
      super(bindingComponent, root, 0, null, (RecyclerView)bindings[1], null);
      this.dirtyFlags = -1L;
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
         // Bit 2 marks a full pass, but executeBindings only clears it since no view depends on
         // it.
         this.dirtyFlags = 2L;
      }

      this.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Nothing is observed, so no field change can need a rebind.
      return false;
   }

   @Override
   protected void executeBindings() {
      synchronized(this) {
         this.dirtyFlags = 0L;
      }

   }

   @Override
   public void setHeaderImageVisibility(@Nullable Integer HeaderImageVisibility) {
      // Only stores the value; no dirty bit and no rebind, as this layout has no header image to
      // update.
      this.headerImageVisibility = HeaderImageVisibility;
   }

   @Override
   public boolean setVariable(int variableId, @Nullable Object variable) {
      boolean variableSet = true;
      // 371 is the header visibility variable id; any other id is rejected with false.
      if (371 == variableId) {
         this.setHeaderImageVisibility((Integer)variable);
      } else {
         variableSet = false;
      }

      return variableSet;
   }
}
