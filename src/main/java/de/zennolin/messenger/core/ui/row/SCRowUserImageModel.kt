/*
 * Adapts a user model to the image view's image model: a person placeholder, the profile-image
 * file type, the user's file source and an id taken from the user. As a data class, two instances
 * are equal when their wrapped user models are.
 */
package de.zennolin.messenger.core.ui.row

import android.content.Context

import de.weldetia.konapp.R
import de.weldetia.zennolin.customs.views.UIModelImageView
import de.weldetia.zennolin.file_management.FileSource
import de.weldetia.zennolin.file_management.FileType
import de.weldetia.zennolin.utils.FileTypeUtils
import de.weldetia.zennolin.utils.ImageFileUtils
import de.weldetia.zennolin_api.interfaces.UserImageModel

data class SCRowUserImageModel(private val userImageModel: UserImageModel) : UIModelImageView.UIImageModel {

    override fun getPlaceholderRes(): Int {
        return R.drawable.ic_person
    }

    override fun getFileType(): FileTypeUtils.FileTypes {
        return FileTypeUtils.FileTypes.PROFILE_IMAGE
    }

    override fun resolveFileSource(context: Context?): FileSource? {
        // Ignores the passed context; the source comes from ImageFileUtils for the wrapped user
        // with FileType.USER.
        return ImageFileUtils.getImageSource(userImageModel, FileType.USER)
    }

    /**
     * @return der Einzigartige Bezeichner dieses Models
     */
    override fun getId(): Long = userImageModel.userIdForImage

}
