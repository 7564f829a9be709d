/*
 * Declares the typed views of the typography screen and the static entry points that produce a
 * binding for it. The inflate overloads and bind each pass the default binding component to the
 * deprecated component-taking variants. Those variants call inflateInternal or
 * ViewDataBinding.bind with fragment_ui_components_typography and cast the result to this type.
 * The protected constructor only stores the view references it is given, so a subclass decides
 * which view fills each field.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;

/**
 * All fields are final and set once in the constructor, so callers use them as direct view handles
 * instead of looking views up by id.
 */
public abstract class FragmentUiComponentsTypographyBinding extends ViewDataBinding {

    @NonNull
    public final MaterialTextView bodyLarge;

    @NonNull
    public final MaterialTextView bodyLargeLorem;

    @NonNull
    public final MaterialTextView bodyMedium;

    @NonNull
    public final MaterialTextView bodyMediumLorem;

    @NonNull
    public final MaterialTextView bodySmall;

    @NonNull
    public final MaterialTextView bodySmallLorem;

    /**
     * Unlike the other fields this one is typed as plain View, so anything beyond View methods
     * needs a cast.
     */
    @NonNull
    public final View containerRows;

    @NonNull
    public final MaterialTextView headlineLarge;

    @NonNull
    public final MaterialTextView headlineMedium;

    @NonNull
    public final MaterialTextView headlineSmall;

    @NonNull
    public final MaterialTextView labelLarge;

    @NonNull
    public final MaterialTextView labelMedium;

    @NonNull
    public final MaterialTextView labelSmall;

    @NonNull
    public final MaterialTextView titleLarge;

    @NonNull
    public final MaterialTextView titleMedium;

    @NonNull
    public final MaterialTextView titleSmall;

    @Deprecated
    public static FragmentUiComponentsTypographyBinding bindWithComponent(@NonNull View accessor,
            @Nullable Object bindingComponent) {
        // The cast assumes the given view is the root of the typography layout.
        return (FragmentUiComponentsTypographyBinding) ViewDataBinding.bind(bindingComponent, accessor, R.layout.fragment_ui_components_typography);
    }

    @NonNull
    public static FragmentUiComponentsTypographyBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached to any container.
        return inflateNoRoot(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentUiComponentsTypographyBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes parent and attachToParent unchanged to the component-taking variant, adding only
        // the default component.
        return inflateAttachedWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentUiComponentsTypographyBinding inflateAttachedWithComponent(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent,
            @Nullable Object bindingComponent) {
        return (FragmentUiComponentsTypographyBinding) inflateInternal(inflater, R.layout.fragment_ui_components_typography, parent, attachToParent, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static FragmentUiComponentsTypographyBinding inflateNoRoot(
            @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // A null parent with false always yields a detached root, which is what inflate(inflater)
        // relies on.
        return (FragmentUiComponentsTypographyBinding) inflateInternal(inflater, R.layout.fragment_ui_components_typography, null, false, bindingComponent);
    }

    public static FragmentUiComponentsTypographyBinding bind(@NonNull View view) {
        // Routes through the deprecated bindWithComponent, supplying the default component.
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * After _localFieldCount the views arrive in alphabetical order of field name, from bodyLarge
     * to titleSmall. Fifteen of the sixteen share the type MaterialTextView, so a subclass that
     * passes them in another order would store views under the wrong fields without any error.
     */
    protected FragmentUiComponentsTypographyBinding(Object _bindingComponent, View _root,
            int _localFieldCount, MaterialTextView bodyLarge,
            MaterialTextView bodyLargeLorem, MaterialTextView bodyMedium,
            MaterialTextView bodyMediumLorem, MaterialTextView bodySmall,
            MaterialTextView bodySmallLorem, View containerRows, MaterialTextView headlineLarge,
            MaterialTextView headlineMedium, MaterialTextView headlineSmall,
            MaterialTextView labelLarge, MaterialTextView labelMedium,
            MaterialTextView labelSmall, MaterialTextView titleLarge,
            MaterialTextView titleMedium, MaterialTextView titleSmall) {
        // The superclass keeps the component, the root and the field count, and the view fields
        // are assigned only after it returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.bodyLarge = bodyLarge;
        this.bodyLargeLorem = bodyLargeLorem;
        this.bodyMedium = bodyMedium;
        this.bodyMediumLorem = bodyMediumLorem;
        this.bodySmall = bodySmall;
        this.bodySmallLorem = bodySmallLorem;
        this.containerRows = containerRows;
        this.headlineLarge = headlineLarge;
        this.headlineMedium = headlineMedium;
        this.headlineSmall = headlineSmall;
        this.labelLarge = labelLarge;
        this.labelMedium = labelMedium;
        this.labelSmall = labelSmall;
        this.titleLarge = titleLarge;
        this.titleMedium = titleMedium;
        this.titleSmall = titleSmall;
    }
}
