/*
 * Names the set of users whose devices are requested or cached.
 */
package de.weldetia.zennolin.repository_room.data_provider

internal data class MemberDevicesParams(
        val userIDs: Set<Long>
)
