/*
 * Reads the creator id from creator for folders, otherwise owner_id.
 */
package de.weldetia.zennolin_api.model.cloud

import de.weldetia.zennolin_api.model.base.APIField

class FileCreator(isFolder: Boolean, fallback: Long = -1) :
    APIField.LongApiField(if (isFolder) CREATOR_KEY else OWNER_ID_KEY, fallback)
