/*
 * Pushes ShareLinkUIModel values and ShareLinkActions listeners onto the share-link views and
 * tracks pending work in the bitmask mDirtyFlags. Setting either variable, or a property change
 * reported by the observed uiModel, ORs bits into the mask and requests a rebind. executeBindings
 * then takes and clears the mask under the lock and updates only the views whose bits are set.
 * Clicks on three buttons come back through onSourceClick, and toggling the switch writes back to
 * uiModel through an inverse listener.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.textview.MaterialTextView;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.cloud.actions.ShareLinkActions;
import de.weldetia.zennolin.cloud.model.ShareLinkUIModel;
import de.weldetia.zennolin.customs.views.OverflowLayout;
import de.weldetia.zennolin.generated.callback.OnClickListener;
import de.zennolin.messenger.core.ui.components.SCLabeledIconButton;
import de.zennolin.messenger.core.ui.row.SCRowIcon;
import de.zennolin.messenger.core.ui.row.SCRowSwitch;

public class FragmentShareLinkInfoBindingImpl extends FragmentShareLinkInfoBinding implements OnClickListener.Listener {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to array slots for views that have an id but no binding expression; filled by
     * the static block.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Two-way path for the switch: copies its checked state into uiModel.setActive, and drops the
     * change when no model is set. It is attached only during a full rebind.
     */
    private InverseBindingListener switchActiveInverseListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of uiModel.isActive()
            boolean switchActiveAndroidCheckedAttrAndUiModelActive = switchActive.isChecked();
            // uiModel != null
            boolean androidXSwitchBindingUiModelIsNull = false;
            // uiModel
            ShareLinkUIModel uiModel = mUiModel;

            androidXSwitchBindingUiModelIsNull = (uiModel) != (null);
            if (androidXSwitchBindingUiModelIsNull) {
                uiModel.setActive(((boolean) (switchActiveAndroidCheckedAttrAndUiModelActive)));
            }
        }
    };
    /**
     * Bit 0x1 is the uiModel reference, 0x2 actions, 0x4 to 0x800 single uiModel properties and
     * 0x8000 a full rebind. Starts as all ones until the constructor's invalidateAll narrows it to
     * 0x8000.
     */
    private long mDirtyFlags = -1L;
    /**
     * These buttons are used only for clicks and have no public field in the base class.
     */
    @NonNull
    private final SCLabeledIconButton firstButton;
    @NonNull
    private final SCLabeledIconButton secondButton;
    @NonNull
    private final SCLabeledIconButton thirdButton;
    /**
     * Each listener forwards to onSourceClick with its own id: 1 for firstButton, 2 for
     * secondButton, 3 for thirdButton.
     */
    @Nullable
    private final View.OnClickListener secondClickListener;
    @Nullable
    private final View.OnClickListener thirdClickListener;
    @Nullable
    private final View.OnClickListener firstClickListener;

    static {
        // Slots 10 to 13 hold views found by id; slots 0 to 9 hold the bound views whose tags the
        // constructor clears.
        sViewsWithIds.put(R.id.link_actions, 10);
        sViewsWithIds.put(R.id.btn_show_more, 11);
        sViewsWithIds.put(R.id.container_activate, 12);
        sViewsWithIds.put(R.id.container_details, 13);
    }

    public FragmentShareLinkInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects 14 views, slots 0 to 13, into one array before delegating to the private
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private FragmentShareLinkInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1, because only uiModel is observed, at registration slot 0.
        super(bindingComponent, root, 1
                , (SCLabeledIconButton) bindings[11]
                , (View) bindings[12]
                , (View) bindings[13]
                , (OverflowLayout) bindings[10]
                , (SCRowIcon) bindings[7]
                , (SCRowIcon) bindings[8]
                , (SCRowIcon) bindings[9]
                , (SCRowIcon) bindings[6]
                , (SwipeRefreshLayout) bindings[0]
                , (SCRowSwitch) bindings[5]
                , (MaterialTextView) bindings[1]
        );
        this.firstButton = (SCLabeledIconButton) bindings[2];
        // The tags served only to locate the views during mapping, so they are cleared once each
        // view is resolved.
        this.firstButton.setTag(null);
        this.secondButton = (SCLabeledIconButton) bindings[3];
        this.secondButton.setTag(null);
        this.thirdButton = (SCLabeledIconButton) bindings[4];
        this.thirdButton.setTag(null);
        this.rowCreated.setTag(null);
        this.rowDownloads.setTag(null);
        this.rowViews.setTag(null);
        this.rowVisibility.setTag(null);
        this.swipeRefresh.setTag(null);
        this.switchActive.setTag(null);
        this.tvLink.setTag(null);
        // Stores this binding on the root so a later bind on the same view can find it.
        setRootTag(root);
        // listeners
        secondClickListener = new OnClickListener(this, 2);
        thirdClickListener = new OnClickListener(this, 3);
        firstClickListener = new OnClickListener(this, 1);
        // End Listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: every mask tested in executeBindings includes 0x8000, so
            // this one bit refreshes all views.
            mDirtyFlags = 0x8000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including right after construction.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 892 is the id setUiModel reports and 19 the one setActions reports; any other id returns
        // false so the caller knows the variable is not used here.
        if (892 == variableId) {
            setUiModel((ShareLinkUIModel) variable);
        } else if (19 == variableId) {
            setActions((ShareLinkActions) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, by setUiModel, so changes from any other slot are ignored.
        switch (localFieldId) {
            case 0:
                return onFieldChanged((ShareLinkUIModel) object, fieldId);
        }
        return false;
    }

    private boolean onFieldChanged(ShareLinkUIModel object, int fieldId) {
        // Turns a uiModel property change into dirty bits for the views that depend on it. Id 0
        // sets 0x1, the bit setUiModel sets, so every model-driven view refreshes. Some ids cover
        // several views: 903 sets 0x294, that is 0x4 (link text), 0x10 (visibility row shown),
        // 0x80 (created and views rows shown) and 0x200 (downloads row shown). Unknown ids return
        // false.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 903: {
                synchronized (this) {
                    mDirtyFlags |= 0x294L;
                }
                return true;
            }
            case 23: {
                synchronized (this) {
                    mDirtyFlags |= 0x288L;
                }
                return true;
            }
            case 926: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 772: {
                synchronized (this) {
                    mDirtyFlags |= 0x290L;
                }
                return true;
            }
            case 771: {
                synchronized (this) {
                    mDirtyFlags |= 0x60L;
                }
                return true;
            }
            case 925: {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
            case 461: {
                synchronized (this) {
                    mDirtyFlags |= 0x280L;
                }
                return true;
            }
            case 462: {
                synchronized (this) {
                    mDirtyFlags |= 0x80L;
                }
                return true;
            }
            case 177: {
                synchronized (this) {
                    mDirtyFlags |= 0x100L;
                }
                return true;
            }
            case 233: {
                synchronized (this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
            case 349: {
                synchronized (this) {
                    mDirtyFlags |= 0x200L;
                }
                return true;
            }
            case 234: {
                synchronized (this) {
                    mDirtyFlags |= 0x400L;
                }
                return true;
            }
            case 924: {
                synchronized (this) {
                    mDirtyFlags |= 0x800L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setActions(@Nullable ShareLinkActions Actions) {
        this.mActions = Actions;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setUiModel(@Nullable ShareLinkUIModel UiModel) {
        // Moves the observer from the previous model to the new one before storing it, so the old
        // model's changes stop dirtying this binding.
        updateRegistration(0, UiModel);
        this.mUiModel = UiModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(892);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the mask in one locked step means changes that arrive during the
        // update set fresh bits and cause another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when uiModel is null: 0 for ints, false for the switch, null for strings.
        int uiModelLinkVisibility = 0;
        int uiModelSharedLabelVisibility = 0;
        int uiModelShareProtectedIcon = 0;
        int uiModelFolderVisibility = 0;
        boolean uiModelIsActive = false;
        ShareLinkUIModel uiModel = mUiModel;
        String uiModelViews2IntToStringUiModelViews = null;
        String uiModelCreatedOn2 = null;
        String uiModelUrl2 = null;
        String uiModelDownloads2ToStringUiModelDownloads2 = null;
        CompoundButton.OnCheckedChangeListener actionsGetCheckedChangeListener = null;
        String rowVisibilityDescription = null;
        ShareLinkActions actions = mActions;
        // 0xfffd is every bit up to 0x8000 except 0x2, so the model reads are skipped when only
        // actions changed.
        if ((dirtyFlags & 0xfffdL) != 0) {
            if (((dirtyFlags & 0x8005L) != 0)) {
                if (uiModel != null) {
                    uiModelUrl2 = uiModel.getUrl();
                }
            }
            if (((dirtyFlags & 0x8401L) != 0)) {
                // With no uiModel the downloads row still shows "0", since the default is
                // converted to text.
                long uiModelDownloads2 = 0;
                if (uiModel != null) {
                    uiModelDownloads2 = uiModel.getDownloads();
                }
                uiModelDownloads2ToStringUiModelDownloads2 = Long.toString(uiModelDownloads2);
            }
            if (((dirtyFlags & 0x8009L) != 0)) {
                if (uiModel != null) {
                    uiModelIsActive = uiModel.isActive();
                }
            }
            if (((dirtyFlags & 0x8041L) != 0)) {
                if (uiModel != null) {
                    uiModelShareProtectedIcon = uiModel.getShareProtectedIcon();
                }
            }
            if (((dirtyFlags & 0x9001L) != 0)) {
                if (uiModel != null) {
                    uiModel.isShareProtected();
                }
            }
            if (((dirtyFlags & 0x8011L) != 0)) {
                if (uiModel != null) {
                    uiModelSharedLabelVisibility = uiModel.getSharedLabelVisibility();
                }
            }
            if (((dirtyFlags & 0x8201L) != 0)) {
                if (uiModel != null) {
                    uiModelFolderVisibility = uiModel.getFolderVisibility();
                }
            }
            if (((dirtyFlags & 0x8101L) != 0)) {
                if (uiModel != null) {
                    uiModelCreatedOn2 = uiModel.getCreatedOn();
                }
            }
            if (((dirtyFlags & 0x8801L) != 0)) {
                int uiModelViews2 = 0;
                if (uiModel != null) {
                    uiModelViews2 = uiModel.getViews();
                }
                uiModelViews2IntToStringUiModelViews = Integer.toString(uiModelViews2);
            }
            if (((dirtyFlags & 0x8021L) != 0)) {
                boolean uiModelShareProtected = false;
                if (uiModel != null) {
                    uiModelShareProtected = uiModel.isShareProtected();
                }
                if ((dirtyFlags & 0x8021L) != 0) {
                    dirtyFlags |= uiModelShareProtected ? 0x20000L : 0x10000L;
                }

                // protected links are only visible to users with the password
                rowVisibilityDescription = rowVisibility.getResources().getString(uiModelShareProtected
                        ? R.string.cloud_link_user_with_password
                        : R.string.cloud_link_everyone);
            }
            if (((dirtyFlags & 0xc001L) != 0)) {
                if (uiModel != null) {
                    uiModel.isFolder();
                }
            }
            if (((dirtyFlags & 0x8081L) != 0)) {
                if (uiModel != null) {
                    uiModelLinkVisibility = uiModel.getLinkVisibility();
                }
            }
            if (((dirtyFlags & 0xa001L) != 0)) {
                if (uiModel != null) {
                    uiModel.isPrivateLink();
                }
            }
        }
        // A null actions leaves the listener null, which clears any listener set before.
        if ((dirtyFlags & 0x8002L) != 0) {
            if (actions != null) {
                actionsGetCheckedChangeListener = actions.getCheckedChangeListener();
            }
        }
        // Full rebind only: the click listeners and the inverse listener never change, so they are
        // attached once per invalidateAll.
        if ((dirtyFlags & 0x8000L) != 0) {
            this.firstButton.setOnClickListener(this.firstClickListener);
            this.secondButton.setOnClickListener(this.secondClickListener);
            this.thirdButton.setOnClickListener(this.thirdClickListener);
            this.switchActive.setCheckInverseBindingListener(switchActiveInverseListener);
        }
        // The created and views rows share one visibility value from getLinkVisibility.
        if ((dirtyFlags & 0x8081L) != 0) {
            this.rowCreated.setVisibility(uiModelLinkVisibility);
            this.rowViews.setVisibility(uiModelLinkVisibility);
        }
        if ((dirtyFlags & 0x8101L) != 0) {
            this.rowCreated.setDescription(uiModelCreatedOn2);
        }
        if ((dirtyFlags & 0x8201L) != 0) {
            this.rowDownloads.setVisibility(uiModelFolderVisibility);
        }
        if ((dirtyFlags & 0x8401L) != 0) {
            this.rowDownloads.setDescription(uiModelDownloads2ToStringUiModelDownloads2);
        }
        if ((dirtyFlags & 0x8801L) != 0) {
            this.rowViews.setDescription(uiModelViews2IntToStringUiModelViews);
        }
        if ((dirtyFlags & 0x8011L) != 0) {
            this.rowVisibility.setVisibility(uiModelSharedLabelVisibility);
        }
        if ((dirtyFlags & 0x8021L) != 0) {
            this.rowVisibility.setDescription(rowVisibilityDescription);
        }
        if ((dirtyFlags & 0x8041L) != 0) {
            this.rowVisibility.setLeadingIcon(uiModelShareProtectedIcon);
        }
        if ((dirtyFlags & 0x8009L) != 0) {
            this.switchActive.setChecked(uiModelIsActive);
        }
        if ((dirtyFlags & 0x8002L) != 0) {
            this.switchActive.setOnCheckedChangeListener(actionsGetCheckedChangeListener);
        }
        if ((dirtyFlags & 0x8005L) != 0) {
            TextViewBindingAdapter.setText(this.tvLink, uiModelUrl2);
            // setTooltipText exists only from API 26, so older devices get the link text without a
            // tooltip.
            if (ViewDataBinding.getBuildSdkInt() >= 26) {
                this.tvLink.setTooltipText(uiModelUrl2);
            }
        }
    }

    /**
     * Reads both fields into locals once, so a setter running meanwhile cannot swap them between
     * the null check and the call. A null actions makes the click a no-op; uiModel is passed on as
     * is and may be null.
     */
    @Override
    public final void onSourceClick(int sourceId , View callbackArg_0) {
        // localize variables for thread safety
        // actions
        ShareLinkActions actions = mActions;
        // uiModel
        ShareLinkUIModel uiModel = mUiModel;
        // actions != null
        boolean actionsJavaLangObjectNull = false;

        switch(sourceId) {
            // firstButton asks for a delete confirmation and passes no model.
            case 1: {
                // actions != null
                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {

                    actions.showDeleteConfirmation();
                }
                break;
            }
            case 2: {
                // actions != null
                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {

                    actions.shareLink(uiModel);
                }
                break;
            }
            case 3: {
                // actions != null
                actionsJavaLangObjectNull = (actions) != (null);
                if (actionsJavaLangObjectNull) {

                    actions.copyLink(uiModel);
                }
                break;
            }
        }
    }
}
