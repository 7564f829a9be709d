/*
 * Declares "times_downloaded" as a LongApiField, passing 0L alongside the key.
 */
package de.weldetia.zennolin_api.model.cloud

import de.weldetia.zennolin_api.model.base.APIField

object TimesDownloaded : APIField.LongApiField(
  "times_downloaded",
  0L
)
