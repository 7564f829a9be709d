/*
 * Binds the keys key to a list field of FileEncryptionKey entries.
 */
package de.weldetia.zennolin_api.model.cloud

import de.weldetia.zennolin_api.model.base.APIField
import de.weldetia.zennolin_api.model.encrypt.FileEncryptionKey

object EncryptionKeys : APIField.ListApiField<FileEncryptionKey>(KEYS_KEY, FileEncryptionKey::class.java)
