/*
 * Reads the file's MD5 checksum string under the md5 key.
 */
package de.weldetia.zennolin_api.model.cloud

import de.weldetia.zennolin_api.model.base.APIField

object MD5Field : APIField.StringApiField(MD5_KEY)
