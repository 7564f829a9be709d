package de.weldetia.zennolin.start

import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.weldetia.zennolin.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.activities.MainActivity
import de.weldetia.zennolin.companies.CompanyViewModel
import de.weldetia.zennolin.databinding.ActivityAppInitializeBinding
import de.weldetia.zennolin.dataholder.DataHolder
import de.weldetia.zennolin.globals.PermissionManager
import de.weldetia.zennolin.other.extensions.appStatusSettings
import de.weldetia.zennolin.other.extensions.companyProperties
import de.weldetia.zennolin.repository.Resource
import de.weldetia.zennolin.room.encrypted.entities.FullCompany
import de.weldetia.zennolin.start.logout.LogoutResetActivity
import de.weldetia.zennolin.users.data.UserViewModel
import de.jalvirio.zennolin.stashlog.logInfo

/**
 * The first sync after a login: loads the user's own data and companies from the server, makes a
 * company active when none is, starts the update of the remaining data (chats, notifications,
 * company settings, keys), marks the app as initialized and opens the main screen. The start screen
 * sends the app here as long as this has not finished once.
 */
class AppInitializeActivity : BaseActivity() {

    private val userViewModel: UserViewModel by viewModels()
    private val companyViewModel: CompanyViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ActivityAppInitializeBinding>(this, R.layout.activity_app_initialize)
        loadUser()
    }

    private fun loadUser() {
        userViewModel.getUserInfo().observe(this) { resource ->
            when {
                resource.isLoading -> return@observe
                resource.isError -> showLoadError(resource)
                else -> loadCompanies()
            }
        }
    }

    private fun loadCompanies() {
        companyViewModel.getCompaniesLiveData(DataHolder.CallSource.UI).observe(this) { resource ->
            when {
                // The list is observed further after the first result, which is the one used.
                resource.isLoading || isFinishing -> return@observe
                resource.isError -> showLoadError(resource)
                else -> onCompaniesLoaded(resource.data.orEmpty())
            }
        }
    }

    /**
     * Without an active company, the one with the lowest id becomes active, and its permissions
     * go to the [PermissionManager] (the company sync hands on only those of a company already active).
     */
    private fun onCompaniesLoaded(companies: List<FullCompany>) {
        if (companyProperties.companyID == -1L) {
            companies.minByOrNull { it.id }?.let {
                companyProperties.applyCompany(it.company)
                PermissionManager.getInstance().updateCompanyPermissions(it)
            }
        }
        finishInitialize()
    }

    private fun finishInitialize() {
        logInfo("App initialized.")
        DataHolder.INSTANCE.updateAll(DataHolder.CallSource.UI)
        appStatusSettings.initialized = true
        startActivityWithHistory(MainActivity::class.java, true, true)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        finishAffinity()
    }

    /**
     * The user can try again or log out; leaving with back would keep an app that is not
     * initialized.
     */
    private fun showLoadError(resource: Resource<*>) {
        if (isFinishing) return
        MaterialAlertDialogBuilder(this)
            .setTitle(R.string.start_app_initialize_error_title)
            .setMessage(resource.resolveMessage(this))
            .setCancelable(false)
            .setPositiveButton(R.string.retry) { _, _ -> loadUser() }
            .setNeutralButton(R.string.nav_item_logout) { _, _ -> LogoutResetActivity.start(this) }
            .show()
    }
}
