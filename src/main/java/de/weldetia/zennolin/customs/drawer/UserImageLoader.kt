/*
 * Image holder for a user's profile picture that loads through Glide and passes a tinted
 * account-circle drawable to applyDrawable. On each instance, only the first applyTo forces a
 * download. Any failure is logged and reported as false.
 */
package de.weldetia.zennolin.customs.drawer

import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import com.bumptech.glide.Glide
import com.mikepenz.materialdrawer.holder.ImageHolder
import de.weldetia.zennolin.R
import de.weldetia.zennolin.other.extensions.resolveColor
import de.weldetia.zennolin_api.model.user.IUser
import de.jalvirio.zennolin.stashlog.logErrorWithException
import de.zennolin.messenger.media_handling.images.applyDrawable
import de.zennolin.messenger.media_handling.images.setForceDownloadBoolean
import de.zennolin.messenger.utils.ImageViewUtil
import java.util.concurrent.atomic.AtomicBoolean

class UserImageLoader(user: IUser) : ImageHolder(user.image) {
    private var user: IUser = user
    /**
     * getAndSet returns false only on the first call, so forced download is true once: the first
     * call flips the flag to true, and later calls read true and pass false.
     */
    private val hasLoaded = AtomicBoolean(false)

    override fun applyTo(imageView: ImageView, tag: String?): Boolean {
        if (imageView.context == null) {
            return false
        }

        try {
            val builder = ImageViewUtil.loadProfileImage(
                Glide.with(imageView),
                user,
                imageView.context
            )
                .setForceDownloadBoolean(!hasLoaded.getAndSet(true))
            AppCompatResources.getDrawable(imageView.context, R.drawable.ic_account_circle)
                ?.mutate()?.apply {
                    imageView.context.resolveColor(R.attr.rowImageTint).also(this::setTint)
                    builder.applyDrawable(this)
                }
            builder.into(imageView)
            return true
        } catch (ex: Exception) {
            logErrorWithException("exception on image update", ex)
        }
        return false
    }
}
