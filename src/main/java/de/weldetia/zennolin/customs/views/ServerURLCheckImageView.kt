/*
 * Shows a server check result as a tinted icon: an idle icon, a spinning idle icon while waiting,
 * a check mark on success or a cross on error. setIsChecked picks the StatusDrawable for a Status.
 * setIsEnabled dims the view and overrides the tint, and it restores the stored status when the
 * view is enabled again. The data binding attributes isChecked and isEnabled are routed to these
 * two setters.
 */
package de.weldetia.zennolin.customs.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.animation.AnimationUtils
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.databinding.BindingMethod
import androidx.databinding.BindingMethods
import de.weldetia.zennolin.R
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin.utils.ResourceUtils

@BindingMethods(
    BindingMethod(
        type = ServerURLCheckImageView::class,
        attribute = "isChecked",
        method = "setIsChecked"
    ),
    BindingMethod(
        type = ServerURLCheckImageView::class,
        attribute = "isEnabled",
        method = "setIsEnabled"
    )
)
class ServerURLCheckImageView : AppCompatImageView {

    /**
     * Constructor
     *
     * @param context
     */
    constructor(context: Context) : super(context)

    /**
     * Constructor
     *
     * @param context
     * @param attrs
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // The styled attributes are obtained and recycled without reading any value.
        val a = context.obtainStyledAttributes(attrs, R.styleable.ServerURLCheckImageView, 0, 0)
        a.recycle()
    }

    /**
     * Constructor
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : super(context, attrs, defStyle) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ServerURLCheckImageView, defStyle, 0)
        a.recycle()
    }

    /**
     * Property initializers run after the superclass constructor in each constructor, so context
     * is usable here; icons and colors are resolved once, at construction.
     */
    private val successDrawable = StatusDrawable(
        context,
        R.drawable.ic_check,
        ResourceUtils.getThemeColorResId(context, R.attr.successColor)
    )

    private val errorDrawable = StatusDrawable(
        context,
        R.drawable.ic_close,
        ResourceUtils.getThemeColorResId(context, R.attr.errorColor)
    )

    private val idleDrawable = StatusDrawable(
        context,
        R.drawable.ic_autorenew,
        ResourceUtils.getThemeColorResId(context, R.attr.textColorDisabled)
    )

    /**
     * Started by the WAITING status in setIsChecked and cleared when any other status is applied.
     */
    private val rotationAnimation = AnimationUtils.loadAnimation(context, R.anim.rotation)


    /**
     * Remembered so that setIsEnabled(true) can reapply the last status.
     */
    private var status: Status = Status.IDLE

    private fun setStatusDrawable(d: StatusDrawable) {
        // The drawable and color resource ids are stored as view tags so the shown icon and tint
        // can be read back from the view.
        setTag(R.id.DRAWABLE_ID, d.drawableId)
        setTag(R.id.TINT_COLOR_ID, d.colorId)
        setImageDrawable(d.drawable)
        // ImageView.setColorFilter with a color int tints in SRC_ATOP mode, recoloring the icon's
        // opaque pixels.
        setColorFilter(d.colorFilter)
    }

    fun getDrawableError(): StatusDrawable {
        return errorDrawable
    }

    fun getDrawableIdle(): StatusDrawable {
        return idleDrawable
    }

    fun getDrawableSuccess(): StatusDrawable {
        return successDrawable
    }

    /**
     * Set if the ImageView should enabled/checked/loading/nic - different implement of state.
     *
     * @param status enabled/checked/loading/nic
     */
    fun setIsChecked(status: Status) {
        this.status = status
        // Only IDLE and ERROR leave the view clickable; WAITING and CHECKED block clicks.
        val drawable = when (status) {
            Status.IDLE -> {
                isClickable = true
                idleDrawable
            }
            Status.WAITING -> {
                isClickable = false
                setStatusDrawable(idleDrawable)
                startAnimation(rotationAnimation)
                // Returns before clearAnimation so that the rotation keeps running on the idle
                // icon.
                return
            }
            Status.CHECKED -> {
                isClickable = false
                successDrawable
            }
            Status.ERROR -> {
                isClickable = true
                errorDrawable
            }
        }
        setStatusDrawable(drawable)
        clearAnimation()
    }

    /**
     * Wrapper to setIsChecked
     *
     * @param enabled enables/disables show status
     */
    fun setIsEnabled(enabled: Boolean) {
        isEnabled = enabled
        // When enabled the current status is applied again, restoring its own tint and click state.
        if (enabled) {
            alpha = 1F
            setIsChecked(status)
        } else {
            alpha = 0.5F
            // When disabled the icon gets the disabled text color tint at half alpha, whatever the
            // current status.
            setColorFilter(context.resolveColor(R.attr.textColorDisabled))
        }
    }

    /**
     * Enum for possible states of the ImageView.
     */
    enum class Status {
        IDLE, WAITING, CHECKED, ERROR;

        fun isOK(): Boolean {
            // Only CHECKED counts as OK; IDLE, WAITING and ERROR do not.
            return this == CHECKED
        }
    }

    /**
     * Class to represent + combine all drawable parameters.
     *
     * @param context    context
     * @param drawableId drawableId
     * @param colorId    colorId
     */
    class StatusDrawable(context: Context, @DrawableRes val drawableId: Int, @ColorRes val colorId: Int) {
        /**
         * May be null, as AppCompatResources.getDrawable returns a nullable Drawable.
         */
        val drawable: Drawable? = AppCompatResources.getDrawable(context, drawableId)
        /**
         * colorId must be a color resource id; the resolved color int is stored here and later
         * passed to setColorFilter.
         */
        val colorFilter: Int = ContextCompat.getColor(context, colorId)
    }
}
