/*
 * Declares the binding for a two-line info row, with a header text view and a content text view,
 * each fed from its own bindable string. Static factories inflate or bind
 * R.layout.row_details_info_row and cast the result, and the short overloads forward to the
 * deprecated ones with the default binding component. The abstract setters leave storing values
 * and refreshing views to the implementing subclass.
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

import de.weldetia.zennolin.R;

public abstract class RowDetailsInfoRowBinding extends ViewDataBinding {
    @NonNull
    public final TextView contentView;
    @NonNull
    public final TextView headerView;
    /**
     * Either string may be null, and the implementation then clears the matching view.
     */
    @Bindable
    protected String content;
    @Bindable
    protected String header;

    /**
     * tvRowContent becomes contentView and tvRowHeader becomes headerView. The implementation
     * passes them from positions 2 and 1 of its mapped views.
     */
    protected RowDetailsInfoRowBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvRowContent,
                                       TextView tvRowHeader) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentView = tvRowContent;
        this.headerView = tvRowHeader;
    }

    @Deprecated
    public static RowDetailsInfoRowBinding bind(@NonNull View view, @Nullable Object obj) {
        return ((RowDetailsInfoRowBinding)(ViewDataBinding.bind(obj, view, R.layout.row_details_info_row)));
    }

    @NonNull
    public static RowDetailsInfoRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowDetailsInfoRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowDetailsInfoRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                   boolean attachToRoot, @Nullable Object obj) {
        // Inflates the layout for root. With attachToRoot false, the row receives root's layout
        // params without being added.
        return ((RowDetailsInfoRowBinding)(ViewDataBinding.inflateInternal(inflater, R.layout.row_details_info_row, root, attachToRoot, obj)));
    }

    @Deprecated
    @NonNull
    public static RowDetailsInfoRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object obj) {
        // A null parent yields a detached row.
        return ((RowDetailsInfoRowBinding)(ViewDataBinding.inflateInternal(inflater, R.layout.row_details_info_row, null, false, obj)));
    }

    public static RowDetailsInfoRowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Nullable
    public String getContent() {
        return content;
    }

    /**
     * The implementation marks only the content bit, so setting content leaves the header view
     * untouched.
     */
    public abstract void setContent(@Nullable
                                    String Content);

    @Nullable
    public String getHeader() {
        return header;
    }

    /**
     * The implementation marks only the header bit, so setting the header leaves the content view
     * untouched.
     */
    public abstract void setHeader(@Nullable
                                   String Header);
}
