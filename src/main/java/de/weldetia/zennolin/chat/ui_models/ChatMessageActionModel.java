/*
 * Builds the display model for system entries in a chat: joins, leaves, created events, poll
 * invites, key resets, calls, encryption notices and newly generated secrets. The constructor
 * picks a background drawable, builds the text once from the message kind and then requests any
 * linked activity object. For a poll, the details are fetched through PollDataManager. Once they
 * arrive and a username is known, the text is replaced by the poll invite text. buildText,
 * setSender and updateSenderAndText can rebuild the text later, and the theme attributes for
 * background and text colours are chosen per message kind.
 */
package de.weldetia.zennolin.chat.ui_models;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.databinding.Bindable;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.dataholder.PollDataManager;
import de.weldetia.zennolin.globals.App;
import de.weldetia.zennolin.model.ui_models.UIMessage;
import de.weldetia.zennolin.other.extensions.SettingsExtensionsKt;
import de.weldetia.zennolin.utils.DateUtils;
import de.weldetia.zennolin.utils.ResourceUtils;
import de.weldetia.zennolin.utils.StringUtils;
import de.weldetia.zennolin.other.extensions.BaseExtensionsKt;
import de.weldetia.zennolin_api.model.base.ChangeableBaseModel;
import de.weldetia.zennolin_api.model.enums.MessageKind;
import de.weldetia.zennolin_api.model.messages.ActivityObjectType;
import de.weldetia.zennolin_api.model.poll.Poll;
import de.weldetia.zennolin_api.model.user.IUser;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.Date;

public class ChatMessageActionModel extends BaseChatMessageModel {
    // <editor-fold desc="DEFAULT">
    protected ChatMessageActionModel(final Parcel in) {
        super(in);
    }

    /**
     * Baut das Objekt durch KopieKonstruktion zusammen.
     * @param message Quellmodell
     */
    ChatMessageActionModel(final ChatMessageActionModel message) {
        super(message);
        // The activity object is shared by reference with the source, so a copy keeps showing the
        // loaded poll.
        this.activityObject = message.activityObject;
    }

    /**
     * Erstellt ein System-Nachrichten-Modell aus einer UIMessage.
     *
     * @param message
     * @param context
     */
    public ChatMessageActionModel(UIMessage message, @NonNull Context context) {
        super(message, context);
        // Call and encryption entries get the background variant with an icon; all other kinds use
        // the plain one.
        icon = ContextCompat.getDrawable(context, BaseExtensionsKt.isOneOf(messageKind, MessageKind.CALL_ENDED, MessageKind.CALL_STARTED, MessageKind.ENCRYPTED) ? R.drawable.chat_message_action_background_with_icon : R.drawable.chat_message_action_background);

        // No sender is known yet, so the text is built with a null sender; setSender can rebuild
        // it once one is supplied.
        buildText(getSenderId(), getMessageDate(), null, context);
        // Loading starts only after the first text is set, so the simple text is shown until a
        // loaded poll replaces it.
        loadActivityObject(context, message.getActivityObjectType(), message.getActivityObjectTypeId());
    }
    // </editor-fold>
    public static final String TAG = "ChatMessageActionModel";
    @Nullable
    private ChangeableBaseModel<?> activityObject;

    /**
     * Setzt den Text einer Umfrage-Einladung.
     *
     * @param context App-Context
     */
    private void setPollText(@NonNull Context context) {
        // Only a Poll changes the text; any other activity object leaves the current text as it
        // is.
        if (activityObject instanceof Poll) {
            Poll poll = (Poll) activityObject;
            final String pollName = poll.getName();
            // A poll without a name is logged and ignored, which keeps the previously built simple
            // text.
            if (TextUtils.isEmpty(pollName)) {
                LogUtils.warningTag(TAG, "createTextWithDetails(): poll name is null or empty - %s", pollName);
                return;
            }
            // The invite text combines the sender name, the poll name and the participation time.
            Spanned text = StringUtils.buildPollInviteText(getUsername(), poll.getName(), poll.getParticipatedAt(), context);
            LogUtils.debugTag(TAG, "setText: %s", text);
            setMessageText(text);
        }
    }

    /**
     * Übernimmt die geladene Umfrage als ActivityObjekt.
     *
     * @param context Context der Nachricht
     * @param poll    Zugehöriges Poll
     */
    private void onPollLoaded(Context context, Poll poll) {
        setActivityObject(context, poll);
    }

    /**
     * Läd ein ActivityObjekt in diese Message.
     * (Zurzeit nur für Polls)
     *
     * @param context            Context
     * @param type               {@link ActivityObjectType} des gesuchten Objekts
     * @param activityObjectTypeID ID des gesuchten Objekts
     */
    private void loadActivityObject(@NonNull Context context, @Nullable final ActivityObjectType type, final long activityObjectTypeID) {
        // A missing type or a negative id means there is no linked object; id 0 still triggers a
        // lookup.
        if (type == null) {
            return;
        }
        if (activityObjectTypeID < 0) {
            return;
        }
        switch (type) {
            case POLL:
                // Passes the current company id and a success callback. No error callback is
                // given, so the text changes only if the success callback runs.
                PollDataManager.INSTANCE.getPollDetails(activityObjectTypeID, SettingsExtensionsKt.getCompanyId(), poll -> onPollLoaded(context, poll), null);
                break;
            default:
                LogUtils.debugTag(TAG, "loadActivityObject() nothing to load for type %s yet.", type);
        }
    }

