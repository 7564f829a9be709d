/*
 * A top-bar screen for company content whose header shows only when a company ID is set.
 */
package de.zennolin.messenger.activities

import de.zennolin.messenger.settings.Settings

class CompanyActivity : TopBarActivity() {

    override fun getTitleResId(): Int {
        return getTitleResources().companyTitle()
    }

    override fun isHeaderEnabled(): Boolean {
        // A stored ID of -1 turns the header off.
        return Settings.getInstance().companySettings.getCompanyId() != -1L
    }
}
