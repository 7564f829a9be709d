/*
 * Abstract binding for R.layout.fragment_pdf that exposes the layout's root ConstraintLayout, a
 * PDFView and a progress indicator as final fields. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated overloads. Those create the binding
 * by inflating the layout through ViewDataBinding.inflateInternal, or attach it to views that
 * already exist through ViewDataBinding.bind.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;

public abstract class FragmentPdfBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout container;
  @NonNull
  public final com.github.barteksc.pdfviewer.PDFView pdfViewer;
  @NonNull
  public final com.google.android.material.progressindicator.CircularProgressIndicator progressBar;

  /**
   * The concrete binding passes in the mapped views; the fields are set once here and never
   * reassigned.
   */
  protected FragmentPdfBinding(Object bindingComponent, View root, int localFieldCount,
      ConstraintLayout container, com.github.barteksc.pdfviewer.PDFView pdfViewer,
      com.google.android.material.progressindicator.CircularProgressIndicator progressBar) {
    super(bindingComponent, root, localFieldCount);
    this.container = container;
    this.pdfViewer = pdfViewer;
    this.progressBar = progressBar;
  }

  @NonNull
  public static FragmentPdfBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentPdfBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_pdf, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentPdfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (FragmentPdfBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_pdf, null, false, component);
  }

  /**
   * For a view already inflated from fragment_pdf, this returns a binding over its existing
   * children instead of inflating new ones.
   */
  public static FragmentPdfBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPdfBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentPdfBinding)ViewDataBinding.bind(component, view, R.layout.fragment_pdf);
  }
}