    /**
     * Setzt den Sender dieser Nachricht und baut den Text neu auf.
     *
     * @param user {@link IUser} des Senders, kann null sein
     */
    @Override
    public void setSender(@Nullable IUser user) {
        // The application context is used because this override receives no context.
        updateSenderAndText(user, App.getContext());
    }

    @Override
    public ChatMessageActionModel copy() {
        return new ChatMessageActionModel(this);
    }

    @Override
    public boolean isSameContent(BaseChatMessageModel otherModel) {
        return false;
    }

    // <editor-fold desc="common interface implementations">

    @Override
    public int getBackgroundColorAttr() {
        // Returns a theme attribute, not a colour value. JOINED and any kind not listed fall to
        // the joined colour.
        switch (messageKind) {
            case LEFT:
                return R.attr.chatActionLeftBackgroundColor;
            case EVENT_CREATED:
                return R.attr.chatActionEventCreatedBackgroundColor;
            case POLL_INVITED:
                return R.attr.chatActionPollCreatedBackgroundColor;
            case KEY_RESET:
                return R.attr.chatActionUserKeyResetBackgroundColor;
            case CALL_STARTED:
            case CALL_ENDED:
                return R.attr.chatActionVoIPCallBackgroundColor;
            case ENCRYPTED:
                return R.attr.chatActionEncryptionInfoBackgroundColor;
            case NEW_SECRET_GENERATED:
                return R.attr.chatActionEncryptionResetBackgroundColor;
            default:
                return R.attr.chatActionJoinedBackgroundColor;
        }
    }

