/*
 * Common parent for channel and conversation changes, fixing the model type to BaseChat.
 */
package de.weldetia.zennolin_api.model.socket.object_changed

import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.base.BaseChat

abstract class ChatChanged(time: APIDate, event: ChangedEvent, baseChat: BaseChat) : ObjectChanged<BaseChat>(time, event, baseChat)
