/*
 * Returns the Boolean first component of MegolmRepository.checkChat's result for the given chat
 * type and id.
 */
package de.weldetia.zennolin.encryption.repository

import de.weldetia.zennolin_api.model.enums.ChatType

internal suspend fun ChatTypeCheck(type: ChatType, id: Long): Boolean = MegolmRepository.checkChat(type, id).first
