/*
 * Implements the chat selection row by copying the model's chat, texts, badge count, visibility
 * values, enabled state and selected state into the nine views of the layout. Setting the model
 * sets a dirty bit and requests a rebind. executeBindings snapshots and clears the bits under a
 * lock, then rewrites every view at once whenever the model was set or everything was invalidated.
 * The model itself is not observed, so changes inside it appear only after setSelectionModel is
 * called again or invalidateAll runs. The selected state is read only for a non-null model, which
 * is tracked through two extra bits computed during the bind pass.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import de.weldetia.zennolin.customs.databinding.Databinder;
import de.weldetia.zennolin.customs.views.BadgeView;
import de.weldetia.zennolin.customs.views.ChatImageView;
import de.weldetia.zennolin.customs.views.SingleLineTextView;
import de.weldetia.zennolin.picker.model.SelectionChatViewModel;
import de.weldetia.zennolin_api.model.base.BaseChat;

public class RowChatSelectionBindingImpl extends RowChatSelectionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Plain views at layout indices 5 and 7 that have no public field; both receive the model's
     * divider visibility.
     */
    @NonNull
    private final View mboundView5;
    @NonNull
    private final View mboundView7;
    /**
     * Bit 1 marks a new model and bit 2 a full invalidation. Bits 4 and 8 only ever appear in the
     * local copy inside executeBindings.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public RowChatSelectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Nine views are mapped: 0 is the root, 1 the chat image, 2 the check, 3 the badge, 4 the
        // subtitle, 6 the title and 8 the arrow. Indices 5 and 7 are the views that get the
        // divider visibility.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    private RowChatSelectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] mapBindings) {
        super(bindingComponent, root, 0, (BadgeView) mapBindings[3], (ChatImageView) mapBindings[1], (SingleLineTextView) mapBindings[6], (ImageView) mapBindings[2], (ImageView) mapBindings[8], (ConstraintLayout) mapBindings[0], (SingleLineTextView) mapBindings[4]);
        this.badgeView.setTag(null);
        this.chatImageView.setTag(null);
        this.titleView.setTag(null);
        this.checkView.setTag(null);
        this.arrowView.setTag(null);
        this.mboundView5 = (View) mapBindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (View) mapBindings[7];
        this.mboundView7.setTag(null);
        this.rootLayout.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        // Only variable id 514 is handled; other ids return false.
        if (514 != variableId) {
            handled = false;
        } else {
            setSelectionModel((SelectionChatViewModel) variable);
        }
        return handled;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending = false;
            if (this.mDirtyFlags != 0) {
                pending = true;
            }
            return pending;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * No observable is registered, so field changes never trigger a rebind here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setSelectionModel(@Nullable SelectionChatViewModel SelectionModel) {
        this.mSelectionModel = SelectionModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(514);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        String selectionModelTitle;
        boolean hasModel;
        long dirtyFlags;
        int selectionModelTitleVisibility;
        boolean enabled;
        boolean modelNotNull;
        int selectionModelBadgeCount;
        int selectionModelBadgeVisibility;
        int selectionModelArrowVisibility;
        BaseChat selectionModelChat;
        int selectionModelDividerVisibility;
        String selectionModelSubtitle;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SelectionChatViewModel selectionModel = this.mSelectionModel;
        // Mask 3 is non-zero after setSelectionModel (flags 1) or invalidateAll (flags 2).
        // Otherwise every value keeps its default and no view is touched.
        long modelDirtyFlags = dirtyFlags & 3;
        if (modelDirtyFlags != 0) {
            if (selectionModel != null) {
                enabled = selectionModel.isEnabled();
                selectionModelBadgeVisibility = selectionModel.getBadgeVisibility();
                selectionModelArrowVisibility = selectionModel.getArrowVisibility();
                selectionModelChat = selectionModel.getChat();
                selectionModelBadgeCount = selectionModel.getBadgeCount();
                selectionModelSubtitle = selectionModel.getSubtitle();
                selectionModelTitleVisibility = selectionModel.getTitleVisibility();
                selectionModelTitle = selectionModel.getTitle();
                selectionModelDividerVisibility = selectionModel.getDividerVisibility();
            } else {
                enabled = false;
                selectionModelBadgeVisibility = 0;
                selectionModelArrowVisibility = 0;
                selectionModelChat = null;
                selectionModelBadgeCount = 0;
                selectionModelSubtitle = null;
                selectionModelTitleVisibility = 0;
                selectionModelTitle = null;
                selectionModelDividerVisibility = 0;
            }
            if (selectionModel != null) {
                modelNotNull = true;
            } else {
                modelNotNull = false;
            }
            // In the local copy, bit 8 records a present model and bit 4 a missing one, so
            // isSelected below is only called on a non-null model.
            if (modelDirtyFlags != 0) {
                if (modelNotNull) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            hasModel = modelNotNull;
        } else {
            selectionModelTitle = null;
            selectionModelSubtitle = null;
            hasModel = false;
            selectionModelChat = null;
            enabled = false;
            selectionModelArrowVisibility = 0;
            selectionModelBadgeVisibility = 0;
            selectionModelBadgeCount = 0;
            selectionModelTitleVisibility = 0;
            selectionModelDividerVisibility = 0;
        }
        // Example: after setSelectionModel with a non-null model whose isSelected is true, the
        // flags go from 1 to 1 | 8 = 9. modelSelected becomes true, and both the check view and
        // the root are marked selected.
        boolean modelSelected = false;
        if ((dirtyFlags & 8) != 0 && selectionModel != null) {
            modelSelected = selectionModel.isSelected();
        }
        if ((dirtyFlags & 3) != 0) {
            // For a null model, selected is false, so the check view and the root are set
            // unselected instead of keeping the previous state.
            boolean selected = hasModel ? modelSelected : false;
            this.badgeView.setVisibility(selectionModelBadgeVisibility);
            Databinder.setBadgeCount(this.badgeView, selectionModelBadgeCount);
            // enabled applies only to the chat image, title and subtitle; the badge, check and
            // arrow keep their own enabled state.
            this.chatImageView.setEnabled(enabled);
            this.chatImageView.setImageChatBinding(selectionModelChat);
            this.titleView.setEnabled(enabled);
            this.titleView.setVisibility(selectionModelTitleVisibility);
            TextViewBindingAdapter.setText(this.titleView, selectionModelTitle);
            this.checkView.setSelected(selected);
            this.arrowView.setVisibility(selectionModelArrowVisibility);
            this.mboundView5.setVisibility(selectionModelDividerVisibility);
            this.mboundView7.setVisibility(selectionModelDividerVisibility);
            this.rootLayout.setSelected(selected);
            this.subtitleView.setEnabled(enabled);
            TextViewBindingAdapter.setText(this.subtitleView, selectionModelSubtitle);
        }
    }
}
