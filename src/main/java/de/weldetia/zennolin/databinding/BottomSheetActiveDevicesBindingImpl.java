/*
 * Keeps the active-devices sheet in step with a UIActiveDevice by recording what changed in a bit
 * mask and applying only those changes on the next bind. setDevice and property-change callbacks
 * from the observed device set bits in mDirtyFlags under the object lock and request a rebind;
 * executeBindings later snapshots and clears the mask, calls only the device getters whose bits
 * are set, and writes those values into the views. Bit 0x1 marks a new device object and bit
 * 0x10000 a full invalidation; both appear in every mask, so either one refreshes all views, while
 * each bit set by onChangeDevice refreshes one or two views.
 */
package de.weldetia.zennolin.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.weldetia.zennolin.R;

public class BottomSheetActiveDevicesBindingImpl extends BottomSheetActiveDevicesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views reached by id, mapped to their slots 14 to 31 in the bindings array; slots 0 to 13 are
     * filled from the views whose lookup tags the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 14);
        sViewsWithIds.put(R.id.tv0, 15);
        sViewsWithIds.put(R.id.tv1, 16);
        sViewsWithIds.put(R.id.tv2, 17);
        sViewsWithIds.put(R.id.tv3, 18);
        sViewsWithIds.put(R.id.tv4, 19);
        sViewsWithIds.put(R.id.tv5, 20);
        sViewsWithIds.put(R.id.tv6, 21);
        sViewsWithIds.put(R.id.tv7, 22);
        sViewsWithIds.put(R.id.guideline2, 23);
        sViewsWithIds.put(R.id.barrier5, 24);
        sViewsWithIds.put(R.id.barrier6, 25);
        sViewsWithIds.put(R.id.barrier7, 26);
        sViewsWithIds.put(R.id.barrier8, 27);
        sViewsWithIds.put(R.id.barrier9, 28);
        sViewsWithIds.put(R.id.barrier10, 29);
        sViewsWithIds.put(R.id.barrier11, 30);
        sViewsWithIds.put(R.id.barrier12, 31);
    }
    /**
     * Starts with all bits set, but the constructor's final invalidateAll replaces it with
     * 0x10000, so the first pass refreshes every view.
     */
    private long mDirtyFlags = -1L;

    public BottomSheetActiveDevicesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 is the size of the bindings array, one slot for each index 0 to 31 used in the
        // constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private BottomSheetActiveDevicesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, matching the single slot 0 the device is
        // registered in; each index is cast to the view type the layout has at that slot, so a
        // layout change must keep these casts and sViewsWithIds in step.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Barrier) bindings[29]
            , (androidx.constraintlayout.widget.Barrier) bindings[30]
            , (androidx.constraintlayout.widget.Barrier) bindings[31]
            , (androidx.constraintlayout.widget.Barrier) bindings[24]
            , (androidx.constraintlayout.widget.Barrier) bindings[25]
            , (androidx.constraintlayout.widget.Barrier) bindings[26]
            , (androidx.constraintlayout.widget.Barrier) bindings[27]
            , (androidx.constraintlayout.widget.Barrier) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (androidx.constraintlayout.widget.Group) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[23]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[14]
            );
        // Removes the lookup tags from the views held at slots 0 to 13 now that fields reference
        // them; setRootTag then ties this binding to the root view so bind can find it again.
        this.rootLayout.setTag(null);
        this.actionButton.setTag(null);
        this.detailsGroup.setTag(null);
        this.deviceIcon.setTag(null);
        this.detailTextFive.setTag(null);
        this.detailTextFour.setTag(null);
        this.detailTextOne.setTag(null);
        this.detailTextSeven.setTag(null);
        this.detailTextSix.setTag(null);
        this.detailTextThree.setTag(null);
        this.detailTextTwo.setTag(null);
        this.detailTextEight.setTag(null);
        this.statusText.setTag(null);
        this.lastActiveText.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings fills every view, even before any
        // device is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs the mask, since 0x10000 alone already matches every
            // condition in executeBindings.
            mDirtyFlags = 0x10000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including right after construction until the first bind
            // clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 514 is the same id setDevice passes to notifyPropertyChanged; for any other id nothing
        // is stored and false tells the caller the variable does not belong to this layout.
        if (514 == variableId) {
            setDevice((de.weldetia.zennolin.model.ui_models.UIActiveDevice) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDevice(@Nullable de.weldetia.zennolin.model.ui_models.UIActiveDevice Device) {
        // Moves change observation for local field 0 to the new object, so later callbacks come
        // only from this device; with null, each view gets the default values from
        // executeBindings.
        updateRegistration(0, Device);
        this.device = Device;
        synchronized(this) {
            // OR keeps bits from other pending changes; 0x1 is in every mask, so the next pass
            // re-reads every getter.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(514);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the device, is registered, so any other id falls through to false
        // and requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeDevice((de.weldetia.zennolin.model.ui_models.UIActiveDevice) object, fieldId);
        }
        return false;
    }
    // field ids are the generated property ids of the bound device
    private boolean onChangeDevice(de.weldetia.zennolin.model.ui_models.UIActiveDevice Device, int fieldId) {
        // Id 0 sets the same bit as setDevice, so every view is re-read rather than a single
        // property.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 214) {
            synchronized(this) {
                    // Bit 0x2 appears only in mask 0x10003, so a change here refreshes just
                    // detailTextFour with getNameOrUnknown.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 737) {
            synchronized(this) {
                    // Bit 0x4 is only in mask 0x10005, so only the statusText label from
                    // getSocketLabel is refreshed.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 732) {
            synchronized(this) {
                    // One property sets two bits: 0xc is 0x4 plus 0x8, so it refreshes both the
                    // statusText label (mask 0x10005) and the status color on statusText and
                    // deviceIcon (mask 0x10009).
                    mDirtyFlags |= 0xcL;
            }
            return true;
        }
        else if (fieldId == 736) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 252) {
            synchronized(this) {
                    // Ids 252 and 254 share bit 0x10, so either one re-reads getEncryptionLabel
                    // for detailTextFive.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 254) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 425) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 432) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 429) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 362) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 734) {
            synchronized(this) {
                    // Bit 0x200 drives only lastActiveText through getLastSocketEvent.
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 174) {
            synchronized(this) {
                    // Bit 0x400 drives only the actionButton visibility through
                    // getCurrentDeviceVisibility.
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 370) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 340) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 175) {
            synchronized(this) {
                    // Bit 0x2000 drives the visibility of both detailTextTwo and detailTextThree.
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        // Unknown property ids set no bit and return false, so no rebind is requested for them.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so a change arriving during this pass sets fresh bits
        // for the next pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at null and 0, so with a null device the texts are set to null and each int
        // goes in as 0, which for setVisibility is View.VISIBLE and for setTextColor a fully
        // transparent color.
        java.lang.String javaLangStringDeviceLastSocketEvent = null;
        java.lang.String javaLangStringDeviceNameOrUnknown = null;
        java.lang.String javaLangStringDeviceLeaseText = null;
        java.lang.String javaLangStringDeviceLastKeyRequestText = null;
        int androidGraphicsColorIntegerDeviceStatusTextColor = 0;
        java.lang.String javaLangStringDeviceLastLogin = null;
        int androidxDatabindingViewDataBindingSafeUnboxIntegerDeviceEncryptionLabel = 0;
        java.lang.String javaLangStringDeviceIpAddressOrUnknown = null;
        int androidxDatabindingViewDataBindingSafeUnboxIntegerDeviceImageResource = 0;
        int androidxDatabindingViewDataBindingSafeUnboxIntegerDeviceSocketLabel = 0;
        int androidxDatabindingViewDataBindingSafeUnboxIntegerDeviceCurrentDeviceVisibility = 0;
        int androidxDatabindingViewDataBindingSafeUnboxIntegerDevicePlaceholderResource = 0;
        int androidxDatabindingViewDataBindingSafeUnboxIntegerDeviceCurrentDeviceTextColor = 0;
        // Reads the field once so the whole pass works on one device even if setDevice runs
        // meanwhile.
        de.weldetia.zennolin.model.ui_models.UIActiveDevice device = this.device;

        // 0x1ffff covers every bit from 0x1 through 0x10000; the inner checks then pick which
        // getters to call.
        if ((dirtyFlags & 0x1ffffL) != 0) {

            // Each mask is the full-refresh bit 0x10000, the new-device bit 0x1 and the property
            // bit for that getter, e.g. 0x10101 adds 0x100, which property id 362 sets.
            if ((dirtyFlags & 0x10101L) != 0) {

                    if (device != null) {
                        javaLangStringDeviceIpAddressOrUnknown = device.getIpAddressOrUnknown();
                    }
            }
            if ((dirtyFlags & 0x10005L) != 0) {

                    if (device != null) {
                        androidxDatabindingViewDataBindingSafeUnboxIntegerDeviceSocketLabel = device.getSocketLabel();
                    }
            }
            if ((dirtyFlags & 0x10021L) != 0) {

                    if (device != null) {
                        javaLangStringDeviceLastLogin = device.getLastLoginText();
                    }
            }
            if ((dirtyFlags & 0x10011L) != 0) {

                    if (device != null) {
                        androidxDatabindingViewDataBindingSafeUnboxIntegerDeviceEncryptionLabel = device.getEncryptionLabel();
                    }
            }
            if ((dirtyFlags & 0x10801L) != 0) {

                    if (device != null) {
                        androidxDatabindingViewDataBindingSafeUnboxIntegerDeviceImageResource = device.getImageResource3();
                    }
            }
            if ((dirtyFlags & 0x10003L) != 0) {

                    if (device != null) {
                        javaLangStringDeviceNameOrUnknown = device.getNameOrUnknown();
                    }
            }
            if ((dirtyFlags & 0x11001L) != 0) {

                    if (device != null) {
                        androidxDatabindingViewDataBindingSafeUnboxIntegerDevicePlaceholderResource = device.getPlaceholderResource();
                    }
            }
            if ((dirtyFlags & 0x10201L) != 0) {

                    if (device != null) {
                        javaLangStringDeviceLastSocketEvent = device.getLastSocketEvent();
                    }
            }
            if ((dirtyFlags & 0x10081L) != 0) {

                    if (device != null) {
                        javaLangStringDeviceLastKeyRequestText = device.getLastKeyRequestText();
                    }
            }
            if ((dirtyFlags & 0x10401L) != 0) {

                    if (device != null) {
                        androidxDatabindingViewDataBindingSafeUnboxIntegerDeviceCurrentDeviceVisibility = device.getCurrentDeviceVisibility();
                    }
            }
            if ((dirtyFlags & 0x10009L) != 0) {

                    if (device != null) {
                        androidGraphicsColorIntegerDeviceStatusTextColor = device.getStatusTextColor();
                    }
            }
            if ((dirtyFlags & 0x18001L) != 0) {

                    if (device != null) {
                        device.getResToDisplay();
                    }
            }
            if ((dirtyFlags & 0x10041L) != 0) {

                    if (device != null) {
                        javaLangStringDeviceLeaseText = device.getLeaseText();
                    }
            }
            if ((dirtyFlags & 0x12001L) != 0) {

                    if (device != null) {
                        androidxDatabindingViewDataBindingSafeUnboxIntegerDeviceCurrentDeviceTextColor = device.getCurrentDeviceTextColor();
                    }
            }
            if ((dirtyFlags & 0x14001L) != 0) {

                    if (device != null) {
                        device.getDeviceType();
                    }
            }
        }
        // Writes come after all reads and use the same masks, so a view is touched only when its
        // value was re-read in this pass.
        if ((dirtyFlags & 0x10401L) != 0) {

            this.actionButton.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIntegerDeviceCurrentDeviceVisibility);
        }
        if ((dirtyFlags & 0x11001L) != 0) {

            // Receives the int from getPlaceholderResource as the group's visibility, under bit
            // 0x1000 (property id 340).
            this.detailsGroup.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIntegerDevicePlaceholderResource);
        }
        if ((dirtyFlags & 0x10009L) != 0) {

            // The same value tints deviceIcon and colors statusText, both under mask 0x10009.
            de.weldetia.zennolin.customs.databinding.Databinder.setImageTint(this.deviceIcon, androidGraphicsColorIntegerDeviceStatusTextColor);
            this.statusText.setTextColor(androidGraphicsColorIntegerDeviceStatusTextColor);
        }
        if ((dirtyFlags & 0x10801L) != 0) {

            // When both masks match, deviceIcon gets its tint above before its image resource
            // here.
            de.weldetia.zennolin.customs.databinding.Databinder.bindImageResourceIfValid(this.deviceIcon, androidxDatabindingViewDataBindingSafeUnboxIntegerDeviceImageResource);
        }
        if ((dirtyFlags & 0x10021L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailTextOne, javaLangStringDeviceLastLogin);
        }
        if ((dirtyFlags & 0x12001L) != 0) {

            // Both views take the same int from getCurrentDeviceTextColor as their visibility.
            this.detailTextTwo.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIntegerDeviceCurrentDeviceTextColor);
            this.detailTextThree.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIntegerDeviceCurrentDeviceTextColor);
        }
        // With only 0x2 dirty, 0x2 & 0x10003 is nonzero while every other mask gives 0, so
        // detailTextFour is the single view updated.
        if ((dirtyFlags & 0x10003L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailTextFour, javaLangStringDeviceNameOrUnknown);
        }
        if ((dirtyFlags & 0x10011L) != 0) {

            de.weldetia.zennolin.customs.databinding.Databinder.bindTextResource(this.detailTextFive, androidxDatabindingViewDataBindingSafeUnboxIntegerDeviceEncryptionLabel);
        }
        if ((dirtyFlags & 0x10101L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailTextSix, javaLangStringDeviceIpAddressOrUnknown);
        }
        if ((dirtyFlags & 0x10081L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailTextSeven, javaLangStringDeviceLastKeyRequestText);
        }
        if ((dirtyFlags & 0x10041L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailTextEight, javaLangStringDeviceLeaseText);
        }
        if ((dirtyFlags & 0x10005L) != 0) {

            // statusText gets its text here, separately from its color, so a color-only change
            // (bit 0x8) leaves the label unchanged.
            de.weldetia.zennolin.customs.databinding.Databinder.bindTextResource(this.statusText, androidxDatabindingViewDataBindingSafeUnboxIntegerDeviceSocketLabel);
        }
        if ((dirtyFlags & 0x10201L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.lastActiveText, javaLangStringDeviceLastSocketEvent);
        }
    }
}
