/*
 * Renames a broadcast list by appending the new name to the inherited list_id entry; the name is
 * final and marked non-null.
 */
package de.weldetia.zennolin_api.params.broadcast;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;

import javax.annotation.Nonnull;

public class BroadcastRenameData extends BroadcastIdData {
    @Nonnull
    private final String name;

    public BroadcastRenameData(long listId, @Nonnull String name) {
        super(listId);
        this.name = name;
    }

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams().put("name", name);
    }
}
