/*
 * Binds the developer-area screen to its ViewModel and ActionHandler and keeps both directions in
 * sync. Each setter and each observed model property change sets one bit in mDirtyFlags and asks
 * for a rebind; executeBindings later takes a snapshot of those bits, reads only the model
 * properties whose bits are set, pushes them into the switches and button sub-texts, and reassigns
 * all twelve click listeners when the handler changed. In the other direction, two
 * InverseBindingListener instances copy a switch's checked state into whichever model is current.
 * Bit 0x80 means a full refresh and is set by invalidateAll, which the constructor also calls.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

public class DevAreaLiteFragmentBindingImpl extends DevAreaLiteFragmentBinding  {

    @Nullable
    private static final IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    static {
        includedLayouts = null;
        // With no id map, mapBindings fills every slot from the layout itself; slot 0 is the root
        // ScrollView.
        viewIdMap = null;
    }
    /**
     * The root has no public field; it is kept only so its tag can be cleared.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;

    private InverseBindingListener devModeStatusListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs whenever the switch is toggled and reads the viewModel field at that moment, so
            // it keeps working after setViewModel swaps the model, and a toggle made while no
            // model is set is dropped.
            boolean devModeStatusIsChecked = devModeStatus.isChecked();
            // push the switch state back into the view model
            de.weldetia.zennolin.fragments.dev.DevAreaLiteFragment.ViewModel viewModel = DevAreaLiteFragmentBindingImpl.this.viewModel;
            if (viewModel != null) {
                viewModel.setDevModeActivated(devModeStatusIsChecked);
            }
        }
    };
    private InverseBindingListener switchNetworkStatusListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Same pattern as the dev mode switch, writing into setNetworkStatus instead.
            boolean switchNetworkStatusIsChecked = switchNetworkStatus.isChecked();
            // push the switch state back into the view model
            de.weldetia.zennolin.fragments.dev.DevAreaLiteFragment.ViewModel viewModel = DevAreaLiteFragmentBindingImpl.this.viewModel;
            if (viewModel != null) {
                viewModel.setNetworkStatus(switchNetworkStatusIsChecked);
            }
        }
    };
    /**
     * Bit layout: 0x1 a new or wholly changed view model, 0x2 the action handler, 0x4 theme name,
     * 0x8 dark mode name, 0x10 log level name, 0x20 dev mode state, 0x40 network status, 0x80 full
     * refresh. It starts with every bit set, and the constructor's invalidateAll narrows it to
     * 0x80.
     */
    private long mDirtyFlags = -1L;
    public DevAreaLiteFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots: the root ScrollView plus the fourteen public views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includedLayouts, viewIdMap));
    }
    private DevAreaLiteFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, is reserved for observing the view model; the bindings indexes
        // do not follow the parameter order, so each cast must stay paired with its own slot.
        super(bindingComponent, root, 1
            , (de.weldetia.zennolin.customs.views.FullRowIconButton) bindings[7]
            , (de.weldetia.zennolin.customs.views.FullRowIconButton) bindings[9]
            , (de.weldetia.zennolin.customs.views.FullRowIconButton) bindings[6]
            , (de.weldetia.zennolin.customs.views.FullRowIconButton) bindings[8]
            , (com.google.android.material.materialswitch.MaterialSwitch) bindings[13]
            , (de.weldetia.zennolin.customs.views.FullRowIconButton) bindings[12]
            , (de.weldetia.zennolin.customs.views.FullRowIconSubtextButton) bindings[4]
            , (de.weldetia.zennolin.customs.views.FullRowIconSubtextButton) bindings[5]
            , (de.weldetia.zennolin.customs.views.FullRowIconButton) bindings[11]
            , (de.weldetia.zennolin.customs.views.FullRowIconButton) bindings[10]
            , (de.weldetia.zennolin.customs.views.FullRowIconSubtextButton) bindings[2]
            , (com.google.android.material.materialswitch.MaterialSwitch) bindings[14]
            , (de.weldetia.zennolin.customs.views.FullRowIconSubtextButton) bindings[1]
            , (de.weldetia.zennolin.customs.views.FullRowIconSubtextButton) bindings[3]
            );
        this.dbExport.setTag(null);
        this.dbRoomCorrupt.setTag(null);
        this.deleteLocalFiles.setTag(null);
        this.deleteStickers.setTag(null);
        this.devModeStatus.setTag(null);
        this.fileCryptoCorrupt.setTag(null);
        this.logDevFeatures.setTag(null);
        this.logLevel.setTag(null);
        this.masterKeyCorrupt.setTag(null);
        this.masterKeyKeyStoreCorrupt.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.nightModeSelection.setTag(null);
        this.switchNetworkStatus.setTag(null);
        this.themeSelection.setTag(null);
        this.uiComponents.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only the full-refresh bit, which every mask tested in executeBindings includes,
            // so the next pass reads every property and reinstalls every listener.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any setter or observed change until executeBindings resets the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 923 and 15 are the same ids the setters pass to notifyPropertyChanged; any other id
        // returns false and leaves both variables untouched.
        if (923 == variableId) {
            setViewModel((de.weldetia.zennolin.fragments.dev.DevAreaLiteFragment.ViewModel) variable);
        }
        else if (15 == variableId) {
            setActionHandler((de.weldetia.zennolin.fragments.dev.DevAreaLiteFragment.ActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActionHandler(@Nullable de.weldetia.zennolin.fragments.dev.DevAreaLiteFragment.ActionHandler actionHandler) {
        // The handler is not registered for observation, so changes to its listener fields after
        // this call reach the buttons only when a handler is set again or everything is
        // invalidated.
        this.actionHandler = actionHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable de.weldetia.zennolin.fragments.dev.DevAreaLiteFragment.ViewModel viewModel) {
        // Moves the slot 0 observation from the previous model to this one, or drops it when the
        // model is null; bit 0x1 then makes every model-backed view re-read, since each property
        // mask includes 0x1.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(923);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed, so notifications for any other slot are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((de.weldetia.zennolin.fragments.dev.DevAreaLiteFragment.ViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(de.weldetia.zennolin.fragments.dev.DevAreaLiteFragment.ViewModel ViewModel, int fieldId) {
        // Returning true tells the base class a rebind is needed; an unknown fieldId returns false
        // and sets no bit.
        if (fieldId == 0) {
            // whole view model changed
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 191) {
            // theme name
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 186) {
            // dark mode name
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 482) {
            // log level name
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 220) {
            // dev mode state
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 561) {
            // network status
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and reset under the lock, so a change that arrives while the views are
        // being updated sets fresh bits and is handled by the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelThemeName = null;
        de.weldetia.zennolin.fragments.dev.DevAreaLiteFragment.ViewModel viewModel = this.viewModel;
        de.weldetia.zennolin.fragments.dev.DevAreaLiteFragment.ActionHandler actionHandler = this.actionHandler;
        boolean viewModelDevModeActivated = false;
        java.lang.String viewModelDarkModeName = null;
        boolean viewModelNetworkStatus = false;
        java.lang.String viewModelLogLevelName = null;
        android.view.View.OnClickListener logLevelListener = null;
        android.view.View.OnClickListener nightModeSelectionListener = null;
        android.view.View.OnClickListener uiComponentsListener = null;
        android.view.View.OnClickListener masterKeyCorruptListener = null;
        android.view.View.OnClickListener dbExportListener = null;
        android.view.View.OnClickListener fileCryptoCorruptListener = null;
        android.view.View.OnClickListener deleteLocalFilesListener = null;
        android.view.View.OnClickListener logDevFeaturesListener = null;
        android.view.View.OnClickListener dbRoomCorruptListener = null;
        android.view.View.OnClickListener deleteStickersListener = null;
        android.view.View.OnClickListener themeSelectionListener = null;
        android.view.View.OnClickListener masterKeyKeyStoreCorruptListener = null;

        // 0xfd is every bit except the handler bit 0x2, so a handler-only change skips all model
        // reads.
        if ((dirtyFlags & 0xfdL) != 0) {


            // Each mask is one property bit plus 0x1 and 0x80. Example: a theme change sets 0x4;
            // 0x4 & 0x85 is nonzero while 0x4 & 0xa1, 0x89, 0xc1 and 0x91 are all zero, so only
            // getThemeName is called and only themeSelection gets a new sub-text.
            if ((dirtyFlags & 0xa1L) != 0) {
                    // With no model, the defaults false and null are kept and still written to the
                    // views below, so removing the model turns both switches off and passes null
                    // sub-texts.
                    if (viewModel != null) {
                        // read viewModel.devModeActivated
                        viewModelDevModeActivated = viewModel.isDevModeActivated();
                    }
            }
            if ((dirtyFlags & 0x89L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.darkModeName
                        viewModelDarkModeName = viewModel.getDarkModeName();
                    }
            }
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.networkStatus
                        viewModelNetworkStatus = viewModel.isNetworkStatus();
                    }
            }
            if ((dirtyFlags & 0x85L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.themeName
                        viewModelThemeName = viewModel.getThemeName();
                    }
            }
            if ((dirtyFlags & 0x91L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.logLevelName
                        viewModelLogLevelName = viewModel.getLogLevelName();
                    }
            }
        }
        // 0x82 covers a new handler or a full refresh; all twelve listeners are reassigned
        // together from the handler's fields as they are at this moment.
        if ((dirtyFlags & 0x82L) != 0) {
            if (actionHandler != null) {
                // Buttons and handler fields are paired by this list, not by matching names; for
                // example masterKeyCorrupt receives keyStoragePrefsListener and dbRoomCorrupt
                // receives resetDbListener.
                logLevelListener = actionHandler.logLevelListener;
                nightModeSelectionListener = actionHandler.darkModeListener;
                uiComponentsListener = actionHandler.componentsListener;
                masterKeyCorruptListener = actionHandler.keyStoragePrefsListener;
                dbExportListener = actionHandler.dbListener;
                fileCryptoCorruptListener = actionHandler.fileCryptoListener;
                deleteLocalFilesListener = actionHandler.localFilesListener;
                logDevFeaturesListener = actionHandler.devFeaturesListener;
                dbRoomCorruptListener = actionHandler.resetDbListener;
                deleteStickersListener = actionHandler.stickersListener;
                themeSelectionListener = actionHandler.themeListener;
                masterKeyKeyStoreCorruptListener = actionHandler.keyStoreListener;
            }

            // a missing handler clears the listeners
            this.dbExport.setOnClickListener(dbExportListener);
            this.dbRoomCorrupt.setOnClickListener(dbRoomCorruptListener);
            this.deleteLocalFiles.setOnClickListener(deleteLocalFilesListener);
            this.deleteStickers.setOnClickListener(deleteStickersListener);
            this.fileCryptoCorrupt.setOnClickListener(fileCryptoCorruptListener);
            this.logDevFeatures.setOnClickListener(logDevFeaturesListener);
            this.logLevel.setOnClickListener(logLevelListener);
            this.masterKeyCorrupt.setOnClickListener(masterKeyCorruptListener);
            this.masterKeyKeyStoreCorrupt.setOnClickListener(masterKeyKeyStoreCorruptListener);
            this.nightModeSelection.setOnClickListener(nightModeSelectionListener);
            this.themeSelection.setOnClickListener(themeSelectionListener);
            this.uiComponents.setOnClickListener(uiComponentsListener);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            // CompoundButtonBindingAdapter.setChecked changes the switch only when the value
            // differs, so re-applying an unchanged value does not fire the inverse listener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.devModeStatus, viewModelDevModeActivated);
        }
        if ((dirtyFlags & 0x80L) != 0) {

            // Attached only on a full refresh, not on a model or handler change, because the
            // inverse listeners read the current model themselves; the null argument means no
            // separate checked-change listener runs beside them.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.devModeStatus, null, devModeStatusListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchNetworkStatus, null, switchNetworkStatusListener);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            // Runs for a log level change, a new model or a full refresh, the same mask used when
            // the value was read above.
            this.logLevel.setSubText(viewModelLogLevelName);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            this.nightModeSelection.setSubText(viewModelDarkModeName);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // Uses the same 0xc1 mask as the read of isNetworkStatus, so the switch is only
            // touched when that value was actually fetched.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchNetworkStatus, viewModelNetworkStatus);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            // Uses the same 0x85 mask as the read of getThemeName, so a null sub-text here means
            // either no model or a null theme name.
            this.themeSelection.setSubText(viewModelThemeName);
        }
    }
}
