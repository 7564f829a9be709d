/*
 * Wraps an API message as a data-binding view model for one chat bubble. It turns the raw text
 * into styled, linkified, optionally shortened and search-highlighted spannables, and picks the
 * colours, visibilities and files adapter for attachments, stickers or a generated map image. A
 * model is built from a UIMessage, restored from a parcel or copied, and is later refreshed in
 * place through updateFrom, updateLocation, updateReply, setSearchedText and setTranslation; most
 * setters compare before storing and notify bindable properties only on change. Text flows from
 * updateContent through buildDisplayText, buildMessageText and buildText into a long variant in
 * messageText and a possibly shortened one in fullText, and getMessageText chooses between them
 * using showFull and the translation state. Replied-to messages are loaded asynchronously from
 * MessageDataManager, after which the model listens on its event bus until reset unregisters it.
 */
package de.weldetia.zennolin.chat.ui_models;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static de.weldetia.zennolin_api.model.enums.ContentType.AUDIO;
import static de.weldetia.zennolin_api.model.enums.ContentType.LIVE_LOCATION;
import static de.weldetia.zennolin_api.model.enums.ContentType.LOCATION;
import static de.weldetia.zennolin_api.model.enums.ContentType.STICKER;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.util.Linkify;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.databinding.Bindable;

import com.google.common.eventbus.Subscribe;

import de.weldetia.zennolin.BR;
import de.weldetia.zennolin.R;
import de.weldetia.zennolin.adapter.FilesAdapter;
import de.weldetia.zennolin.chat.adapter.ChatAdapter;
import de.weldetia.zennolin.chat.sticker.repository.StickerRepository;
import de.weldetia.zennolin.chat.ui_interfaces.MessageStatusInterface;
import de.weldetia.zennolin.chat.ui_models.audio.AudioFileMessageModel;
import de.weldetia.zennolin.customs.MutableBoolean;
import de.weldetia.zennolin.customs.views.UIModelImageView;
import de.weldetia.zennolin.dataholder.MessageDataManager;
import de.weldetia.zennolin.extensions.StringExtensionsKt;
import de.weldetia.zennolin.file_management.FileSource;
import de.weldetia.zennolin.globals.App;
import de.weldetia.zennolin.model.ui_models.UIMessage;
import de.weldetia.zennolin.other.extensions.BaseExtensionsKt;
import de.weldetia.zennolin.other.extensions.GUIExtensionsKt;
import de.weldetia.zennolin.other.extensions.SettingsExtensionsKt;
import de.weldetia.zennolin.room.encrypted.entities.Sticker_Room;
import de.weldetia.zennolin.utils.DateUtils;
import de.weldetia.zennolin.utils.FileTypeUtils;
import de.weldetia.zennolin.utils.GUIUtils;
import de.weldetia.zennolin.utils.ImageFileUtils;
import de.weldetia.zennolin.utils.ResourceUtils;
import de.weldetia.zennolin.utils.StringUtils;
import de.weldetia.zennolin_api.APIUtils.ParcelUtils;
import de.weldetia.zennolin_api.customs.CanBeUnset;
import de.weldetia.zennolin_api.model.cloud.File;
import de.weldetia.zennolin_api.model.enums.ContentType;
import de.weldetia.zennolin_api.model.messages.Message;
import de.weldetia.zennolin_api.model.messages.MetaInfo;
import de.weldetia.zennolin_api.model.messages.ReplyMessageModel;
import de.weldetia.zennolin_api.model.user.location.LiveLocation;
import de.weldetia.zennolin_api.model.user.location.Location;
import de.weldetia.zennolin_api.model.user.location.LocationExtensionsKt;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.jalvirio.zennolin.stashlog.StashlogExtensionsKt;
import de.zennolin.messenger.chat.common.media.player.adapter.AudioFileModelAdapter;
import de.zennolin.messenger.markdown.manager.Markdown;

import java.text.Bidi;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Objects;

import kotlin.Unit;
import kotlin.ranges.IntRange;

import org.jetbrains.annotations.NotNull;

/**
 * Model wrapper for the API Message Object to use in the ChatAdapter.
 */
public class ChatMessageModel extends BaseChatMessageModel implements UIModelImageView.UIImageModel, MessageStatusInterface {

    /**
     * Parcelable factory whose createFromParcel delegates to the parcel constructor, so that
     * constructor's read order is what has to match writeToParcel.
     */
    public static final Creator<ChatMessageModel> CREATOR = new Creator<ChatMessageModel>() {
        @Override
        public ChatMessageModel createFromParcel(Parcel in) {
            return new ChatMessageModel(in);
        }

        @Override
        public ChatMessageModel[] newArray(int size) {
            return new ChatMessageModel[size];
        }
    };
    /**
     * Number of characters kept when a text is shortened; it also ends the range that search
     * highlighting is applied to, and truncateText cuts at this index.
     */
    public static final int PREVIEW_LENGTH = 500;
    /**
     * Texts longer than this are shortened to PREVIEW_LENGTH unless the full variant is being
     * built; for example a 1200-character text stays whole, while a 2000-character one becomes its
     * first 500 characters plus an ellipsis and a show-more link.
     */
    public static final int MAX_UNTRUNCATED_LENGTH = 1500;
    public static final int HIDDEN_VISIBILITY = 2;
    private static final String LOG_TAG = "ChatMessageModel";
    public static final int MAX_COUNT = 99;
    /**
     * textColor holds a resolved colour int, while iconColor holds a colour resource id; both are
     * derived from isSender in the constructor and again in updateFrom.
     */
    private @ColorInt
    int textColor;
    private @ColorRes
    int iconColor;
    private boolean hasFiles;
    @Nullable
    private ChatMessageAnswerModel answer;
    /**
     * The value -1 marks "no reply"; hasReply, updateFrom and the parcel round trip all rely on
     * this sentinel.
     */
    @CanBeUnset
    private long replyMessageId = -1L;
    private boolean newSender = false;

    private int likesCount;
    private boolean liked;
    private boolean flagged;

    @Nullable
    private final MetaInfo metaInfo;
    /**
     * Possibly shortened variant built with hasFull false; getMessageText prefers it while
     * showFull is false, and a null value makes it fall back to messageText, as for
     * deleted-message hints.
     */
    @Nullable
    private CharSequence fullText;
    /**
     * Only the show-more link sets this to true, which switches getMessageText from the shortened
     * variant to the long one; no code in this class sets it back to false.
     */
    private boolean showFull = false;
    @Nullable
    private String searchedText;
    /**
     * Output of the most recent buildMessageText call, including the trailing hair spaces that
     * getRenderedText strips; each build overwrites it, so it holds whichever variant was built
     * last.
     */
    @Nullable
    private CharSequence renderedText;

    /**
     * Lazily resolved theme primary colour used for search highlights; -1 and 0 are both treated
     * as not yet resolved.
     */
    @CanBeUnset
    private int primaryColor = -1;

    private final boolean showUsername;

    private boolean isSender;
    private boolean highlight;
    private boolean encrypted;
    private boolean deleted;
    private boolean contentDeleted;
    private ContentType contentType;

    @Nullable
    private FilesAdapter filesAdapter;
    private boolean hideForwardButton = false;
    @Nullable
    private Location location;

    private String timeText;
    @NonNull
    private final String senderName;

    @Nullable
    private MovementMethod movementMethod;

