/*
 * Reads the file extension as a string under the ext key.
 */
package de.weldetia.zennolin_api.model.cloud

import de.weldetia.zennolin_api.model.base.APIField

object Extension : APIField.StringApiField(EXT_KEY)
