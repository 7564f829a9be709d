package de.weldetia.zennolin_api.interfaces

interface CompanyImageModel : ImageModel {
    val companyId: Long
}
