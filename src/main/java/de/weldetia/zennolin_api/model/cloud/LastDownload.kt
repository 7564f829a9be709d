/*
 * Reads the last download date as a date field.
 */
package de.weldetia.zennolin_api.model.cloud

import de.weldetia.zennolin_api.model.base.APIField

object LastDownload : APIField.DateApiField(LAST_DOWNLOAD_KEY)
