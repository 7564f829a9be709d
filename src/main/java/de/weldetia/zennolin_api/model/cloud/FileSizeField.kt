/*
 * Builds a FileSize from a server object. Folder sizes are read by the parent object field, while
 * file sizes are put together from the plain number under the field's name, "size_byte" and the
 * display text in "size_string".
 */
package de.weldetia.zennolin_api.model.cloud

import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.base.APIField
import de.weldetia.zennolin_api.model.enums.MemoryUnits

class FileSizeField(private val isFolder: Boolean) :
    APIField.ObjectApiField<FileSize>("size", FileSize::class.java) {

    override fun readValue(obj: ServerJsonObject): FileSize? {
        if (isFolder) {
            return super.readValue(obj)
        } else {
            // The plain number becomes kb. If "size_string" does not split into exactly two parts,
            // it is also the shown value, and the unit stays UNSET. With "1.5 MB", value becomes
            // 1.5 and the unit is looked up by the key "MB".
            val numValue = obj.optLong(name)
            var value = numValue.toDouble()
            var unitType: MemoryUnits = MemoryUnits.UNSET
            val stringValue = obj.optString("size_string")
            // "size_string" has the form "<value> <unit>"
            val split = stringValue.split(" ")
            if (split.size == 2) {
                value = split[0].toDouble()
                unitType = MemoryUnits.findByKey(split[1])
            }
            return FileSize(numValue.toLong(), obj.optLong("size_byte"), value, unitType)
        }
    }
}
