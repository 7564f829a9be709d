/*
 * Binds the notification-types settings screen's ten switch rows to a
 * NotificationTypesFragment.ViewModel and an ActionHandler. setViewModel and setActionHandler
 * store their object and set a bit in mDirtyFlags. View-model property changes arrive through
 * onFieldChange and onChangeViewModel, which set finer bits. executeBindings then takes and clears
 * those bits under the lock and pushes only the affected values into the rows, while user toggles
 * flow back through the ten InverseBindingListener fields into the view model's setters. The only
 * shared state is the dirty-flag word, guarded by synchronized(this), plus the two stored
 * variables.
 */
package de.weldetia.zennolin.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.fragments.settings.notifications.NotificationTypesFragment;

public class FragmentNotificationTypesBindingImpl extends FragmentNotificationTypesBinding {

    /**
     * Stays null because the layout has no included layouts, so mapBindings gets no include table
     * to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots 11 to 24 of the bindings array; slots 0 to 10 (the root and the ten
     * rows) are absent here, so mapBindings locates them without an id lookup.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each slot number must agree with the cast the private constructor applies to it; for
        // example, container lands in slot 11, which is cast to ConstraintLayout.
        sViewsWithIds.put(R.id.container, 11);
        sViewsWithIds.put(R.id.tv_title_messages, 12);
        sViewsWithIds.put(R.id.container_messages, 13);
        sViewsWithIds.put(R.id.divider_channels, 14);
        sViewsWithIds.put(R.id.divider_conversations, 15);
        sViewsWithIds.put(R.id.tv_title_notifications, 16);
        sViewsWithIds.put(R.id.container_notifications, 17);
        sViewsWithIds.put(R.id.divider_new_devices, 18);
        sViewsWithIds.put(R.id.divider_channel_invitations, 19);
        sViewsWithIds.put(R.id.divider_membership_requests, 20);
        sViewsWithIds.put(R.id.divider_calendar_events, 21);
        sViewsWithIds.put(R.id.divider_polls, 22);
        sViewsWithIds.put(R.id.divider_membership_expiry, 23);
        sViewsWithIds.put(R.id.spacer_days, 24);
    }

    /**
     * Root ScrollView from slot 0; this class only clears its tag and never binds a value to it.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Reverse direction for the calendar-events row: when the row reports a check change, its
     * isChecked() value is written into the view model. It reads mViewModel at change time, so it
     * follows whichever view model is current without being reattached.
     */
    private androidx.databinding.InverseBindingListener rowSwitch1CheckListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.isCalendarEventsEnabled()
            //         is viewModel.setCalendarEventsEnabled((boolean) value)
            boolean isCalendarEventsEnabled = rowCalendarEvents.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            NotificationTypesFragment.ViewModel viewModel = mViewModel;



