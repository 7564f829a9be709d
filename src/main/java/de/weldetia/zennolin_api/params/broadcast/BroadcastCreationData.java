/*
 * Creates a broadcast list from a required name and an optional list of member ids. buildParams
 * writes the name first and the members afterwards as a JSON array.
 */
package de.weldetia.zennolin_api.params.broadcast;

import de.weldetia.zennolin_api.customs.ServerJsonArray;
import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class BroadcastCreationData extends ConnectionData {
    @Nonnull
    private final String name;
    @Nullable
    private final List<Long> members;

    public BroadcastCreationData(@Nonnull String name, @Nullable List<Long> members) {
        this.name = name;
        this.members = members;
    }

    @Override
    protected ParamsMapBuilder buildParams() {
        ParamsMapBuilder builder = super.buildParams().put("name", name);
        // A null list omits the members key altogether, while an empty list is still passed to
        // putJsonArray.
        if (members != null) {
            builder.putJsonArray("members", new ServerJsonArray(members));
        }
        return builder;
    }
}
