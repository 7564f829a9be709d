/*
 * Lets a company act as an image model, typed COMPANY and identified by its company id.
 */
package de.weldetia.zennolin_api.interfaces

import de.weldetia.zennolin_api.model.enums.Type

interface CompanyImageModel : ImageModel {
    val companyId: Long

    override val imageType: Type
        get() = Type.COMPANY

    override val fileId: Long
        get() = companyId
}
