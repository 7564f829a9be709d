/*
 * Builds parameters for tagging a message: the inherited parameters plus the numeric "message_id"
 * and "tag_id", both fixed once the object is constructed.
 */
package de.weldetia.zennolin_api.params.tags;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

public class TagData extends ConnectionData {
    private final long messageId;
    private final long tagId;

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams().putLong("message_id", messageId).putLong("tag_id", tagId);
    }

    public TagData(long messageId, long tagId) {
        this.messageId = messageId;
        this.tagId = tagId;
    }
}
