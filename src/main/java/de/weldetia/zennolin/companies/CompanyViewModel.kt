/*
 * Exposes company data to the UI by converting CompanyRepository flows into LiveData, and starts
 * refreshes in the view model's scope. Reads take a call source, which defaults to BACKGROUND and
 * is passed straight through to the repository.
 */
package de.weldetia.zennolin.companies

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.entities.FullCompany
import de.weldetia.zennolin.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.map

class CompanyViewModel : BaseViewModel() {
    fun refreshCompany(companyID: Long) {
        // Hands the fetch to launchInViewModel and returns at once, without passing any result
        // back to the caller.
        launchInViewModel { CompanyRepository.fetchCompany(companyID) }
    }

    /**
     * Each call wraps a new repository flow, so two calls give two separate LiveData objects.
     */
    fun getCompanyLiveData(
        companyID: Long,
        callSource: DataHolder.CallSource = DataHolder.CallSource.BACKGROUND
    ): LiveData<Resource<FullCompany>> = (
        CompanyRepository.getCompanyDetails(callSource, companyID)
    ).asLiveData()

    /**
     * Keeps the status of the company resource and swaps only its payload. The name is null when
     * there is no value yet.
     */
    fun getCompanyNameLiveData(
        companyID: Long,
        callSource: DataHolder.CallSource = DataHolder.CallSource.BACKGROUND
    ): LiveData<Resource<String?>> = (
        CompanyRepository.getCompanyDetails(callSource, companyID).map { resource ->
            resource.withData(resource.value?.company?.name)
        }
    ).asLiveData()

    fun getCompaniesLiveData(
        callSource: DataHolder.CallSource = DataHolder.CallSource.BACKGROUND
    ): LiveData<Resource<List<FullCompany>>> = (
        CompanyRepository.getCompanies(callSource)
    ).asLiveData()

    /**
     * Unlike the other getters, this one takes no call source.
     */
    fun isCompanyDeactivatedLiveData(companyID: Long): LiveData<Resource<Boolean>> =
        (
            CompanyRepository.isDeactivated(companyID)
        ).asLiveData()

}
