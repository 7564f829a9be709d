/*
 * Models a share link read from a server response's "share" object; if no usable share data is
 * present, every field keeps its default and isShared stays false.
 */
package de.weldetia.zennolin_api.model.cloud

import androidx.annotation.Keep
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.customs.ServerJsonObject

data class ShareLink(
  var id: Long = -1,
  var isShared: Boolean = false,
  var created: APIDate? = null,
  var fileID: Long = -1,
  var folderID: Long = -1,
  var status: String? = null,
  var key: String? = null,
  var url: String? = null,
  var isProtected: Boolean = false,
  var views: Int = 0,
  var downloads: Int = 0
) {
  @Keep
  constructor(obj: ServerJsonObject) : this() {
    var localObj = obj.optJSONObject("share")
    // A missing or empty "share" object ends construction early, so the ids stay -1 and the
    // counters stay 0.
    if (localObj == null || localObj.length() == 0)
      return
    // the share data may be wrapped in a second "share" object
    if (localObj.has("share")) {
      // When an inner "share" key exists, its object replaces the outer one; a null result stops
      // construction with the defaults kept.
      localObj = localObj.optJSONObject("share", localObj)
      if (localObj == null)
        return
    }

    // This is the only place isShared is set, and it is reached only once usable data is found, so
    // it tells callers whether the fields below were read.
    isShared = true
    id = localObj.optLong("id")
    created = localObj.optAPIDate("created")
    fileID = localObj.optLong("file_id")
    folderID = localObj.optLong("folder_id")
    status = localObj.optString("status")
    key = localObj.optString("key")
    url = localObj.optString("url")
    isProtected = localObj.optBoolean("protected")
    views = localObj.optInt("views")
    downloads = localObj.optInt("downloads")
  }

  override fun toString(): String {
    return "ShareLink(id=$id, isShared=$isShared, created=$created, fileID=$fileID, folderID=$folderID, status=$status, key=$key, url=$url, isProtected=$isProtected, views=$views, downloads=$downloads)"
  }
}
