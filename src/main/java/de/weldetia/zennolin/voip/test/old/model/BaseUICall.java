package de.weldetia.zennolin.voip.test.old.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import de.weldetia.zennolin.BR;
import de.weldetia.zennolin.R;
import de.weldetia.zennolin.customs.views.UIModelImageView;
import de.weldetia.zennolin.utils.FileTypeUtils;
import de.weldetia.zennolin.voip.service.VoipConnection;
import de.weldetia.zennolin_api.model.user.IUser;
import de.weldetia.zennolin_api.model.voip.CallStatus;

/**
 * UI state of one call kept by the {@link de.weldetia.zennolin.voip.test.old.CallManager}: its id,
 * what it is aimed at, its type, direction and status. It doubles as the image model of the call
 * partner's picture.
 *
 * @param <T> the kind of target the call is made in (e.g. a chat)
 */
public abstract class BaseUICall<T> extends BaseObservable implements UIModelImageView.UIImageModel {

    private final long id;
    @Nullable
    private final T target;
    /**
     * The id the call is placed to; the address of the Telecom call.
     */
    private final long targetId;
    @NonNull
    private final VoipConnection.CallType callType;
    @Nullable
    private final IUser user;
    @NonNull
    private CallStatus callStatus;
    @NonNull
    private final VoipConnection.Direction direction;

    protected BaseUICall(long id, @Nullable T target, long targetId, @NonNull VoipConnection.CallType callType,
                         @Nullable IUser user, @NonNull CallStatus callStatus, @NonNull VoipConnection.Direction direction) {
        this.id = id;
        this.target = target;
        this.targetId = targetId;
        this.callType = callType;
        this.user = user;
        this.callStatus = callStatus;
        this.direction = direction;
    }

    /**
     * @return the name shown for the call partner
     */
    public abstract String getDisplayName();

    @Override
    public Long getId() {
        return id;
    }

    @Nullable
    public T getTarget() {
        return target;
    }

    public long getTargetId() {
        return targetId;
    }

    @NonNull
    public VoipConnection.CallType getCallType() {
        return callType;
    }

    @Nullable
    public IUser getUser() {
        return user;
    }

    @NonNull
    public VoipConnection.Direction getDirection() {
        return direction;
    }

    @Bindable
    @NonNull
    public CallStatus getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(@NonNull CallStatus callStatus) {
        this.callStatus = callStatus;
        notifyPropertyChanged(BR.callStatus);
    }

    @Override
    public int getPlaceholderRes() {
        return R.drawable.ic_person;
    }

    @Override
    public FileTypeUtils.FileTypes getFileType() {
        return FileTypeUtils.FileTypes.PROFILE_IMAGE;
    }
}
