/*
 * Turns users, chats, messages, statuses, files, locations and socket states into display strings
 * and styled Android spans for the messenger UI, and also generates random strings. Name helpers
 * fall back to dummy users from UserRepository or resources when data is missing, and many of them
 * read the display order from Settings. Message previews run through buildMessagePreview or
 * getTruncatedMessageText, then parseMentions, which turns "[@id:name]" and "[#id:name]" tokens
 * into readable and optionally clickable text, then Markdown. appendMentionReference writes tokens
 * in the same shape that appendLinkedMentions later parses. All members are static, and
 * randomString shares the public RANDOM field.
 */
package de.weldetia.zennolin.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.activities.BaseActivity;
import de.weldetia.zennolin.chat.fragments.ChatFragment;
import de.weldetia.zennolin.chat.sticker.util.StickerUtils;
import de.weldetia.zennolin.contacts.details.ContactDetailsFragment;
import de.weldetia.zennolin.customs.MutableBoolean;
import de.weldetia.zennolin.dataholder.ChatDataManager;
import de.weldetia.zennolin.globals.App;
import de.weldetia.zennolin.model.enums.ChannelType;
import de.weldetia.zennolin.model.enums.DisplayOrder;
import de.weldetia.zennolin.other.extensions.BaseExtensionsKt;
import de.weldetia.zennolin.room.encrypted.lite.BaseUserLite;
import de.weldetia.zennolin.room.encrypted.lite.UserLite;
import de.weldetia.zennolin.room.encrypted.lite.UserWithName;
import de.weldetia.zennolin.users.data.UserRepository;
import de.weldetia.zennolin_api.connection.socket.SocketStatus;
import de.weldetia.zennolin_api.customs.APIDate;
import de.weldetia.zennolin_api.model.account.IStatus;
import de.weldetia.zennolin_api.model.base.BaseChat;
import de.weldetia.zennolin_api.model.channel.Channel;
import de.weldetia.zennolin_api.model.cloud.File;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.weldetia.zennolin_api.model.enums.ContentType;
import de.weldetia.zennolin_api.model.messages.Message;
import de.weldetia.zennolin_api.model.messages.ReplyMessageModel;
import de.weldetia.zennolin_api.model.user.IUser;
import de.weldetia.zennolin_api.model.user.location.LiveLocation;
import de.weldetia.zennolin_api.model.user.location.Location;
import de.weldetia.zennolin_api.model.user.location.LocationExtensionsKt;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.markdown.manager.Markdown;
import de.zennolin.messenger.settings.Settings;
import de.zennolin.messenger.settings.UserInformation;