    /**
     * translation holds the long rendering and shortTranslation the shortened one, mirroring
     * messageText and fullText; clearTranslation empties both whenever the message text is
     * rebuilt.
     */
    private boolean showTranslation = false;
    private boolean translationLoading = false;
    private boolean rightToLeft;
    @Nullable
    private CharSequence translation;
    @Nullable
    private CharSequence shortTranslation;
    @Nullable
    private AudioFileModelAdapter<AudioFileMessageModel> audioAdapter;
    /**
     * Set to true when an ended live location arrives in updateLocation; after that, further
     * live-location updates are ignored. It is volatile so a write on one thread is seen on
     * others.
     */
    private volatile boolean liveLocationEnded = false;

    private boolean deletedContent;
    private boolean pinned;

    @Nullable
    private String liveLocationStatus;

    /**
     * Reads fields in exactly the order writeToParcel writes them, so adding or reordering a field
     * in one method without the other shifts every later read. The files adapter, audio adapter,
     * movement method, pinned flag and live-location status are not parcelled, so a restored model
     * starts with them null or false.
     */
    public ChatMessageModel(Parcel parcel) {
        super(parcel);
        textColor = parcel.readInt();
        iconColor = parcel.readInt();
        hasFiles = ParcelUtils.readBoolean(parcel);
        replyMessageId = parcel.readLong();
        answer = (ChatMessageAnswerModel) ParcelUtils.readParcelable(parcel);
        newSender = ParcelUtils.readBoolean(parcel);
        likesCount = parcel.readInt();
        liked = ParcelUtils.readBoolean(parcel);
        flagged = ParcelUtils.readBoolean(parcel);
        metaInfo = parcel.readParcelable(MetaInfo.class.getClassLoader());
        fullText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        showFull = ParcelUtils.readBoolean(parcel);
        searchedText = parcel.readString();
        renderedText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        primaryColor = parcel.readInt();

        showUsername = ParcelUtils.readBoolean(parcel);
        isSender = ParcelUtils.readBoolean(parcel);
        highlight = ParcelUtils.readBoolean(parcel);
        encrypted = ParcelUtils.readBoolean(parcel);
        deleted = ParcelUtils.readBoolean(parcel);
        contentDeleted = ParcelUtils.readBoolean(parcel);
        // The content type travels as its getText() string and is looked up again with findByKey.
        contentType = ContentType.findByKey(parcel.readString());
        location = (Location) ParcelUtils.readParcelable(parcel);
        timeText = parcel.readString();
        senderName = ParcelUtils.readNonNullString(parcel);
        translation = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        shortTranslation = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
        showTranslation = ParcelUtils.readBoolean(parcel);
        translationLoading = ParcelUtils.readBoolean(parcel);
        deletedContent = ParcelUtils.readBoolean(parcel);
        hideForwardButton = ParcelUtils.readBoolean(parcel);
        rightToLeft = ParcelUtils.readBoolean(parcel);
    }

    /**
     * Field-by-field copy used by copy(). Object fields such as answer, filesAdapter, audioAdapter
     * and metaInfo are shared references, so changes made through one model's adapter or answer
     * show up in the copy as well.
     */
    ChatMessageModel(ChatMessageModel model) {
        super(model);
        textColor = model.textColor;
        iconColor = model.iconColor;
        hasFiles = model.hasFiles;
        replyMessageId = model.replyMessageId;
        answer = model.answer;
        newSender = model.newSender;
        likesCount = model.likesCount;
        liked = model.liked;
        flagged = model.flagged;
        metaInfo = model.metaInfo;
        fullText = model.fullText;
        showFull = model.showFull;
        searchedText = model.searchedText;
        renderedText = model.renderedText;
        primaryColor = model.primaryColor;
        showUsername = model.showUsername;
        isSender = model.isSender;
        highlight = model.highlight;
        encrypted = model.encrypted;
        deleted = model.deleted;
        contentDeleted = model.contentDeleted;
        contentType = model.contentType;
        filesAdapter = model.filesAdapter;
        location = model.location;
        timeText = model.timeText;
        senderName = model.senderName;
        movementMethod = model.movementMethod;
        translation = model.translation;
        shortTranslation = model.shortTranslation;
        showTranslation = model.showTranslation;
        translationLoading = model.translationLoading;
        audioAdapter = model.audioAdapter;
        deletedContent = model.deletedContent;
        pinned = model.pinned;
        liveLocationStatus = model.liveLocationStatus;
        rightToLeft = model.rightToLeft;
    }

    /**
     * Order matters here. isSender is set before updateContent because createHintText picks hint
     * colours from it, and before the bubble drawable and text colours are chosen. contentType and
     * location are set before updateLiveLocationText, which reads both. itemClickListener may be
     * null, in which case file taps do nothing.
     */
    public ChatMessageModel(@NonNull final UIMessage message, @NotNull Context c, @Nullable String searchedText,
                            boolean showUsername, boolean isStartHighlighted, @Nullable final ChatAdapter.OnItemClickListener itemClickListener,
                            @Nullable final AudioFileModelAdapter<AudioFileMessageModel> audioAdapter) {
        super(message, c);
        this.senderName = message.getSenderName();
        this.searchedText = searchedText;
        this.deleted = message.getDeleted() != null;
        this.contentDeleted = message.isContentDeleted();
        this.audioAdapter = audioAdapter;

        // A deleted sticker is switched to TEXT so the text area, which getTextVisibility hides
        // for stickers, can show the deleted hint instead of sticker artwork.
        setContentType(message.getContentType() == ContentType.STICKER && isDeleted() ? ContentType.TEXT : message.getContentType());

        Location location = message.getLocation();
        // Coordinates that fail validation leave location null, so isLocationMessage is false and
        // no map image is generated.
        if (location != null && LocationExtensionsKt.hasValidCoordinates(location)) {
            this.location = location;
        }
        this.metaInfo = message.getMetaInfo();
        // A senderId of -1 counts as the current user's own message, just like a matching user id.
        this.isSender = senderId == -1L || senderId == SettingsExtensionsKt.getCurrentUserId();
        updateContent(c, message);
        updateLiveLocationText(c);
        this.pinned = message.isPinned();
        this.likesCount = message.getLikes();
        this.liked = message.isLiked();
        this.flagged = message.isFlagged();
        this.showUsername = showUsername;
        this.highlight = isStartHighlighted;
        this.icon = ContextCompat.getDrawable(c, getBubbleDrawable());
        this.encrypted = message.isEncrypted();
        // A missing time becomes an empty string, which makes getTimeTextVisibility return GONE.
        this.timeText = message.getTime() == null ? "" : formatTime(c, message.getTime());
        this.textColor = ResourceUtils.getThemeColor(c, getTextColorAttr(isSender));
        this.iconColor = ResourceUtils.getThemeColorResId(c, getIconColorAttr(isSender));
        this.hasFiles = message.hasFiles();
        this.deletedContent = message.hasDeletedContent();

        // Chooses the attachment list: nothing for deleted messages, the message's files when it
        // has any, a single generated map image for location messages, and an empty list for
        // stickers (filled below with a placeholder and later the loaded sticker). Any other
        // message gets nothing, which leaves filesAdapter null and the files area GONE.
        final Collection<File> files;
        if (isDeleted()) {
            files = null;
        } else if (hasFiles) {
            files = message.getFiles();
        } else if (isLocationMessage()) {
            files = new ArrayList<>(1);
            files.add(ImageFileUtils.createLocationImageFile(c, this.location, true));
        } else if (isSticker()) {
            files = new ArrayList<>(0);
        } else {
            files = null;
        }

        if (files != null) {
            filesAdapter = createFilesAdapter(c, files);
            filesAdapter.setAudioModelAdapter(audioAdapter);
            // Double-tap and long-press forward to the message-level callbacks. A plain click
            // opens the file or the location, and does nothing while the message reports its file
            // as unavailable.
            filesAdapter.setOnItemClickListener(new FilesAdapter.OnItemClickListener() {
                @Override
                public void onFileDoubleTap(MessageFileUiModel file) {
                    if (itemClickListener == null) return;
                    itemClickListener.onMessageClicked(ChatMessageModel.this);
                }

                @Override
                public void onFileLongPress(MessageFileUiModel file) {
                    if (itemClickListener == null) return;
                    itemClickListener.onMessageLongClicked(ChatMessageModel.this);
                }

                @Override
                public void onFileClick(MessageFileUiModel file) {
                    if (itemClickListener == null) return;
                    if (message.isFileUnavailable()) {
                        return;
                    }

                    if (hasFiles(ChatMessageModel.this)) {
                        itemClickListener.onFileClicked(ChatMessageModel.this, file);
                    } else if (isLocationMessage()) {
                        itemClickListener.onLocationClick(ChatMessageModel.this);
                    }
                }
            });

            if (isSticker()) {
                // The placeholder is keyed by message id and stays until StickerRepository
                // delivers the sticker named by the message text (an empty name when the text is
                // null); onStickerLoaded then swaps in the real file.
                filesAdapter.setFiles(Collections.singleton(Sticker_Room.createPlaceholderFile(message.getId())));
                StickerRepository.loadStickerByName(message.getText() != null ? message.getText() : "", this::onStickerLoaded);
            }
        }

        // The reply id and hash are stored at once so hasReply and the answer view work
        // immediately; the replied-to message is then loaded, and onMessageLoaded fills the answer
        // in and subscribes this model to update events.
        final ReplyMessageModel reply = message.getReplyTo();
        if (reply != null) {
            this.replyMessageId = reply.getMessageId();
            this.answer = new ChatMessageAnswerModel(replyMessageId, reply.getMessageHash());
            MessageDataManager.INSTANCE.getMessage(replyMessageId, m -> onMessageLoaded(c, m));
        }
        StashlogExtensionsKt.logDebug(this, "Init ChatMessageModel - messageID: " + messageId + ", username: " + username);
    }

