/*
 * Describes one storage amount read from a server JSON object, as a size in kb, a percentage, a
 * display unit and a numeric value.
 */
package de.weldetia.zennolin_api.model.cloud

import androidx.annotation.Keep
import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.enums.MemoryUnits

data class Space(
  val kb: Long,
  val percent: Int,
  val unit: MemoryUnits,
  val value: Double
) {
  @Keep
  constructor(obj: ServerJsonObject) : this(
    obj.optLong("kb"),
    obj.optInt("percent"),
    MemoryUnits.findByKey(obj.optString("unit")),
    obj.optDouble("value")
  )

  /**
   * trimIndent strips the shared leading spaces, giving four lines such as "512kb", "40%", "unit:
   * …" and "value: 0.5".
   */
  override fun toString(): String {
    return """
               ${kb}kb
               $percent%
               unit: ${unit.text}
               value: $value
               """.trimIndent()
  }
}
