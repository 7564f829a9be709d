/*
 * Models an invite row for one chat, using the chat's id as the row id. Rows of this kind sort
 * among themselves via SortUtils.compareChats, before the description row and after every other
 * row. The chat is parceled together with its concrete class so a subclass of BaseChat can be
 * rebuilt.
 */
package de.weldetia.zennolin.model.polls.edit.invites;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.weldetia.zennolin.model.polls.edit.PollEditBaseModel;
import de.weldetia.zennolin.utils.SortUtils;
import de.weldetia.zennolin_api.model.base.BaseChat;

public class PollEditInvitesChannelModel extends PollEditInvitesBaseModel {
    public BaseChat chat;


    public BaseChat getChat() {
        return chat;
    }

    public PollEditInvitesChannelModel(BaseChat basechat) {
        super(basechat.getId());
        this.chat = basechat;
    }


    /**
     * Copy constructor used by copy(); the new row shares the same chat object rather than a
     * duplicate.
     */
    public PollEditInvitesChannelModel(PollEditInvitesChannelModel data) {
        super(data);
        this.chat = data.chat;
    }

    public PollEditInvitesChannelModel(Parcel in) {
        super(in);
        // the concrete chat class precedes the chat so its class loader can be used
        final Class<? extends BaseChat> baseChatClass = (Class<? extends BaseChat>) in.readSerializable();
        // When no class was read, chat stays null.
        if(baseChatClass != null) chat = in.readParcelable(baseChatClass.getClassLoader());
    }

    /**
     * Null also yields 1, since it fails both instanceof tests.
     */
    @Override
    public int compareTo(@Nullable PollEditBaseModel o) {
        if (o instanceof PollEditInvitesChannelModel) {
            return SortUtils.compareChats(chat, ((PollEditInvitesChannelModel) o).chat);
        } else if (o instanceof PollEditInvitesAddDescriptionModel) {
            return -1;
        } else {
            return 1;
        }
    }

    @NonNull
    @Override
    public Identifier getIdentifier() {
        return Identifier.INVITE_CHANNEL;
    }

    @Override
    public PollEditInvitesBaseModel copy() {
        return new PollEditInvitesChannelModel(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Writing the class before the chat matches the read order in the Parcel constructor;
        // swapping them would break restoring.
        dest.writeSerializable(chat.getClass());
        dest.writeParcelable(chat, flags);
    }

    public static final Parcelable.Creator<PollEditInvitesChannelModel> CREATOR = new Parcelable.Creator<PollEditInvitesChannelModel>() {
        @Override
        public PollEditInvitesChannelModel createFromParcel(Parcel in) {
            return new PollEditInvitesChannelModel(in);
        }

        @Override
        public PollEditInvitesChannelModel[] newArray(int size) {
            return new PollEditInvitesChannelModel[size];
        }
    };
}
