/*
 * Builds everything the map screens need: the style file or style resource the map loads, the list
 * of selectable company map styles, static preview image URLs for a location, and marker IDs.
 * Every decision starts from the current company read through companyRepository. If that company
 * has custom maps, its first map and first style drive the results. Otherwise Mapbox's own styles
 * and static image service are used. A style file is written once to a single shared file and
 * reused until a caller asks for it to be overwritten. Path results come back through
 * OnFilePathReadyCallback, sometimes on a background thread.
 */
package de.zennolin.messenger.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import de.weldetia.konapp.R
import de.weldetia.zennolin.dataholder.CompanyDataManager
import de.weldetia.zennolin.extensions.createAlertDialogBuilder
import de.weldetia.zennolin.globals.Config
import de.weldetia.zennolin.other.extensions.themeSettings
import de.weldetia.zennolin.repository.AppExecutors
import de.weldetia.zennolin.room.encrypted.lite.UserLite
import de.weldetia.zennolin.utils.FileUtils
import de.weldetia.zennolin.extensions.isNightMode
import de.weldetia.zennolin.utils.StringUtils
import de.weldetia.zennolin_api.customs.APIDate
import de.weldetia.zennolin_api.model.company.Company
import de.weldetia.zennolin_api.model.company.maps.CustomMap
import de.weldetia.zennolin_api.model.company.maps.CustomMapStyle
import de.weldetia.zennolin_api.model.company.maps.MapType
import de.weldetia.zennolin_api.model.user.IUser
import de.weldetia.zennolin_api.model.user.location.Location
import de.jalvirio.zennolin.stashlog.LogUtils
import de.zennolin.messenger.chat.common.maps.model.UICustomMapStyle
import de.zennolin.messenger.core.data.repository.CompanyRepository
import de.zennolin.messenger.core.extensions.isAlphaBuild
import de.zennolin.messenger.core.extensions.isBetaBuild
import de.zennolin.messenger.core.extensions.isDebugBuild
import de.zennolin.messenger.settings.ThemeSettings
import java.io.File

object MapboxUtils {

    /**
     * Every lookup of the current company in this object goes through this field, so reassigning
     * it changes what all methods below see.
     */
    var companyRepository: CompanyRepository = CompanyDataManager.INSTANCE

    private fun getStyleFilePath(customMapStyle: UICustomMapStyle, styleChanged: Boolean): String {
        return getStyleFileUrl(customMapStyle, styleChanged)
    }

    private fun getStyleFileUrl(customMapStyle: UICustomMapStyle, overwriteFile: Boolean): String {
        return try {
            // All styles share one file name, so the file holds whichever style was written last.
            val file = File(Config.getMapboxStylesDir(), MAP_SOURCE_FILE_NAME)
            // If overwriteFile is false and the file already exists, its content is returned
            // unchanged, whatever customMapStyle is passed in.
            if (file.exists() && overwriteFile) {
                val deleted: Boolean = FileUtils.deleteFile(file)
                LogUtils.infoTag(
                    TAG,
                    "deleted file %s ? %b",
                    file.absolutePath,
                    deleted
                )
            }
            if (!file.exists()) {
                val created: Boolean = file.createNewFile()
                LogUtils.infoTag(TAG, "created file %s ? %b", file.absolutePath, created)
                LogUtils.infoTag(TAG, "writing style file to: %s", file.absolutePath)
                // buildStyleJson throws for blank protocol or server and for unsupported map
                // types; the catch below then returns the bundled asset path instead.
                FileUtils.writeTextToFile(file, buildStyleJson(customMapStyle))
            }
            "file://" + file.absolutePath
        } catch (e: Exception) {
            LogUtils.errorTagWithThrowable(
                TAG,
                "Error retrieving map-source.json file, fallback to assets.",
                e
            )
            "asset://maps/map-source.json"
        }
    }

    fun interface OnFilePathReadyCallback {
        fun onFilePathReady(filePath: String)
    }

    fun interface OnCustomMapStyleSelectListener {
        fun onMapStyleSelected(mapStyle: UICustomMapStyle)
    }


    /**
     * Used as the log tag for every message written by this object.
     */
    const val TAG = "MapboxUtils"
    private const val MAP_SOURCE_FILE_NAME = "map-source.json"
    /**
     * Must match the literal tileSize 256 in both JSON templates, since buildTileUrl substitutes
     * this value for {width} and {height}.
     */
    private const val TILE_SIZE = 256

    /**
     * The templates hard-code minzoom 2.0 and maxzoom 20.0, so changing these constants does not
     * change the written style files.
     */
    const val MIN_ZOOM = 2.0
    const val MAX_ZOOM = 20.0

    const val BIG_MARKER_SIZE = 300
    const val SMALL_MARKER_SIZE = 100

