/*
 * Holds a storage quota as three optional Space values (absolute, free, used), each read from the
 * same-named nested object of a server JSON response.
 */
package de.weldetia.zennolin_api.model.cloud

import androidx.annotation.Keep
import de.weldetia.zennolin_api.customs.ServerJsonObject

data class Quota(
  val absolute: Space?,
  val free: Space?,
  val used: Space?
) {
  @Keep
  constructor(obj: ServerJsonObject) : this(
    obj.optObject("absolute", Space::class.java),
    obj.optObject("free", Space::class.java),
    obj.optObject("used", Space::class.java)
  )

  override fun toString(): String {
    return "Quota(absolute=$absolute, free=$free, used=$used)"
  }
}
