/*
 * Reads the mxc_uri key as a nullable string field.
 */
package de.weldetia.zennolin_api.model.cloud

import de.weldetia.zennolin_api.model.base.APIField

object MxcUri : APIField.NullStringApiField(MXC_URI_KEY)
