/*
 * Carries the device behind a new-device notification as a notification child. The device is typed
 * as IActiveDevice but always created as APIActiveDevice: from the server JSON object, from a
 * Parcel through CREATOR, or by copying. If the device cannot be parsed from JSON, the child is
 * still created, with a null device. isChanged relies on the device's own isDeviceChanged when
 * both sides have one.
 */
package de.weldetia.zennolin_api.model.notfication;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import de.weldetia.zennolin_api.customs.ServerJsonObject;
import de.weldetia.zennolin_api.model.account.APIActiveDevice;
import de.weldetia.zennolin_api.model.account.IActiveDevice;
import de.jalvirio.zennolin.stashlog.LogUtils;

import javax.annotation.Nullable;

public class NewDeviceNotificationChild extends NotificationBaseChild<NewDeviceNotificationChild> {
    @Nullable
    private final IActiveDevice device;

    private NewDeviceNotificationChild(Parcel in) {
        super(in);
        // Uses APIActiveDevice's class loader because that is the concrete type stored in every
        // constructor.
        this.device = in.readParcelable(APIActiveDevice.class.getClassLoader());
    }

    public static final Parcelable.Creator<NewDeviceNotificationChild> CREATOR = new Parcelable.Creator<NewDeviceNotificationChild>() {
        @Override
        public NewDeviceNotificationChild createFromParcel(Parcel in) {
            return new NewDeviceNotificationChild(in);
        }

        @Override
        public NewDeviceNotificationChild[] newArray(int size) {
            return new NewDeviceNotificationChild[size];
        }
    };

    @Override
    public NewDeviceNotificationChild copy() {
        return new NewDeviceNotificationChild(this);
    }

    @Nullable
    public IActiveDevice getDevice() {
        return device;
    }

    @Override
    public boolean isChanged(NewDeviceNotificationChild newUpdate) {
        // With two devices present, isDeviceChanged decides. Otherwise the reference check is true
        // only when exactly one side is null, so two null devices count as unchanged.
        if (this.device != null && newUpdate.device != null) {
            return this.device.isDeviceChanged(newUpdate.device);
        }
        return this.device != newUpdate.device;
    }

    @Override
    public void mergeMissingFromOld(NewDeviceNotificationChild oldObject) {

    }

    @Keep
    public NewDeviceNotificationChild(ServerJsonObject object) {
        super(object);

        // A local variable is used because the final field can be assigned only once. Assigning it
        // inside both the try and the catch would not compile.
        IActiveDevice tmpDevice;
        try {
            tmpDevice = new APIActiveDevice(object);
        } catch (Exception e) {
            LogUtils.errorTagWithThrowable(NewDeviceNotificationChild.class.getSimpleName(), "failed to create active device object", e);
            tmpDevice = null;
        }
        this.device = tmpDevice;

    }

    private NewDeviceNotificationChild(NewDeviceNotificationChild oldNewDeviceNotificationChild) {
        super(oldNewDeviceNotificationChild);

        // Copies through the APIActiveDevice copy constructor, whatever IActiveDevice
        // implementation the source holds, so the copy always holds an APIActiveDevice.
        this.device = oldNewDeviceNotificationChild.device != null ? new APIActiveDevice(oldNewDeviceNotificationChild.device) : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.device, flags);
    }
}
