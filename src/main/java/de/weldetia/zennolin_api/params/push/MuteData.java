/*
 * Builds mute request parameters from the inherited set plus the chat type's text as "type" and
 * the "content_id". The "duration" key is optional and is only sent once setDuration has given it
 * a real value.
 */
package de.weldetia.zennolin_api.params.push;

import de.weldetia.zennolin_api.customs.CanBeUnset;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

public class MuteData extends ConnectionData {
    /**
     * -1 means unset, and putIntIfSet leaves the "duration" key out of the request.
     */
    @CanBeUnset
    private int duration = -1;

    private final ChatType chatType;
    private final long contentId;

    @Override
    protected ParamsMapBuilder buildParams() {
        // chatType.getText() is called here, so chatType must be non-null by the time the
        // parameters are built.
        return super.buildParams().putString("type", chatType.getText()).putLong("content_id", contentId).putIntIfSet("duration", duration);
    }

    public void setDuration(@CanBeUnset int duration) {
        this.duration = duration;
    }

    public MuteData(ChatType chatType, long contentId) {
        this.chatType = chatType;
        this.contentId = contentId;
    }
}
