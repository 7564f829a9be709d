/*
 * Defines the JSON key names shared by the cloud file field objects, so each field reads its value
 * under one agreed name.
 */
package de.weldetia.zennolin_api.model.cloud

/**
 * Folders keep their parent under parent_id and files under virtual_folder; ParentID picks one of
 * these two keys.
 */
const val PARENT_ID_KEY =                "parent_id"

const val VIRTUAL_FOLDER_KEY =          "virtual_folder"

/**
 * FileCreator reads creator for folders and owner_id for files.
 */
const val CREATOR_KEY =                 "creator"
const val OWNER_ID_KEY =                "owner_id"
const val TIMES_DOWNLOADED_KEY =        "times_downloaded"
const val TYPE_ID_KEY =                 "type_id"
const val EXT_KEY =                     "ext"
const val MIME_KEY =                    "mime"
const val PREVIEW_KEY =                 "preview"
const val LAST_DOWNLOAD_KEY =           "last_download"
const val UPLOADED_KEY =                "uploaded"
const val CREATED_KEY =                 "created"
const val SIZE_BYTE_KEY =               "size_byte"
const val SIZE_KEY =                    "size"
const val E2E_IV_KEY =                  "e2e_iv"
const val MD5_KEY =                     "md5"

const val KEYS_KEY =                    "keys"

const val DIMENSIONS_KEY =              "dimensions"
const val MXC_URI_KEY =                 "mxc_uri"
