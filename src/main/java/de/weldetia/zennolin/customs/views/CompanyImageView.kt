/*
 * Both setCompany overloads turn their argument into a Company_Room and pass it to loadCompany.
 * The FullCompany overload takes its company, and the API overload converts with fromCompany. A
 * null argument reaches loadCompany as null.
 */
package de.weldetia.zennolin.customs.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import de.weldetia.zennolin.room.encrypted.entities.Company_Room
import de.weldetia.zennolin.room.encrypted.entities.Company_Room.Companion.fromCompany
import de.weldetia.zennolin.room.encrypted.entities.FullCompany
import de.weldetia.zennolin_api.model.company.Company
import de.zennolin.messenger.utils.ImageViewUtil

/**
 * Shows a company's logo, or the company placeholder when it has none.
 */
class CompanyImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    fun setCompany(company: FullCompany?) = loadCompany(company?.company)

    fun setCompany(company: Company?) = loadCompany(company?.fromCompany())

    private fun loadCompany(company: Company_Room?) {
        val glideRequests = Glide.with(this)
        // Clearing first cancels any load still pending for this view, so an earlier slow request
        // cannot overwrite the newer company's image.
        glideRequests.clear(this)
        ImageViewUtil.loadCompanyImage(glideRequests, company, context).into(this)
    }
}
