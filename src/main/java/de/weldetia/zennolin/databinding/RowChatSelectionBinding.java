/*
 * Declares the bindings for a selectable chat row that shows a chat image, a badge, a title, a
 * subtitle, a check mark and an arrow, all driven by one SelectionChatViewModel. The factory
 * methods either inflate row_chat_selection or attach to an existing view of that layout.
 * Overloads without a component delegate to the deprecated ones that take one, supplying
 * DataBindingUtil's default component. The subclass implements setSelectionModel to store the
 * model and schedule the rebind that fills the views.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.customs.views.BadgeView;
import de.weldetia.zennolin.customs.views.ChatImageView;
import de.weldetia.zennolin.customs.views.SingleLineTextView;
import de.weldetia.zennolin.picker.model.SelectionChatViewModel;

public abstract class RowChatSelectionBinding extends ViewDataBinding {
    @NonNull
    public final BadgeView badgeView;
    @NonNull
    public final ChatImageView chatImageView;
    @NonNull
    public final SingleLineTextView titleView;
    @NonNull
    public final ImageView checkView;
    @NonNull
    public final ImageView arrowView;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final SingleLineTextView subtitleView;
    /**
     * The current selection model, null until set. The subclass still binds a null model, which
     * produces a disabled, unselected row.
     */
    @Bindable
    protected SelectionChatViewModel mSelectionModel;

    /**
     * The subclass finds these views in the layout and passes them in; they are kept as public
     * final fields.
     */
    protected RowChatSelectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      BadgeView badgeView,
                                      ChatImageView chatImageView,
                                      SingleLineTextView titleView,
                                      ImageView checkView,
                                      ImageView arrowView,
                                      ConstraintLayout rootLayout,
                                      SingleLineTextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.badgeView = badgeView;
        this.chatImageView = chatImageView;
        this.titleView = titleView;
        this.checkView = checkView;
        this.arrowView = arrowView;
        this.rootLayout = rootLayout;
        this.subtitleView = subtitleView;
    }

    @Nullable
    public SelectionChatViewModel getSelectionModel() {
        return mSelectionModel;
    }

    /**
     * Implementations store the model and request a rebind rather than updating the views
     * immediately.
     */
    public abstract void setSelectionModel(@Nullable SelectionChatViewModel selectionModel);

    /**
     * Binds to an already inflated row_chat_selection view; the cast relies on the library
     * creating this binding type for that layout.
     */
    public static RowChatSelectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RowChatSelectionBinding bind(@NonNull View view, @Nullable Object component) {
        return (RowChatSelectionBinding) ViewDataBinding.bind(component, view, de.weldetia.zennolin.R.layout.row_chat_selection);
    }

    @NonNull
    public static RowChatSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RowChatSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RowChatSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (RowChatSelectionBinding) ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.row_chat_selection, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static RowChatSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so no container layout parameters are applied.
        return (RowChatSelectionBinding) ViewDataBinding.inflateInternal(inflater, de.weldetia.zennolin.R.layout.row_chat_selection, null, false, component);
    }
}