    /**
     * Callback for the reply load started in the constructor. Registering with the event bus here
     * lets onMessageUpdated and onMessagesUpdated keep the answer current; reset undoes the
     * registration.
     */
    private void onMessageLoaded(Context context, Message model) {
        MessageDataManager.getEventBus().register(this);
        updateReply(model, context);
    }

    /**
     * Callback for reply loads started by updateFrom; unlike onMessageLoaded, it only rebinds the
     * answer and does not register with the event bus.
     */
    private void onReplyLoaded(Context context, Message model) {
        updateReply(model, context);
    }


    /**
     * Fetches the primary color from the current theme.
     *
     * @param c {@link Context}
     * @return The primary color of the main theme
     */
    private int getPrimaryColor(@NotNull Context c) {
        // The colour is resolved on first use and cached in primaryColor; a cached value of 0 or
        // -1 counts as unresolved, so resolveColor runs again in those cases.
        if (primaryColor != 0 && primaryColor != -1) {
            return primaryColor;
        }
        primaryColor = GUIExtensionsKt.resolveColor(c, R.attr.colorPrimary);
        return primaryColor;
    }

    /**
     * Updates the full text and short text fields with the given context.
     *
     * @param c {@link Context}
     */
    private void refreshText(@NonNull Context c) {
        // Only variants that already exist are rebuilt, so a null fullText stays null. BR.text is
        // notified once if either the long or the short variant changed, since highlighting and
        // truncation both depend on searchedText.
        boolean changed = false;

        if (messageText != null) {
            final CharSequence oldMessage = this.messageText;
            this.messageText = buildMessageText(c, getMessageKey(), true);

            changed = !Objects.equals(this.messageText, oldMessage);
        }
        if (fullText != null) {
            final CharSequence oldText = this.fullText;
            this.fullText = buildMessageText(c, getMessageKey(), false);

            changed = changed || !Objects.equals(fullText, oldText);
        }

        if (changed) {
            notifyPropertyChanged(BR.text);
        }
    }