    /**
     * Erzeugt den Text für die ActionMessage.
     *
     * @param senderID   InitiiererID
     * @param messageDate Nachrichten-Sendezeitpunkt (für Verwendungen wie Anrufen)
     * @param sender     Sender
     * @param context    Context für Kontext-Ressourcen
     */
    public void buildText(long senderID, Date messageDate, @Nullable IUser sender, Context context) {
        // The simple text is built when no username is known or no activity object is loaded. Once
        // both exist the poll invite path is taken, and setPollText leaves the text unchanged if
        // it cannot build one.
        if (TextUtils.isEmpty(username) || activityObject == null) {
            final SpannableStringBuilder text;
            // create a simple text for all other (except Poll.Invite-Links) messages
            if (BaseExtensionsKt.isOneOf(messageKind, MessageKind.JOINED, MessageKind.LEFT, MessageKind.EVENT_CREATED, MessageKind.POLL_INVITED, MessageKind.KEY_RESET)) {
                // For these kinds the sender name is shown in bold before the action string;
                // KEY_RESET reaches the default case.
                final String userName = StringUtils.getUserName(sender);
                @StringRes final int action;
                switch (messageKind) {
                    case JOINED:
                        action = R.string.chat_join_channel;
                        break;
                    case LEFT:
                        action = R.string.chat_left_channel;
                        break;
                    case EVENT_CREATED:
                        action = R.string.chat_event_created;
                        break;
                    case POLL_INVITED:
                        action = R.string.chat_poll_invited_simple;
                        break;
                    default:
                        action = R.string.info_key_resetted;
                        break;
                }
                text = StringUtils.getBoldSpannableBuilder(userName, action, context);
            } else if (BaseExtensionsKt.isOneOf(messageKind, MessageKind.CALL_ENDED, MessageKind.CALL_STARTED)){
                // A call counts as outgoing when the sender is the current user.
                boolean usersCall = senderID == SettingsExtensionsKt.getCurrentUserId();
                @ColorRes int colorRes;
                @StringRes int textRes;
                @DrawableRes int iconRes;
                switch (messageKind) {
                    case CALL_STARTED:
                        colorRes = R.color.success;
                        if (usersCall) {
                            textRes = R.string.voip_chat_action_call_started_outgoing;
                            iconRes = R.drawable.ic_call_made;
                        } else {
                            textRes = R.string.voip_chat_action_call_started_incoming;
                            iconRes = R.drawable.ic_call_received;
                        }
                        break;

                    // Every call kind other than CALL_STARTED, which here means CALL_ENDED, uses
                    // the danger colour and the missed-call icons.
                    default:
                        colorRes = R.color.danger_dm;
                        if (usersCall) {
                            textRes = R.string.voip_chat_action_call_started_outgoing;
                            iconRes = R.drawable.ic_call_missed_outgoing;
                        } else {
                            textRes = R.string.voip_chat_action_call_missed;
                            iconRes = R.drawable.ic_call_missed;
                        }
                        break;
                }
                final String msgTime = DateUtils.SCDateFormats.TIME_SHORT.format(messageDate);
                // The two leading spaces make room for the icon: the span covers index 0 and
                // replaces the first space, while the second keeps a gap before the words. Without
                // an icon the spaces are left out.
                final String message = "  " + context.getString(textRes, msgTime);
                Drawable icon = ContextCompat.getDrawable(context, iconRes);
                if (icon == null) {
                    text = new SpannableStringBuilder(context.getString(textRes, msgTime));
                } else {
                    @ColorInt final int color = ContextCompat.getColor(context, colorRes);
                    // mutate keeps the tint from changing other users of the same drawable
                    // resource.
                    icon.mutate().setTint(color);
                    text = new SpannableStringBuilder(message);

                    // The icon is sized to a square the size of the subtext font so it fits the
                    // text line.
                    icon.setBounds(0, 0, (int) context.getResources().getDimension(R.dimen.font_size_subtext), (int) context.getResources().getDimension(R.dimen.font_size_subtext));
                    ImageSpan span = new ImageSpan(icon, DynamicDrawableSpan.ALIGN_BASELINE);
                    text.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } else if (messageKind == MessageKind.ENCRYPTED) {
                @DrawableRes final int drawable = R.drawable.ic_lock;
                Drawable icon = ContextCompat.getDrawable(context, drawable);
                if(icon == null) {
                    text = new SpannableStringBuilder(context.getString(R.string.info_encryption));
                } else {
                    final String message = "  " + context.getString(R.string.info_encryption);
                    @AttrRes final int textColor = R.attr.chatActionEncryptionInfoTextColor;
                    // This icon is tinted by multiplying with the theme's encryption text colour,
                    // instead of using setTint as the call icons do.
                    icon.mutate().setColorFilter(ResourceUtils.getThemeColor(context, textColor), PorterDuff.Mode.MULTIPLY);
                    text = new SpannableStringBuilder(message);

                    icon.setBounds(0, 0, (int) context.getResources().getDimension(R.dimen.font_size_subtext), (int) context.getResources().getDimension(R.dimen.font_size_subtext));
                    ImageSpan span = new ImageSpan(icon, DynamicDrawableSpan.ALIGN_BASELINE);
                    text.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            } else {
                // NEW_SECRET_GENERATED and any other kind not handled above get the plain
                // new-secret string.
                text =  new SpannableStringBuilder(context.getString(R.string.new_secret_generated));
            }
            if (messageKind == MessageKind.POLL_INVITED) {
                LogUtils.debugTag(TAG, "setText: %s", text.toString());
            }
            setMessageText(text);
        } else {
            setPollText(context);
        }
    }

    @Nullable
    public ChangeableBaseModel<?> getActivityObject() {
        return activityObject;
    }

    @Bindable
    public int getTextColorAttr() {
        // LEFT has no case here and uses the joined text colour, while getBackgroundColorAttr
        // gives LEFT its own background.
        switch (messageKind) {
            case EVENT_CREATED:
                return R.attr.chatActionEventCreatedTextColor;
            case POLL_INVITED:
                return R.attr.chatActionPollCreatedTextColor;
            case KEY_RESET:
                return R.attr.chatActionUserKeyResetTextColor;
            case CALL_STARTED:
            case CALL_ENDED:
                return R.attr.chatActionVoIPCallTextColor;
            case ENCRYPTED:
                return R.attr.chatActionEncryptionInfoTextColor;
            case NEW_SECRET_GENERATED:
                return R.attr.chatActionEncryptionResetTextColor;
            default:
                return R.attr.chatActionJoinedTextColor;
        }
    }

    /**
     * Setzt ein ActivityObjekt in diese Nachricht.
     *
     * @param ctx Context für die {@link #setPollText(Context)}-Funktion
     */
    public void setActivityObject(@NonNull Context ctx, @NonNull ChangeableBaseModel<?> activityObject) {
        this.activityObject = activityObject;
        // The poll text needs the sender name. Without a username the object is only stored, and a
        // later buildText call with a username set switches to the poll text.
        if (!TextUtils.isEmpty(username) && this.activityObject != null) {
            setPollText(ctx);
        }
    }

    /**
     * Updatet die Text-Nachricht mit {@link IUser}-Besitzer.
     * @param owner Besitzer der Nachricht
     */
    public void updateSenderAndText(@Nullable final IUser owner, @NonNull final Context context) {
        // A null owner keeps the current username, but the text is still rebuilt with that null
        // owner.
        if (owner != null) {
            setUsername(StringUtils.getUserName(owner));
        }
        buildText(getSenderId(), getMessageDate(), owner, context);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
    }
    // </editor-fold>

    public static final Parcelable.Creator<ChatMessageActionModel> CREATOR = new Parcelable.Creator<ChatMessageActionModel>() {
        @Override
        public ChatMessageActionModel createFromParcel(Parcel in) {
            return new ChatMessageActionModel(in);
        }

        @Override
        public ChatMessageActionModel[] newArray(int size) {
            return new ChatMessageActionModel[size];
        }
    };
}
