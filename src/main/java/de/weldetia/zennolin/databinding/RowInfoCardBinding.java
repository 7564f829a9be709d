/*
 * Keeps a row layout's two text views and its bindable info model, and creates that binding
 * through static factories. Every inflate and bind overload ends in ViewDataBinding's
 * inflateInternal or bind with R.layout.row_info_card. Each uses the default binding component
 * when the caller passes none. The concrete subclass supplies setInfo and all view updates, so
 * callers create the binding here and hand it a model through setInfo.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.zennolin.messenger.info.InfoModel;

public abstract class RowInfoCardBinding extends ViewDataBinding {
    @NonNull
    public final MaterialTextView description;
    @NonNull
    public final MaterialTextView title;
    /**
     * Model last passed to setInfo. The subclass writes it and reads it during binding, and
     * getInfo returns it as stored, possibly null.
     */
    @Bindable
    protected InfoModel mInfo;

    /**
     * The subclass passes the views it found in the inflated layout. They are kept in public final
     * fields so callers reach them without any view lookup.
     */
    protected RowInfoCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 MaterialTextView tvDescription, MaterialTextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = tvDescription;
        this.title = tvTitle;
    }

    /**
     * The implementation stores the model and schedules a rebind, so the text views change on the
     * next binding pass, not during this call.
     */
    public abstract void setInfo(@Nullable InfoModel Info);

    @Nullable
    public InfoModel getInfo() {
        return mInfo;
    }

    @NonNull
    public static RowInfoCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                             boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and attachToRoot false, so the returned root view is detached and
     * the caller must add it to a container.
     */
    @NonNull
    public static RowInfoCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowInfoCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_info_card, null, false, component);
    }

    /**
     * Full form that the three-argument overload calls. With attachToRoot true the inflated row is
     * added to root as well.
     */
    @Deprecated
    @NonNull
    public static RowInfoCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                             boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.row_info_card, root, attachToRoot, component);
    }

    /**
     * Attaches a binding to a view that was already inflated from row_info_card, using the default
     * component.
     */
    public static RowInfoCardBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowInfoCardBinding bindWithComponent(@NonNull View view,
                                                       @Nullable Object component) {
        return (RowInfoCardBinding) ViewDataBinding.bind(component, view, R.layout.row_info_card);
    }
}