    const val BIG_MAP_IMAGE_SIZE = 300
    const val SMALL_MAP_IMAGE_SIZE = 100
    /**
     * At zoom 16 the tile grid is 2^16 = 65536 tiles per side, both for tile lookups and for the
     * static image zoom.
     */
    private const val MARKER_ZOOM_LEVEL = 16.0

    const val DEFAULT_ZOOM = 17.0

    // region map style json constants
    private const val SIMPLE_TILE_SOURCE_ID = "simple-tile-map-source"
    private const val SIMPLE_TILE_LAYER_ID = "simple-tile-map-layer"
    private const val WEB_MAP_SOURCE_ID = "web-map-source"
    private const val WEB_MAP_LAYER_ID = "web-map-layer"

    private const val EPSG_3857_CRS = "EPSG%3A3857"
    private const val BBOX_EPSG_3857_PLACEHOLDER = "bbox-epsg-3857"

    /**
     * The single %s receives baseUrl plus "/" plus path; {z}, {x} and {y} are not format
     * specifiers, so they survive String.format for the map to fill in.
     */
    private const val SIMPLE_TILE_STYLE_TEMPLATE = """
{
  "version" : 8,
  "sources" : 
  {
    "simple-tile-map-source" : 
    {
      "type" : "raster",
        "tiles" : 
        [
          "%s/{z}/{x}/{y}.png"
        ],
        "tileSize" : 256
    }
  },
  "layers" : 
  [
    {
      "id": "simple-tile-map-layer",
      "type": "raster",
      "source": "simple-tile-map-source",
      "minzoom": 2.0,
      "maxzoom": 20.0
    }
  ]
}"""

    /**
     * The %s receives the whole WMS URL after buildTileUrl has replaced its placeholders.
     */
    private const val WEB_MAP_STYLE_TEMPLATE = """
{
  "version" : 8,
  "sources" : 
  {
    "web-map-source" : 
    {
      "type" : "raster",
      "tiles" : 
      [
        "%s"
      ],
      "tileSize" : 256
    }
  },
  "layers" : 
  [
    {
      "id": "web-map-layer",
      "type": "raster",
      "source": "web-map-source",
      "minzoom": 2.0,
      "maxzoom": 20.0
    }
  ]
}"""
    // endregion

    fun getCustomMapStyles(company: Company?): List<UICustomMapStyle> {
        // A null company yields an empty list, so callers never receive null.
        if(company == null){
            return arrayListOf()
        }
        val customMapStyles = arrayListOf<UICustomMapStyle>()
        // add default map, if its not there
        if(hasCustomMaps() && (isDebugBuild() || isAlphaBuild() || isBetaBuild())) {
            val defaultMap = createDefaultCustomMap()
            // This mutates company.customMaps itself, so the added map persists for later calls and for
            // hasCustomMaps and defaultCustomMapStyle. The contains check relies on CustomMap
            // equality to avoid adding duplicates on repeated calls.
            if (!company.customMaps.contains(defaultMap)) {
                company.customMaps.add(defaultMap)
            }
        }

        // Flattens maps into one entry per style, in map order and then style order; null maps and
        // maps with null styles add nothing.
        company.customMaps.forEach { customMap ->
            customMap?.styles?.forEach {
                customMapStyles.add(
                    UICustomMapStyle(
                        customMap.protocol,
                        customMap.server,
                        customMap.type,
                        it.path,
                        it.name
                    )
                )
            }
        }
        return customMapStyles
    }

    private fun createDefaultCustomMap(): CustomMap {
        val createdCustomMap = CustomMap(
            96,
            "cartodb-basemaps-a.global.ssl.fastly.net",
            "https://",
            MapType.TILE,
            APIDate(12345678), arrayListOf(
                CustomMapStyle(
                    "light_all",
                    "Carto DB light"
                ), CustomMapStyle(
                    "dark_all",
                    "Carto DB dark"
                )
            )
        )
        return createdCustomMap
    }

    private fun getCurrentCustomMapStyles() = getCustomMapStyles(companyRepository.currentCompany)

    /**
     * Only the first map and its first style are considered; if that map is null or has no styles,
     * the result is null even when later maps have styles.
     */
    val defaultCustomMapStyle: UICustomMapStyle?
        get() {
            companyRepository.currentCompany?.customMaps?.let { customMaps ->
                if (customMaps.isNotEmpty()) {
                    val customMap = customMaps[0]
                    customMap?.styles?.let { styles ->
                        if (styles.isNotEmpty()) {
                            return UICustomMapStyle(customMap.protocol,
                                    customMap.server,
                                    customMap.type,
                                    styles[0].path,
                                    styles[0].name)
                        }
                    }
                }
            }

            return null
        }



    fun getMapMarkerIcon(context: Context): Bitmap {
        return BitmapFactory.decodeResource(context.resources, R.drawable.mapbox_marker_icon_default)
    }