            // With no view model set, the toggle is dropped: the row shows the new state, but
            // nothing stores it.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.setCalendarEventsEnabled(isCalendarEventsEnabled)
                viewModel.setCalendarEventsEnabled(isCalendarEventsEnabled);
            }
        }
    };
    /**
     * Same pattern as rowSwitch1CheckListener, for rowChannelInvitations into
     * setChannelInvitationsEnabled.
     */
    private androidx.databinding.InverseBindingListener rowSwitch2CheckListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.isChannelInvitationsEnabled()
            //         is viewModel.setChannelInvitationsEnabled((boolean) value)
            boolean isChannelInvitationsEnabled = rowChannelInvitations.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            NotificationTypesFragment.ViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.setChannelInvitationsEnabled(isChannelInvitationsEnabled)
                viewModel.setChannelInvitationsEnabled(isChannelInvitationsEnabled);
            }
        }
    };
    /**
     * Same pattern, for rowChannels into setChannelsEnabled.
     */
    private androidx.databinding.InverseBindingListener rowSwitch3CheckListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.isChannelsEnabled()
            //         is viewModel.setChannelsEnabled((boolean) value)
            boolean isChannelsEnabled = rowChannels.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            NotificationTypesFragment.ViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.setChannelsEnabled(isChannelsEnabled)
                viewModel.setChannelsEnabled(isChannelsEnabled);
            }
        }
    };
    /**
     * Same pattern, for rowConversations into setConversationsEnabled.
     */
    private androidx.databinding.InverseBindingListener rowSwitch4CheckListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.isConversationsEnabled()
            //         is viewModel.setConversationsEnabled((boolean) value)
            boolean isConversationsEnabled = rowConversations.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            NotificationTypesFragment.ViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.setConversationsEnabled(isConversationsEnabled)
                viewModel.setConversationsEnabled(isConversationsEnabled);
            }
        }
    };
    /**
     * Same pattern, for rowGroupConversations into setGroupConversationsEnabled.
     */
    private androidx.databinding.InverseBindingListener rowSwitch5CheckListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.isGroupConversationsEnabled()
            //         is viewModel.setGroupConversationsEnabled((boolean) value)
            boolean isGroupConversationsEnabled = rowGroupConversations.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            NotificationTypesFragment.ViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.setGroupConversationsEnabled(isGroupConversationsEnabled)
                viewModel.setGroupConversationsEnabled(isGroupConversationsEnabled);
            }
        }
    };
    /**
     * Same pattern, for rowMembershipExpiry into setMembershipExpiryEnabled.
     */
    private androidx.databinding.InverseBindingListener rowSwitch6CheckListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.isMembershipExpiryEnabled()
            //         is viewModel.setMembershipExpiryEnabled((boolean) value)
            boolean isMembershipExpiryEnabled = rowMembershipExpiry.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            NotificationTypesFragment.ViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.setMembershipExpiryEnabled(isMembershipExpiryEnabled)
                viewModel.setMembershipExpiryEnabled(isMembershipExpiryEnabled);
            }
        }
    };
    /**
     * Same pattern, for rowMembershipRequests into setMembershipRequestsEnabled.
     */
    private androidx.databinding.InverseBindingListener rowSwitch7CheckListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.isMembershipRequestsEnabled()
            //         is viewModel.setMembershipRequestsEnabled((boolean) value)
            boolean isMembershipRequestsEnabled = rowMembershipRequests.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            NotificationTypesFragment.ViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.setMembershipRequestsEnabled(isMembershipRequestsEnabled)
                viewModel.setMembershipRequestsEnabled(isMembershipRequestsEnabled);
            }
        }
    };
    /**
     * Same pattern, for rowNewDevices into setNewDevicesEnabled.
     */
    private androidx.databinding.InverseBindingListener rowSwitch8CheckListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.isNewDeviceEnabled()
            //         is viewModel.setNewDevicesEnabled((boolean) value)
            boolean isNewDevicesEnabled = rowNewDevices.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            NotificationTypesFragment.ViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.setNewDevicesEnabled(isNewDevicesEnabled)
                viewModel.setNewDevicesEnabled(isNewDevicesEnabled);
            }
        }
    };
    /**
     * Same pattern, for rowOther into setOtherEnabled.
     */
    private androidx.databinding.InverseBindingListener rowSwitch9CheckListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.isOtherEnabled()
            //         is viewModel.setOtherEnabled((boolean) value)
            boolean isOtherEnabled = rowOther.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            NotificationTypesFragment.ViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.setOtherEnabled(isOtherEnabled)
                viewModel.setOtherEnabled(isOtherEnabled);
            }
        }
    };
    /**
     * Same pattern, for rowPolls into setPollsEnabled.
     */
    private androidx.databinding.InverseBindingListener rowSwitch10CheckListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.isPollsEnabled()
            //         is viewModel.setPollsEnabled((boolean) value)
            boolean isPollsEnabled = rowPolls.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            NotificationTypesFragment.ViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // viewModel.setPollsEnabled(isPollsEnabled)
                viewModel.setPollsEnabled(isPollsEnabled);
            }
        }
    };


    public FragmentNotificationTypesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree into a 25-slot array, indices 0 to 24, where 24
        // is spacer_days, the highest slot used; that count must grow if a slot is added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private FragmentNotificationTypesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: one observable slot, index 0, which setViewModel
        // registers the view model into. Each bindings[n] cast hands one view to the superclass;
        // for example, rowChannels comes from slot 1 and rowPolls from slot 8.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[17]
            , (com.google.android.material.divider.MaterialDivider) bindings[21]
            , (com.google.android.material.divider.MaterialDivider) bindings[19]
            , (com.google.android.material.divider.MaterialDivider) bindings[14]
            , (com.google.android.material.divider.MaterialDivider) bindings[15]
            , (com.google.android.material.divider.MaterialDivider) bindings[23]
            , (com.google.android.material.divider.MaterialDivider) bindings[20]
            , (com.google.android.material.divider.MaterialDivider) bindings[18]
            , (com.google.android.material.divider.MaterialDivider) bindings[22]
            , (de.zennolin.messenger.core.ui.row.SCRowSwitch) bindings[7]
            , (de.zennolin.messenger.core.ui.row.SCRowSwitch) bindings[5]
            , (de.zennolin.messenger.core.ui.row.SCRowSwitch) bindings[1]
            , (de.zennolin.messenger.core.ui.row.SCRowSwitch) bindings[2]
            , (de.zennolin.messenger.core.ui.row.SCRowSwitch) bindings[3]
            , (de.zennolin.messenger.core.ui.row.SCRowSwitch) bindings[9]
            , (de.zennolin.messenger.core.ui.row.SCRowSwitch) bindings[6]
            , (de.zennolin.messenger.core.ui.row.SCRowSwitch) bindings[4]
            , (de.zennolin.messenger.core.ui.row.SCRowSwitch) bindings[10]
            , (de.zennolin.messenger.core.ui.row.SCRowSwitch) bindings[8]
            , (android.widget.Space) bindings[24]
            , (com.google.android.material.textview.MaterialTextView) bindings[12]
            , (com.google.android.material.textview.MaterialTextView) bindings[16]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // The root and the ten rows have their tags cleared once mapped, because they are the
        // views found without an id entry.
        this.mboundView0.setTag(null);
        this.rowCalendarEvents.setTag(null);
        this.rowChannelInvitations.setTag(null);
        this.rowChannels.setTag(null);
        this.rowConversations.setTag(null);
        this.rowGroupConversations.setTag(null);
        this.rowMembershipExpiry.setTag(null);
        this.rowMembershipRequests.setTag(null);
        this.rowNewDevices.setTag(null);
        this.rowOther.setTag(null);
        this.rowPolls.setTag(null);
        // Stores this binding on the root view so it can later be found from that view.
        setRootTag(root);
        // Sets bit 0x10 so the first executeBindings pass binds everything. Without it the inverse
        // listeners would never be attached, since only bit 0x10 attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment is enough here, because every mask tested in executeBindings (0x12,
            // 0x1d, 0x11, 0x15, 0x19, 0x10) contains 0x10, so no earlier pending bit is lost.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the writers use; any nonzero bit means a rebind is
        // still owed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (15 == variableId) {
            setActionHandler((NotificationTypesFragment.ActionHandler) variable);
        }
        else if (923 == variableId) {
            setViewModel((NotificationTypesFragment.ViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable NotificationTypesFragment.ViewModel ViewModel) {
        // Subscribes to the new view model in observable slot 0 and drops the subscription to the
        // previous one. From then on its property changes reach onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 alone selects checked states, descriptions and both visibilities, because
            // masks 0x11, 0x15 and 0x19 all contain it.
            mDirtyFlags |= 0x1L;
        }
        // Uses 923, the same id setVariable maps to the view model, so observers of this binding
        // see the variable change.
        notifyPropertyChanged(923);
        // Only schedules a rebind. Bits set by several setters before the pass runs are handled
        // together, because executeBindings takes and clears all of them at once.
        super.requestRebind();
    }
    @Override
    public void setActionHandler(@Nullable NotificationTypesFragment.ActionHandler ActionHandler) {
        // The action handler is not registered as an observable, so its click listeners are
        // re-read only when this setter runs again and sets bit 0x2.
        this.mActionHandler = ActionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observable slot; a change from any other slot returns false and
        // triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((NotificationTypesFragment.ViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true asks for a rebind. fieldId 0 means every property may have changed, so bit
     * 0x1 re-reads everything; ids 100 and 641 set only the bits that gate the two visibility
     * reads. Any other fieldId returns false and nothing is redrawn.
     */
    private boolean onChangeViewModel(NotificationTypesFragment.ViewModel ViewModel, int fieldId) {
        // any property of the view model changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // calendar row visibility
        else if (fieldId == 100) {
            synchronized(this) {
                    // Trace: fieldId 100 leaves the flags at 0x4. In executeBindings, 0x1d & 0x4
                    // enters the view-model block, 0x11 & 0x4 is 0, so checked states are skipped,
                    // and 0x15 & 0x4 re-reads only getCalendarVisibility. The only view call is
                    // rowCalendarEvents.setVisibility.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // polls row visibility
        else if (fieldId == 641) {
            synchronized(this) {
                    // Same as bit 0x4, but for polls: only getPollsVisibility is read and only
                    // rowPolls.setVisibility is called, via mask 0x19.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step. A change that arrives during this pass
        // then sets fresh bits and schedules another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults reach the rows when the view model or handler is null: rows end up
        // unchecked, with description 0 and visibility 0, which is View.VISIBLE.
        boolean viewModelIsCalendarEventsEnabled = false;
        int viewModelCalendarVisibility = 0;
        int viewModelPollsStyleRes = 0;
        boolean viewModelIsMembershipRequestsEnabled = false;
        int viewModelNewDeviceStyleRes = 0;
        int viewModelCalendarEventsStyleRes = 0;
        boolean viewModelIsPollsEnabled = false;
        int viewModelChannelInvitationStyleRes = 0;
        // Local copies keep every read in this pass on the same objects, even if a setter replaces
        // a field while the pass runs.
        NotificationTypesFragment.ActionHandler actionHandler = mActionHandler;
        int viewModelGroupConversationStyleRes = 0;
        boolean viewModelIsGroupConversationsEnabled = false;
        int viewModelConversationStyleRes = 0;
        boolean viewModelIsConversationsEnabled = false;
        android.view.View.OnClickListener actionHandlerGetGroupConversationClickListener = null;
        boolean viewModelIsMembershipExpiryEnabled = false;
        android.view.View.OnClickListener actionHandlerGetConversationClickListener = null;
        android.view.View.OnClickListener actionHandlerGetChannelClickListener = null;
        android.view.View.OnClickListener actionHandlerGetNewDeviceClickListener = null;
        int viewModelMembershipRequestStyleRes = 0;
        android.view.View.OnClickListener actionHandlerGetChannelInvitationClickListener = null;
        int viewModelChannelStyleRes = 0;
        android.view.View.OnClickListener actionHandlerGetCalendarEventsClickListener = null;
        int viewModelOtherStyleRes = 0;
        android.view.View.OnClickListener actionHandlerGetMembershipExpiryClickListener = null;
        boolean viewModelIsChannelsEnabled = false;
        android.view.View.OnClickListener actionHandlerGetMembershipRequestClickListener = null;
        android.view.View.OnClickListener actionHandlerGetPollsClickListener = null;
        int viewModelMembershipExpiryStyleRes = 0;
        android.view.View.OnClickListener actionHandlerGetOtherClickListener = null;
        boolean viewModelIsOtherEnabled = false;
        boolean viewModelIsChannelInvitationsEnabled = false;
        int viewModelPollsVisibility = 0;
        boolean viewModelIsNewDeviceEnabled = false;
        NotificationTypesFragment.ViewModel viewModel = mViewModel;

        // Mask 0x12 covers a new action handler or a full rebind. A null handler leaves every
        // listener null, so the rows lose their previous click listeners.
        if ((dirtyFlags & 0x12L) != 0 && actionHandler != null) {
            actionHandlerGetGroupConversationClickListener = actionHandler.getGroupConversationClickListener();
            actionHandlerGetConversationClickListener = actionHandler.getConversationClickListener();
            actionHandlerGetChannelClickListener = actionHandler.getChannelClickListener();
            actionHandlerGetNewDeviceClickListener = actionHandler.getNewDeviceClickListener();
            actionHandlerGetChannelInvitationClickListener = actionHandler.getChannelInvitationClickListener();
            actionHandlerGetCalendarEventsClickListener = actionHandler.getCalendarEventsClickListener();
            actionHandlerGetMembershipExpiryClickListener = actionHandler.getMembershipExpiryClickListener();
            actionHandlerGetMembershipRequestClickListener = actionHandler.getMembershipRequestClickListener();
            actionHandlerGetPollsClickListener = actionHandler.getPollsClickListener();
            actionHandlerGetOtherClickListener = actionHandler.getOtherClickListener();
        }

        // 0x1d is the union of 0x11, 0x15 and 0x19, so the view model is not touched at all when
        // only the action handler changed.
        if ((dirtyFlags & 0x1dL) != 0) {

            // Reads all twenty per-row values together: each row's enabled flag plus the
            // ...StyleRes int that is later passed to setDescription.
            if ((dirtyFlags & 0x11L) != 0 && viewModel != null) {
                viewModelGroupConversationStyleRes = viewModel.getGroupConversationStyleRes();
                viewModelIsMembershipRequestsEnabled = viewModel.getMembershipRequestsEnabled();
                viewModelChannelInvitationStyleRes = viewModel.getChannelInvitationStyleRes();
                viewModelOtherStyleRes = viewModel.getOtherStyleRes();
                viewModelCalendarEventsStyleRes = viewModel.getCalendarEventsStyleRes();
                viewModelIsChannelsEnabled = viewModel.getChannelsEnabled();
                viewModelIsCalendarEventsEnabled = viewModel.getCalendarEventsEnabled();
                viewModelConversationStyleRes = viewModel.getConversationStyleRes();
                viewModelIsMembershipExpiryEnabled = viewModel.getMembershipExpiryEnabled();
                viewModelMembershipRequestStyleRes = viewModel.getMembershipRequestStyleRes();
                viewModelIsPollsEnabled = viewModel.getPollsEnabled();
                viewModelIsChannelInvitationsEnabled = viewModel.getChannelInvitationsEnabled();
                viewModelPollsStyleRes = viewModel.getPollsStyleRes();
                viewModelMembershipExpiryStyleRes = viewModel.getMembershipExpiryStyleRes();
                viewModelIsOtherEnabled = viewModel.getOtherEnabled();
                viewModelChannelStyleRes = viewModel.getChannelStyleRes();
                viewModelIsGroupConversationsEnabled = viewModel.getGroupConversationsEnabled();
                viewModelIsConversationsEnabled = viewModel.getConversationsEnabled();
                viewModelNewDeviceStyleRes = viewModel.getNewDeviceStyleRes();
                viewModelIsNewDeviceEnabled = viewModel.getNewDevicesEnabled();
            }

            // The calendar visibility is re-read on a full view-model change (0x1), on its own bit
            // (0x4) or on a full rebind (0x10).
            if ((dirtyFlags & 0x15L) != 0 && viewModel != null) {
                // read viewModel.CalendarVisibility
                viewModelCalendarVisibility = viewModel.getCalendarVisibility();
            }
            if ((dirtyFlags & 0x19L) != 0 && viewModel != null) {
                // read viewModel.PollsVisibility
                viewModelPollsVisibility = viewModel.getPollsVisibility();
            }
        }

        // Applies the listeners read above; this runs even when they are null, so stale handlers
        // are removed.
        if ((dirtyFlags & 0x12L) != 0) {
            this.rowCalendarEvents.setOnClickListener(actionHandlerGetCalendarEventsClickListener);
            this.rowChannelInvitations.setOnClickListener(actionHandlerGetChannelInvitationClickListener);
            this.rowChannels.setOnClickListener(actionHandlerGetChannelClickListener);
            this.rowConversations.setOnClickListener(actionHandlerGetConversationClickListener);
            this.rowGroupConversations.setOnClickListener(actionHandlerGetGroupConversationClickListener);
            this.rowMembershipExpiry.setOnClickListener(actionHandlerGetMembershipExpiryClickListener);
            this.rowMembershipRequests.setOnClickListener(actionHandlerGetMembershipRequestClickListener);
            this.rowNewDevices.setOnClickListener(actionHandlerGetNewDeviceClickListener);
            this.rowOther.setOnClickListener(actionHandlerGetOtherClickListener);
            this.rowPolls.setOnClickListener(actionHandlerGetPollsClickListener);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            this.rowCalendarEvents.setVisibility(viewModelCalendarVisibility);
        }
        // Pushes checked state and description into all ten rows whenever any general view-model
        // change or full rebind is pending.
        if ((dirtyFlags & 0x11L) != 0) {
            this.rowCalendarEvents.setChecked(viewModelIsCalendarEventsEnabled);
            this.rowCalendarEvents.setDescription(viewModelCalendarEventsStyleRes);
            this.rowChannelInvitations.setChecked(viewModelIsChannelInvitationsEnabled);
            this.rowChannelInvitations.setDescription(viewModelChannelInvitationStyleRes);
            this.rowChannels.setChecked(viewModelIsChannelsEnabled);
            this.rowChannels.setDescription(viewModelChannelStyleRes);
            this.rowConversations.setChecked(viewModelIsConversationsEnabled);
            this.rowConversations.setDescription(viewModelConversationStyleRes);
            this.rowGroupConversations.setChecked(viewModelIsGroupConversationsEnabled);
            this.rowGroupConversations.setDescription(viewModelGroupConversationStyleRes);
            this.rowMembershipExpiry.setChecked(viewModelIsMembershipExpiryEnabled);
            this.rowMembershipExpiry.setDescription(viewModelMembershipExpiryStyleRes);
            this.rowMembershipRequests.setChecked(viewModelIsMembershipRequestsEnabled);
            this.rowMembershipRequests.setDescription(viewModelMembershipRequestStyleRes);
            this.rowNewDevices.setChecked(viewModelIsNewDeviceEnabled);
            this.rowNewDevices.setDescription(viewModelNewDeviceStyleRes);
            this.rowOther.setChecked(viewModelIsOtherEnabled);
            this.rowOther.setDescription(viewModelOtherStyleRes);
            this.rowPolls.setChecked(viewModelIsPollsEnabled);
            this.rowPolls.setDescription(viewModelPollsStyleRes);
        }
        // The ten listener objects never change, so they are attached once, on the full rebind set
        // by invalidateAll. Swapping the view model does not need to reattach them.
        if ((0x10L & dirtyFlags) != 0) {
            this.rowCalendarEvents.setCheckInverseBindingListener(rowSwitch1CheckListener);
            this.rowChannelInvitations.setCheckInverseBindingListener(rowSwitch2CheckListener);
            this.rowChannels.setCheckInverseBindingListener(rowSwitch3CheckListener);
            this.rowConversations.setCheckInverseBindingListener(rowSwitch4CheckListener);
            this.rowGroupConversations.setCheckInverseBindingListener(rowSwitch5CheckListener);
            this.rowMembershipExpiry.setCheckInverseBindingListener(rowSwitch6CheckListener);
            this.rowMembershipRequests.setCheckInverseBindingListener(rowSwitch7CheckListener);
            this.rowNewDevices.setCheckInverseBindingListener(rowSwitch8CheckListener);
            this.rowOther.setCheckInverseBindingListener(rowSwitch9CheckListener);
            this.rowPolls.setCheckInverseBindingListener(rowSwitch10CheckListener);
        }
        // Mirrors the calendar case with mask 0x19 and the polls visibility value.
        if ((dirtyFlags & 0x19L) != 0) {
            this.rowPolls.setVisibility(viewModelPollsVisibility);
        }
    }
    // dirty flag bits: 0x1 viewModel, 0x2 actionHandler, 0x4 calendar visibility,
    // 0x8 polls visibility, 0x10 rebind everything
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
