/*
 * Clears cached member lists held by the channel repository's member sources. The first function
 * reacts only to a members-changed event and invalidates one chat's entry. The second clears every
 * source unconditionally. Both skip any source that is not a DataStore.
 */
package de.weldetia.zennolin.chats.common.repository

import de.weldetia.zennolin.repository_room.data_provider.DataStore
import de.weldetia.zennolin.repository_room.data_provider.MemberSourceParams
import de.weldetia.zennolin_api.model.base.BaseChat
import de.weldetia.zennolin_api.model.socket.object_changed.ChannelChanged
import de.jalvirio.zennolin.stashlog.logError
import kotlinx.coroutines.CoroutineScope

internal suspend fun invalidateMemberSources(scope: CoroutineScope, event: ChannelChanged) {
    // Any other channel event leaves the member sources untouched.
    if (event.event != ChannelChanged.Event.MEMBERS_CHANGED) return
    // The cast throws ClassCastException if a MEMBERS_CHANGED event carries a model that is not a
    // BaseChat.
    val param = event.model as BaseChat
    scope.logError("onObjectChanged - MEMBERS_CHANGED - invalidate ${param.getIDPrimitive()}")
    val memberSourceParams = MemberSourceParams(param.getIDPrimitive(), 0, 100, emptySet())
    ChannelRepository.getMemberSources()
        .mapNotNull { it as? DataStore }
        .forEach { it.invalidate(memberSourceParams) }
}

internal suspend fun invalidateAllMemberSources() {
    ChannelRepository.getMemberSources()
        .mapNotNull { it as? DataStore }
        .forEach { it.invalidateAll() }
}
