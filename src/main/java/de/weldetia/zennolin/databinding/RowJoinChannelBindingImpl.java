/*
 * Binds a ChannelRowViewModel to the channel row and sends clicks on the row to a
 * ChannelActionHandler. Dirty bits mark changes: 0x1 for a new view model or its whole-object
 * change event, 0x2 for a new handler and 0x4 for invalidateAll. executeBindings takes and clears
 * them under the lock. 0x1 or 0x4 rereads all six model values and refreshes the views, while 0x4
 * alone installs the click listener. Clicks pass through mCallback2 into onSourceClick, which
 * reads the current handler and model at that moment.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.chats.channels.join.ChannelRowViewModel;
import de.weldetia.zennolin.chats.channels.join.ChannelsAdapter;
import de.weldetia.zennolin.generated.callback.OnClickListener;
import de.weldetia.zennolin_api.model.channel.Channel;

public class RowJoinChannelBindingImpl extends RowJoinChannelBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The barrier carries no binding expression, so mapBindings finds it by id and puts it in
        // slot 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barrier_icon, 6);
    }

    /**
     * One listener created in the constructor and reused; the id 1 given to it comes back as
     * sourceId in onSourceClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    private long mDirtyFlags = -1L;


    public RowJoinChannelBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View
            root) {
        // Seven slots: 0 the company layout, 1 logo, 2 badge, 3 title, 4 description, 5 icon and 6
        // the barrier.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private RowJoinChannelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observer slot, used by the registration in setViewModel.
        super(bindingComponent, root, 1
                , (android.widget.ImageView) bindings[2]
                , (androidx.constraintlayout.widget.Barrier) bindings[6]
                , (androidx.emoji.widget.EmojiAppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (de.weldetia.zennolin.customs.views.ChatImageView) bindings[1]
                , (de.weldetia.zennolin.customs.views.SingleLineTextView) bindings[3]
        );

        // The barrier is left out here because it was found by id and has no binding tag to clear.
        this.badgeFederated.setTag(null);
        this.description.setTag(null);
        this.icon.setTag(null);
        this.companyLayout.setTag(null);
        this.logo.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 1);
        // Sets 0x4 so the first pass fills every view and attaches the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onViewModelChanged((ChannelRowViewModel) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (923 == variableId) {
            setViewModel((ChannelRowViewModel) variable);
        } else if (359 == variableId) {
            setActionHandler((de.weldetia.zennolin.chats.channels.join.ChannelsAdapter.ChannelActionHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ChannelRowViewModel ViewModel) {
        // Registering first moves the observer off the previous model, so its events no longer
        // dirty this row.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(923);
        super.requestRebind();
    }

    @Override
    public void setActionHandler(@Nullable ChannelsAdapter.ChannelActionHandler Handler) {
        this.mActionHandler = Handler;
        synchronized (this) {
            // No mask in executeBindings includes 0x2, because the handler is only read at click
            // time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(359);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.weldetia.zennolin.chats.channels.join.ChannelRowViewModel viewModel = mViewModel;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelDisplayName = null;
        Channel viewModelChannel = null;
        int viewModelGetTextColor = 0;
        int viewModelGetVisibility = 0;
        android.graphics.drawable.Drawable viewModelGetIcon = null;

        // 0x5 = 0x4 | 0x1. A handler-only change gives 0x2 & 0x5 = 0, so nothing is reread.
        if ((dirtyFlags & 0x5L) != 0) {


            // A null model leaves the defaults: badge visibility 0, null texts, drawable and
            // channel, and text color 0.
            if (viewModel != null) {
                // read viewModel.title
                viewModelTitle = viewModel.getTitle();
                // read viewModel.displayName
                viewModelDisplayName = viewModel.getDisplayName();
                // read viewModel.channel
                viewModelChannel = viewModel.getChannel();
                // read viewModel.getTextColor(getRoot().getContext())
                viewModelGetTextColor = viewModel.getTextColor(getRoot().getContext());
                // read viewModel.getVisibility()
                viewModelGetVisibility = viewModel.getVisibility();
                // read viewModel.getIcon(getRoot().getContext())
                viewModelGetIcon = viewModel.getIcon(getRoot().getContext());
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.badgeFederated.setVisibility(viewModelGetVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, viewModelDisplayName);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.icon, viewModelGetIcon);
            this.logo.setImageChatBinding(viewModelChannel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
            // setImageTintList is only available from API 21, so on older builds the icon keeps
            // its untinted drawable.
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 21) {
                this.icon.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(viewModelGetTextColor));
            }
        }
        // Only invalidateAll sets 0x4, so the listener is attached on the first pass and is not
        // reassigned when the model changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.companyLayout.setOnClickListener(mCallback2);
        }
    }

    private boolean onViewModelChanged(ChannelRowViewModel ViewModel, int fieldId) {
        // Only a whole-object change (id 0) marks the row dirty; any other property id returns
        // false and refreshes nothing.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onSourceClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        de.weldetia.zennolin.chats.channels.join.ChannelsAdapter.ChannelActionHandler actionHandler = mActionHandler;
        de.weldetia.zennolin.chats.channels.join.ChannelRowViewModel viewModel = mViewModel;

        // A click that arrives before both handler and model are set does nothing.
        if (actionHandler != null && viewModel != null) {
            actionHandler.handleClick(viewModel.getChannel());
        }
    }
}
