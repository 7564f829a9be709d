package de.weldetia.zennolin_api.interfaces

import de.weldetia.zennolin_api.model.enums.Type

interface CompanyImageModel : ImageModel {
    override val imageType: Type
        get() = Type.COMPANY

    override val imageUrl: String
        get() = Companys.builder().company().imgUrl ?: ""
}
