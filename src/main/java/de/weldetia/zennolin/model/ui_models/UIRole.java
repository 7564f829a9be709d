/*
 * Adapts roles for a sorted list. Roles are ordered by name, and change detection is delegated to
 * the role's own check.
 */
package de.weldetia.zennolin.model.ui_models;

import androidx.annotation.NonNull;

import de.weldetia.sortedlistbaseadapter.base.SortedListBaseElement;
import de.weldetia.zennolin_api.model.user.Role;

import java.util.ArrayList;
import java.util.Collection;

public class UIRole extends Role
        implements SortedListBaseElement<UIRole, Long> {

    protected UIRole(UIRole other) {
        super(other);
    }

    public static Collection<UIRole> fromRoles(Collection<Role> roles) {
        Collection<UIRole> result = new ArrayList<>(roles.size());
        for (Role r : roles) {
            result.add(new UIRole(r));
        }
        return result;
    }

    public UIRole(Role other) {
        super(other);
    }

    @Override
    public UIRole copy() {
        return new UIRole(this);
    }

    @Override
    public int compareTo(@NonNull UIRole role) {
        // String.compareTo is case-sensitive, so uppercase names sort before lowercase ones:
        // "Zeta" comes before "alpha". Names must not be null.
        return this.getName().compareTo(role.getName());
    }

    @Override
    public boolean hasContentChanged(UIRole uiModel) {
        return this.isChanged(uiModel);
    }
}