    /**
     * Returns an empty model, with url "" and zero sizes, on any exception, including the ones
     * thrown deliberately below.
     */
    fun createLocationRequestModel(context: Context, location: Location, isBig: Boolean): MapLocationURLRequestModel {
        var model = MapLocationURLRequestModel()
        try {
            if (hasCustomMaps()) {
                val customMapStyle: UICustomMapStyle? = defaultCustomMapStyle
                if (customMapStyle == null) {
                    throw IllegalArgumentException("getDefaultCustomMapStyle() was NULL, " +
                            "something is wrong with the CustomMap, or its styles. Return empty MapLocationURLRequestModel.")
                }
                when (customMapStyle.type) {
                    MapType.WMS -> {
                        // A WMS URL is not tied to the location; only its size, projection and
                        // bbox placeholders are filled in.
                        val url = buildTileUrl(customMapStyle.baseUrl)
                        model = MapLocationURLRequestModel(url, customMapStyle.name, 0, 0, false)
                    }
                    MapType.TILE -> {
                        // With a location at longitude 0 and latitude 0 this gives tile x 32768
                        // and y 32768 on the 65536-wide grid.
                        val tilesCount = Math.pow(2.0, MARKER_ZOOM_LEVEL)
                        val x = longitudeToTileX(tilesCount, location.longitude)
                        val y = latitudeToTileY(tilesCount, location.latitude)
                        val url = "${customMapStyle.baseUrl}/${customMapStyle.path}/" +
                                "${MARKER_ZOOM_LEVEL.toInt()}/${x}/${y}.png"
                        model = MapLocationURLRequestModel(url, customMapStyle.name,0, 0, false)
                    }
                    else -> {
                        throw IllegalArgumentException("Unknown MapType (enum), " +
                                "return empty MapLocationURLRequestModel.")
                    }
                }
            } else { // default mapbox maps
                // Dark mode picks the dark Mapbox style here and is recorded in the model as
                // nightMode.
                val useDarkMode: Boolean = context.isNightMode()

                val apiToken = context.getString(R.string.mapbox_api_key);
                val style_id = if (useDarkMode) "dark-v10" else "light-v10"
                val coordinates = "" + location.latitude + "," + location.longitude
                val mapSize = if (isBig) BIG_MARKER_SIZE else SMALL_MARKER_SIZE
                // For isBig this yields "300x300", otherwise "100x100".
                val size = "" + mapSize + "x" + mapSize

                // Requests a Mapbox static image with a small red pin at the coordinates, centred
                // on the same coordinates at zoom 16, authenticated by the app's API key resource.
                val url = "https://api.mapbox.com/styles/v1/mapbox/" +
                        style_id + "/static/" +
                        "pin-s-1+FF0000(" + coordinates + ")" +
                        "/" + coordinates + "," + MARKER_ZOOM_LEVEL +
                        "/" + size +
                        "?access_token=" + apiToken

                model = MapLocationURLRequestModel(url, style_id, mapSize, mapSize, useDarkMode)
            }
        } catch (e: Exception) {
            LogUtils.errorTagWithThrowable(TAG, "Exception on getting the URL for location", e)
            model = MapLocationURLRequestModel()
        }
        return model
    }

    private fun longitudeToTileX(tilesCount: Double, longitude: Double): Int {
        // Maps longitude -180..180 linearly onto 0..tilesCount; for example longitude 90 at 65536
        // tiles gives 49152.
        return ((longitude + 180.0) / 360.0 * tilesCount).toInt()
    }

    private fun latitudeToTileY(tilesCount: Double, latitude: Double): Int {
        // Web Mercator row formula: latitude 0 gives log(0 + 1) = 0 and so row tilesCount / 2, and
        // rows grow southwards.
        var latitudeRadians = Math.toRadians(latitude)
        return ((1.0 - Math.log(Math.tan(latitudeRadians) + 1.0 / Math.cos(latitudeRadians)) /
                Math.PI) / 2.0 * tilesCount).toInt()
    }

    fun requestStyleFilePath(customMapStyle: UICustomMapStyle, styleChanged: Boolean, onFilePathReadyCallback: OnFilePathReadyCallback) {
        // File access runs on the background executor, and the callback is invoked on that
        // background thread, not on the caller's thread.
        AppExecutors.getInstance().backgroundExecutor().execute {
            onFilePathReadyCallback.onFilePathReady(getStyleFilePath(customMapStyle, styleChanged)) //gets it synchronously
        }
    }

