package de.zennolin.messenger.settings

import de.weldetia.zennolin.cloud.model.FileSorting
import de.weldetia.zennolin.model.enums.ChatBadgeSource
import de.weldetia.zennolin.model.enums.DisplayOrder
import de.weldetia.zennolin.model.enums.ImageSize
import de.weldetia.zennolin.model.enums.SortBy
import de.weldetia.zennolin.model.enums.SortOrder
import de.weldetia.zennolin_api.model.auth.LoginMethod
import de.weldetia.zennolin_api.model.enums.BoolSettingsValue
import de.weldetia.zennolin_api.model.enums.SettingValues
import de.weldetia.zennolin_api.model.user.EmailValidation
import kotlin.time.Duration

/**
 * Default values for the settings.
 */
object SettingsDefaultValues {
    /**
     * Common empty string value.
     */
    const val emptyString: String = ""

    const val zeroLongDefault: Long = 0L

    const val oneLongDefault: Long = 1L

    const val trueFlagA1: Boolean = true

    /**
     * Negative one is used here and in the other unset constants as an int or long default
     * distinct from any zero or positive value.
     */
    const val unsetIntB: Int = -1

    const val trueFlagB1: Boolean = true

    /**
     * Functions returning null stand in where a const cannot, since a const val cannot hold a
     * nullable null default.
     */
    fun getNullString(): String? = null

    const val falseFlagC0: Boolean = false

    const val trueFlagC1: Boolean = true

    fun getNullStringAlt(): String? = null

    const val falseFlagD0: Boolean = false

    const val trueFlagE: Boolean = true

    fun getNullStringE1(): String? = null

    const val falseFlagE0: Boolean = false

    const val oneIntF: Int = 1

    const val falseFlagF0: Boolean = false

    const val unsetIntG0: Int = -1

    fun getNullStringG(): String? = null

    const val zeroIntH: Int = 0

    const val trueFlagH0: Boolean = true

    const val falseFlagI0: Boolean = false

    fun getNullStringI(): String? = null

    const val emptyStringJ0: String = ""

    const val enabledFlag: Boolean = true

    const val trueFlagK: Boolean = true

    fun getNullStringJ(): String? = null

    const val emptyStringK0: String = ""

    const val trueFlagK1: Boolean = true

    const val trueFlagL: Boolean = true

    const val falseFlagM: Boolean = false

    const val unsetIntM0: Int = -1

    const val trueFlagM1: Boolean = true

    const val falseFlagN: Boolean = false

    const val trueFlagN1: Boolean = true

    const val falseFlagO: Boolean = false

    const val falseFlagO1: Boolean = false

    const val falseFlagP: Boolean = false

    const val trueFlagP0: Boolean = true

    const val falseFlagP1: Boolean = false

    const val falseFlagQ: Boolean = false

    const val trueFlagQ0: Boolean = true

    const val falseFlagQ1: Boolean = false

    const val unsetIntR: Int = -1

    const val trueFlagR0: Boolean = true

    const val trueFlagS: Boolean = true

    const val trueFlagS0: Boolean = true

    const val trueFlagT: Boolean = true

    const val trueFlagT0: Boolean = true

    const val falseFlagT1: Boolean = false

    const val trueFlagU: Boolean = true

    const val falseFlagU0: Boolean = false

    const val falseFlagU1: Boolean = false

    const val falseFlagV1: Boolean = false

    const val trueFlagV: Boolean = true

    const val trueFlagW: Boolean = true

    const val unsetIntW0: Int = -1

    const val falseFlagW1: Boolean = false

    const val trueFlagX: Boolean = true

    const val falseFlagX1: Boolean = false

    const val trueFlagY: Boolean = true

    const val trueFlagY0: Boolean = true

    const val trueFlagY1: Boolean = true

    const val trueFlagZ: Boolean = true

    const val trueFlagZ0: Boolean = true

    const val trueFlagZ1: Boolean = true

    const val trueFlagSmallA0: Boolean = true

