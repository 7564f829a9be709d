/*
 * Adapts users for a sorted list. Each user is copied through the User copy constructor, users are
 * ordered by id with the highest first, and change detection is delegated to the user's own check.
 */
package de.weldetia.zennolin.model.ui_models;

import androidx.annotation.NonNull;

import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement;
import de.weldetia.zennolin_api.model.user.IUser;
import de.weldetia.zennolin_api.model.user.User;

import java.util.ArrayList;
import java.util.Collection;

@Deprecated
public class UIUser extends User
        implements SortedListBaseElement<UIUser, Long> {

    protected UIUser(UIUser other) {
        super(other);
    }

    public static ArrayList<UIUser> fromUsers(Collection<IUser> users) {
        ArrayList<UIUser> result = new ArrayList<>(users.size());
        for (IUser t : users) {
            result.add(new UIUser(t));
        }
        return result;
    }

    public UIUser(IUser other) {
        super(other);
    }

    @Override
    public UIUser copy() {
        return new UIUser(this);
    }

    @Override
    public int compareTo(@NonNull UIUser uiUser) {
        // Ids are in descending order: ids 7 and 3 give -1, so 7 comes first. Equal ids give 0, so
        // two copies of the same user compare equal.
        if (this.getId() > uiUser.getId()) {
            return -1;
        } else if (this.getId() < uiUser.getId()) {
            return 1;
        }
        return 0;
    }

    @Override
    public boolean hasContentChanged(UIUser uiUser) {
        return this.isChanged(uiUser);
    }
}
