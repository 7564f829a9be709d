/*
 * Reads the file's MIME type string under the mime key.
 */
package de.weldetia.zennolin_api.model.cloud

import de.weldetia.zennolin_api.model.base.APIField

object Mime : APIField.StringApiField(MIME_KEY)