import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

    /**
     * Binary size steps used by formatFileSize: each unit is 1024 times the one before, so one MB
     * is 1,048,576 bytes.
     */
    private static final double BYTES_PER_KB = 1024.0;
    private static final double BYTES_PER_MB = BYTES_PER_KB * 1024;
    private static final double BYTES_PER_GB = BYTES_PER_MB * 1024;
    private static final double BYTES_PER_TB = BYTES_PER_GB * 1024;

    /**
     * Upper bound on message text fed into summaries; getTruncatedMessageText cuts longer text to
     * this many characters before mentions and markdown are processed.
     */
    public static final int MAX_PREVIEW_CHARS = 512;
    private static final String EMOJI_PHOTO = "\uD83D\uDCF7";
    private static final String EMOJI_GIF = "\uD83C\uDF20";
    private static final String EMOJI_VIDEO = "\uD83C\uDFAC";
    private static final String EMOJI_AUDIO = "\u266A";
    public final static String EMOJI_LOCATION = "\uD83D\uDCCD";
    private static final String EMOJI_FILE = "\uD83D\uDCC4";
    private static final String EMOJI_DOCUMENT = "\uD83D\uDCC4";
    private static final String EMOJI_STICKER = "\uD83C\uDF06";
    public static final String SPACER = "\u200A\u200A";
    /**
     * Character pool for randomAlphanumeric and randomString; each output character is one entry
     * of this array picked by index.
     */
    private final static char[] ALPHANUMERIC_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456879".toCharArray();
    /**
     * Shared generator used only by randomString in this class; being public and non-final, other
     * code can replace it and change randomString's output.
     */
    public static Random RANDOM = new Random();
    /**
     * Digit pool for randomDigits, indexed by nextInt(10), so each entry equals its own index.
     */
    private final static short[] DIGITS = new short[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9};

    /**
     * Resolves the name through formatUserName without shortening, so it follows the configured
     * display order and falls back to a dummy user when needed.
     */
    public static String getFormattedUserName(@Nullable IUser user) {
        return formatUserName(user, false);
    }

    @NonNull
    public static String getOwnStatusOrDefault(@Nullable Context context) {
        String status = Settings.getInstance().getUserInformation().getUserStatusName();
        if (status.isEmpty()) {
            return context == null ? "" : context.getString(R.string.default_state);
        } else {
            return status;
        }
    }

    /**
     * Return the status text of the given user information, or the default status.
     *
     * @param info the user model
     * @param ctx  the context
     * @return the status or the default status
     */
    @NonNull
    public static String getOwnStatus(@NonNull UserInformation info, @NonNull Context ctx) {
        // Delegates to getStatusText, so an empty or missing status becomes the localized default
        // state.
        return getStatusText(info.getUserStatus(), ctx);
    }


    /**
     * Returns the full name (first name, last name) of the given user information
     *
     * @param info the value holding information
     * @return formatted Name
     */
    public static String getOwnFullName(UserInformation info) {
        // Joined by getFullName, which always puts the first name first regardless of the display
        // order setting.
        return getFullName(info.getFirstName(), info.getLastName());
    }

    /**
     * Masks the given password with asterisks
     *
     * @param password the password to mask
     * @return the masked password
     */
    public static String maskPassword(String password) {
        // Emits one '*' per character, so "abc" becomes "***" and an empty password becomes "".
        StringBuilder hiddenPassword = new StringBuilder();
        for (int i = 0; i < password.length(); i++) {
            hiddenPassword.append('*');
        }
        return hiddenPassword.toString();
    }

    /**
     * Creates a joined poll message out of given values.
     *
     * @param name              to display
     * @param participatedState to display as last
     * @param context           to get strings
     * @return The invitation string
     */
    public static Spanned buildPollInviteText(@NonNull String name, @NonNull String pollTitle, @Nullable Date participatedState, @NonNull Context context) {
        // The template receives both values; indexOf finds their first occurrence in the formatted
        // text so each can be made bold in place.
        String template = context.getString(R.string.chat_poll_invited_with_name, name, pollTitle);
        int offsetFirst = template.indexOf(name);
        int offsetPollTitle = template.indexOf(pollTitle);

        SpannableStringBuilder sb = new SpannableStringBuilder(template);
        // Spans are set before the optional hint is appended, so the offsets computed on the
        // template are still valid.
        sb.setSpan(new StyleSpan(Typeface.BOLD), offsetFirst, offsetFirst + name.length(), 0);
        sb.setSpan(new StyleSpan(Typeface.BOLD), offsetPollTitle, offsetPollTitle + pollTitle.length(), 0);
        // A null participation date means the user has not taken part yet, so a second line asks
        // them to tap and participate.
        if (participatedState == null) {
            String msg = context.getString(R.string.chat_poll_tap_to_participate);
            sb.append("\n").append(msg);
        }
        return sb;
    }

    /**
     * Removes the prefix at most once: removePrefix("foofoobar", "foo") gives "foobar"; input
     * without the prefix comes back unchanged.
     */
    public static String removePrefix(String input, String prefix) {
        if (input.startsWith(prefix)) {
            return input.substring(prefix.length());
        } else {
            return input;
        }
    }

    public static SpannableStringBuilder buildFormattedMessagePreview(
            @NonNull Context context,
            @NonNull Message message) {
        // Hidden or deleted messages get an italic placeholder; all others go through
        // buildMessagePreview, then parseMentions without links (null flag), then markdown
        // stripping based on the message meta info.
        SpannableStringBuilder preview = new SpannableStringBuilder();

        if (!message.isHiddenOrDeleted()) {
            CharSequence previewMessage = buildMessagePreview(message, context);
            SpannableStringBuilder text = parseMentions(previewMessage, null);
            preview.append(Markdown.stripMarkdownIfMd(message.getMetaInfo(), text));
        } else {
            // Distinguishes a message whose content was removed from one deleted as a whole,
            // picking the matching resource before styling it italic.
            int messageStringRes = message.isContentDeleted() ? R.string.deleted_message_content : R.string.deleted_message;
            SpannableStringBuilder text = new SpannableStringBuilder(context.getString(messageStringRes));
            text.setSpan(new StyleSpan(Typeface.ITALIC), 0, text.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            preview.append(text);
        }

        return preview;
    }

    /**
     * Appends the text with an italic span covering exactly the appended range, so earlier content
     * in the container keeps its own styling.
     */
    private static void appendItalic(@NonNull SpannableStringBuilder container, String text) {
        container.append(text, new StyleSpan(Typeface.ITALIC), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Writes the message body into a summary, falling back to a type description and finally to an
     * italic placeholder. It only compares against its own starting length, so a sender name or
     * icon appended earlier does not count as content.
     */
    private static void appendMessageContent(@NonNull SpannableStringBuilder builder,
                                            @NonNull CharSequence messageText,
                                            @NonNull Message message,
                                            @NonNull Context context) {
        int start = builder.length();
        Location location = message.getLocation();
        // A location counts as shared only when it is location content, has valid coordinates and
        // is not encrypted; this flag decides between the location description and the placeholder
        // texts below.
        boolean hasValidLocation = location != null && LocationExtensionsKt.hasValidCoordinates(message.getLocation());
        boolean hasSharedLocation = message.isLocationContent() && hasValidLocation && !message.getLocation().isEncrypted();

        // The main branch runs unless the message has no files, has deleted content and is not
        // hidden or deleted; that remaining case goes to the italic deleted-content text at the
        // bottom.
        if (message.hasFiles() || !message.hasDeletedContent() || message.isHiddenOrDeleted()) {
            // Non-empty text wins: mentions are resolved (without links) and markdown is rendered
            // from the message meta info.
            if (messageText.length() > 0) {
                SpannableStringBuilder text = parseMentions(messageText, null);
                builder.append(Markdown.renderMessage(message.getMetaInfo(), text));
            }

            // Nothing was appended yet, so for unencrypted messages a description such as voice
            // message, file type, sticker or location is used instead; it may still be "".
            if (builder.length() == start && !message.isEncrypted()) {
                builder.append(getContentDescription(context, message.getFiles(), hasSharedLocation, message.getContentType()));
            }

            // Still empty after text and description, so a placeholder explains why: encrypted
            // non-location content, deleted content, a deleted message, or a location that could
            // not be shown.
            if (builder.length() == start) {
                final String noRemainingText;
                if (message.isEncrypted() && !message.isLocationContent()) {
                    noRemainingText = context.getString(R.string.encrypted_content);
                } else if (message.isContentDeleted()) {
                    noRemainingText = context.getString(R.string.deleted_message_content);
                } else if (message.isHiddenOrDeleted() || !message.isLocationContent() || hasSharedLocation) {
                    noRemainingText = context.getString(R.string.deleted_message);
                } else {
                    noRemainingText = context.getString(R.string.deleted_location_message);
                }

                appendItalic(builder, noRemainingText);
            }
        } else { // content of the message was deleted
            appendItalic(builder, context.getString(R.string.deleted_message_content));
        }
    }

    /**
     * Adds a small tinted icon for files, stickers or shared locations before the summary text;
     * nothing is appended when getFileIconSpan returns null.
     */
    private static void appendFileIcon(@NonNull SpannableStringBuilder builder,
                                       @NonNull Context context,
                                       @NonNull Message message) {
        boolean hasValidLocation = message.getLocation() != null && LocationExtensionsKt.hasValidCoordinates(message.getLocation());
        boolean hasSharedLocation = message.isLocationContent() && hasValidLocation && !message.getLocation().isEncrypted();

        ImageSpan userIcon = getFileIconSpan(context, message.getFiles(), hasSharedLocation, message.getContentType());
        if (userIcon != null) {
            // The icon replaces the '#' at index 1 to 2, leaving a space on each side so it does
            // not touch the sender name or the text.
            SpannableStringBuilder sb = new SpannableStringBuilder(" # ");
            sb.setSpan(userIcon, 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(sb);
        }
    }

    /**
     * Collapses a file list into one type: an empty list gives NONE, a single file is classified
     * by its extension, and two or more files are always FILE.
     */
    private static FileTypeUtils.FileTypes fileTypesOf(List<File> files) {
        FileTypeUtils.FileTypes fileTypes = FileTypeUtils.FileTypes.NONE;
        if (files.size() > 0) {
            fileTypes = files.size() == 1 ? FileTypeUtils.getFileTypeByExtension(files.get(0).getExt()) : FileTypeUtils.FileTypes.FILE;
        }
        return fileTypes;
    }

    /**
     * Creates a message out of the provided files
     *
     * @param context      Context
     * @param files        the files
     * @param isLocation   if is location
     * @param iContentType the content type
     * @return the generated message
     */
    public static String getContentDescription(Context context, List<File> files, boolean isLocation, @NonNull ContentType iContentType) {
        // Files take priority over the content type; only AUDIO changes the wording for files.
        // Without files the order is sticker, then live or shared location, else "".
        if (files != null && files.size() > 0) {
            if (iContentType == ContentType.AUDIO) {
                return context.getString(R.string.voice_message);
            } else {
                return FileTypeUtils.getFileTypeName(context, fileTypesOf(files));
            }
        } else {
            if (iContentType == ContentType.STICKER) {
                return context.getString(R.string.sticker);
            } else if (isLocation) {
                if (iContentType == ContentType.LIVE_LOCATION) {
                    return context.getString(R.string.live_location);
                }
                return context.getString(R.string.shared_location);
            }
        }
        return "";
    }

    /**
     * Returns a formatted String, depending on the user/s who are currently typing
     *
     * @param context Context
     * @param users   the users who are typing
     * @return the typing text for one user, or for one user and the number of others
     */
    public static String getTypingText(Context context, Map<Long, Long> users) {
        // Returns null without a context. Otherwise the name comes from the first map key (in the
        // map's iteration order) that UserRepository resolves to a user.
        if (context == null) {
            return null;
        } else {
            IUser oneUser = null;
            for (Map.Entry<Long, Long> entry : users.entrySet()) {
                IUser user = UserRepository.getUser(entry.getKey());
                if (user != null) {
                    oneUser = user;
                    break;
                }
            }
            // The wording depends on the map size, not on how many users resolved. Three typing
            // users give "others_typing" formatted with 2, combined with the first user's short
            // display name; if none resolved, the name helpers fall back to a dummy user.
            switch (users.size()) {
                case 0:
                    return "";
                case 1:
                    return String.format(context.getString(R.string.one_user_typing),
                            getUserName(oneUser));
                case 2:
                    return String.format(context.getString(R.string.more_users_typing),
                            getUserDisplayName(oneUser, true), context.getString(R.string.other_typing));
                default:
                    String typing = String.format(context.getString(R.string.others_typing),
                            users.size() - 1);
                    return String.format(context.getString(R.string.more_users_typing),
                            getUserDisplayName(oneUser, true), typing);
            }
        }
    }

    /**
     * Creates a emoji of files or a location
     *
     * @param files      the files
     * @param isLocation is location
     * @return String, which displays the emoji, the type or if is location
     */
    public static String getFileEmoji(List<File> files, boolean isLocation) {
        // Files take priority over the location flag. A GIF or any other type not listed falls to
        // the default file emoji, unlike getEmojiForExtension, which has a GIF case.
        if (files != null && files.size() > 0) {
            FileTypeUtils.FileTypes fileTypes = fileTypesOf(files);
            switch (fileTypes) {
                case IMAGE:
                    return EMOJI_PHOTO;
                case VIDEO:
                    return EMOJI_VIDEO;
                case AUDIO:
                    return EMOJI_AUDIO;
                case FILE:
                default:
                    return EMOJI_FILE;
            }
        } else {
            if (isLocation) {
                return EMOJI_LOCATION;
            }
        }
        return "";
    }

    /**
     * Maps a single extension to its emoji through FileTypeUtils; every type not listed returns
     * the generic file emoji.
     */
    public static String getEmojiForExtension(@NonNull String ext) {
        FileTypeUtils.FileTypes fileTypes = FileTypeUtils.getFileTypeByExtension(ext);
        switch (fileTypes) {
            case IMAGE:
                return EMOJI_PHOTO;
            case VIDEO:
                return EMOJI_VIDEO;
            case AUDIO:
                return EMOJI_AUDIO;
            case GIF:
                return EMOJI_GIF;
            case FILE:
            default:
                return EMOJI_FILE;
        }
    }

    /**
     * Generate a fixed length random string of digits
     *
     * @param length the length
     * @return the fixed length digit string
     */
    public static String randomDigitString(int length) {
        // Each digit short is appended as its decimal character, so the result has exactly length
        // characters, with leading zeros kept.
        StringBuilder sb = new StringBuilder();
        short[] digits = randomDigits(length);
        for (short digit : digits) {
            sb.append(digit);
        }
        return sb.toString();
    }

    /**
     * Draws digits from a plain Random whose seed is replaced from SecureRandom at i = 0, 16, 32
     * and so on. The initial seed 0 is overwritten before the first draw, so it never shapes
     * output. Length 0 gives an empty array; a negative length throws NegativeArraySizeException.
     */
    public static short[] randomDigits(int length) {
        final Random base = new SecureRandom();
        Random random = new Random(0);
        short[] result = new short[length];
        for (int i = 0; i < length; i++) {
            if (i % 16 == 0) random.setSeed(base.nextLong());
            result[i] = DIGITS[random.nextInt(DIGITS.length)];
        }
        return result;

    }

    /**
     * Generate a fixed length random "String", containing the Chars
     * ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456879
     *
     * @param length the length
     * @return the fixed length string
     */
    @NonNull
    public static String randomAlphanumeric(int length) {
        // Same scheme as randomDigits, but the plain Random is reseeded from SecureRandom every 10
        // characters (i = 0, 10, 20 and so on), starting before the first draw.
        final Random base = new SecureRandom();
        Random random = new Random(0);
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            if (i % 10 == 0) {
                random.setSeed(base.nextLong());
            }
            result[i] = ALPHANUMERIC_CHARS[random.nextInt(ALPHANUMERIC_CHARS.length)];
        }

        return new String(result);
    }

    /**
     * Returns the first name followed by the initial of the last name of the given user
     *
     * @param user the user
     * @return shortened name
     */
    public static String getShortName(@NonNull IUser user) {
        // Both names are trimmed. "Jane", "Doe" gives "Jane D."; an empty last name gives just
        // "Jane" with no trailing space.
        StringBuilder builder = new StringBuilder();
        String firstName = user.getFirstName().trim();
        String lastName = user.getLastName().trim();
        builder.append(firstName);
        if (lastName.length() < 1) {
            builder.append("");
        } else {
            builder.append(" ");
            builder.append(lastName.charAt(0));
            builder.append(".");
        }
        return builder.toString();
    }

    /**
     * Returns the shortened name of the user in the configured display order
     *
     * @param user user
     * @return the shortened name
     */

    public static String getDisplayName(@NonNull IUser user) {
        StringBuilder builder = new StringBuilder();
        String firstName = user.getFirstName().trim();
        String lastName = user.getLastName().trim();

        // The order setting decides which name is written in full and which is reduced to an
        // initial: "Jane D." for first-last, otherwise "Doe J.". An empty second part adds
        // nothing.
        if (Settings.getInstance().getAccountSettings().getDisplayOrder() == DisplayOrder.FIRST_NAME_LAST_NAME) {
            builder.append(firstName);
            if (lastName.length() < 1) {
                builder.append("");
            } else {
                builder.append(" ");
                builder.append(lastName.charAt(0));
                builder.append(".");
            }
        } else {
            builder.append(lastName);
            if (firstName.length() < 1) {
                builder.append("");
            } else {
                builder.append(" ");
                builder.append(firstName.charAt(0));
                builder.append(".");
            }
        }

        return builder.toString();
    }

    /**
     * Unlike randomAlphanumeric, this draws from the shared RANDOM field without reseeding, so
     * successive calls continue one sequence of that generator.
     */
    public static String randomString(int length) {
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = ALPHANUMERIC_CHARS[RANDOM.nextInt(ALPHANUMERIC_CHARS.length)];
        }
        return new String(result);
    }

    public static String getSocketStatusText(@NonNull Context context,
                                             @NonNull SocketStatus socketStatus) {
        @StringRes
        int socketStatusTextStrRes;

        // Each known socket state maps to its own string resource; any state not listed falls back
        // to the generic "unknown" text.
        switch (socketStatus) {
            case CONNECTED:
                socketStatusTextStrRes = R.string.socket_connected;
                break;
            case DISCONNECT:
                socketStatusTextStrRes = R.string.socket_disconnect;
                break;
            case CONNECT_FAILED:
                socketStatusTextStrRes = R.string.socket_connect_failed;
                break;
            case CONNECT_ERROR:
                socketStatusTextStrRes = R.string.socket_connect_error;
                break;
            case CONNECT_TIMEOUT:
                socketStatusTextStrRes = R.string.socket_connect_timeout;
                break;
            case ERROR:
                socketStatusTextStrRes = R.string.socket_error;
                break;
            case RECONNECT:
                socketStatusTextStrRes = R.string.socket_reconnect;
                break;
            case RECONNECT_ATTEMPT:
                socketStatusTextStrRes = R.string.socket_reconnect_attempt;
                break;
            case RECONNECT_FAILED:
                socketStatusTextStrRes = R.string.socket_reconnect_failed;
                break;
            case RECONNECT_ERROR:
                socketStatusTextStrRes = R.string.socket_reconnect_error;
                break;
            default:
                socketStatusTextStrRes = R.string.unknown;
                break;
        }

        return context.getString(socketStatusTextStrRes);
    }

    /**
     * Cuts the text into chunks of exactly limit characters joined by newlines, without regard to
     * words: "abcdefg" with limit 3 gives "abc\ndef\ng".
     */
    public static String wrapText(String text, int limit) {
        StringBuilder builder = new StringBuilder();
        while (text.length() > limit) {
            builder.append(text.substring(0, limit));
            builder.append("\n");
            text = text.substring(limit);
        }
        builder.append(text);
        return builder.toString();
    }

    @NonNull
    public static String getStatusText(@Nullable IStatus status, @Nullable Context ctx) {
        // Always asks for the default state text when the status is empty, so a non-null context
        // yields a non-empty result.
        return getStatusTextOrDefault(status, ctx, true);
    }

    /**
     * Provide the {@link IUser} status text, or when empty/null the default status string
     *
     * @param user                    the model
     * @param ctx                     the context
     * @param showEmptyStatusString   should show the "empty" status text
     * @return the status text or default one
     */
    @NonNull
    public static String getUserStatusText(@Nullable IUser user,
                                           @Nullable Context ctx,
                                           boolean showEmptyStatusString) {
        // A user with no structured status object but a non-empty plain status string gets that
        // string. Every other case, including a null user, goes through getStatusTextOrDefault.
        if (user != null && user.getUserStatus() == null && user.getStatus() != null && !user.getStatus().isEmpty()) {
            return user.getStatus();
        } else {
            return getStatusTextOrDefault(user == null ? null : user.getUserStatus(), ctx, showEmptyStatusString);
        }
    }

    /**
     * Provide the status text, or when empty/null the default status string
     *
     * @param status                  the model
     * @param ctx                     the context
     * @param showEmptyStatusString   should show the "empty" status text
     * @return the status text or default one
     */
    @NonNull
    public static String getStatusTextOrDefault(@Nullable IStatus status, @Nullable Context ctx, boolean showEmptyStatusString) {
        // Only a non-empty status name is returned as is; otherwise the default state appears only
        // if requested and a context exists, else "".
        if (status != null && !status.getName().isEmpty()) {
            return status.getName();
        }
        return showEmptyStatusString && ctx != null ? ctx.getString(R.string.default_state) : "";
    }

    @Deprecated
    public static String getUserNameById(long id) {
        // Looks up the user by id; a missing user becomes null, and getUserName then falls back to
        // a dummy name.
        return StringUtils.getUserName(UserRepository.getUser(id));
    }

    public static String quoteReply(ReplyMessageModel replyMessageModel, String message) {
        // Prefixes the message with a reply marker carrying the replied message id in brackets,
        // followed by a blank line.
        return "<<< [§" + replyMessageModel.getMessageId() + "] \n\n" + message;
    }

    public static String getBaseUserNameOrFallback(@Nullable BaseUserLite user) {
        // A null user or one without a full name is swapped for a dummy, so the result always
        // comes from a BaseUserLite with names.
        if (user == null || !user.hasFullName()) {
            user = UserWithName.createDummy();
        }
        return getFullName(user.getFirstName(), user.getLastName());
    }

    /**
     * Appends a mention reference to the message to be sent
     *
     * @param message The message to be mentioned
     * @param builder Message builder
     * @return the message content
     */
    @NonNull
    public static StringBuilder appendMentionReference(@NonNull Message message, @NonNull StringBuilder builder) {
        // With the MENTIONS feature off the builder is returned untouched. Otherwise it receives
        // "[@senderId:name] in <chat> [date]", where a channel reads "[#id:name]" or "[#id]" if
        // the chat is not cached. For 42 and 7 that is "[@42:Jane Doe] in [#7:General] [...]".
        // These tokens match the pattern that appendLinkedMentions turns back into names.
        if (!FeatureUtils.isFeatureEnabled("MENTIONS")) {
            return builder;
        }

        final ChatType messageChatType = message.getChatType();
        final long messageChatId = message.getChatId();

        appendUserMention(message.getSenderId(), builder).append(" in ");

        // Only CONVERSATION and CHANNEL add a chat part; any other chat type leaves the text
        // ending in " in " before the date.
        switch (messageChatType) {
            case CONVERSATION:
                builder.append(App.getContext().getString(R.string.private_converstaion));
                break;
            case CHANNEL:
                builder.append("[#").append(messageChatId);
                final BaseChat chat = ChatDataManager.INSTANCE.getChat(messageChatId, messageChatType);
                if (chat != null) {
                    builder.append(':').append(chat.getName());
                }
                builder.append(']');
                break;
        }

        // The date is formatted with the application context, not a caller context, since none is
        // passed in.
        builder.append(" [").append(DateUtils.formatDateTime(App.getContext(), message.getTime())).append(']');

        return builder;
    }

    @NonNull
    public static StringBuilder buildMentionReference(@NonNull Message message) {
        // Convenience wrapper that starts from an empty builder, so the result holds only the
        // reference text.
        return appendMentionReference(message, new StringBuilder());
    }

    @NonNull
    public static StringBuilder appendUserMention(long userId, @NonNull StringBuilder builder) {
        // The name is omitted when empty, giving "[@42]" instead of "[@42:Jane Doe]"; both forms
        // are accepted by the mention pattern.
        String userName = getUserNameById(userId);
        builder.append("[@").append(userId);

        if (!userName.isEmpty()) {
            builder.append(':').append(userName);
        }

        builder.append("]");

        return builder;
    }

    public static SpannableStringBuilder getBoldSpannableBuilder(@NonNull String text, int res_string, Context ctx) {
        // Bolds the first text.length() characters, so the resource must place the argument at the
        // very start. Otherwise the wrong characters are bold, or setSpan throws if the result is
        // shorter.
        SpannableStringBuilder sb = new SpannableStringBuilder(ctx.getString(res_string, text));
        sb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, text.length(), 0);
        return sb;
    }

    public static String getUserLiteName(@Nullable UserLite user) {
        // Falls back to UserLite's dummy user when the user is null or has no full name, then
        // joins first and last name in fixed order.
        if (user == null || !user.hasFullName()) {
            user = UserLite.createDummyUser();
        }
        return getFullName(user.getFirstName(), user.getLastName());
    }

    public static String getUserName(@Nullable IUser user) {
        // Full, unshortened name in fixed first-last order, with the dummy fallback of
        // getUserDisplayName.
        return getUserDisplayName(user, false);
    }

    public static String getBaseUserDisplayName(@Nullable BaseUserLite user) {
        return getBaseUserDisplayNameTrimmed(user, false);
    }

    public static String getBaseUserDisplayNameTrimmed(@Nullable BaseUserLite user, boolean shorter) {
        // Dummy fallback as in getBaseUserNameOrFallback, but the result follows the display order
        // setting and may shorten the last name to an initial.
        if (user == null || !user.hasFullName()) {
            user = UserWithName.createDummy();
        }
        return formatNameByDisplayOrder(user.getFirstName(), user.getLastName(), shorter);
    }

    public static String getUserLiteDisplayName(@Nullable UserLite user) {
        // Dummy fallback for missing names, formatted by display order without shortening.
        if (user == null || !user.hasFullName()) {
            user = UserLite.createDummyUser();
        }
        return getDisplayOrderName(user.getFirstName(), user.getLastName());
    }

    public static String getUserDisplayName(@Nullable IUser user, boolean shorter) {
        // A null or deleted user, or one with both names empty, is replaced by UserRepository's
        // dummy; the deleted info of a non-null user is passed along so the dummy can reflect it.
        if (user == null || user.isDeleted() || (user.getFirstName().isEmpty() && user.getLastName().isEmpty())) {
            user = UserRepository.getUserOrDummy(App.getContext(), user != null ? user.getDeleted() : null);
        }
        // Unlike formatUserName, this ignores the display order setting and always writes the
        // first name first.
        return formatFullName(user.getFirstName(), user.getLastName(), shorter);
    }

    public static String getChatName(@NonNull Context ctx, @Nullable BaseChat chat) {
        return getChatNameWithOptions(ctx, chat, false);
    }

    public static String getChatNameWithOptions(@NonNull Context ctx, @Nullable BaseChat chat, boolean simple) {
        // A null chat gives the localized "unknown" text instead of failing.
        if (chat == null) {
            return ctx.getString(R.string.unknown);
        }
        return StringUtils.getChatDisplayName(ctx, chat.getChatType(), chat.getName(), chat.isGroupChat(), chat.couldHaveVisibleDeletedMembers(), simple);
    }

    @NonNull
    private static SpannableStringBuilder appendBold(@NonNull SpannableStringBuilder builder, @NonNull String text) {
        // Returns the same builder so a caller can chain further appends after the bold text.
        return builder.append(text, new StyleSpan(Typeface.BOLD), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    public static String getChatDisplayName(@NonNull Context ctx,
                                            @NonNull ChatType type,
                                            @NonNull String name,
                                            boolean isGroup,
                                            boolean couldHaveVisibleDeletedMembers,
                                            boolean simple) {
        // For conversations, a blank name is returned unchanged. If deleted members may appear,
        // each literal "[deleted_user]" is replaced by the deleted-user dummy's full name, and
        // that result skips the simple shortening below.
        if (type == ChatType.CONVERSATION) {
            if (name.trim().isEmpty()) {
                return name;
            }

            if (couldHaveVisibleDeletedMembers) {
                return name.replaceAll("\\[deleted_user\\]", getFullName(
                        ctx.getString(R.string.user_dummy_deleted_first_name),
                        ctx.getString(R.string.user_dummy_last_name)));
            }
        }

        // Simple mode shortens only non-group chats, splitting on single spaces: "Anna Maria
        // Schmidt" gives "Anna M.", and a double space leaves names[1] empty so only "Anna" is
        // kept.
        if (simple) {
            if (!isGroup) {
                String[] names = name.split(" ");
                StringBuilder result = new StringBuilder().append(names[0]);
                if (names.length > 1 && !names[1].isEmpty()) {
                    result.append(" ").append(names[1].charAt(0)).append(".");
                }
                return result.toString();
            }
        }

        return name;
    }

    public static String getFullName(String firstName, String lastName) {
        // Full form without shortening, first name always first.
        return formatFullName(firstName, lastName, false);
    }

    public static String formatFullName(String firstName, String lastName, final boolean shorter) {
        StringBuilder builder = new StringBuilder();
        // The space is added after any non-blank first name, so "Jane" with an empty last name
        // gives "Jane ". "Jane", "Doe" gives "Jane Doe", or "Jane D." when shorter is set.
        if (!firstName.trim().isEmpty()) {
            builder.append(firstName);
            builder.append(" ");
        }
        if (!lastName.trim().isEmpty()) {
            if (shorter) {
                builder.append(lastName.charAt(0));
                builder.append('.');
            } else {
                builder.append(lastName);
            }
        }
        return builder.toString();
    }

    /**
     * Returns the Fullname as combined String of the given user
     *
     * @param user    the user
     * @param shorter if it should return a "shorter" representation
     * @return combined Fullname
     */
    public static String formatUserName(@Nullable IUser user, boolean shorter) {
        // Same dummy fallback as getUserDisplayName, but the names are then arranged by the
        // account's display order setting.
        if (user == null || user.isDeleted() || (user.getFirstName().isEmpty() && user.getLastName().isEmpty())) {
            user = UserRepository.getUserOrDummy(App.getContext(), user != null ? user.getDeleted() : null);
        }
        return formatNameByDisplayOrder(user.getFirstName(), user.getLastName(), shorter);
    }

    public static String formatFileSize(long fileSize) {
        // A default-locale DecimalFormat with at most two fraction digits, so grouping and decimal
        // separators follow the device locale.
        NumberFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        double fs = (double) fileSize;

        try {
            // The first threshold the size is under picks the unit: 500 gives "500 Byte(s)", 1536
            // gives "1.5 KB", 2621440 gives "2.5 MB". Anything from 1024 GB up is shown in TB.
            if (fs < BYTES_PER_KB) {
                return df.format(fileSize) + " Byte(s)";
            } else if (fs < BYTES_PER_MB) {
                return df.format(fs / BYTES_PER_KB) + " KB";
            } else if (fs < BYTES_PER_GB) {
                return df.format(fs / BYTES_PER_MB) + " MB";
            } else if (fs < BYTES_PER_TB) {
                return df.format(fs / BYTES_PER_GB) + " GB";
            } else {
                return df.format(fs / BYTES_PER_TB) + " TB";
            }
        } catch (Exception e) {
            // On any formatting failure the raw byte count is shown instead.
            return fileSize + " Byte(s)";
        }
    }

    public static boolean startsWithIgnoreCase(String str, String prefix) {
        // Compares case-insensitively from index 0; a prefix longer than str simply does not match
        // and gives false.
        return str.regionMatches(true, 0, prefix, 0, prefix.length());
    }

    public static SpannableStringBuilder highlightText(CharSequence text, String wordToBold) {
        // Passes -1 as the color, which the highlight methods treat as "bold only, no color span".
        return highlightCharSequence(text, wordToBold, -1);
    }

    public static SpannableStringBuilder highlightCharSequence(CharSequence cs, String wordToBold, @ColorInt int color) {
        // A SpannableStringBuilder is styled in place and returned as the same object; any other
        // CharSequence is copied into a new builder as plain text, dropping its spans.
        if (cs instanceof SpannableStringBuilder) {
            return StringUtils.highlightSpannableText((SpannableStringBuilder) cs, wordToBold, color);
        }

        String originalText = cs.toString();

        SpannableStringBuilder styledText = new SpannableStringBuilder();

        // An empty or whitespace-only search word returns an unstyled copy.
        if (wordToBold.length() <= 0 || wordToBold.trim().equals("")) {
            return styledText.append(originalText);
        }

        // Matching uses default-locale lowercase copies and finds only the first occurrence:
        // "Hello World" with "world" bolds the range 6 to 11.
        String comparableString = originalText.toLowerCase();
        String textToBold = wordToBold.toLowerCase();

        int highlightIndexStart = comparableString.indexOf(textToBold);
        int highlightIndexEnd = highlightIndexStart + textToBold.length();

        if (highlightIndexStart < 0 || highlightIndexEnd < 0) {
            return styledText.append(originalText);
        }

        styledText.append(originalText);
        // Lowercasing can change string length, so the end is clamped to the original text to keep
        // setSpan within bounds.
        if (originalText.length() < highlightIndexEnd) {
            highlightIndexEnd = originalText.length();
        }
        styledText.setSpan(new StyleSpan(Typeface.BOLD), highlightIndexStart, highlightIndexEnd, 0);
        if (color != -1) {
            styledText.setSpan(new ForegroundColorSpan(color), highlightIndexStart, highlightIndexEnd, 0);
        }

        return styledText;
    }

    public static SpannableStringBuilder highlightSpannableText(SpannableStringBuilder sb,
                                                                String wordToBold, int color) {
        // Unlike the CharSequence variant, this also accepts a null word and returns the builder
        // unchanged.
        if (wordToBold == null || wordToBold.trim().isEmpty()) {
            return sb;
        }
        String comparableString = sb.toString();
        // Both sides are lowercased with Locale.US, and a match whose end would pass the text
        // length is skipped rather than clamped.
        String textToBold = wordToBold.toLowerCase(Locale.US);

        int highlightIndexStart = comparableString.toLowerCase(Locale.US).indexOf(textToBold);
        int highlightIndexEnd = highlightIndexStart + textToBold.length();

        if (highlightIndexStart < 0 || highlightIndexEnd > comparableString.length()) {
            return sb;
        }
        sb.setSpan(new StyleSpan(Typeface.BOLD), highlightIndexStart, highlightIndexEnd, 0);
        if (color != -1) {
            sb.setSpan(new ForegroundColorSpan(color), highlightIndexStart, highlightIndexEnd, 0);
        }
        return sb;
    }

    /**
     * Creates an icon span for the files, sticker or location of a message
     *
     * @return the icon span or null if there is no icon
     */
    public static ImageSpan getFileIconSpan(Context context, List<File> files, boolean hasLocation, @NonNull ContentType contentType) {
        // iconRes starts at the value from zeroInt(). Files take priority (voice icon for AUDIO
        // content, else the file type icon), then stickers, then a shared location, and the
        // drawable is built only when isNotUnsetOrZero accepts the chosen value.
        int iconRes = BaseExtensionsKt.zeroInt();
        if (files != null && files.size() > 0) {
            iconRes = contentType == ContentType.AUDIO ? R.drawable.ic_voice_message : FileTypeUtils.getFileTypeIcon(fileTypesOf(files));
        } else if (contentType == ContentType.STICKER) {
            iconRes = StickerUtils.getEmojiIconRes();
        } else if (hasLocation) {
            iconRes = R.drawable.ic_location_pin;
        }

        if (BaseExtensionsKt.isNotUnsetOrZero(iconRes)) {
            // The icon is sized to 15dp; from Android Q (API 29) ImageSpan can center it
            // vertically, while older versions align it to the baseline.
            int size = de.weldetia.zennolin.extensions.BaseExtensionsKt.dpToPxInt(15);
            int verticalAlignment = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ? ImageSpan.ALIGN_CENTER : ImageSpan.ALIGN_BASELINE;
            Drawable drawable = ContextCompat.getDrawable(context, iconRes);
            if (drawable != null) {
                // Bounds are required for ImageSpan to draw at a size. mutate() gives this
                // drawable its own state, so the secondary text color tint does not change other
                // uses of the same resource.
                drawable.setBounds(0, 0, size, size);
                drawable.mutate()
                        .setColorFilter(ResourceUtils.getThemeColor(context, R.attr.textColorSecondary), PorterDuff.Mode.SRC_IN);
                return new ImageSpan(drawable, verticalAlignment);
            }
        }
        return null;
    }

    public static SpannableStringBuilder appendLinkedMentions(@NonNull SpannableStringBuilder builder,
                                                              @Nullable CharSequence charSequence,
                                                              MutableBoolean hasTextChanged) {
        if (TextUtils.isEmpty(charSequence)) {
            return builder;
        }

        // Matches '[', one non-word character, digits, an optional colon, any text without ']',
        // then ']'. The non-word character at index 1 selects the kind of reference.
        final Pattern pattern = Pattern.compile("\\[\\W\\d+:?[^\\]]*]");
        final Matcher matcher = pattern.matcher(charSequence);

        StringBuffer messageBuffer = new StringBuffer();

        while (matcher.find()) {
            final String plainMentionHashtag = matcher.group();
            // Dropping the bracket and splitting once at the first colon gives the "[@123" part
            // and the name; names may contain further colons. Without a colon the name is "".
            final String mentionHashtag = plainMentionHashtag.replace("]", "");
            final char firstChar = plainMentionHashtag.charAt(1);
            String name = "";

            String[] split;
            long id;

            if (mentionHashtag.contains(":")) {
                split = mentionHashtag.split(":", 2);
            } else {
                split = new String[]{mentionHashtag, ""};
            }

            String idStrValue;

            // Only '@' and '#' are handled; a token with any other marker is never replaced and
            // ends up in the output verbatim through the next appendReplacement or appendTail.
            switch (firstChar) {
                case '@': // user reference seq: '[@123:name]'
                    id = -1;

                    // substring(2) skips "[@" to leave the id digits. A parse failure is logged
                    // and id stays -1 for the lookup.
                    idStrValue = split[0].substring(2);
                    name = split[1];

                    try {
                        id = Long.parseLong(idStrValue);
                    } catch (Exception e) {
                        LogUtils.logErrorTag(StringUtils.class.getSimpleName(), "UserId Parsing Exception", e);
                    }

                    final IUser user = UserRepository.getUser(id);
                    // Unknown users are shown by the name carried in the token, without a link. If
                    // the token has no name, the match is left unreplaced, so the raw token is
                    // copied out later.
                    if (user == null) {
                        if (name != null && !name.isEmpty()) {
                            matcher.appendReplacement(messageBuffer, Matcher.quoteReplacement("@" + name));
                            builder.append(messageBuffer);
                            if (hasTextChanged != null) {
                                hasTextChanged.setValue(true);
                            }
                        }
                        break;
                    }

                    // A known user is shown by the current repository name rather than the name
                    // stored in the token.
                    final String mentionReplacement = "@" + getUserName(user);
                    matcher.appendReplacement(messageBuffer, Matcher.quoteReplacement(mentionReplacement));
                    builder.append(messageBuffer);

                    // links are only added when the caller tracks text changes
                    if (hasTextChanged != null) {
                        // The replacement was the last text appended, so its start is the builder
                        // length minus its length; the span covers exactly "@name".
                        int startUser = builder.length() - mentionReplacement.length();
                        builder.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Activity a = App.getCurrentActivity();
                                if (a instanceof BaseActivity) {
                                    ((BaseActivity) a).launchFragmentFromBundle(ContactDetailsFragment.newBundleForUser(user));
                                }
                            }
                        }, startUser, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        hasTextChanged.setValue(true);
                    }
                    break;

                case '#': // channel reference seq: '[#123:name]'
                    // Same id parsing as for users; the channel is looked up in ChatDataManager,
                    // and an unknown channel leaves the raw token in the text.
                    idStrValue = split[0].substring(2);
                    name = split[1];
                    id = -1;

                    try {
                        id = Long.parseLong(idStrValue);
                    } catch (Exception e) {
                        LogUtils.logErrorTag(StringUtils.class.getSimpleName(), "UserId Parsing Exception", e);
                    }

                    final Channel channel = ChatDataManager.INSTANCE.getChannel(id);
                    if (channel == null) {
                        break;
                    }

                    final String channelReplacement = "#" + channel.getName();
                    matcher.appendReplacement(messageBuffer, Matcher.quoteReplacement(channelReplacement));
                    builder.append(messageBuffer.toString());

                    if (hasTextChanged != null) {
                        int startChannel = builder.length() - channelReplacement.length();
                        builder.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NonNull View widget) {
                                Activity a = App.getCurrentActivity();
                                if (a instanceof BaseActivity) {
                                    ((BaseActivity) a).launchFragmentFromBundle(ChatFragment.createFragmentBundle(channel));
                                }
                            }
                        }, startChannel, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        hasTextChanged.setValue(true);
                    }

                    break;
            }

            // Everything in the buffer has just been copied into builder, so it is cleared to keep
            // the next appendReplacement from appending the same text twice.
            messageBuffer.setLength(0);
        }

        // Copies the rest after the last replaced match, including any tokens that were skipped,
        // so no input text is lost.
        matcher.appendTail(messageBuffer);
        builder.append(messageBuffer.toString());

        return builder;
    }

    public static SpannableStringBuilder parseMentions(@Nullable CharSequence message,
                                                       MutableBoolean hasTextChanged) {
        // Always starts from a new builder, so only the processed message ends up in the result.
        SpannableStringBuilder result = new SpannableStringBuilder();

        StringUtils.appendLinkedMentions(result, message, hasTextChanged);
        return result;
    }

    /**
     * Generates a preview line for a {@link Message}.
     *
     * @param message The message to generate a preview from.
     * @return A short description about the message.
     */
    @Nullable
    public static SpannableStringBuilder buildMessageSummary(@NonNull final Context context,
                                                             @NonNull final Message message,
                                                             @Nullable final String senderName) {
        // Messages without a positive id produce no summary (null).
        if (message.getId() <= 0) {
            return null;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();

        // Encrypted or unavailable text becomes "" here, which lets appendMessageContent fall
        // through to its descriptions and placeholders.
        final String messageBody = getTruncatedMessageText(message);

        if (senderName != null && !senderName.isEmpty()) {
            // The sender appears in bold and is followed by ": ". The length check below then sees
            // content even if nothing else is appended.
            appendBold(builder, senderName).append(": ");
        }

        appendFileIcon(builder, context, message);
        appendMessageContent(builder, messageBody, message, context);

        // there was nothing to be appended, don't append SPACER
        if (builder.length() == 0) {
            return null;
        } else {
            builder.append(SPACER);
        }

        return builder;
    }

    @NonNull
    private static String getTruncatedMessageText(@NonNull Message message) {
        final String decryptedMessage = message.getText();
        String messageBody = "";
        // Text is used only when it is unencrypted, available and non-null, and is cut to
        // MAX_PREVIEW_CHARS: a 600-character text keeps its first 512 characters.
        if (!message.isEncrypted() && !message.isTextUnavailable() && decryptedMessage != null) {
            messageBody = decryptedMessage;

            if (messageBody.length() > MAX_PREVIEW_CHARS) {
                messageBody = messageBody.substring(0, MAX_PREVIEW_CHARS);
            }
        }

        return messageBody;
    }

    private static CharSequence buildMessagePreview(@NonNull Message message, @NonNull Context context) {
        // Audio messages always get the fixed voice message text, whatever text they carry.
        if (message.isAudio()) {
            return context.getString(R.string.voice_message_with_symbol);
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        // For encrypted messages the encrypted-content notice stands in for the text, so
        // hasMessage is true and that notice is shown after any location emoji.
        CharSequence messageText = message.isEncrypted() ? context.getString(R.string.encrypted_content) : message.getText();
        boolean hasMessage = messageText != null && messageText.length() > 0;

        //Location
        if (message.isLocationContent()) {
            // Location previews start with the location emoji; without text they end with the live
            // or plain location label, otherwise the text follows below.
            builder.append(EMOJI_LOCATION).append(" ");
            if (!hasMessage) {
                int res = message.getContentType() == ContentType.LIVE_LOCATION ? R.string.live_location : R.string.location;
                builder.append(context.getString(res));
                return builder;
            }
        } else {
            if (message.hasFiles()) {
                List<File> files = message.getFiles();

                // One line per file: emoji, a space, then the file name. The first file shows the
                // message text instead of its name, with an extra space, so "hi" with a.jpg and
                // b.pdf gives the photo emoji and "  hi", a newline, then the file emoji and "
                // b.pdf".
                for (int i = 0; i < files.size(); i++) {
                    File file = files.get(i);

                    builder.append(getEmojiForExtension(file.getExt()));
                    builder.append(" ");
                    if (i == 0 && hasMessage) {
                        builder.append(" ").append(messageText);
                    } else {
                        builder.append(file.getName());
                    }

                    if (i < files.size() - 1) {
                        builder.append('\n');
                    }
                }

                return builder;
            }
            //Sticker
            else if (message.getContentType() == ContentType.STICKER) {
                builder.append(EMOJI_STICKER).append(" ").append(context.getString(R.string.sticker));
                return builder;
            } else if (!hasMessage) {
                return builder;
            }
        }

        builder.append(messageText);
        return builder;
    }

    /**
     * Replace a placeholder with the given value
     *
     * @param data        the complete string
     * @param placeholder the placeholder to find without the surrounding {{ and }}
     * @param value       the replacement
     * @return the complete "string" where the replacement was made
     */
    public static String replacePlaceholder(String data, String placeholder, String value) {
        // Wraps the placeholder in "{{" and "}}" and replaces every occurrence; both arguments go
        // through replaceAll, so regex characters in placeholder and '$' or '\' in value are
        // interpreted, not taken literally.
        return data.replaceAll("\\{\\{" + placeholder + "\\}\\}", value);
    }

    /**
     * Shows who the Message from was
     *
     * @param c        Context
     * @param from     the User
     * @param showName show the name?
     * @return the sender name
     */
    public static String getSenderNameLite(@Nullable Context c, @NonNull UserLite from, boolean showName) {
        long id = from.getId();
        // An id of -1 yields null. The current account's own id yields the localized "you" text,
        // loaded from the app context when no context is given.
        if (id == -1) {
            return null;
        }
        if (id == Settings.getInstance().getUserInformation().getUserID()) {
            return (c == null ? App.getContext() : c).getString(R.string.you);
        }
        // For other users the full name (fixed first-last order) is returned only when showName is
        // set, otherwise "".
        return showName ? StringUtils.getUserLiteName(from) : "";
    }

    public static SpannableString getBoldSpannable(String text, int res_string, Context ctx) {
        // Same rule as getBoldSpannableBuilder: the formatted resource must start with text for
        // the bold range to be right and in bounds.
        SpannableString ss = new SpannableString(ctx.getString(res_string, text));
        ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, text.length(), 0);
        return ss;
    }

    public static String getSenderName(@Nullable Context c, @NonNull IUser from, boolean showName) {
        long id = from.getId();
        if (id == -1) {
            return null;
        }
        if (id == Settings.getInstance().getUserInformation().getUserID()) {
            return (c == null ? App.getContext() : c).getString(R.string.you);
        }
        // For other senders, getUserName gives the full name with the dummy fallback; showName
        // false gives "".
        return showName ? StringUtils.getUserName(from) : "";
    }

    /**
     * Returns the label for the last time a Location was updated. If the location isn't a live
     * location or has no date, the String is null
     *
     * @param context  Context
     * @param location the location which to check
     * @return the last updated text or null
     */

    @Nullable
    public static String getLiveLocationLastUpdated(@NonNull Context context, @Nullable Location location) {
        // Only LiveLocation instances have update dates; any other location, or null, gives null.
        if (!(location instanceof LiveLocation)) {
            return null;
        }
        boolean isLive = LocationExtensionsKt.isLiveAndActive(location);
        LiveLocation liveLocation = (LiveLocation) location;
        // While live and active the last update time is shown, or the start time if no update was
        // recorded; once ended, the end time is shown with the same resource text.
        if (isLive) {
            APIDate updateDate = liveLocation.getLastUpdate();
            updateDate = updateDate != null ? updateDate : liveLocation.getStart();
            if (updateDate != null) {
                String updated = DateUtils.SCDateFormats.NEW_STYLE_DATE_TIME.format(updateDate);
                return context.getString(R.string.live_location_last_updated, updated);
            }
        } else {
            APIDate dateOfDeletion = liveLocation.getEnd();
            if (dateOfDeletion != null) {
                String end = DateUtils.SCDateFormats.NEW_STYLE_DATE_TIME.format(dateOfDeletion);
                return context.getString(R.string.live_location_last_updated, end);
            }
        }
        return null;
    }

    /**
     * If the location is live: returns "Live Location until: HH:mm" else returns null which
     * represents the end of the location
     *
     * @param context      Context
     * @param location     the location which to check
     * @param returnEndStr if none live location should return the corresponding String
     * @return if it's live: the String for the time else null
     */
    @Nullable
    public static String getLiveLocationUntilText(@NonNull Context context, @Nullable Location location, boolean returnEndStr) {
        // Non-live locations and null give null before any date is read.
        if (!(location instanceof LiveLocation)) {
            return null;
        }

        boolean isLive = LocationExtensionsKt.isLiveAndActive(location);
        LiveLocation liveLocation = (LiveLocation) location;

        // While live and active, the end time is shown as a locale time in the "live until" text;
        // an active location without an end date gives null.
        if (isLive) {
            APIDate dateOfDeletion = liveLocation.getEnd();

            if (dateOfDeletion != null) {
                String end = DateUtils.SCDateFormats.LOCALE_TIME.format(dateOfDeletion);
                return context.getString(R.string.live_location_live_until, end);
            }
        } else if (returnEndStr) {
            return context.getString(R.string.live_location_ended);
        }

        return null;
    }

    public static boolean isNumeric(String strNum) {
        // Anything Double.parseDouble accepts counts as numeric, including "1e3", "NaN" and
        // "Infinity", and surrounding whitespace is trimmed. A null argument throws
        // NullPointerException, since only NumberFormatException is caught.
        try {
            double d = Double.parseDouble(strNum);
        } catch (NumberFormatException exc) {
            return false;
        }
        return true;
    }

    public static String formatCoordinates(@Nullable Location location, int decimalPlaces) {
        if (location == null) {
            return "N/A, N/A";
        }
        // The precision is built into the format string: decimalPlaces 3 gives "%.3f, %.3f", so
        // 1.23456 and 2 become "1.235, 2.000". Locale.US keeps the decimal point a dot in every
        // locale.
        String format = "%." + decimalPlaces + "f, %." + decimalPlaces + "f";
        return String.format(Locale.US, format, location.getLatitude(), location.getLongitude());
    }

    public static String getChatDisplayNameOf(@Nullable BaseChat chat) {
        // Chat name with the channel type prefix, never shortened.
        return getPrefixedChatName(chat, false);
    }

    public static String getChatDisplayNameForApp(@NonNull ChatType type, @NonNull String name, boolean isGroup, boolean couldHaveVisibleDeletedMembers, boolean simple) {
        // Same as getChatDisplayName, but resources are loaded from the application context.
        return getChatDisplayName(App.getContext(), type, name, isGroup, couldHaveVisibleDeletedMembers, simple);
    }

    public static String getChatNameForCurrentUser(@Nullable BaseChat chat, boolean shorter) {
        // Resolves the name with the application context; despite the parameter name, shorter is
        // passed on as the simple flag.
        return getChatNameWithOptions(App.getContext(), chat, shorter);
    }

    public static String getChatNameOf(@Nullable BaseChat chat) {
        return getChatNameForCurrentUser(chat, false);
    }

    public static String getPrefixedChatName(@Nullable BaseChat chat, boolean shorter) {
        // A null chat goes through getChatNameWithOptions, which returns the localized "unknown"
        // text with no prefix.
        if (chat == null) {
            return getChatNameForCurrentUser(null, shorter);
        }
        // Only channels have a channel type: the chat is cast to Channel and its type key is
        // looked up. A key that findByKey does not resolve leaves type null and so gives no
        // prefix.
        ChannelType type = chat.getChatType() == ChatType.CHANNEL ? ChannelType.findByKey(((Channel) chat).getType()) : null;
        return getChannelPrefixedName(chat.getChatType(),
                type,
                chat.getName(),
                chat.isGroupChat(),
                chat.couldHaveVisibleDeletedMembers(),
                shorter);
    }

    public static String getChannelPrefixedName(@NonNull ChatType chatType, @Nullable ChannelType channelType, @NonNull String channelName,
                                                boolean isGroup, boolean couldHaveVisibleDeletedMembers, boolean simple) {
        // The display name is resolved first with the application context, then the channel
        // prefix, if any, is put in front.
        String name = getChatDisplayNameForApp(chatType, channelName, isGroup, couldHaveVisibleDeletedMembers, simple);
        return getChannelPrefix(chatType, channelType) + name;
    }

    public static String getChannelPrefix(@NonNull ChatType chatType, @Nullable ChannelType channelType) {
        // Conversations and channels without a known channel type get an empty prefix.
        if (chatType == ChatType.CHANNEL && channelType != null) {
            return channelType.prefix;
        }
        return "";
    }

    public static String getDisplayOrderName(String first, String last) {
        // Unshortened form of formatNameByDisplayOrder.
        return formatNameByDisplayOrder(first, last, false);
    }

    public static String formatNameByDisplayOrder(String first, String last, final boolean shorter) {
        StringBuilder builder = new StringBuilder();
        // First-last order gives "Jane Doe" or, with shorter, "Jane D.". Blank parts are skipped,
        // though a trailing space remains when only the first name is present.
        if (Settings.getInstance().getAccountSettings().getDisplayOrder() == DisplayOrder.FIRST_NAME_LAST_NAME) {
            if (!first.trim().isEmpty()) {
                builder.append(first);
                builder.append(" ");
            }
            if (!last.trim().isEmpty()) {
                if (shorter) {
                    builder.append(last.charAt(0));
                    builder.append('.');
                } else {
                    builder.append(last);
                }
            }
        } else {
            // Last-first order gives "Doe, Jane" or, with shorter, "D., Jane". The ", " separator
            // is written whether or not either name is present.
            if (!last.trim().isEmpty()) {
                if (shorter) {
                    builder.append(last.charAt(0));
                    builder.append('.');
                } else {
                    builder.append(last);
                }
            }
            builder.append(", ");
            if (!first.trim().isEmpty()) {
                builder.append(first);
            }
        }
        return builder.toString();
    }
}
