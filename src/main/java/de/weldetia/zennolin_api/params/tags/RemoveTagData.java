/*
 * Builds parameters for removing a tag from a message: the inherited parameters plus "tag_name"
 * and "message_id", both fixed at construction. The tag is named here by its text, not by a
 * numeric id.
 */
package de.weldetia.zennolin_api.params.tags;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

import javax.annotation.Nonnull;

public class RemoveTagData extends ConnectionData {
    @Nonnull
    private final String tagName;
    private final long messageId;

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams().putString("tag_name", tagName).putLong("message_id", messageId);
    }

    public RemoveTagData(@Nonnull String tagName, long messageId) {
        this.tagName = tagName;
        this.messageId = messageId;
    }
}
