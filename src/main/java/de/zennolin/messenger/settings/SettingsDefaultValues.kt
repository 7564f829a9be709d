/*
 * Holds the fallback values for the settings as members of one object. Booleans, Ints, Longs and
 * Strings are compile-time constants. Nullable Strings and values read from enums, Duration and
 * FileSorting are plain vals. The const members are copied into callers when they are compiled,
 * while the plain vals are computed once, in declaration order, when the object is first touched.
 * Several members share a value under different names, such as the DEFAULT_OFF ids, apiHost and
 * apiHostAlt, and the two four-valued Longs, so each can be changed without touching the others.
 */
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

    /**
     * Like every const here, this Boolean is inlined into each call site at compile time, so a
     * changed value reaches other modules only once they are recompiled.
     */
    const val trueFlagA1: Boolean = true

    /**
     * This is Int -1, whereas unsetLongSmallO1, unsetLongSmallX1, unsetLongSmallZ0 and unsetLongV
     * are Long -1L. Kotlin does not widen Int to Long implicitly, so each value's type must match
     * where it is used.
     */
    const val unsetIntB: Int = -1

    const val trueFlagB1: Boolean = true

    /**
     * A plain val rather than const, because const val accepts only non-null primitives and
     * String; reading it returns null.
     */
    val nullString: String? = null

    const val falseFlag: Boolean = false

    const val trueFlag: Boolean = true

    val nullStringAlt: String? = null

    const val falseFlagD0: Boolean = false

    const val trueFlagE: Boolean = true

    val nullStringE1: String? = null

    const val falseFlagE0: Boolean = false

    const val oneIntF: Int = 1

    const val falseFlagF0: Boolean = false

    const val unsetIntG0: Int = -1

    val nullStringG: String? = null

    const val zeroIntH: Int = 0

    const val trueFlagH0: Boolean = true

    const val falseFlagI0: Boolean = false

    val nullStringI: String? = null

    const val emptyStringJ0: String = ""

    const val enabledFlag: Boolean = true

    const val trueFlagK: Boolean = true

    val nullStringJ: String? = null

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
     * Concatenated at compile time from the same two constants as apiHost, so the two always hold
     * identical text. Nothing is inserted between the prefix and defaultDomain, so the prefix must
     * carry its own trailing dot.
     */
    const val apiHostAlt: String = apiHostPrefix + defaultDomain

    /**
     * Equal to fourLongU, but a separate constant, so changing one leaves the other as it is.
     */
    const val fourLongT: Long = 4L

    const val fourLongU: Long = 4L

    const val unsetLongV: Long = -1L

    const val falseFlagX: Boolean = false

    const val falseFlagY: Boolean = false

    const val falseFlagZ: Boolean = false

    // Evaluated once, like the other defaults of this object

    val optionalValidationType: String = EmailValidation.OPTIONAL.type

    /**
     * If any enum or library read from here on throws while the object is being initialized, the
     * JVM raises ExceptionInInitializerError, and every later access to the object fails as well.
     */
    val defaultDevicePinTypeId: String = SettingValues.DEFAULT_OFF.typeID

    /**
     * Holds only the typeID string of DEFAULT_ON, while defaultOnValue holds the enum constant
     * itself. Stored ids should be compared with this member and enum values with that one.
     */
    val defaultOnTypeId: String = SettingValues.DEFAULT_ON.typeID

    val defaultOnValue: SettingValues = SettingValues.DEFAULT_ON

    /**
     * Reads the same typeID as defaultOnTypeId, so the two members always match.
     */
    val defaultOnValueId: String = SettingValues.DEFAULT_ON.typeID

    /**
     * Duration.INFINITE compares greater than every finite Duration, so no finite delay ever
     * exceeds this default.
     */
    val defaultMaxPinDelay: Duration = Duration.INFINITE

    /**
     * Same value as defaultDevicePinTypeId, defaultPinForceEnabledId and defaultSendLocationForcedId;
     * all read DEFAULT_OFF.typeID.
     */
    val defaultDeviceGpsTypeId: String = SettingValues.DEFAULT_OFF.typeID

    /**
     * The same enum constant as defaultOffValue. Both hold DEFAULT_OFF itself, not its typeID
     * string.
     */
    val defaultOffValueAlias: SettingValues = SettingValues.DEFAULT_OFF

    val defaultPinForceEnabledId: String = SettingValues.DEFAULT_OFF.typeID

    val defaultOffValue: SettingValues = SettingValues.DEFAULT_OFF

    val defaultSendLocationForcedId: String = SettingValues.DEFAULT_OFF.typeID

    /**
     * An enum constant of ThemeSettings.DarkModeState, not an id string like the SettingValues
     * members above.
     */
    val defaultDarkMode: ThemeSettings.DarkModeState = ThemeSettings.DarkModeState.AUTO

    /**
     * Taken from BoolSettingsValue, a different enum from SettingValues, so its typeID need not
     * equal the DEFAULT_OFF ids above.
     */
    val boolOffTypeId: String = BoolSettingsValue.OFF.typeID

    /**
     * Max target dimension of ImageSize.MEDIUM.
     */
    val defaultUploadImageSizeCellular: Int = ImageSize.MEDIUM.maxTargetDimension

    /**
     * Max target dimension of ImageSize.MEDIUM.
     */
    val defaultUploadImageSizeWifi: Int = ImageSize.MEDIUM.maxTargetDimension

    /**
     * Nullable, so it cannot be const; like the two proxy defaults below it, it starts as null.
     */
    val defaultDndMapJson: String? = null

    val defaultProxyPassword: String? = null

    val defaultProxyUsername: String? = null

    val loginMethodUnknownString: String = LoginMethod.UNKNOWN.methodString

    /**
     * Stores the Int typeId of FIRST_NAME_LAST_NAME, not the constant itself. chatBadgeSectionId,
     * sortOrderAscendingId and sortByFirstNameId follow the same pattern for their enums.
     */
    val displayOrderFirstLastId: Int = DisplayOrder.FIRST_NAME_LAST_NAME.typeId

    /**
     * Duration.ZERO is the lower end and defaultMaxPinDelay's INFINITE is the upper end, so every
     * non-negative Duration lies between these two defaults.
     */
    val defaultPinDelay: Duration = Duration.ZERO

    val chatBadgeSectionId: Int = ChatBadgeSource.SECTION.typeId

    /**
     * getDefault() runs once, at object initialization, and its result is kept. fileSortingTypeId
     * reads this value, so this line must stay above that one.
     */
    val defaultFileSorting: FileSorting = FileSorting.getDefault()

    val sortOrderAscendingId: Int = SortOrder.ASCENDING.typeId

    val sortByFirstNameId: Int = SortBy.FIRST_NAME.typeId

    /**
     * Read once from the cached sorting, so fileSortingTypeId always agrees with
     * defaultFileSorting for the life of the process.
     */
    val fileSortingTypeId: Int = defaultFileSorting.typeID
}