    @NonNull
    private SpannableStringBuilder createHintText(@NonNull Context c, @StringRes int hintRes) {
        // The entire hint is italic and uses the outgoing or incoming hint colour, so isSender
        // must already be correct when this runs.
        SpannableStringBuilder ssb = new SpannableStringBuilder(c.getString(hintRes));
        ssb.setSpan(new StyleSpan(Typeface.ITALIC), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        @ColorInt int color = ResourceUtils.getThemeColor(c, isSender ? R.attr.messageBubbleOutputHintTextColor : R.attr.messageBubbleInputHintTextColor);
        ssb.setSpan(new ForegroundColorSpan(color), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }

    static boolean hasFiles(ChatMessageModel it) {
        return it.hasFiles;
    }

    public boolean hasFiles() {
        return hasFiles;
    }

    /**
     * Shortens the given text if it is to long.
     *
     * @param parsed  The text to check and trim
     * @param context Context
     * @return The finished text
     */
    private SpannableStringBuilder truncateText(SpannableStringBuilder parsed, Context context) {
        // Texts shorter than PREVIEW_LENGTH pass through unchanged, while one of exactly 500
        // characters is still rebuilt with the ellipsis and link. The cut keeps characters 0 to
        // 499 and appends "...\n\n" (5 characters), so the show-more string starts at index 505,
        // which is where the bold and clickable spans begin.
        if (PREVIEW_LENGTH > parsed.length()) {
            return parsed;
        }

        SpannableStringBuilder ssb = new SpannableStringBuilder(parsed.subSequence(0, PREVIEW_LENGTH));
        ssb.append("...\n\n");
        ssb.append(context.getString(R.string.show_more));

        // Tapping this span calls onShowMoreClick. The span only receives taps when a
        // LinkMovementMethod is installed, which buildText arranges by marking the text as
        // trimmed.
        ClickableSpan linkSpan = new ClickableSpan() {
            @Override
            public void onClick(@NotNull View widget) {
                onShowMoreClick(widget);
            }
        };

        ssb.setSpan(new StyleSpan(Typeface.BOLD), 505, ssb.length(), 0);
        ssb.setSpan(linkSpan, 505, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return ssb;
    }

    /**
     * Builds a {@link SpannableStringBuilder} from the given text. Also highlights the linkified
     * parts and the searched parts of the text.
     *
     * @param c       The context.
     * @param text    The text to build the spannable string builder from.
     * @param hasFull Tells if the full text should be added
     * @return The SpannableStringBuilder from the text.
     */
    @SuppressLint("UnsafeOptInUsageError")
    private SpannableStringBuilder buildText(Context c, @Nullable CharSequence text, boolean hasFull) {
        // Returns null for a null context or an empty text, so callers must accept a null builder.
        if (c == null) return null;

        if (TextUtils.isEmpty(text)) {
            return null;
        }

        // wasTrimmed records whether clickable content was added, by mention parsing, truncation
        // or linkification; it decides whether the LinkMovementMethod is installed.
        MutableBoolean wasTrimmed = new MutableBoolean(false);
        SpannableStringBuilder ssb = StringUtils.parseMentions(text, wasTrimmed);
        ssb = new SpannableStringBuilder(Markdown.renderMessage(metaInfo, ssb));


        // Each whitespace-separated word of the search term is bolded in the primary colour, but
        // only within the inclusive range from 0 to the smaller of the last index and
        // PREVIEW_LENGTH.
        if (searchedText != null) {
            ssb = StringExtensionsKt.applyBoldStyles(
                    ssb,
                    searchedText.split("\\s"),
                    new IntRange(0, Math.min(ssb.length() - 1, PREVIEW_LENGTH)), 1, getPrimaryColor(c), true
            );

            // if a search is included and we are not showing the full message text the text needs to be trimmed
            if (fullText != null && fullText.length() < (getText() != null ? getText().length() : 0) && !hasFull) {
                ssb = truncateText(ssb, c);
                wasTrimmed.setValue(true);
            }
        }


        // truncate long texts unless the full text is requested
        if (ssb.length() > MAX_UNTRUNCATED_LENGTH && !hasFull) {
            ssb = truncateText(ssb, c);
            wasTrimmed.setValue(true);
        }

        // With the mask from getLinkifyMask (Linkify.ALL here), URLs, e-mail addresses, phone
        // numbers and map addresses become links. Links only respond to taps with a movement
        // method installed, so linkifying also sets wasTrimmed.
        if (getLinkifyMask() != 0) {
            Linkify.addLinks(ssb, getLinkifyMask());
            wasTrimmed.setValue(true);
        }
        if (wasTrimmed.getValue()) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (ssb.length() > 0) {
            // trailing hair spaces, removed again in getRenderedText()
            ssb.append("\u200A\u200A");
        }

        return ssb;
    }

    /**
     * An encrypted message with non-empty text, or an empty text with encrypted files, shows the
     * encrypted-content hint. A null text does not count as empty. For example, an encrypted
     * message whose text is "" and which has no encrypted files falls through to buildMessageText,
     * where buildText returns null.
     */
    private SpannableStringBuilder buildDisplayText(@NonNull Context c, UIMessage message, boolean hasFull) {
        final boolean isEncrypted = message.isEncrypted(),
                isContentEmpty = message.getText() != null && message.getText().isEmpty(),
                hasAnyEncryptedFile = message.hasEncryptedFiles();

        if ((isEncrypted && !isContentEmpty) || (isContentEmpty && hasAnyEncryptedFile)) {
            return createHintText(c, R.string.encrypted_content);
        }

        return buildMessageText(c, message.getText(), hasFull);
    }

    /**
     * When the message has deleted content but no files, the deleted-content hint is prefixed and
     * separated by a blank line; if the built text is null, only the hint remains. renderedText
     * always records the build without the prefix.
     */
    private SpannableStringBuilder buildMessageText(@NonNull Context c, @Nullable CharSequence text, boolean hasFull) {
        SpannableStringBuilder ssb = buildText(c, text, hasFull);
        renderedText = ssb;
        return deletedContent && !hasFiles
                ? createHintText(c, R.string.deleted_message_content).append("\n\n").append(ssb != null ? ssb : "")
                : ssb;
    }

    /**
     * Sets the shortened version of the translation.
     *
     * @param shortTranslation The shortened translation
     */
    private void setShortTranslation(@Nullable CharSequence shortTranslation) {
        // Skips the notification when the new short translation equals the current one.
        if (Objects.equals(shortTranslation, this.shortTranslation)) {
            return;
        }

        this.shortTranslation = shortTranslation;
        notifyPropertyChanged(885);
    }

    /**
     * Checks the built messageText, whereas hasText checks getMessageKey(); hasDisplayableText
     * accepts either.
     */
    private boolean hasUserText() {
        return messageText != null && messageText.length() > 0;
    }

    /**
     * Does nothing if the adapter was dropped before the sticker arrived, for instance because
     * updateFrom found the message deleted.
     */
    private void refreshStickerFiles(Sticker_Room sticker) {
        if (filesAdapter != null) {
            filesAdapter.setFiles(Collections.singleton(sticker.toFile()));
        }
    }

    private boolean hasText() {
        return getMessageKey() != null && !getMessageKey().isEmpty();
    }

    @Bindable
    public @AttrRes
    int getTextAppearance() {
        return getBubbleTextAppearanceAttr();
    }

    public @NonNull
    String getSenderName() {
        return senderName;
    }

    /**
     * Only live-location messages that have a location get a status text; every other case stores
     * null, and setLiveLocationStatus notifies even when the value is unchanged.
     */
    public void updateLiveLocationText(@NonNull Context c) {
        Location loc = location;
        setLiveLocationStatus(loc != null && contentType == ContentType.LIVE_LOCATION
                ? StringUtils.getLiveLocationUntilText(c, loc, false)
                : null);
    }

    public int getMetaVisibility() {
        return canReply() ? VISIBLE : GONE;
    }

    /**
     * The view argument is not used; the flag change alone makes getMessageText return the long
     * variant.
     */
    protected void onShowMoreClick(@NotNull final View v) {
        showFull = true;
        notifyPropertyChanged(BR.showFull);
    }

    @Bindable("answer")
    public int getAnswerVisibility() {
        return hasReply() ? VISIBLE : GONE;
    }

    public void updateContent(@NonNull Context c, UIMessage m) {
        boolean hasLocation = m.getContentType() == LOCATION || m.getContentType() == LIVE_LOCATION;
        // Picks a hint in priority order: deleted content first, then a deleted message, then a
        // location message whose location is encrypted. The value -1 means none of these apply, so
        // the real text is built.
        int deletedMessage = isContentDeleted() ? R.string.deleted_message_content
                : isDeleted() ? R.string.deleted_message
                : hasLocation && m.getLocation() != null && m.getLocation().isEncrypted() ? R.string.deleted_location_message
                : -1;

        if (deletedMessage != -1) {
            clearTranslation();
            this.messageText = createHintText(c, deletedMessage);
            this.fullText = null;
        } else {
            // The long variant goes to messageText and the possibly shortened one to fullText. If
            // the long variant equals the current messageText, the method returns early and the
            // translation and text direction are kept as they were.
            SpannableStringBuilder displayText = buildDisplayText(c, m, true);
            if (Objects.equals(displayText, this.messageText)) {
                return;
            }
            clearTranslation();
            this.messageText = displayText;
            this.fullText = buildDisplayText(c, m, false);
            // The base direction defaults to left-to-right, and isRightToLeft is true only when
            // the whole text resolves to right-to-left, so text mixing scripts of both directions
            // reports false.
            final Bidi bidi = new Bidi(String.valueOf(this.messageText), Bidi.DIRECTION_DEFAULT_LEFT_TO_RIGHT);
            rightToLeft = bidi.isRightToLeft();
        }
    }

    public void clearTranslation() {
        translation = null;
        shortTranslation = null;
    }

    @Bindable("contentType")
    @Override
    public int getBackgroundColor() {
        // Stickers get the value of getBackgroundColorAttr, while every other content type returns
        // a transparent background.
        return isSticker() ? getBackgroundColorAttr() : Color.TRANSPARENT;
    }

    @Bindable
    public int getLinkifyMask() {
        return Linkify.ALL;
    }

    @Override
    public void updateFrom(@NotNull UIMessage m, @NotNull Context c) {
        super.updateFrom(m, c);
        setDeleted(m.getDeleted() != null);
        setContentDeleted(m.isContentDeleted());
        setContentType(m.getContentType() == ContentType.STICKER && isDeleted() ? ContentType.TEXT : m.getContentType());
        // The location is replaced only when the update carries one, and is cleared when the
        // message is now deleted; otherwise the current location is kept.
        if (m.getLocation() != null || isDeleted()) {
            setLocation(m.getLocation());
        }
        this.isSender = senderId == -1L || senderId == SettingsExtensionsKt.getUserInformation().getUserID();
        this.hasFiles = m.hasFiles();
        this.deletedContent = m.hasDeletedContent();

        updateContent(c, m);
        updateLiveLocationText(c);

        notifyPropertyChanged(BR.text);

        setLikesCount(m.getLikes());
        setLiked(m.isLiked());
        setFlagged(m.isFlagged());
        setEncrypted(m.isEncrypted());
        if (m.getTime() != null) {
            setTime(formatTime(c, m.getTime()));
        }
        this.textColor = ResourceUtils.getThemeColor(c, getTextColorAttr(isSender));
        this.iconColor = ResourceUtils.getThemeColorResId(c, getIconColorAttr(isSender));

        // Same file choice as in the constructor, except that a generated map image that comes
        // back null gives no list, and a sticker is given no list here.
        Collection<File> files = null;
        if (hasFiles) {
            files = m.getFiles();
        } else if (isLocationMessage() && location != null) {
            File file = ImageFileUtils.createLocationImageFile(c, location, true);
            if (file != null) {
                files = new ArrayList<>(1);
                files.add(file);
            }
        }

        // There are four outcomes. A deleted message drops its adapter. New files without an
        // adapter create one. New files with an adapter replace its contents and message id. No
        // files drops any non-sticker adapter, pausing playback for this message when its file has
        // become unavailable; a sticker keeps the adapter that holds its sticker file.
        if (isDeleted()) {
            if ((files != null || filesAdapter != null)) {
                filesAdapter = null;
            }
        } else if (files != null && filesAdapter == null) {
            filesAdapter = createFilesAdapter(c, files);
            notifyPropertyChanged(193);
            notifyPropertyChanged(BR.filesAdapter);
        } else if (files != null) {
            filesAdapter.setMessageId(messageId);
            filesAdapter.setFiles(files);
            notifyPropertyChanged(332);
        } else if (filesAdapter != null && contentType != STICKER) {
            filesAdapter = null;
            notifyPropertyChanged(193);
            notifyPropertyChanged(BR.filesAdapter);
            if (m.isFileUnavailable()) {
                if (audioAdapter != null) {
                    audioAdapter.pause(messageId);
                }
            }
        }

        // A changed reply id rebuilds the answer and reloads the replied-to message. A removed
        // reply resets the id to -1 and clears the answer. An unchanged id leaves the existing
        // answer as it is.
        final ReplyMessageModel reply = m.getReplyTo();
        if (reply != null && reply.getMessageId() != replyMessageId) {
            this.replyMessageId = m.getReplyTo().getMessageId();
            this.answer = new ChatMessageAnswerModel(replyMessageId, reply.getMessageHash());
            notifyPropertyChanged(42);
            notifyPropertyChanged(BR.answer);
            MessageDataManager.INSTANCE.getMessage(replyMessageId, message -> onReplyLoaded(c, message));
        } else if (reply == null && replyMessageId != -1L) {
            this.replyMessageId = -1L;
            this.answer = null;
            notifyPropertyChanged(42);
            notifyPropertyChanged(BR.answer);
        }
    }

    @Nullable
    public MetaInfo getMetaInfo() {
        return metaInfo;
    }

    @Bindable
    public boolean hasReply() {
        return replyMessageId != -1L;
    }


    public void setContentDeleted(boolean isContentDeleted) {
        if (this.contentDeleted == isContentDeleted)
            return;
        this.contentDeleted = isContentDeleted;
        this.notifyPropertyChanged(BR.contentDeleted);
    }

    @Bindable("contentType")
    public int getTextVisibility() {
        return isSticker() ? GONE : VISIBLE;
    }

    @Bindable
    public boolean isContentDeleted() {
        return contentDeleted;
    }

    @Override
    public int getLocationText() {
        return location != null && !isContentDeleted()
                ? VISIBLE
                : GONE;
    }

    @DrawableRes
    protected int getBubbleDrawable() {
        return isSender ? R.drawable.message_bubble_outgoing : R.drawable.message_bubble_incoming;
    }

    @Bindable("deleted")
    public boolean hasVisibleFiles() {
        return !isDeleted() && hasFiles;
    }

    /**
     * Bails out with a warning when the context is no longer valid, so a late reply load cannot
     * bind into a closed screen.
     */
    public void updateReply(@Nullable final Message model, @NonNull final Context c) {
        if (!GUIUtils.isContextValid(c)) {
            LogUtils.warningTag(LOG_TAG,
                    "The context is no longer valid, abort this adapter update. Maybe the view was closed, before this call?");
            return;
        }
        // There are three cases. An existing answer is rebound to the loaded message. A missing
        // answer is created from it, taking the reply id from the message. A failed load (null
        // model) with an existing answer shows the unavailable-message text. With neither an
        // answer nor a model, nothing changes.
        if (answer != null && model != null) {
            answer.bindMessage(new UIMessage(model), c);
        } else if (answer == null && model != null) {
            this.replyMessageId = model.getId();
            this.answer = new ChatMessageAnswerModel(new UIMessage(model), c);
            notifyPropertyChanged(42);
            notifyPropertyChanged(BR.answer);
        } else if (answer != null) {
            answer.setMessageText(c.getString(R.string.unavailable_message));
        }
    }

    @Override
    public int getLikeIconRes() {
        return likesCount > 0 ? VISIBLE : GONE;
    }

    @Bindable
    @Nullable
    public MovementMethod getMovementMethod() {
        return movementMethod;
    }

    public void setContentType(ContentType contentType) {
        if (this.contentType == contentType) return;
        this.contentType = contentType;
        this.notifyPropertyChanged(BR.contentType);
    }

    @Override
    @Bindable("contentType")
    public Drawable getLikeIcon() {
        return isSticker() ? getIcon() : null;
    }

    @Bindable
    public @AttrRes
    int getBubbleTextAppearanceAttr() {
        return isSender
                ? R.attr.messageBubbleOutputTextAppearance
                : R.attr.messageBubbleInputTextAppearance;
    }

    /**
     * True only for a message with exactly one file in a non-null adapter, when it is not audio
     * and the forward button is not hidden.
     */
    @Bindable({"currentlyHasFiles", "filesAdapter", "hideForwardButton"})
    public boolean hasSingleFile() {
        return hasFiles && filesAdapter != null && filesAdapter.getItemCount() == 1 && contentType != AUDIO && !hideForwardButton;
    }

    /**
     * Interprets and updates the given location.
     *
     * @param c              Context needed for further processing.
     * @param newLocation    The new location to use.
     */
    public void updateLocation(@NonNull Context c, @Nullable Location newLocation) {
        // An ended live location is applied once: the first update with hasEnded true sets the
        // latch and still goes through setLocation, while every later LiveLocation update returns
        // early. Plain Location updates skip the latch check entirely.
        if (newLocation == null) {
            LogUtils.warningTag(LOG_TAG, "updateLocationWithUI: new location is null");
            return;
        }

        if (newLocation instanceof LiveLocation) {
            final boolean hasEnded = !LocationExtensionsKt.isLiveAndActive(newLocation);
            LogUtils.debugTag(LOG_TAG, "updateLocationWithUI() hasEnded ? %b", hasEnded);

            if (liveLocationEnded) {
                LogUtils.debugTag(LOG_TAG, "updateLocationWithUI() Live Location already ended, skip update.");
                return;
            }

            if (hasEnded) {
                this.liveLocationEnded = true;
            }
        }
        this.setLocation(newLocation);
        updateLiveLocationText(c);

        // The new location and status text are already stored at this point, so a missing adapter
        // only skips the map refresh.
        if (null == filesAdapter) {
            LogUtils.warningTag(LOG_TAG, "updateLocationWithUI: filesAdapter is null");
            return;
        }
        filesAdapter.showLocation(newLocation);
    }

    @Nullable
    public String getRenderedText() {
        // Removes the hair-space pair that buildText appended, returning null when nothing has
        // been built.
        return renderedText != null ? renderedText.toString().replace("\u200A\u200A", "") : null;
    }

    public boolean isDeletedContent() {
        return deletedContent;
    }

    /**
     * Deleting an audio message also pauses its playback in the shared audio adapter.
     */
    public void setDeleted(boolean isDeleted) {
        if (this.deleted != isDeleted) {
            this.deleted = isDeleted;
            this.notifyPropertyChanged(BR.deleted);
            if (contentType == AUDIO) {
                if (audioAdapter != null && isDeleted) {
                    audioAdapter.pause(messageId);
                }
            }
        }
    }

    @Bindable
    public @AttrRes
    int getUserBubbleTextAppearanceAttr() {
        return isSender && !isSticker()
                ? R.attr.messageBubbleOutputUserTextAppearance
                : R.attr.messageBubbleInputUserTextAppearance;
    }

    @Bindable({"highlight", "sender"})
    @Override
    public int getBackgroundColorAttr() {
        return highlight
                ? isSender
                ? R.attr.messageBubbleOutputBackgroundColorHighlighted
                : R.attr.messageBubbleInputBackgroundColorHighlighted
                : isSender
                ? R.attr.messageBubbleOutputBackgroundColor
                : R.attr.messageBubbleInputBackgroundColor;
    }

    @Bindable("newDay")
    public int getNewDayVisibility() {
        return isNewDay() ? VISIBLE : GONE;
    }

    @Bindable
    @Nullable
    public String getSearchedText() {
        return searchedText;
    }

    /**
     * @return <code>true</code> if there is any text which could be shown in the conversation
     * viewholder, otherwise <code>false</code>.
     */
    @Bindable("text")
    public boolean hasDisplayableText() {
        return hasText() || hasUserText();
    }

    /**
     * Minimum bubble width per content type: voice messages, stickers and maps have their own
     * dimensions, and everything else uses the generic file width.
     */
    public float getMinWidth(@NonNull Context context) {
        switch (contentType) {
            case AUDIO:
                return context.getResources().getDimension(R.dimen.view_holder_file_min_width_voice_message);
            case STICKER:
                return context.getResources().getDimension(R.dimen.view_holder_file_min_width_sticker);
            case LOCATION:
            case LIVE_LOCATION:
                return context.getResources().getDimension(R.dimen.view_holder_map_min_width);
            default:
                return context.getResources().getDimension(R.dimen.view_holder_file_min_width);
        }
    }

    @Bindable("deleted")
    @Nullable
    public FilesAdapter getFilesAdapter() {
        return !isDeleted() ? filesAdapter : null;
    }

    @Bindable
    public boolean isHideForwardButton() {
        return hideForwardButton;
    }

    public void setFlagged(boolean flagged) {
        if (this.flagged != flagged) {
            this.flagged = flagged;
            this.notifyPropertyChanged(BR.flagged);
        }
    }

    @Override
    public int getTextColor() {
        return textColor;
    }

    @Bindable
    public boolean isHighlighted() {
        return highlight;
    }

    /**
     * Requires a non-deleted message of a location type with a valid stored location; setLocation
     * and the constructor turn invalid coordinates into null.
     */
    @Bindable({"contentType", "deleted"})
    public boolean isLocationMessage() {
        return !isDeleted()
                && (getContentType() == LOCATION || getContentType() == LIVE_LOCATION)
                && location != null;
    }

    protected @AttrRes
    int getIconColorAttr(boolean isSender) {
        return isSender ? R.attr.messageBubbleOutputIconColor : R.attr.messageBubbleInputIconColor;
    }

    /**
     * True for location types whose location is missing, encrypted or has invalid coordinates; any
     * other content type gives false.
     */
    @Bindable({"contentType", "location"})
    public boolean isLocationUnavailable() {
        if (getContentType() == LOCATION || getContentType() == LIVE_LOCATION) {
            return location == null || location.isEncrypted() || !LocationExtensionsKt.hasValidCoordinates(location);
        }
        return false;
    }

    @Override
    public int getTranslationLabel() {
        return isTranslationVisible() ? VISIBLE : GONE;
    }

    @Bindable("filesAdapter")
    public int getFilesVisibility() {
        return filesAdapter != null ? VISIBLE : GONE;
    }

    public void setHideForwardButton(boolean hide) {
        this.hideForwardButton = hide;
        this.notifyPropertyChanged(BR.hideForwardButton);
    }

    public void setHighlight(boolean highlight) {
        if (highlight != this.highlight) {
            this.highlight = highlight;
            this.notifyPropertyChanged(379);
        }
    }

    @Override
    @Bindable
    public String getLabel() {
        return timeText;
    }

    @Override
    public int getStatusIconRes() {
        return isSender ? VISIBLE : GONE;
    }

    /**
     * Returns the text of the message to display in the recycler view.
     * Depending on the state of the showFull and showTranslation flags,
     * the corresponding text will be returned in this order.
     * <br>
     * _________ translation _____ showFull
     * - normal | translation    | translation
     * - short  | shortTranslation | fullText
     *
     * @return CharSequence of the text.
     */
    @Override
    @Bindable({"showFull", "showTranslation", "contentType"})
    public CharSequence getMessageText() {
        if (isSticker()) {
            return null;
        } else if (isTranslationVisible()) {
            return showFull || shortTranslation == null
                    ? translation // Short but no short translation || Full
                    : shortTranslation; // Not full and has a short translation
        } else {
            return !showFull && fullText != null
                    ? fullText // not full and a short text version is available
                    : messageText; // has no short text available || forced to show full text
        }
    }

    @Nullable
    public File getFirstFile() {
        // Returns the first adapter item's file, or null when there is no adapter or it is empty.
        return filesAdapter != null && filesAdapter.getItemCount() > 0
                ? filesAdapter.getItems().get(0).getFile()
                : null;
    }

    protected @AttrRes
    int getTextColorAttr(boolean isSender) {
        return isSender ? R.attr.messageBubbleOutputTextColor : R.attr.messageBubbleInputTextColor;
    }

    public void setLiked(boolean liked) {
        if (this.liked != liked) {
            this.liked = liked;
            this.notifyPropertyChanged(BR.liked);
        }
    }

    @Override
    public int getSendStateColor() {
        return iconColor;
    }

    @Bindable({"deleted", "contentDeleted", "location"})
    public int getLiveLocationVisibility() {
        // Shown only to the sender, for a live location that is still active on a non-deleted
        // message; getLiveIndicatorVisibility drops the sender condition.
        return !isDeleted() && location != null && contentType == LIVE_LOCATION && LocationExtensionsKt.isLiveAndActive(location) && isSender
                ? VISIBLE
                : GONE;
    }

    @Bindable({"contentType", "sender"})
    public boolean isStickerFromOthers() {
        if (!isSticker()) return false;
        return !isSender;
    }

    public void setLikesCount(int likesCount) {
        // A value of -1 is ignored and the previous count kept.
        if (this.likesCount != likesCount && likesCount != -1) {
            this.likesCount = likesCount;
            this.notifyPropertyChanged(452);
        }
    }

    @Override
    public int getFlagIcon() {
        return isFlagged() ? VISIBLE : GONE;
    }

    @Override
    public boolean isSameContent(BaseChatMessageModel other) {
        return false;
    }

    @Bindable("deleted")
    public int getPinnedVisibility() {
        return !isDeleted() && pinned ? VISIBLE : GONE;
    }

    public void setLiveLocationStatus(@Nullable String status) {
        this.liveLocationStatus = status;
        this.notifyPropertyChanged(468);
    }

    @Bindable("translation")
    public boolean isTranslationVisible() {
        return showTranslation && translation != null && translation.length() > 0;
    }

    public void setLocation(@Nullable Location newLocation) {
        // Invalid coordinates are stored as null, so callers can pass raw locations; nothing is
        // notified when the stored value does not change.
        if (newLocation != null && !LocationExtensionsKt.hasValidCoordinates(newLocation)) {
            newLocation = null;
        }
        if (Objects.equals(this.location, newLocation)) return;
        this.location = newLocation;
        this.notifyPropertyChanged(BR.location);
    }

    @Override
    @Bindable
    public boolean isEdited() {
        return liked;
    }

    @Override
    public BaseChatMessageModel copy() {
        return new ChatMessageModel(this);
    }

    @Bindable
    public boolean isNewSender() {
        return newSender;
    }

    public void setMovementMethod(@Nullable MovementMethod movementMethod) {
        if (Objects.equals(this.movementMethod, movementMethod)) return;
        this.movementMethod = movementMethod;
        this.notifyPropertyChanged(BR.movementMethod);
    }

    public CharSequence getText() {
        return messageText;
    }

    public void setNewSender(boolean newSender) {
        if (newSender == this.newSender) return;
        this.newSender = newSender;
        this.notifyPropertyChanged(BR.newSender);
    }

    @Override
    public boolean isFlagged() {
        return flagged;
    }

    @Bindable({"deleted", "contentDeleted", "location"})
    public int getLiveIndicatorVisibility() {
        return !isDeleted() && location != null && contentType == LIVE_LOCATION && LocationExtensionsKt.isLiveAndActive(location)
                ? VISIBLE
                : GONE;
    }

    @Bindable
    public boolean isSender() {
        return isSender;
    }

    /**
     * The location is passed only for location messages, so contentType and location must be set
     * before this is called.
     */
    protected FilesAdapter createFilesAdapter(@NonNull Context c, @NonNull Collection<File> files) {
        return new FilesAdapter(c, files, false, isSender, false, contentType,
                senderId, messageId, isLocationMessage() ? location : null);
    }

    @Override
    public int getPlaceholderRes() {
        return R.drawable.ic_image;
    }

    @Bindable
    public float getAlpha() {
        return 1.0f;
    }

    @Bindable("havingText")
    public int getHavingTextVisibility() {
        return hasDisplayableText() ? VISIBLE : GONE;
    }

    /**
     * @param searchedText The search term to highlight in the message
     */
    public void setSearchedText(@NonNull Context c, @Nullable String searchedText) {
        // Returns only when the old and new terms are equal, both being null included: null to "a"
        // proceeds, "a" to null proceeds, "a" to "b" proceeds, "a" to "a" returns.
        if ((this.searchedText != null || searchedText == null) && (this.searchedText == null || this.searchedText.equals(searchedText)))
            return;
        this.searchedText = searchedText;
        refreshText(c);
    }

    public void setShowTranslation(boolean showTranslation) {
        if (showTranslation == this.showTranslation)
            return;
        this.showTranslation = showTranslation;
        this.notifyPropertyChanged(789);
    }

    protected String formatTime(@NonNull Context c, @NonNull Date date) {
        return DateUtils.formatTime(c, date);
    }

    @Bindable
    public boolean isShowFull() {
        return showFull;
    }

    public void setTime(String time) {
        if (Objects.equals(timeText, time)) return;
        timeText = time;
        notifyPropertyChanged(867);
    }

    @Bindable
    public @AttrRes
    int getAnswerBackgroundTint() {
        return isSender
                ? R.attr.messageBubbleAnswerBackgroundTintOutput
                : R.attr.messageBubbleAnswerBackgroundTintInput;
    }

    @Bindable("location")
    @Nullable
    public String getLiveLocationStatus() {
        return liveLocationStatus;
    }

    @Bindable
    public int getGoneVisibility() {
        return GONE;
    }

    /**
     * Builds the long translation with hasFull true and stops if it matches the current one;
     * otherwise it stores it and builds the short variant. Both builds go through
     * buildMessageText, so renderedText then holds the short translation and the deleted-content
     * prefix applies to translations too.
     */
    public void setTranslation(@NonNull Context c, @NonNull Spannable translation) {
        SpannableStringBuilder ssb = buildMessageText(c, translation, true);
        if (Objects.equals(ssb, this.translation)) {
            return;
        }

        this.translation = ssb;
        setShortTranslation(buildMessageText(c, translation, false));
        notifyPropertyChanged(883);
    }

    @Override
    public FileTypeUtils.FileTypes getFileType() {
        // Without visible files, a location message reports LOCATION_IMAGE and anything else NONE;
        // otherwise the type comes from the first file.
        if (!hasVisibleFiles()) return isLocationMessage()
                ? FileTypeUtils.FileTypes.LOCATION_IMAGE
                : FileTypeUtils.FileTypes.NONE;
        File file = getFirstFile();
        return file != null ? FileTypeUtils.getFileType(file) : FileTypeUtils.FileTypes.NONE;
    }

    @Bindable({"newSender", "newDay"})
    public boolean hasSenderOrDay() {
        // The sender/day header appears only when usernames are enabled and either the sender
        // changed or a new day starts.
        return showUsername && (newSender || isNewDay());
    }

    @Bindable("location")
    public int getLiveLocationTitle() {
        if (location == null) {
            return BaseExtensionsKt.emptyStringRes();
        }
        return LocationExtensionsKt.isLiveAndActive(location) ? R.string.live_location : R.string.live_location_ended;
    }

    @Bindable
    @Nullable
    public CharSequence getTranslatedText() {
        return translation;
    }

    @Bindable
    @Override
    public int getLikeCount() {
        return likesCount;
    }

    @Bindable({"showUsername", "username"})
    public boolean isSkeletonVisible() {
        // Shows the skeleton placeholder when the header would be shown but the username is still
        // empty; every evaluation is logged.
        boolean visible = hasSenderOrDay() && getUsername().isEmpty();
        StashlogExtensionsKt.logDebug(this, "skeleton visibility - messageID: " + messageId + "\tusername: " + getUsername() + "\t\tvisible: " + visible);
        return visible;
    }

    public void setTranslationLoading(boolean translationLoading) {
        if (this.translationLoading != translationLoading) {
            this.translationLoading = translationLoading;
            this.notifyPropertyChanged(BR.translationLoading);
        }
    }

    @Override
    @Nullable
    public FileSource resolveFileSource(@Nullable Context context) {
        // A location message has type LOCATION_IMAGE, so its source is the generated map image
        // held by the adapter.
        FileTypeUtils.FileTypes fileType = getFileType();
        if (fileType == FileTypeUtils.FileTypes.NONE) {
            return null;
        }
        File file = getFirstFile();
        return file != null ? new FileSource(file) : null;
    }

    @Bindable("contentType")
    public boolean isSticker() {
        return contentType == STICKER;
    }

    public boolean isVoiceNoteOrSticker() {
        return contentType == AUDIO || isSticker();
    }

    public boolean isRightToLeft() {
        return rightToLeft;
    }

    @Bindable
    @Nullable
    public CharSequence getShortTranslation() {
        return shortTranslation;
    }

    @Bindable
    @Nullable
    public ChatMessageAnswerModel getAnswer() {
        return answer;
    }

    @Bindable
    public boolean isTranslationLoading() {
        return translationLoading;
    }

    @CanBeUnset
    public long getReplyId() {
        return replyMessageId;
    }

    /**
     * Deleted, encrypted, unavailable-location or deleted-content messages all return
     * HIDDEN_VISIBILITY instead of VISIBLE.
     */
    @Bindable({"deleted", "contentType", "location", "isEncrypted", "contentDeleted"})
    public int getContentVisibility() {
        return !isDeleted() && !isEncrypted() && !isLocationUnavailable() && !isContentDeleted()
                ? VISIBLE : HIDDEN_VISIBILITY;
    }

    @Bindable("liked")
    @Override
    public @DrawableRes
    int getLikedState() {
        return isEdited() ? R.drawable.ic_favorite_filled : R.drawable.ic_favorite;
    }

    @Bindable
    public @AttrRes
    int getUserTextAppearance() {
        return getUserBubbleTextAppearanceAttr();
    }

    @Bindable({"deleted", "contentDeleted"})
    public int getLiveLocationIconVisibility() {
        // Unlike the two live-location visibilities above, this ignores whether the live location
        // is still active.
        return !isDeleted() && location != null && contentType == LIVE_LOCATION ? VISIBLE : GONE;
    }

    @Override
    public void reset() {
        super.reset();
        if (filesAdapter != null) filesAdapter.unregister();
        // Guava's EventBus.unregister throws IllegalArgumentException for an object that was never
        // registered, which is the case when no reply was loaded, so the exception is swallowed.
        try {
            MessageDataManager.getEventBus().unregister(this);
        } catch (Exception ignored) {
        }
    }

    @Bindable("sender")
    public @DrawableRes
    int getAnswerSeparator() {
        return isSender
                ? R.drawable.message_answer_bubble_separator_output
                : R.drawable.message_answer_bubble_separator_input;
    }

    @Bindable
    public ContentType getContentType() {
        return contentType;
    }

    @Override
    @Bindable("deleted")
    @Nullable
    public Location getLocation() {
        return !isDeleted() ? location : null;
    }

    @Override
    @Bindable
    public boolean isDeleted() {
        return deleted;
    }

    /**
     * Uses the application context because the model keeps no context of its own; only events for
     * the replied-to message rebind the answer.
     */
    @Subscribe
    public void onMessageUpdated(MessageDataManager.MessageUpdatedEvent event) {
        if (answer == null) return;
        if (answer.getId().equals(event.getMessage().getId())) {
            answer.bindMessage(new UIMessage(event.getMessage()), App.getContext());
        }
    }

    /**
     * Batch variant that rebinds the answer for each message in the event whose id matches it.
     */
    @Subscribe
    public void onMessagesUpdated(MessageDataManager.MessagesUpdatedEvent event) {
        if (answer == null) return;
        for (Message message : event.getMessages()) {
            if (answer.getId().equals(message.getId())) {
                answer.bindMessage(new UIMessage(message), App.getContext());
            }
        }
    }

    public void setEncrypted(boolean isEncrypted) {
        if (encrypted != isEncrypted) {
            this.encrypted = isEncrypted;
            notifyPropertyChanged(BR.encrypted);
        }
    }

    @Bindable
    public boolean isEncrypted() {
        return encrypted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the parcel constructor reads them; contentType must be non-null
     * here because getText() is called on it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(textColor);
        dest.writeInt(iconColor);
        ParcelUtils.writeBoolean(hasFiles, dest);
        dest.writeLong(replyMessageId);
        ParcelUtils.writeParcelable(answer, flags, dest);

        ParcelUtils.writeBoolean(newSender, dest);

        dest.writeInt(likesCount);
        ParcelUtils.writeBoolean(liked, dest);
        ParcelUtils.writeBoolean(flagged, dest);

        dest.writeParcelable(metaInfo, flags);
        TextUtils.writeToParcel(fullText, dest, flags);

        ParcelUtils.writeBoolean(showFull, dest);
        dest.writeString(searchedText);
        TextUtils.writeToParcel(renderedText, dest, flags);

        dest.writeInt(primaryColor);

        ParcelUtils.writeBoolean(showUsername, dest);
        ParcelUtils.writeBoolean(isSender, dest);
        ParcelUtils.writeBoolean(highlight, dest);
        ParcelUtils.writeBoolean(encrypted, dest);
        ParcelUtils.writeBoolean(deleted, dest);
        ParcelUtils.writeBoolean(contentDeleted, dest);
        dest.writeString(contentType.getText());
        ParcelUtils.writeParcelable(location, flags, dest);
        dest.writeString(timeText);
        dest.writeString(senderName);
        TextUtils.writeToParcel(translation, dest, flags);
        TextUtils.writeToParcel(shortTranslation, dest, flags);
        ParcelUtils.writeBoolean(showTranslation, dest);
        ParcelUtils.writeBoolean(translationLoading, dest);
        ParcelUtils.writeBoolean(deletedContent, dest);
        ParcelUtils.writeBoolean(hideForwardButton, dest);
        ParcelUtils.writeBoolean(rightToLeft, dest);
    }

    /**
     * The Unit return satisfies the Kotlin function type of the callback. The adapter swap is
     * handed to GUIUtils.runOnUiThread rather than done inside the callback.
     */
    private Unit onStickerLoaded(Sticker_Room sticker) {
        GUIUtils.runOnUiThread(null, () -> refreshStickerFiles(sticker));
        return Unit.INSTANCE;
    }

    @Bindable
    public @AttrRes
    int getAnswerTextAppearance() {
        return getBubbleTextAppearanceAttr();
    }

    @Bindable("label")
    public int getTimeTextVisibility() {
        // An empty time text, as set when the message has no time, hides the label.
        return TextUtils.isEmpty(timeText) ? GONE : VISIBLE;
    }

    @Override
    @Bindable
    public boolean isLiked() {
        return liked;
    }
}
