package de.weldetia.zennolin_api.interfaces

import de.weldetia.zennolin_api.model.enums.Type

interface UserImageModel : ImageModel {
    override val imageType: Type
        get() = Type.USER

    override val thumbnailUrl: String

    // The full image lives at the thumbnail URL without its "/thumbnail" part
    override val imageUrl: String
        get() = thumbnailUrl.replace("/thumbnail".toRegex(), "")
}
