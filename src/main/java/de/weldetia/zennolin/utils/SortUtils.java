package de.weldetia.zennolin.utils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.weldetia.zennolin.cloud.model.FileSorting;
import de.weldetia.zennolin.model.enums.SortBy;
import de.weldetia.zennolin.model.enums.SortOrder;
import de.weldetia.zennolin.room.encrypted.entities.File_Room;
import de.weldetia.zennolin.room.encrypted.lite.BaseChatLite;
import de.weldetia.zennolin.room.encrypted.lite.BaseUserLite;
import de.weldetia.zennolin.room.encrypted.lite.UserLite;
import de.weldetia.zennolin_api.model.base.BaseChat;
import de.weldetia.zennolin_api.model.messages.Seen;
import de.weldetia.zennolin_api.model.user.IUser;
import de.weldetia.zennolin_api.model.user.UserSorting;
import de.zennolin.messenger.settings.Settings;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class SortUtils {

    // region BaseChatLite

    public static int compareLiteChats(BaseChatLite lhs, BaseChatLite rhs) {
        return compareLiteChatsInOrder(lhs, rhs, SortOrder.ASCENDING);
    }

    public static int compareLiteChatsInOrder(BaseChatLite lhs, BaseChatLite rhs, SortOrder order) {

        int result = 0;

        switch (order) {
            case DESCENDING:
                // DESCENDING swaps the operands; any other order, including null-free defaults,
                // sorts ascending.
                result = rhs.getName().toLowerCase().compareTo(lhs.getName().toLowerCase());
                break;
            case ASCENDING:
            default:
                result = lhs.getName().toLowerCase().compareTo(rhs.getName().toLowerCase());
                break;
        }

        return result;
    }
    // endregion

    // region BaseChat

    public static int compareChats(BaseChat lhs, BaseChat rhs) {
        return compareChatsInOrder(lhs, rhs, SortOrder.ASCENDING);
    }

    public static int compareChatsInOrder(BaseChat lhs, BaseChat rhs, SortOrder order) {
        // Favorites always come before other chats, whatever the requested order.
        if (lhs.isFavorite() != rhs.isFavorite()) {
            return lhs.isFavorite() ? -1 : 1;
        }

        // Names are lower-cased first, so case does not affect the order.
        String leftName = StringUtils.getChatNameOf(lhs).toLowerCase();
        String rightName = StringUtils.getChatNameOf(rhs).toLowerCase();

        int result = 0;

        switch (order) {
            case DESCENDING:
                result = rightName.compareTo(leftName);
                break;
            case ASCENDING:
            default:
                result = leftName.compareTo(rightName);
                break;
        }

        return result;

    }
    // endregion

    // region File



    public static int compareFiles(@NonNull File_Room lhs, @NonNull File_Room rhs) {
        // Identity checks come before any ordering: the same local id, the same non-null zennolin
        // id or the same non-null MXC URI compare as equal regardless of name or folder state.
        if (lhs.getLocalId() == rhs.getLocalId()) {
            return 0;
        }

        // Files with the same id or the same MXC URI are equal
        Long lhsZennolinID = lhs.getZennolinIdValue();
        Long rhsZennolinID = rhs.getZennolinIdValue();
        if (lhsZennolinID != null && lhsZennolinID.equals(rhsZennolinID)) {
            return 0;
        }
        String lhsMxcUri = lhs.getMxcUri();
        String rhsMxcUri = rhs.getMxcUri();
        if (lhsMxcUri != null && lhsMxcUri.equals(rhsMxcUri)) {
            return 0;
        }

        // Folders are always sorted before files.
        if (lhs.isFolder() != rhs.isFolder()) {
            return lhs.isFolder() ? -1 : 1;
        }

        int result = 0;

        FileSorting sorting = Settings.getInstance().getUiSettings().getFileSorting();

        // The branches compare rhs against lhs, giving a descending base order; the multiplier
        // below flips it when the sorting is ascending.
        if (sorting.isUploadDate()) {
            // Files without an upload time land after dated ones in the base order, and two
            // undated files tie here.
            if (rhs.getUploadedTime() == null) {
                result = (lhs.getUploadedTime() == null) ? 0 : -1;
            }
            else if(lhs.getUploadedTime() != null) {
                result = rhs.getUploadedTime().compareTo(lhs.getUploadedTime());
            }
            else {
                result = 1;
            }
        }
        else if (sorting.isType()) {
            result = rhs.getExt2().compareToIgnoreCase(lhs.getExt2());
        }
        else if (sorting.isName()) {
            result = rhs.getName().compareToIgnoreCase(lhs.getName());
        }
        else if (sorting.isSize()) {
            // A missing size sorts after a known size in the base order; equal sizes, including
            // both missing, leave the result at 0.
            if (!Objects.equals(lhs.getFileSize(), rhs.getFileSize())) {
                if (lhs.getFileSize() == null) {
                    result = 1;
                }
                else if (rhs.getFileSize() == null) {
                    result = -1;
                }
                else {
                    result = Long.compare(rhs.getFileSize(), lhs.getFileSize());
                }
            }
        }

        // Inverts the base order for ascending sorting, e.g. a newer file first becomes an older
        // file first.
        result *= sorting.isAscending() ? -1 : 1;

        // Final fail-safe
        if (result == 0) {
            // Ties always fall back to an ascending, case-insensitive name comparison, which the
            // sort direction does not flip.
            result = lhs.getName().compareToIgnoreCase(rhs.getName());
        }
        return result;
    }



    // endregion

    // region Seen

    public static int compareSeen(Seen lhs, Seen rhs) {
        return compareNames(lhs.getUserID(), lhs.getFirstName(), lhs.getLastName(), rhs.getUserID(), rhs.getFirstName(), rhs.getLastName());
    }

    // endregion

    // region UserLite & IUser

    public static int compareUserLites(UserLite lhs, UserLite rhs, SortBy first_name, SortOrder ascending) {
        return compareNamedPersons(lhs.getId(), lhs.getFirstName(), lhs.getLastName(), rhs.getId(), rhs.getFirstName(), rhs.getLastName(), first_name, ascending);
    }

    public static int compareBaseUserLites(BaseUserLite lhs, BaseUserLite rhs) {
        return compareBaseUserLitesBy(lhs, rhs, Settings.getInstance().getAccountSettings().getSortBy(), Settings.getInstance().getUiSettings().getSortOrder());
    }

    public static int compareUserLitesBySettings(UserLite lhs, UserLite rhs) {
        return compareUserLites(lhs, rhs, Settings.getInstance().getAccountSettings().getSortBy(), Settings.getInstance().getUiSettings().getSortOrder());
    }

    public static int compareUsers(IUser lhs, IUser rhs) {
        return compareUsersBy(lhs, rhs, Settings.getInstance().getAccountSettings().getSortBy(), Settings.getInstance().getUiSettings().getSortOrder());
    }

    public static int compareBaseUserLitesBy(BaseUserLite lhs, BaseUserLite rhs, SortBy first_name, SortOrder ascending) {
        return compareNamedPersons(lhs.getId(), lhs.getFirstName(), lhs.getLastName(), rhs.getId(), rhs.getFirstName(), rhs.getLastName(), first_name, ascending);
    }

    public static int compareUsersBy(IUser lhs, IUser rhs, SortBy first_name, SortOrder ascending) {
        return compareNamedPersons(lhs.getId(), lhs.getFirstName(), lhs.getLastName(), rhs.getId(), rhs.getFirstName(), rhs.getLastName(), first_name, ascending);
    }

    public static int compareNames(Long leftID, String leftFirstName, String leftLastName, Long rightID, String rightFirstName, String rightLastName) {
        return compareNamedPersons(leftID, leftFirstName, leftLastName, rightID, rightFirstName, rightLastName, Settings.getInstance().getAccountSettings().getSortBy(), Settings.getInstance().getUiSettings().getSortOrder());
    }

    private static int compareNamedPersons(Long leftID, String leftFirstName, String leftLastName, Long rightID, String rightFirstName, String rightLastName, SortBy sortBy, SortOrder order) {
        int result = 0;

        String leftName = "";
        String rightName = "";

        // LAST_NAME sorts by "last first", every other value by "first last"; a null part is
        // concatenated as the text "null".
        if (sortBy == SortBy.LAST_NAME) {
            leftName = leftLastName + " " + leftFirstName;
            rightName = rightLastName + " " + rightFirstName;
        } else {
            leftName = leftFirstName + " " + leftLastName;
            rightName = rightFirstName + " " + rightLastName;
        }

        if (order == SortOrder.DESCENDING) {
            result = rightName.compareToIgnoreCase(leftName);
        } else {
            result = leftName.compareToIgnoreCase(rightName);
        }

        // Equal names fall back to ascending id order so that different users never compare as
        // equal; leftID must not be null.
        if (result == 0 && !leftID.equals(rightID)) {
            result = leftID.compareTo(rightID);
        }

        return result;
    }

    @Nullable
    public static UserSorting toReversedUserSorting(SortBy sortBy, SortOrder order) {
        return reverseUserSorting(toUserSorting(sortBy, order));
    }

    @Nullable
    public static UserSorting reverseUserSorting(UserSorting userSorting) {
        // Swaps between first and last name while keeping the direction; UNKNOWN gives null.
        switch (userSorting) {
            case LAST_NAME_ASC:
                return UserSorting.FIRST_NAME_ASC;
            case LAST_NAME_DESC:
                return UserSorting.FIRST_NAME_DESC;
            case FIRST_NAME_ASC:
                return UserSorting.LAST_NAME_ASC;
            case FIRST_NAME_DESC:
                return UserSorting.LAST_NAME_DESC;
            case UNKNOWN:
            default:
                return null;
        }
    }

    /**
     * Any SortBy other than FIRST_NAME or LAST_NAME maps to UNKNOWN, which reverseUserSorting
     * turns into null.
     */
    public static UserSorting toUserSorting(SortBy sortBy, SortOrder order) {
        switch (sortBy) {
            case FIRST_NAME:
                return (order == SortOrder.ASCENDING) ?
                    UserSorting.FIRST_NAME_ASC : UserSorting.FIRST_NAME_DESC;
            case LAST_NAME:
                return (order == SortOrder.ASCENDING) ?
                    UserSorting.LAST_NAME_ASC : UserSorting.LAST_NAME_DESC;
            default:
                return UserSorting.UNKNOWN;
        }
    }


    // endregion

    // region List

    private static int compareUsersWithSettings(IUser u1, IUser u2) {
        return compareUsersBy(u1,
            u2,
            Settings.getInstance().getAccountSettings().getSortBy(),
            Settings.getInstance().getUiSettings().getSortOrder()
        );
    }

    /**
     * Sorts the given list in place and returns the same instance, reading the sort settings for
     * each comparison.
     */
    public static List<IUser> sortUsers(List<IUser> users) {
        if (users.size() > 0) {
            Collections.sort(users,
                (u1, u2) -> compareUsersWithSettings(u1, u2)
            );
        }

        return users;
    }
    // endregion
}
