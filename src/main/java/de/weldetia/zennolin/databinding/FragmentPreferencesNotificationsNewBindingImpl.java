/*
 * Implements the notification preferences binding as two-way data binding. Values from the model
 * are pushed into five switches and two buttons, and each switch's checked state is written back
 * to the model. Setting the model or a model property change only sets bits in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits and updates only the views
 * tied to them. The check-change listeners are attached only when bit 0x20 is present, which
 * invalidateAll sets and the constructor triggers.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.customs.views.FullRowIconSubtextButton;
import de.weldetia.zennolin.customs.views.FullRowIconSubtextSwitch;
import de.weldetia.zennolin.fragments.settings.notifications.NotificationPreferencesFragment;

public class FragmentPreferencesNotificationsNewBindingImpl extends FragmentPreferencesNotificationsNewBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * mapBindings uses this table to put the id-only views content_container and tv_title_general
     * into slots 8 and 9, which the constructor casts to scrollView and titleText.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(de.weldetia.zennolin.R.id.content_container, 8);
        sViewsWithIds.put(de.weldetia.zennolin.R.id.tv_title_general, 9);
    }

    /**
     * Root view taken from slot 0; it is kept only so its tag can be cleared.
     */
    @NonNull
    private final FrameLayout rootLayout;

    /**
     * Created lazily on the first bind with a model, then repointed at each new model instead of
     * being rebuilt.
     */
    private OnClickListenerImpl clickListener;

    // Inverse Binding Event Handlers

    private InverseBindingListener firstSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Fires on a check change of firstSwitch and copies the new state into the model's
            // enabled flag. vmIsNull is true when a model is present, so with no model the change
            // is dropped and the switch keeps only its own state.
            boolean isEnabled = firstSwitch.isChecked();

            NotificationPreferencesFragment.NotificationSettingsGeneralUIModel vm = mModel;
            boolean vmIsNull = vm != null ? true : false;

            if (vmIsNull) {
                vm.setIsEnabled(isEnabled);
            }
        }
    };
    /**
     * The remaining switch listeners follow the same pattern, each calling one setter:
     * setShowNotificationContent, setInAppNotificationsEnabled, setIsMessageSoundEnabled and
     * setDndEnabled.
     */
    private InverseBindingListener secondSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean showNotificationContent = secondSwitch.isChecked();

            NotificationPreferencesFragment.NotificationSettingsGeneralUIModel vm = mModel;
            boolean vmIsNull = vm != null ? true : false;

            if (vmIsNull) {
                vm.setShowNotificationContent(showNotificationContent);
            }
        }
    };
    private InverseBindingListener thirdSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean notificationSettingsInAppIsEnabled = thirdSwitch.isChecked();

            NotificationPreferencesFragment.NotificationSettingsGeneralUIModel vm = mModel;
            boolean vmIsNull = vm != null ? true : false;

            if (vmIsNull) {
                vm.setInAppNotificationsEnabled(notificationSettingsInAppIsEnabled);
            }
        }
    };
    private InverseBindingListener fourthSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean isMessageSoundEnabled = fourthSwitch.isChecked();

            NotificationPreferencesFragment.NotificationSettingsGeneralUIModel vm = mModel;
            boolean vmIsNull = vm != null ? true : false;

            if (vmIsNull) {
                vm.setIsMessageSoundEnabled(isMessageSoundEnabled);
            }
        }
    };
    private InverseBindingListener fifthSwitchListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean notificationSettingsDndIsEnabled = fifthSwitch.isChecked();

            NotificationPreferencesFragment.NotificationSettingsGeneralUIModel vm = mModel;
            boolean vmIsNull = vm != null ? true : false;

            if (vmIsNull) {
                vm.setDndEnabled(notificationSettingsDndIsEnabled);
            }
        }
    };

    public FragmentPreferencesNotificationsNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 10-slot array from the inflated tree. Slots 0 to 7 hold the views
        // whose tags are cleared below, and slots 8 and 9 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentPreferencesNotificationsNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observation slot 0 for the model. Slot order is not
        // field order: thirdSwitch comes from slot 5, fourthSwitch from slot 4 and secondButton
        // from slot 7.
        super(bindingComponent, root, 1
            , (ScrollView) bindings[8]
            , (FullRowIconSubtextButton) bindings[1]
            , (FullRowIconSubtextSwitch) bindings[2]
            , (FullRowIconSubtextSwitch) bindings[3]
            , (FullRowIconSubtextButton) bindings[7]
            , (FullRowIconSubtextSwitch) bindings[5]
            , (FullRowIconSubtextSwitch) bindings[4]
            , (FullRowIconSubtextSwitch) bindings[6]
            , (TextView) bindings[9]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views. setRootTag then links the
        // root view to this binding.
        this.rootLayout.setTag(null);
        this.firstButton.setTag(null);
        this.firstSwitch.setTag(null);
        this.secondSwitch.setTag(null);
        this.secondButton.setTag(null);
        this.thirdSwitch.setTag(null);
        this.fourthSwitch.setTag(null);
        this.fifthSwitch.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, which is also the pass that attaches the switch
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than OR-ing them, which also drops the all-ones initial
            // value. 0x20 alone passes every mask in executeBindings, so all views refresh and the
            // listeners are reattached.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a rebind is still waiting.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 700 is handled; any other id returns false so the caller can tell it
        // was not applied. A value of another type makes the cast throw ClassCastException.
        if (700 == variableId) {
            setModel((NotificationPreferencesFragment.NotificationSettingsGeneralUIModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable NotificationPreferencesFragment.NotificationSettingsGeneralUIModel Model) {
        // Moves observation slot 0 to the new model, so that model's property changes reach
        // onModelChanged through onFieldChange.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized (this) {
            // Bit 0x1 is in every mask of executeBindings, so a new model rereads every
            // model-driven view value.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of id 700 and requests a rebind; the views change later in
        // executeBindings, not here.
        notifyPropertyChanged(700);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int index, Object localFieldObj, int fieldId) {
        switch (index) {
            case 0 :
                // Index 0 is the only registered slot, the model; any other index returns false.
                return onModelChanged((NotificationPreferencesFragment.NotificationSettingsGeneralUIModel) localFieldObj, fieldId);
        }
        return false;
    }
    private boolean onModelChanged(NotificationPreferencesFragment.NotificationSettingsGeneralUIModel Model, int fieldId) {
        // 0 marks a change of all properties
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 338) {
            synchronized (this) {
                    // A change with id 338 sets 0x2, which only mask 0x23 includes, so only
                    // getInAppNotificationsSubText is reread and applied to thirdSwitch.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 841) {
            synchronized (this) {
                    // Id 841 sets 0x4, which only mask 0x25 includes: only thirdSwitch visibility
                    // is refreshed.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 738) {
            synchronized (this) {
                    // Id 738 sets 0x8, which only mask 0x29 includes: only the fifthSwitch subtext
                    // is refreshed.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 842) {
            synchronized (this) {
                    // Id 842 sets 0x10, which only mask 0x31 includes: only fifthSwitch visibility
                    // is refreshed.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        // Any other property id is reported as not relevant and sets no bit.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so bits set while views are being
            // updated stay for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mModel is read once. If it is null, every value below keeps its default (false, 0, null
        // listeners): the switches end unchecked, the visibilities 0 mean View.VISIBLE, and both
        // buttons lose their click listeners.
        NotificationPreferencesFragment.NotificationSettingsGeneralUIModel model = mModel;
        OnClickListenerImpl secondButtonClickListener = null;
        boolean modelIsMessageSoundEnabled = false;
        boolean modelShowNotificationContent = false;
        boolean modelShowNotificationContentChangeable = false;
        boolean modelInAppNotificationsEnabled = false;
        View.OnClickListener firstButtonClickListener = null;
        boolean modelIsEnabled = false;
        boolean modelDndEnabled = false;
        int inAppNotificationsSubText = 0;
        int dndSubText = 0;
        int dndVisibility = 0;
        int inAppNotificationsVisibility = 0;

        // 0x3f covers all six flag bits.
        if ((dirtyFlags & 0x3fL) != 0) {
            // Checked states, the enabled state of secondSwitch and both click listeners share
            // mask 0x21 and have no property bit of their own. A single property change never
            // refreshes them; only a new model or a full invalidation does.
            if ((dirtyFlags & 0x21L) != 0 && model != null) {
                modelIsMessageSoundEnabled = model.isMessageSoundEnabled();
                if (clickListener == null) {
                    clickListener = new OnClickListenerImpl();
                }
                secondButtonClickListener = clickListener.setValue(model);
                modelShowNotificationContent = model.getShowNotificationContent();
                modelShowNotificationContentChangeable = model.isShowNotificationContentChangeable();
                modelInAppNotificationsEnabled = model.isInAppNotificationsEnabled();
                firstButtonClickListener = model.getFirstButtonClickListener();
                modelIsEnabled = model.isEnabled();
                modelDndEnabled = model.isDndEnabled();
            }
            // Each remaining value has its own mask, made of its property bit plus 0x1 and 0x20. A
            // change with id 841, for example, leaves dirtyFlags at 0x4, so only the 0x25 test
            // passes.
            if ((dirtyFlags & 0x23L) != 0 && model != null) {
                inAppNotificationsSubText = model.getInAppNotificationsSubText();
            }
            if ((dirtyFlags & 0x29L) != 0 && model != null) {
                dndSubText = model.getDndSubText();
            }
            if ((dirtyFlags & 0x31L) != 0 && model != null) {
                dndVisibility = model.getDndVisibility();
            }
            if ((dirtyFlags & 0x25L) != 0 && model != null) {
                inAppNotificationsVisibility = model.getInAppNotificationsVisibility();
            }
        }
        if ((dirtyFlags & 0x21L) != 0) {
            this.firstButton.setOnClickListener(firstButtonClickListener);
            this.firstSwitch.setChecked(modelIsEnabled);
            this.secondSwitch.setChecked(modelShowNotificationContent);
            this.secondSwitch.setEnabled(modelShowNotificationContentChangeable);
            this.secondButton.setOnClickListener(secondButtonClickListener);
            this.thirdSwitch.setChecked(modelInAppNotificationsEnabled);
            this.fourthSwitch.setChecked(modelIsMessageSoundEnabled);
            this.fifthSwitch.setChecked(modelDndEnabled);
        }
        // Listeners are attached only on a full invalidation, not on model swaps. They read mModel
        // when they fire, so they still write to whichever model is current.
        if ((dirtyFlags & 0x20L) != 0) {
            this.firstSwitch.setCheckedChangeListener(this.firstSwitchListener);
            this.secondSwitch.setCheckedChangeListener(this.secondSwitchListener);
            this.thirdSwitch.setCheckedChangeListener(this.thirdSwitchListener);
            this.fourthSwitch.setCheckedChangeListener(this.fourthSwitchListener);
            this.fifthSwitch.setCheckedChangeListener(this.fifthSwitchListener);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            this.thirdSwitch.setSubText(inAppNotificationsSubText);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            this.thirdSwitch.setVisibility(inAppNotificationsVisibility);
        }
        if ((dirtyFlags & 0x29L) != 0) {
            this.fifthSwitch.setSubText(dndSubText);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.fifthSwitch.setVisibility(dndVisibility);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements View.OnClickListener{
        /**
         * Model that clicks are forwarded to; setValue replaces it on each rebind.
         */
        private NotificationPreferencesFragment.NotificationSettingsGeneralUIModel value;

        @Override
        public void onClick(View arg0) {
            // Only installed while value is non-null, because setValue returns null for a null
            // model.
            this.value.onSecondButtonClick(arg0);
        }

        public OnClickListenerImpl setValue(NotificationPreferencesFragment.NotificationSettingsGeneralUIModel value) {
            this.value = value;
            // Returning null for a null model makes executeBindings clear the button's listener
            // rather than install one that would call a method on null.
            return value == null ? null : this;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
