/*
 * Holds typed references to the views of the fragment_ui_components_buttons layout and offers
 * static factories that inflate that layout or bind an existing view tree to it. Each overload
 * without a component argument forwards DataBindingUtil's default component to its deprecated
 * counterpart. That counterpart calls ViewDataBinding and casts the binding it returns to this
 * type. The constructor is protected, so instances come from a subclass that passes every view in
 * the declared parameter order. All view fields are final and do not change after construction.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FragmentUiComponentsButtonsBinding extends ViewDataBinding {
    @NonNull
    public final MaterialButton btnFilled;

    @NonNull
    public final MaterialButton btnFilledDisabled;

    @NonNull
    public final MaterialButton btnFilledFullWidth;

    @NonNull
    public final MaterialButton btnFilledFullWidthDisabled;

    @NonNull
    public final MaterialButton btnOutlined;

    @NonNull
    public final MaterialButton btnOutlinedDisabled;

    @NonNull
    public final MaterialButton btnTextPrimary;

    @NonNull
    public final MaterialButton btnTextPrimaryDisabled;

    @NonNull
    public final MaterialButton btnTextSecondary;

    @NonNull
    public final MaterialButton btnTextSecondaryDisabled;

    /**
     * Typed as plain View rather than a widget class, so callers get only View methods unless they
     * cast.
     */
    @NonNull
    public final View containerRows;

    @NonNull
    public final FloatingActionButton fab;

    @NonNull
    public final FloatingActionButton fabDisabled;

    @NonNull
    public final FloatingActionButton fabSmall;

    @NonNull
    public final FloatingActionButton fabSmallDisabled;

    /**
     * The view parameters are positional and each is stored into the field of the same position.
     * For example, the eleventh view argument becomes containerRows. Neighbouring parameters share
     * a type, so passing two of them swapped still compiles but stores the views under the wrong
     * fields.
     */
    protected FragmentUiComponentsButtonsBinding(Object _bindingComponent, View _root,
            int _localFieldCount, MaterialButton btnFilled, MaterialButton btnFilledDisabled,
            MaterialButton btnFilledFullWidth, MaterialButton btnFilledFullWidthDisabled,
            MaterialButton btnOutlined, MaterialButton btnOutlinedDisabled,
            MaterialButton btnTextPrimary, MaterialButton btnTextPrimaryDisabled,
            MaterialButton btnTextSecondary, MaterialButton btnTextSecondaryDisabled,
            View containerRows, FloatingActionButton fab, FloatingActionButton fabDisabled,
            FloatingActionButton fabSmall, FloatingActionButton fabSmallDisabled) {
        // Java requires the base constructor to run first; it receives the component, the root
        // view and the count of observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnFilled = btnFilled;
        this.btnFilledDisabled = btnFilledDisabled;
        this.btnFilledFullWidth = btnFilledFullWidth;
        this.btnFilledFullWidthDisabled = btnFilledFullWidthDisabled;
        this.btnOutlined = btnOutlined;
        this.btnOutlinedDisabled = btnOutlinedDisabled;
        this.btnTextPrimary = btnTextPrimary;
        this.btnTextPrimaryDisabled = btnTextPrimaryDisabled;
        this.btnTextSecondary = btnTextSecondary;
        this.btnTextSecondaryDisabled = btnTextSecondaryDisabled;
        this.containerRows = containerRows;
        this.fab = fab;
        this.fabDisabled = fabDisabled;
        this.fabSmall = fabSmall;
        this.fabSmallDisabled = fabSmallDisabled;
    }

    @NonNull
    public static FragmentUiComponentsButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component returned by DataBindingUtil.getDefaultComponent(), so callers need
        // not supply one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentUiComponentsButtonsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with a null parent and without attaching, so the layout parameters on the XML
        // root are not resolved against any parent. The result is cast, and a layout that produced
        // another binding class would throw ClassCastException.
        return (FragmentUiComponentsButtonsBinding) ViewDataBinding.inflateInternal(inflater,
                de.weldetia.zennolin.R.layout.fragment_ui_components_buttons, null, false, component);
    }

    @NonNull
    public static FragmentUiComponentsButtonsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, using the default component from
        // DataBindingUtil.getDefaultComponent().
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentUiComponentsButtonsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot reach the inflater as given; with a null root the tree comes back
        // unattached whatever attachToRoot says.
        return (FragmentUiComponentsButtonsBinding) ViewDataBinding.inflateInternal(inflater,
                de.weldetia.zennolin.R.layout.fragment_ui_components_buttons, root, attachToRoot, component);
    }

    public static FragmentUiComponentsButtonsBinding bind(@NonNull View view) {
        // Binds an already inflated view, using the default component from DataBindingUtil.getDefaultComponent().
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentUiComponentsButtonsBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Binds the given view against this layout id; the cast throws ClassCastException if the
        // returned binding is of another class.
        return (FragmentUiComponentsButtonsBinding)ViewDataBinding.bind(component, view,
                de.weldetia.zennolin.R.layout.fragment_ui_components_buttons);
    }
}
