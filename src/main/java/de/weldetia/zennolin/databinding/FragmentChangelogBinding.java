/*
 * Abstract binding for the fragment_changelog layout: it holds the view references and the
 * bindable headerImageVisibility value shared by the layout variants' implementation classes. The
 * static helpers inflate or attach a binding, passing DataBindingUtil's default component to the
 * deprecated overloads.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import de.weldetia.zennolin.R;

public abstract class FragmentChangelogBinding extends ViewDataBinding {
   @NonNull
   public final RecyclerView recyclerView;
   /**
    * Nullable because one variant implementation passes null for both headerImage and
    * verticalGuideline; check before use.
    */
   @Nullable
   public final Guideline verticalGuideline;
   @Nullable
   public final ImageView headerImage;
   /**
    * Written only by the subclass setters, and each subclass decides whether a change is rendered.
    */
   @Bindable
   protected Integer headerImageVisibility;

   @Deprecated
   @NonNull
   public static FragmentChangelogBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable Object component) {
      return (FragmentChangelogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_changelog, (ViewGroup)null, false, component);
   }

   @NonNull
   public static FragmentChangelogBinding inflate(@NonNull LayoutInflater inflater) {
      // Inflates with no parent and without attaching, so the caller must add the root view
      // itself.
      return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   @NonNull
   public static FragmentChangelogBinding inflateAttachedWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
      return (FragmentChangelogBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_changelog, root, attachToRoot, component);
   }

   @NonNull
   public static FragmentChangelogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
      return inflateAttachedWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }

   @Deprecated
   public static FragmentChangelogBinding bindWithComponent(@NonNull View view, @Nullable Object component) {
      return (FragmentChangelogBinding)ViewDataBinding.bind(component, view, R.layout.fragment_changelog);
   }

   /**
    * Wraps an already inflated view of this layout instead of inflating a new one.
    */
   public static FragmentChangelogBinding bind(@NonNull View view) {
      return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
   }

   @Nullable
   public Integer getHeaderImageVisibility() {
      return this.headerImageVisibility;
   }

   /**
    * The int is the number of observable slots; argument order must match the subclasses' super
    * calls.
    */
   protected FragmentChangelogBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivHeaderImage, RecyclerView recyclerView, Guideline verticalGuideline) {
      super(_bindingComponent, _root, _localFieldCount);
      this.headerImage = ivHeaderImage;
      this.recyclerView = recyclerView;
      this.verticalGuideline = verticalGuideline;
   }

   public abstract void setHeaderImageVisibility(@Nullable Integer visibility);
}
