/*
 * Binds the dimensions key to a MediaDimension object field.
 */
package de.weldetia.zennolin_api.model.cloud

import de.weldetia.zennolin_api.model.base.APIField

object Dimensions : APIField.ObjectApiField<MediaDimension>(DIMENSIONS_KEY, MediaDimension::class.java)