    const val trueFlagSmallA1: Boolean = true

    const val trueFlagSmallA2: Boolean = true

    const val trueFlagSmallB: Boolean = true

    const val trueFlagSmallB0: Boolean = true

    const val unsetIntSmallB1: Int = -1

    const val trueFlagSmallB2: Boolean = true

    const val trueFlagSmallC: Boolean = true

    const val trueFlagSmallC0: Boolean = true

    const val unsetIntSmallC1: Int = -1

    const val trueFlagSmallC2: Boolean = true

    const val trueFlagSmallD: Boolean = true

    const val trueFlagSmallD0: Boolean = true

    const val unsetIntSmallD1: Int = -1

    const val falseFlagSmallD2: Boolean = false

    const val trueFlagSmallE: Boolean = true

    const val unsetIntSmallE0: Int = -1

    const val zeroLongSmallE2: Long = 0L

    const val unsetIntSmallF0: Int = -1

    const val trueFlagSmallF1: Boolean = true

    const val zeroIntSmallF2: Int = 0

    const val unsetIntSmallG0: Int = -1

    const val falseFlagSmallG1: Boolean = false

    const val falseFlagSmallG2: Boolean = false

    const val unsetIntSmallH0: Int = -1

    const val falseFlagSmallH1: Boolean = false

    const val falseFlagSmallH2: Boolean = false

    const val unsetIntSmallI0: Int = -1

    const val trueFlagSmallI1: Boolean = true

    const val falseFlagSmallI2: Boolean = false

    const val unsetIntSmallJ0: Int = -1

    const val disabledFlag: Boolean = false

    const val emptyStringSmallJ2: String = ""

    const val unsetIntSmallK0: Int = -1

    const val falseFlagSmallK1: Boolean = false

    const val emptyStringSmallK2: String = ""

    const val unsetIntSmallL0: Int = -1

    const val falseFlagSmallL1: Boolean = false

    const val emptyStringSmallL2: String = ""

    const val unsetIntSmallM0: Int = -1

    const val disabledFlagAlt: Boolean = false

    const val unsetIntSmallM2: Int = -1

    const val unsetIntSmallN0: Int = -1

    const val trueFlagSmallN1: Boolean = true

    const val falseFlagSmallN2: Boolean = false

    const val unsetIntSmallO0: Int = -1

    const val unsetLongSmallO1: Long = -1L

    const val zeroIntSmallP1: Int = 0

    const val zeroLongSmallQ1: Long = 0L

    const val trueFlagSmallR0: Boolean = true

    const val zeroLongSmallR1: Long = 0L

    const val falseFlagSmallS0: Boolean = false

    const val falseFlagSmallS1: Boolean = false

    const val falseFlagSmallT1: Boolean = false

    const val falseFlagSmallU1: Boolean = false

    const val falseFlagSmallV0: Boolean = false

    const val falseFlagSmallV1: Boolean = false

    const val falseFlagSmallW0: Boolean = false

    const val zeroLongSmallW1: Long = 0L

    const val unsetLongSmallX1: Long = -1L

    const val unsetIntSmallY1: Int = -1

    const val unsetLongSmallZ0: Long = -1L

    const val trueFlagSmallZ1: Boolean = true

    /**
     * Interval in seconds (300).
     */
    const val shortIntervalSeconds: Long = 300L

    /**
     * Interval in seconds (1800).
     */
    const val longIntervalSeconds: Long = 1800L

    const val falseFlagSmallQ0: Boolean = false

    // -- API endpoint defaults --

    /** Default domain. */
    const val defaultDomain: String = "chatservice.example"

    /** Default api host prefix. */
    const val apiHostPrefix: String = "api."

    /** Default push host prefix. */
    const val pushHostPrefix: String = "push."

    const val emptyStringP: String = ""

    /** Resolved default API host string. */
    const val apiHost: String = apiHostPrefix + defaultDomain

    /** Resolved default push host string. */
    const val pushHost: String = pushHostPrefix + defaultDomain

