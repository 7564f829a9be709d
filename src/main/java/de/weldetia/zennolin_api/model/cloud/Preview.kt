/*
 * Reads the preview string under the preview key.
 */
package de.weldetia.zennolin_api.model.cloud

import de.weldetia.zennolin_api.model.base.APIField

object Preview : APIField.StringApiField(PREVIEW_KEY)
