/*
 * Declares the typed handle for the sticker gallery layout. It holds three public view references
 * that the subclass constructor fills once, and a bindable showCategories value. Static factories
 * inflate or bind fragment_sticker_gallery through ViewDataBinding and cast the result to this
 * type. The overloads without a component pass DataBindingUtil's default component to the ones
 * that take it.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.views.DisableableViewPager;

public abstract class FragmentStickerGalleryBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabCategories;

  @NonNull
  public final TextView tvNoResults;

  @NonNull
  public final DisableableViewPager viewPager;

  /**
   * Holds the value last given to setShowCategories; the subclass writes it there and reads it
   * back when binding.
   */
  @Bindable
  protected Boolean mShowCategories;

  protected FragmentStickerGalleryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabCategories, TextView tvNoResults, DisableableViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabCategories = tabCategories;
    this.tvNoResults = tvNoResults;
    this.viewPager = viewPager;
  }

  /**
   * In FragmentStickerGalleryBindingImpl this stores the value, marks it dirty and schedules a
   * rebind instead of changing the views at once.
   */
  public abstract void setShowCategories(@Nullable Boolean showCategories);

  @Nullable
  public Boolean getShowCategories() {
    return mShowCategories;
  }

  @NonNull
  public static FragmentStickerGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStickerGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root is not attached and no parent layout params are
    // applied.
    return (FragmentStickerGalleryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sticker_gallery, null, false, component);
  }

  @NonNull
  public static FragmentStickerGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentStickerGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; the returned binding is the
    // same type in either case.
    return (FragmentStickerGalleryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sticker_gallery, root, attachToRoot, component);
  }

  public static FragmentStickerGalleryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentStickerGalleryBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view of this layout instead of inflating a new one; the cast
    // assumes the view came from fragment_sticker_gallery.
    return (FragmentStickerGalleryBinding) ViewDataBinding.bind(component, view, R.layout.fragment_sticker_gallery);
  }
}
