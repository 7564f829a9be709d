package de.zennolin.messenger.camera.util

import com.otaliastudios.cameraview.controls.Mode
import com.otaliastudios.cameraview.size.Size
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.model.enums.SortOrder
import de.weldetia.zennolin.other.extensions.unsetInt
import de.jalvirio.zennolin.stashlog.logDebug
import de.zennolin.messenger.camera.model.CameraAspectRatio
import de.zennolin.messenger.camera.model.VideoQuality
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Compilation of helper methods dealing with the used camera and its values
 */
object CameraUtils {

    /**
     * The used JPG file extension
     */
    const val JPG_EXTENSION = ".jpg"

    /**
     * The used MP4 file extension
     */
    const val MP4_EXTENSION = ".mp4"

    /**
     * The max possible width for a picture
     */
    const val MAX_WIDTH = 4619 // 4619 x 2598, 16 : 9

    /**
     * The max possible height for a picture
     */
    const val MAX_HEIGHT = 2598 // 4619 x 2598, 16 : 9

    /**
     * The default aspect ratio that should be displayed on start up
     */
    private val DEFAULT_ASPECT_RATIO = CameraAspectRatio.RATIO_9_16

    /**
     * The default video recording quality used
     */
    private val DEFAULT_VIDEO_QUALITY = VideoQuality.HIGH

    /**
     * The decimal places the aspect ratio must be rounded to to get a match with a value in [CameraAspectRatio]
     */
    private const val DECIMAL_PLACES = 2

    /**
     * @return  A rounded aspect ratio [Float] calculated using the [targetSize]
     */
    private fun roundAspectRatio(targetSize: Size): Float = BigDecimal.valueOf(targetSize.width.toDouble() / targetSize.height)
        .setScale(DECIMAL_PLACES, RoundingMode.HALF_UP)
        .toFloat()

    /**
     * @return A [List] of [CameraAspectRatio]s supported for pictures
     */
    private val pictureAspectRatios: List<CameraAspectRatio>
        get() = CameraAspectRatio.values().filter { it.supportedModes.contains(Mode.PICTURE) }

    /**
     * @return A [List] of [CameraAspectRatio]s supported for videos
     */
    private val videoAspectRatios: List<CameraAspectRatio>
        get() = CameraAspectRatio.values().filter { it.supportedModes.contains(Mode.VIDEO) }

    /**
     * @return If the [targetSize] does not exceed the [MAX_WIDTH] and the [MAX_HEIGHT]
     */
    private fun isWithinMaxSize(targetSize: Size): Boolean {
        val isWithinMaxWidth = targetSize.width <= MAX_WIDTH
        val isWithinMaxHeight = targetSize.height <= MAX_HEIGHT
        return isWithinMaxWidth && isWithinMaxHeight
    }

    /**
     * Sorts the [targetSizes] using the given [sortOrder]
     */
    private fun sortSizeList(targetSizes: List<Size>, sortOrder: SortOrder): List<Size> {
        return if (sortOrder == SortOrder.ASCENDING) {
            // Ordering is by pixel count only; sizes with equal area keep their input order
            // because sortedBy is stable.
            targetSizes.sortedBy { it.width * it.height }
        } else {
            targetSizes.sortedByDescending { it.width * it.height }
        }
    }

    /**
     * Filters the sizes to get the ones matching the given aspect ratio [cameraAspectRatio]
     */
    fun filterSizesByRatio(targetSizes: List<Size>, cameraAspectRatio: CameraAspectRatio): List<Size> {
        // Both orientations are accepted, so 1080 x 1920 (0.56) and 1920 x 1080 (1.78) both match
        // a 9:16 ratio.
        return targetSizes.filter { roundAspectRatio(it) == cameraAspectRatio.ratioPortrait || roundAspectRatio(it) == cameraAspectRatio.ratioLandscape }
    }

    /**
     * @return The app's used screen aspect ratio
     */
    fun getScreenAspectRatio(): Double {
        // The value is rounded to DECIMAL_PLACES before returning, e.g. 6.456 becomes 6.46 with
        // HALF_UP.
        val metrics = App.context.resources.displayMetrics
        return BigDecimal.valueOf(metrics.widthPixels.toDouble() / metrics.heightPixels).setScale(DECIMAL_PLACES, RoundingMode.HALF_UP).toDouble()
    }

    /**
     * Returns the largest available PictureSize. Null means this camera mode is not supported,
     * or doesn't have valid sizes.
     */
    fun findLargestSize(targetSizes: List<Size>, aspectRatio: Double): Size? {
        // Starts from unsetInt() so that any real size beats it; if nothing passes, the check
        // after the loop turns it into null.
        var maxSize = Size(unsetInt(), unsetInt())
        // A ratio of exactly 1.0 counts as landscape and is compared by width.
        val isLandscape = (aspectRatio >= 1.0)
        if (targetSizes.isEmpty()) return null
        for (size in targetSizes) {
            // Landscape compares widths and portrait compares heights; the first of several equal
            // candidates wins because the comparison is strict.
            if (if (isLandscape) size.width > maxSize.width && isWithinMaxSize(size) else size.height > maxSize.height && isWithinMaxSize(size)) {
                maxSize = size
            }
        }
        // Still holding the starting sentinel means every size was over MAX_WIDTH or MAX_HEIGHT.
        return if (maxSize.width > unsetInt() && maxSize.height > unsetInt()) {
            maxSize
        } else {
            null
        }
    }

    /**
     * Returns the default aspect ratio
     */
    fun getDefaultAspectRatio(): CameraAspectRatio {
        return DEFAULT_ASPECT_RATIO
    }

    /**
     * Returns the default video quality
     */
    fun getDefaultVideoQuality(): VideoQuality {
        return DEFAULT_VIDEO_QUALITY
    }

    /**
     * @return A sorted [List] of [Size]s matching any of the supported picture
     * [CameraAspectRatio], sorted using the given [sortOrder]
     *
     * @param sortOrder The sortOrder for the list, defaulting to no sorting at all
     */
    fun getSupportedPictureSizes(targetSizes: List<Size>, sortOrder: SortOrder? = null): List<Size> {
        val sizeList = mutableListOf<Size>()
        for (size in targetSizes) {
            // A size matching several picture ratios is added once per match, so duplicates can
            // appear in the result.
            for (ratio in pictureAspectRatios) {
                // This depends only on size and could be computed once before the inner loop
                // without changing the result.
                val aspectRatio = roundAspectRatio(size)
                if (aspectRatio == ratio.ratioPortrait || aspectRatio == ratio.ratioLandscape) {
                    sizeList.add(size)
                    logDebug("Got supported picture size: ${size.width} x ${size.height} for ratio $aspectRatio")
                }
            }
        }
        // With a null sortOrder the sizes keep the order of targetSizes.
        return if (sortOrder != null) {
            sortSizeList(sizeList, sortOrder)
        } else {
            sizeList
        }
    }

    /**
     * @return A [List] of the given [Size]s, sorted ascending using
     * [SortOrder.ASCENDING]
     */
    fun sortSizesAscending(targetSizes: List<Size>): List<Size> {
        return sortSizeList(targetSizes, SortOrder.ASCENDING)
    }

    /**
     * @return A [List] of the given [Size]s, sorted descending using
     * [SortOrder.DESCENDING]
     */
    fun sortSizesDescending(targetSizes: List<Size>): List<Size> {
        return sortSizeList(targetSizes, SortOrder.DESCENDING)
    }

}