    /**
     * Built from the same parts as apiHost, so the two always hold the same string.
     */
    const val apiHostAlt: String = apiHostPrefix + defaultDomain

    const val fourLongT: Long = 4L

    const val fourLongU: Long = 4L

    const val unsetLongV: Long = -1L

    const val falseFlagX: Boolean = false

    const val falseFlagY: Boolean = false

    const val falseFlagZ: Boolean = false

    // Evaluated once, like the other defaults of this object
    private val defaultFileSorting: FileSorting = FileSorting.defaultSorting()

    /**
     * Read once from the cached sorting, so getFileSortingTypeId always agrees with
     * getDefaultFileSorting for the life of the process.
     */
    private val defaultFileSortingTypeId: Int = defaultFileSorting.typeID

    /**
     * Enum-backed defaults are functions rather than const, because an enum property is not a
     * compile-time constant.
     */
    fun getOptionalValidationType(): String = EmailValidation.OPTIONAL.type

    fun getDefaultOffTypeId(): String = SettingValues.DEFAULT_OFF.typeID

    fun getDefaultOnTypeId(): String = SettingValues.DEFAULT_ON.typeID

    fun getDefaultOnValue(): SettingValues = SettingValues.DEFAULT_ON

    /**
     * Same value as getDefaultOnTypeId; both read DEFAULT_ON.typeID.
     */
    fun getDefaultOnValueId(): String = SettingValues.DEFAULT_ON.typeID

    fun getDefaultDurationL1(): Duration = Duration.INFINITE

    /**
     * Same value as getDefaultOffTypeId, getDefaultOffValueAliasId and getDefaultOffValueId; all
     * read DEFAULT_OFF.typeID.
     */
    fun getDefaultOffTypeIdAlt(): String = SettingValues.DEFAULT_OFF.typeID

    fun getDefaultOffValueAlias(): SettingValues = SettingValues.DEFAULT_OFF

    fun getDefaultOffValueAliasId(): String = SettingValues.DEFAULT_OFF.typeID

    fun getDefaultOffValue(): SettingValues = SettingValues.DEFAULT_OFF

    fun getDefaultOffValueId(): String = SettingValues.DEFAULT_OFF.typeID

    /**
     * Defaults the dark mode to follow AUTO rather than forcing light or dark.
     */
    fun getDefaultDarkMode(): ThemeSettings.DarkModeState = ThemeSettings.DarkModeState.AUTO

    fun getBoolOffTypeId(): String = BoolSettingsValue.OFF.typeID

    /**
     * Max target dimension of ImageSize.MEDIUM.
     */
    fun getMediumMaxDimensionAlt(): Int = ImageSize.MEDIUM.maxTargetDimension

    /**
     * Max target dimension of ImageSize.MEDIUM.
     */
    fun getMediumMaxDimension(): Int = ImageSize.MEDIUM.maxTargetDimension

    fun getNullStringSmallL(): String? = null

    fun getNullStringS1(): String? = null

    fun getNullStringR1(): String? = null

    fun getLoginMethodUnknownString(): String = LoginMethod.UNKNOWN.methodString

    /**
     * Names display first name then last name by default.
     */
    fun getDisplayOrderFirstLastId(): Int = DisplayOrder.FIRST_NAME_LAST_NAME.typeId

    fun getDefaultDurationP0(): Duration = Duration.ZERO

    fun getChatBadgeSectionId(): Int = ChatBadgeSource.SECTION.typeId

    /**
     * Returns the same instance on every call, so a caller that mutates it would change the
     * default seen by all later callers.
     */
    fun getDefaultFileSorting(): FileSorting = defaultFileSorting

    /**
     * Contacts default to ascending order by first name, per this and the next default.
     */
    fun getSortOrderAscendingId(): Int = SortOrder.ASCENDING.typeId

    fun getSortByFirstNameId(): Int = SortBy.FIRST_NAME.typeId

    fun getFileSortingTypeId(): Int = defaultFileSortingTypeId
}
