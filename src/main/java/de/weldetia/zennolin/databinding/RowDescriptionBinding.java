/*
 * Declares the binding for a description row whose only bound view is the answer text view. It has
 * two bindable variables, a click listener and the text. Static factories inflate or bind
 * R.layout.row_description and cast the result, and the short overloads delegate to the deprecated
 * ones with DataBindingUtil's default component. The setters are abstract, so storing a value and
 * refreshing the view is left to the implementing subclass.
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

public abstract class RowDescriptionBinding extends ViewDataBinding {
    /**
     * Written only by the subclass setter, which also marks it dirty so the next pass installs it
     * on answer.
     */
    @Bindable
    protected View.OnClickListener clickListener;
    @NonNull
    public final MaterialTextView answer;
    @Bindable
    protected String text;

    /**
     * In the implementation, answer is both the single mapped view and the layout root.
     */
    protected RowDescriptionBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialTextView answer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.answer = answer;
    }

    @Deprecated
    public static RowDescriptionBinding bind(@NonNull View view, @Nullable Object obj) {
        return ((RowDescriptionBinding)(ViewDataBinding.bind(obj, view, R.layout.row_description)));
    }

    @NonNull
    public static RowDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowDescriptionBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot,
                                                @Nullable Object obj) {
        // Inflates row_description for root. When attachToRoot is false, the row gets root's
        // layout params but is not added.
        return ((RowDescriptionBinding)(ViewDataBinding.inflateInternal(inflater, R.layout.row_description, root,
                attachToRoot, obj)));
    }

    @Deprecated
    @NonNull
    public static RowDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object obj) {
        // A null parent and false give a detached row whose root layout attributes are not
        // resolved.
        return ((RowDescriptionBinding)(ViewDataBinding.inflateInternal(inflater, R.layout.row_description, null, false,
                obj)));
    }

    public static RowDescriptionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    /**
     * The implementation stores the handler, sets its dirty bit and requests a rebind that
     * installs it on answer.
     */
    public abstract void setClickListener(@Nullable
                                          android.view.View.OnClickListener Handler);

    @Nullable
    public String getText() {
        return text;
    }

    /**
     * Null is allowed, and the implementation passes it to the text view, which clears it.
     */
    public abstract void setText(@Nullable String Text);
}
