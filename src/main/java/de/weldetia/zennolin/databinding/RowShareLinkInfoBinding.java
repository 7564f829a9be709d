/*
 * Typed binding for row_share_link_info with two TextViews, tvHeader and tvInfo, and two bindable
 * strings, header and content, whose setters are left to a subclass. The static inflate overloads
 * inflate that layout, and bind wraps an existing view. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads. Those overloads cast the result
 * of inflateInternal or ViewDataBinding.bind to this type.
 */
package de.weldetia.zennolin.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;

public abstract class RowShareLinkInfoBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvHeader;
    @NonNull
    public final TextView tvInfo;

    /**
     * In RowShareLinkInfoBindingImpl, content feeds tvInfo and header feeds tvHeader. Neither
     * value is checked for null, and the getters return whatever was last set.
     */
    @Bindable
    protected String content;
    @Bindable
    protected String header;

    /**
     * Views arrive in the order header then info, the same order the subclass takes them from
     * binding slots 1 and 2.
     */
    protected RowShareLinkInfoBinding(Object _bindingComponent, android.view.View _root, int localFieldCount
        , TextView tvHeader
        , TextView tvInfo
    ) {
        super(_bindingComponent, _root, localFieldCount);
        this.tvHeader = tvHeader;
        this.tvInfo = tvInfo;
    }
    public abstract void setContent(@Nullable String content);
    public abstract void setHeader(@Nullable String header);

    @Nullable
    public String getContent() {
        return content;
    }

    @Nullable
    public String getHeader() {
        return header;
    }

    @NonNull
    public static RowShareLinkInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RowShareLinkInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (RowShareLinkInfoBinding)inflateInternal(inflater, R.layout.row_share_link_info, root, attachToRoot, component);
    }
    @NonNull
    public static RowShareLinkInfoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static RowShareLinkInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the inflated row is not attached and gets no layout parameters from a
        // parent.
        return (RowShareLinkInfoBinding)inflateInternal(inflater, R.layout.row_share_link_info, null, false, component);
    }
    public static RowShareLinkInfoBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static RowShareLinkInfoBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        return (RowShareLinkInfoBinding)ViewDataBinding.bind(component, view, R.layout.row_share_link_info);
    }
}
