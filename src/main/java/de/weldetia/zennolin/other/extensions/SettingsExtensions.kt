/*
 * Top-level accessors over the Settings singleton, plus delegate factories for settings stored as
 * strings but read as enum values. Every property getter looks up Settings again on each read,
 * either through Settings.getInstance() or through settings(), which passes App.context; nothing
 * is cached here. Derived values such as companyId, currentUserId, mxUserId and privateKey chain
 * through these accessors, so each read reflects the current stored state.
 */
package de.weldetia.zennolin.other.extensions

import android.content.Context

import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.start.login.models.AuthRequestSettings
import de.weldetia.zennolin_api.model.encrypt.olm.MxUserIdentifier
import de.weldetia.zennolin_api.model.enums.BoolSettingsValue
import de.weldetia.zennolin_api.model.enums.SettingValues
import de.zennolin.messenger.appconfig.preferences.AppRestrictionsSettings
import de.zennolin.messenger.settings.AccountSettings
import de.zennolin.messenger.settings.AppStatusSettings
import de.zennolin.messenger.settings.BaseSettings
import de.zennolin.messenger.settings.CompanyProperties
import de.zennolin.messenger.settings.CompanySettings
import de.zennolin.messenger.settings.DelegatedSetting
import de.zennolin.messenger.settings.DevSettings
import de.zennolin.messenger.settings.DeviceInformationPrefs
import de.zennolin.messenger.settings.LoginInformation
import de.zennolin.messenger.settings.NotificationSettings
import de.zennolin.messenger.settings.PrivacySettings
import de.zennolin.messenger.settings.Settings
import de.zennolin.messenger.settings.ThemeSettings
import de.zennolin.messenger.settings.UISettings
import de.zennolin.messenger.settings.UserInformation
import de.zennolin.messenger.settings.UserSettings
import de.zennolin.messenger.settings.mappedStringSetting

import java.security.PrivateKey

import org.matrix.olm.OlmAccount

/**
 * Built on mappedStringSetting with default as a string key; stored strings are mapped through
 * findByKey and values are written back as their typeID.
 */
fun BaseSettings.boolSettingDelegate(key: String, default: String): DelegatedSetting<BoolSettingsValue> =
    mappedStringSetting(key, default, { BoolSettingsValue.findByKey(it) }, { it.typeID })

fun BaseSettings.settingValueDelegate(key: String, default: String): DelegatedSetting<SettingValues> =
    mappedStringSetting(key, default, { SettingValues.findByKey(it) }, { it.typeID })

/**
 * The default App.context is evaluated on each call made without an argument.
 */
fun settings(context: Context = App.context): Settings = Settings.getInstance(context)

val uiSettings: UISettings get() = Settings.getInstance().uiSettings
val userSettings: UserSettings get() = Settings.getInstance().userSettings
val accountSettings: AccountSettings get() = Settings.getInstance().accountSettings
val authRequestSettings: AuthRequestSettings get() = Settings.getInstance().authRequestSettings
val companySettings: CompanySettings get() = Settings.getInstance().companySettings


val appRestrictionsSettings: AppRestrictionsSettings get() = settings().appRestrictionsSettings
val appStatusSettings: AppStatusSettings get() = settings().appStatus
val devSettings: DevSettings get() = settings().devSettings

val deviceInformation: DeviceInformationPrefs get() = settings().deviceInformationPrefs
val companyProperties: CompanyProperties get() = settings().companyProperties
/**
 * Reads companyID through companyProperties, so each access resolves Settings again.
 */
val companyId: Long get() = companyProperties.companyID
val loginInformation: LoginInformation get() = settings().loginInformation
val currentUserSettings: UserSettings get() = settings().userSettings

/**
 * Nullable because it passes through whatever UserInformation currently holds.
 */
val mxUserId: MxUserIdentifier? get() = userInformation.mxUserId
val olmAccount: OlmAccount? get() = settings().deviceInformationPrefs.olmAccount
val privateKey: PrivateKey? get() = userInformation.getEncryptionPrivateKey()

val currentUserId: Long get() = userInformation.userID

/**
 * True exactly when loginInformation reports logged in; no other check is made here.
 */
val isAdminLogin: Boolean get() = loginInformation.isLoggedIn

/**
 * Compares the receiver with currentUserId, which re-reads userInformation on every call.
 */
fun Long.isCurrentUserId(): Boolean {
    return this == currentUserId
}

val notificationSettings: NotificationSettings get() = settings().notificationSettings
val privacySettings: PrivacySettings get() = settings().privacySettings
val themeSettings: ThemeSettings get() = settings().themeSettings
val userInformation: UserInformation get() = settings().userInformation
/**
 * Returns the same object as loginInformation, both reading settings().loginInformation.
 */
val loginInfo: LoginInformation get() = settings().loginInformation
