/*
 * Takes only the first value of one user's lite flow, giving a snapshot rather than ongoing
 * updates.
 */
package de.weldetia.zennolin.users.data

import de.weldetia.zennolin.room.encrypted.lite.UserLite
import kotlinx.coroutines.flow.first

internal class UserLiteFlowLambda(private val userId: Long) {

    suspend operator fun invoke(): UserLite? = UserRepository.getUserLiteFlow(userId).first()
}
