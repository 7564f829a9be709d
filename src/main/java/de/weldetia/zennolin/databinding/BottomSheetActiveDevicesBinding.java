/*
 * Gives the active-devices bottom sheet typed handles to its laid-out views and one bindable
 * device value, while the concrete subclass does the observing and view updating. Callers get an
 * instance through the static inflate or bind helpers, each of which hands the layout id
 * bottom_sheet_active_devices to ViewDataBinding and uses DataBindingUtil's default component when
 * none is given. After that they call setDevice; getDevice only returns what the subclass stored
 * there, so it stays null until a device is set.
 */
package de.weldetia.zennolin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.model.ui_models.UIActiveDevice;

public abstract class BottomSheetActiveDevicesBinding extends ViewDataBinding {
    @NonNull
    public final Barrier firstBarrier;
    @NonNull
    public final Barrier secondBarrier;
    @NonNull
    public final Barrier thirdBarrier;
    @NonNull
    public final Barrier fourthBarrier;
    @NonNull
    public final Barrier fifthBarrier;
    @NonNull
    public final Barrier sixthBarrier;
    @NonNull
    public final Barrier seventhBarrier;
    @NonNull
    public final Barrier eighthBarrier;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final Group detailsGroup;
    @NonNull
    public final Guideline guideline;
    @NonNull
    public final ImageView deviceIcon;
    @NonNull
    public final TextView labelFirst;
    @NonNull
    public final TextView labelSecond;
    @NonNull
    public final TextView labelThird;
    @NonNull
    public final TextView labelFourth;
    @NonNull
    public final TextView labelFifth;
    @NonNull
    public final TextView labelSixth;
    @NonNull
    public final TextView labelSeventh;
    @NonNull
    public final TextView labelEighth;
    @NonNull
    public final TextView detailTextOne;
    @NonNull
    public final TextView detailTextTwo;
    @NonNull
    public final TextView detailTextThree;
    @NonNull
    public final TextView detailTextFour;
    @NonNull
    public final TextView detailTextFive;
    @NonNull
    public final TextView detailTextSix;
    @NonNull
    public final TextView detailTextSeven;
    @NonNull
    public final TextView detailTextEight;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView lastActiveText;
    @NonNull
    public final TextView versionText;

    /**
     * Written by the subclass's setDevice and read back by getDevice and by the subclass during
     * binding; while it is null the subclass writes default values (null text, 0 ints) into the
     * views.
     */
    @Bindable
    protected UIActiveDevice device;

    /**
     * Each view argument is stored unchanged in the matching public field, so the subclass must
     * pass them in exactly this order; _localFieldCount tells the base class how many observable
     * values are tracked, and the subclass passes 1, for the device.
     */
    protected BottomSheetActiveDevicesBinding(Object _bindingComponent, View _root,
            int _localFieldCount, Barrier firstBarrier, Barrier secondBarrier,
            Barrier thirdBarrier, Barrier fourthBarrier, Barrier fifthBarrier, Barrier sixthBarrier,
            Barrier seventhBarrier, Barrier eighthBarrier, ConstraintLayout rootLayout,
            MaterialButton actionButton, Group detailsGroup, Guideline guideline,
            ImageView deviceIcon, TextView labelFirst, TextView labelSecond, TextView labelThird,
            TextView labelFourth, TextView labelFifth, TextView labelSixth, TextView labelSeventh,
            TextView labelEighth, TextView detailTextOne, TextView detailTextTwo,
            TextView detailTextThree, TextView detailTextFour, TextView detailTextFive,
            TextView detailTextSix, TextView detailTextSeven, TextView detailTextEight,
            TextView statusText, TextView lastActiveText, TextView versionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstBarrier = firstBarrier;
        this.secondBarrier = secondBarrier;
        this.thirdBarrier = thirdBarrier;
        this.fourthBarrier = fourthBarrier;
        this.fifthBarrier = fifthBarrier;
        this.sixthBarrier = sixthBarrier;
        this.seventhBarrier = seventhBarrier;
        this.eighthBarrier = eighthBarrier;
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.detailsGroup = detailsGroup;
        this.guideline = guideline;
        this.deviceIcon = deviceIcon;
        this.labelFirst = labelFirst;
        this.labelSecond = labelSecond;
        this.labelThird = labelThird;
        this.labelFourth = labelFourth;
        this.labelFifth = labelFifth;
        this.labelSixth = labelSixth;
        this.labelSeventh = labelSeventh;
        this.labelEighth = labelEighth;
        this.detailTextOne = detailTextOne;
        this.detailTextTwo = detailTextTwo;
        this.detailTextThree = detailTextThree;
        this.detailTextFour = detailTextFour;
        this.detailTextFive = detailTextFive;
        this.detailTextSix = detailTextSix;
        this.detailTextSeven = detailTextSeven;
        this.detailTextEight = detailTextEight;
        this.statusText = statusText;
        this.lastActiveText = lastActiveText;
        this.versionText = versionText;
    }

    /**
     * The implementation moves change observation to the new value, marks every view for refresh
     * and requests a rebind; null is accepted and clears the bound device.
     */
    public abstract void setDevice(@Nullable UIActiveDevice device);

    @Nullable
    public UIActiveDevice getDevice() {
        return device;
    }

    /**
     * Uses the default binding component; with attachToRoot true the inflated view is added to
     * root, with false root only supplies layout parameters for it.
     */
    @NonNull
    public static BottomSheetActiveDevicesBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable android.view.ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the returned root view is not attached anywhere and the caller
     * must add it to a container itself.
     */
    @NonNull
    public static BottomSheetActiveDevicesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static BottomSheetActiveDevicesBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable android.view.ViewGroup root,
            boolean attachToRoot,
            @Nullable Object component) {
        // Both deprecated overloads end here: inflateInternal inflates the layout by its id and
        // returns the binding created for it, typed by inference to this class.
        return ViewDataBinding.inflateInternal(inflater, R.layout.bottom_sheet_active_devices, root,
                attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static BottomSheetActiveDevicesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Null root with attachToRoot false means no parent layout parameters are applied to the
        // inflated root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.bottom_sheet_active_devices, null, false,
                component);
    }

    public static BottomSheetActiveDevicesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static BottomSheetActiveDevicesBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast expects the view to come from bottom_sheet_active_devices, since the library
        // picks the binding class by that layout id.
        return (BottomSheetActiveDevicesBinding) ViewDataBinding.bind(component, view, R.layout.bottom_sheet_active_devices);
    }
}
