/*
 * Presents a Boolean result flow as a flow of room results. Each collect call builds a new
 * SetPersonalChatAccessKeyCollector around the same room object, so repeated collections mutate
 * that room in place.
 */
package de.weldetia.zennolin.chats.common.repository

import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.entities.BaseChat_Room

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SetPersonalChatAccessKeyFlow<T : BaseChat_Room>(
    private val flow: Flow<Resource<Boolean>>,
    private val room: T
) : Flow<Resource<T>> {
    override suspend fun collect(collector: FlowCollector<Resource<T>>) = flow.collect(
        SetPersonalChatAccessKeyCollector(collector, room)
    )
}