    /**
     * Both blank checks run before the type switch, so a blank server is reported even for
     * unsupported types.
     */
    @Throws(IllegalArgumentException::class)
    fun buildStyleJson(customMapStyle: UICustomMapStyle): String {
        if (customMapStyle.protocol.isBlank()) {
            throw IllegalArgumentException("Custom map protocol cannot be empty.")
        }
        if (customMapStyle.server.isBlank()) {
            throw IllegalArgumentException("Custom map server cannot be empty.")
        }

        // Only WMS and TILE produce JSON; any other type throws.
        return when (customMapStyle.type) {
            MapType.WMS -> {
                val url = buildTileUrl(customMapStyle.baseUrl)
                String.format(WEB_MAP_STYLE_TEMPLATE, url)
            }
            MapType.TILE -> {
                val tileUrl = customMapStyle.baseUrl + "/" + customMapStyle.path
                String.format(SIMPLE_TILE_STYLE_TEMPLATE, tileUrl)
            }
            else -> {
                throw IllegalArgumentException(
                        "Custom map type ${customMapStyle.type} is not supported.")
            }
        }
    }

    fun resolveMapStyleFile(context: Context, onFilePathReadyCallback: OnFilePathReadyCallback, overwriteLastStyle: Boolean){

        var filePath: String

        // With a usable default style the callback fires later from the background executor and
        // the method returns at once. In every other case it fires synchronously before this
        // method returns.
        if (hasCustomMaps()) {
            defaultCustomMapStyle?.let {
                requestStyleFilePath(it,
                    overwriteLastStyle, object : OnFilePathReadyCallback {
                    override fun onFilePathReady(filePath: String) {
                        onFilePathReadyCallback.onFilePathReady(filePath)
                    }
                })
                return
            } ?: run {
                // Custom maps exist but the first map has no usable first style, so the generic
                // style resource is used.
                filePath = context.getString(R.string.mapbox_map_style)
            }
        }
        else {
            val darkMode = themeSettings.darkModeState
            // Any dark mode state other than ON or OFF falls back to the generic style resource.
            filePath = when(darkMode) {
                ThemeSettings.DarkModeState.ON -> context.getString(R.string.mapbox_map_style_dark)

                ThemeSettings.DarkModeState.OFF -> context.getString(R.string.mapbox_map_style_light)

                else -> context.getString(R.string.mapbox_map_style)
            }
        }
        onFilePathReadyCallback.onFilePathReady(filePath)
    }

    /**
     * The id part comes from a string template, so a null user or null id produces the text "null"
     * there.
     */
    fun getLiteUserMarkerId(user: UserLite?) = "marker_" +
            StringUtils.getUserLiteName(user) + "_" + "${user?.id}"

    fun getUserMarkerId(user: IUser?) = "marker_" + StringUtils.getUserName(user) + "_" + "${user?.id}"

    /**
     * True only when a current company exists and its customMaps list is neither null nor empty.
     */
    fun hasCustomMaps(): Boolean = !(companyRepository.currentCompany?.customMaps.isNullOrEmpty())

    /**
     * Its default values form the empty result that createLocationRequestModel returns on failure;
     * tile sizes are set only for the Mapbox static image case.
     */
    data class MapLocationURLRequestModel(
            val url: String = "",
            val style: String? = null,
            val tileWidth: Int = 0,
            val tileHeight: Int = 0,
            val nightMode: Boolean = false
    )

    /**
     * Counts styles across all maps, so one map with two styles is enough to return true.
     */
    fun hasMultipleMapStyles() : Boolean = getCurrentCustomMapStyles().size > 1

    fun showCustomMapStylePicker(context: Context, customMapStyleSelectListener: OnCustomMapStyleSelectListener){
        // Reading the styles may add the default map to the company, as getCustomMapStyles does.
        val customMapStyles: List<UICustomMapStyle> = getCurrentCustomMapStyles()
        val mapNames = arrayListOf<CharSequence>()
        customMapStyles.forEach { customMapStyle ->
            mapNames.add(customMapStyle.name)
        }
        with(context) {
            createAlertDialogBuilder().apply {
                setTitle(R.string.change_map_style)

                // The names are built in the same order as customMapStyles, so the chosen index
                // maps straight back to its style.
                setItems(mapNames.toTypedArray()) { _, which ->
                    customMapStyleSelectListener.onMapStyleSelected(customMapStyles[which])
                }

                setNegativeButton(R.string.cancel, null)

                show()
            }
        }
    }

    fun buildTileUrl(url: String): String {
        // Fills WMS placeholders: width and height become 256, {crs} becomes the percent-encoded
        // EPSG:3857 code, and {bbox} becomes the {bbox-epsg-3857} token, which Mapbox replaces
        // with each tile's bounding box.
        return url.replace("{width}", "$TILE_SIZE")
                .replace("{height}", "$TILE_SIZE")
                .replace("{crs}", EPSG_3857_CRS)
                .replace("{bbox}", "{$BBOX_EPSG_3857_PLACEHOLDER}")
    }


}
