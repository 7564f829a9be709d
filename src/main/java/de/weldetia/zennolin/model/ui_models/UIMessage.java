/*
 * Wraps a message for display in a sorted chat list and in image views. compareTo puts pending
 * messages first, then the newest by micro time or date, then orders by id. buildPreviewText and
 * the file-type methods each pick one representation by a fixed priority over deleted state,
 * encryption, sticker, text, files and location. getSenderName reads the sender's name through the
 * user repositories.
 */
package de.weldetia.zennolin.model.ui_models;

import android.content.Context;
import android.text.SpannableStringBuilder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.collect.Lists;

import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement;
import de.weldetia.zennolin.R;
import de.weldetia.zennolin.chat.sticker.util.StickerUtils;
import de.weldetia.zennolin.customs.MutableBoolean;
import de.weldetia.zennolin.customs.views.UIModelImageView;
import de.weldetia.zennolin.file_management.FileSource;
import de.weldetia.zennolin.users.data.UserRepository;
import de.weldetia.zennolin.users.data.UsernameRepository;
import de.weldetia.zennolin.utils.FileTypeUtils;
import de.weldetia.zennolin.utils.StringUtils;
import de.weldetia.zennolin_api.model.cloud.File;
import de.weldetia.zennolin_api.model.enums.ContentType;
import de.weldetia.zennolin_api.model.enums.MessageKind;
import de.weldetia.zennolin_api.model.enums.SendState;
import de.weldetia.zennolin_api.model.messages.Message;
import de.weldetia.zennolin_api.model.user.location.LiveLocation;
import de.weldetia.zennolin_api.model.user.location.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class UIMessage extends Message implements SortedListBaseElement<UIMessage, Long>, UIModelImageView.UIImageModel {

    /**
     * The order matters because compareTo uses each state's index in this list: FAILED is 0,
     * SENDING is 1, and any other state gets -1.
     */
    public static final List<SendState> PENDING_STATES = Lists.newArrayList(SendState.FAILED, SendState.SENDING);

    protected UIMessage(UIMessage other) {
        super(other);
    }

    public static ArrayList<UIMessage> fromMessages(@NonNull Collection<Message> messages) {
        ArrayList<UIMessage> result = new ArrayList<>(messages.size());
        for (Message m : messages) {
            result.add(new UIMessage(m));
        }
        return result;
    }

    public UIMessage(@NonNull Message other) {
        super(other);
    }

    @Override
    public int compareTo(@NonNull UIMessage message) {
        SendState sendState1 = getSendState();
        SendState sendState2 = message.getSendState();

        // This block is entered whenever either state is pending. With c = index2 - index1, a
        // FAILED message (0) against a sent one (-1) gives -1, so the FAILED message sorts first.
        // SENDING (1) against FAILED (0) also gives -1, so SENDING sorts ahead of FAILED. Equal
        // indices fall through to the time comparison.
        if (sendState1 != sendState2 && (PENDING_STATES.contains(sendState1)) || PENDING_STATES.contains(sendState2)) {
            int index1 = PENDING_STATES.indexOf(sendState1);
            int index2 = PENDING_STATES.indexOf(sendState2);

            int c = index2 - index1;
            if (c != 0) {
                return c;
            }
        }

        final double time1 = getMicroTime();
        final double time2 = message.getMicroTime();

        // Micro time is used only when both values are non-zero, and the larger value sorts first.
        // Equal times with the same id give 0; equal times with different ids are settled by the
        // id comparison at the end.
        if (time1 != 0 && time2 != 0) {

            int c = Double.compare(time2, time1);
            if (c != 0) {
                return c;
            } else {
                if (getId() == message.getId()) {
                    return 0;
                }
            }

        } else {
            Date date1 = getTime();
            Date date2 = message.getTime();

            // A missing date sorts after a present one, and two dates sort newest first by
            // negating their natural order. When neither side has a date, equal ids give 0.
            if (date1 != null || date2 != null) {

                if (date1 == null) {
                    return 1;
                } else if (date2 == null) {
                    return -1;
                }

                return date1.compareTo(date2) * -1;
            } else {
                if (getId() == message.getId()) {
                    return 0;
                }
            }
        }

        // Final tie-break by ascending id: ids 4 and 9 give a negative value, so 4 comes first.
        return Long.compare(getId(), message.getId());
    }

    @Override
    public boolean hasContentChanged(UIMessage uiModel) {
        return isChanged(uiModel);
    }

    @NonNull
    @Override
    public UIMessage copy() {
        return new UIMessage(this);
    }

    public SpannableStringBuilder buildPreviewText(Context context) {
        // A value of -1 means there is no fixed resource text. The checks run in order, so a
        // deleted-kind message with empty text gets the content-deleted string even if it also
        // carries a deletion marker. Encrypted text is replaced only when it is non-empty.
        int resId = -1;
        if (getKind() == MessageKind.DELETED && getText() != null && getText().isEmpty()) {
            resId = R.string.deleted_message_content;
        } else if (getDeleted() != null) {
            resId = R.string.deleted_message;
        } else if (isEncrypted() && getText() != null && !getText().isEmpty()) {
            resId = R.string.encrypted_content;
        }

        if (resId != -1) {
            return new SpannableStringBuilder(context.getString(resId));
        }

        if (getContentType() == ContentType.STICKER) {
            return StickerUtils.buildStickerLabel(context);
        }

        MutableBoolean resolved = new MutableBoolean(false);
        StringBuilder content = new StringBuilder();
        String originalContent = getText();
        if (originalContent != null && !originalContent.isEmpty()) {
            // Text is cut to at most 512 characters before mention parsing, so a 600-character
            // text becomes its first 512 characters.
            originalContent = originalContent.substring(0, Math.min(512, originalContent.length()));
            content.append(originalContent);
        } else if (hasFiles()) {
            List<File> files = getFiles();
            if (files != null) {
                for (int i = 0; i < files.size(); i++) {
                    content.append(files.get(i).getName());
                    if (i < files.size() - 1) {
                        content.append("\n\n");
                    }
                }
            }
        } else if (getLocation() != null) {
            content.append("\uD83D\uDCCD ");
            Location location = getLocation();
            if (location instanceof LiveLocation) {
                content.append(context.getResources().getString(R.string.live_location));
            } else {
                content.append(context.getResources().getString(R.string.location));
            }
        }

        return StringUtils.parseMentions(content.toString(), resolved);
    }

    @NonNull
    public String getSenderName() {
        // Falls back to an empty string when no name can be formatted, so the result is never
        // null.
        String name = UsernameRepository.INSTANCE.formatUserName(UserRepository.getUser(getSenderId()), false);
        return name != null ? name : "";
    }

    /**
     * A message holds no pinned flag, so it is never pinned.
     */
    public boolean isPinned() {
        return false;
    }

    /**
     * A message holds no forward or share restriction, so it is never restricted.
     */
    public boolean isForwardRestricted() {
        return false;
    }

    public boolean isShareRestricted() {
        return false;
    }

    public boolean isRemoved() {
        // A message counts as removed whenever its deletion marker is set, whatever its kind.
        return getDeleted() != null;
    }

    public boolean isFileUnavailable() {
        return hasDeletedContent();
    }

    public boolean hasEncryptedFiles() {
        // Returns true as soon as one attached file is encrypted; an empty file list gives false.
        for (File f : getFiles()) {
            if (f.isEncrypted()) {
                return true;
            }
        }
        return false;
    }

    //region UIModelImageView.UIImageModel overrides
    @Override
    public int getPlaceholderRes() {
        return FileTypeUtils.getFileTypeIcon(getFileType());
    }

    @Override
    public FileTypeUtils.FileTypes getFileType() {
        // The checks run in order: a deleted message has no type, then the first file decides,
        // then a location, then a sticker.
        if (getDeleted() != null) {
            return FileTypeUtils.FileTypes.NONE;
        } else if (hasFiles()) {
            return FileTypeUtils.getFileType(getFiles().get(0));
        } else if (getLocation() != null) {
            return FileTypeUtils.FileTypes.LOCATION_IMAGE;
        } else if (getContentType() == ContentType.STICKER) {
            return FileTypeUtils.FileTypes.STICKER;
        }

        return FileTypeUtils.FileTypes.NONE;
    }

    @Nullable
    @Override
    public FileSource resolveFileSource(@Nullable Context context) {
        // Only the first attached file is turned into a source. Without files there is nothing to
        // load, so null is returned.
        if (!hasFiles()) {
            return null;
        }
        return new FileSource(getFiles().get(0));
    }
//endregion

}
