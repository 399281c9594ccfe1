/*
 * Holds two fixed catalogs of id and title pairs that describe shortcut choices: FUNCTIONS for the
 * app's own actions and SETTINGS for raw platform setting strings with short English descriptions.
 * Both are read-only lists built once, when the object is first accessed, and every caller then
 * sees the same instances. FUNCTIONS is assigned in the init block, which runs before the SETTINGS
 * initializer because it comes first in the object body. The two id spaces differ only in form:
 * function ids are bare enum names such as SCREEN_OFF, while setting ids are platform strings, and
 * no id currently appears in both lists.
 */
package kr.co.symeza.quickly.ui.setting.common

/**
 * As a Kotlin object this has a single instance, so both lists are created one time per process
 * and are never rebuilt, whichever caller reads them first.
 */
object ShortCutItemList {
    /**
     * Declared without an initializer and assigned exactly once in the init block below; Kotlin
     * requires that single assignment, so removing or duplicating it fails to compile. Each id is
     * a FunctionType name: SCREEN_OFF.toString() yields "SCREEN_OFF", because the enum does not
     * override toString.
     */
    val FUNCTIONS: List<IdAndTitle>

    /**
     * Constants follow ordinal order, with SCREEN_OFF at 0 and OPEN_STATUS_BAR at 1. Adding a
     * constant does not add it to FUNCTIONS; it has to be listed there by hand with a title.
     * Renaming one changes the id that FUNCTIONS produces, and FunctionType.valueOf called with
     * the old name then throws IllegalArgumentException.
     */
    enum class FunctionType {
        SCREEN_OFF,
        OPEN_STATUS_BAR;
    }

    /**
     * Object members initialize top to bottom, so this block runs before SETTINGS is assigned, and
     * SETTINGS cannot be read from here.
     */
    init {
        // The entry order is fixed as written, with SCREEN_OFF first and OPEN_STATUS_BAR second.
        // The titles are plain English literals rather than string resources, so they stay the
        // same in every locale. The ids come from the enum rather than literals, which keeps them
        // in step with the constant names.
        FUNCTIONS = listOf(
            IdAndTitle(FunctionType.SCREEN_OFF.toString(), "device screen off"),
            IdAndTitle(FunctionType.OPEN_STATUS_BAR.toString(), "open status bar")
        )
    }

    /**
     * Ids are the raw platform strings, kept as written. Most are android.settings intent actions.
     * A few are not actions: names containing extra, category or metadata, and short keys such as
     * "account_types". All are stored the same way, with nothing to tell them apart. Ids are not
     * unique here. "android.settings.USAGE_ACCESS_SETTINGS" appears with two different titles, and
     * "android.settings.USER_DICTIONARY_SETTINGS" appears twice. Keying this list by id would
     * therefore collapse entries.
     */
    val SETTINGS: List<IdAndTitle> = listOf(
        IdAndTitle("android.settings.SETTINGS", "show system settings"),
        IdAndTitle("android.settings.DATE_SETTINGS", "date and time"),
        IdAndTitle("android.settings.APPLICATION_SETTINGS", "application-related settings"),
        IdAndTitle("android.settings.USER_DICTIONARY_SETTINGS", "manage the user input dictionary"),
        IdAndTitle("android.settings.MANAGE_DEFAULT_APPS_SETTINGS", "default apps settings"),
        IdAndTitle("android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS", "manage all applications"),
        IdAndTitle("android.settings.SOUND_SETTINGS", "sound and volume"),
        IdAndTitle("android.settings.INTERNAL_STORAGE_SETTINGS", "internal storage"),
        IdAndTitle("airplane_mode_enabled", "Enable or disable Airplane Mode"),
        IdAndTitle("android.settings.USAGE_ACCESS_SETTINGS", "control access to usage information"),
        IdAndTitle("android.settings.LOCALE_SETTINGS", "configuration of locale"),
        IdAndTitle("android.settings.VPN_SETTINGS", "configuration of VPN"),
        IdAndTitle("android.settings.ACCESSIBILITY_SETTINGS", "accessibility modules"),
        IdAndTitle("android.settings.extra.battery_saver_mode_enabled", "Enable or disable Battery saver mode"),
        IdAndTitle("android.settings.WIFI_SETTINGS", "Wi-Fi"),
        IdAndTitle("android.settings.NFC_SETTINGS", "NFC settings"),
        IdAndTitle("android.settings.ADD_ACCOUNT_SETTINGS", "screen for creating a new account"),
        IdAndTitle("android.settings.APN_SETTINGS", "APNs"),
        IdAndTitle("android.settings.APPLICATION_DETAILS_SETTINGS", "details about a particular application"),
        IdAndTitle("android.settings.extra.do_not_disturb_mode_enabled", "Enable or disable Do Not Disturb mode"),
        IdAndTitle("android.settings.extra.do_not_disturb_mode_minutes", "How many minutes to disturb mode"),
        IdAndTitle("android.settings.APPLICATION_DEVELOPMENT_SETTINGS", "app development-related settings"),
        IdAndTitle("android.settings.APP_NOTIFICATION_SETTINGS", "notification settings for a single app"),
        IdAndTitle("android.settings.BATTERY_SAVER_SETTINGS", "battery saver settings"),
        IdAndTitle("android.settings.BLUETOOTH_SETTINGS", "Bluetooth"),
        IdAndTitle("android.settings.CAPTIONING_SETTINGS", "video captioning"),
        IdAndTitle("android.settings.CAST_SETTINGS", "cast endpoints"),
        IdAndTitle("android.settings.CHANNEL_NOTIFICATION_SETTINGS", "single NotificationChannel"),
        IdAndTitle("android.settings.DATA_ROAMING_SETTINGS", "selection of 2G/3G"),
        IdAndTitle("android.settings.DATA_USAGE_SETTINGS", "data and view data usage"),
        IdAndTitle("android.settings.DEVICE_INFO_SETTINGS", "general device information settings"),
        IdAndTitle("android.settings.DISPLAY_SETTINGS", "allow configuration of display"),
        IdAndTitle("android.settings.FINGERPRINT_ENROLL", "enroll fingerprints, and setup PIN/Pattern/Pass"),
        IdAndTitle("android.settings.HARD_KEYBOARD_SETTINGS", "hardware keyboard"),
        IdAndTitle("android.settings.HOME_SETTINGS", "Home selection settings"),
        IdAndTitle("android.settings.IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS", "background data restrictions"),
        IdAndTitle("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS", "controlling ignore battery optimizations"),
        IdAndTitle("android.settings.INPUT_METHOD_SETTINGS", "user to enable input methods"),
        IdAndTitle("android.settings.INPUT_METHOD_SUBTYPE_SETTINGS", "enable/disable input method subtypes"),
        IdAndTitle("android.settings.LOCATION_SOURCE_SETTINGS", "current location sources"),
        IdAndTitle("android.settings.action.MANAGE_OVERLAY_PERMISSION", "apps can draw on top of other apps"),
        IdAndTitle("android.settings.MANAGE_UNKNOWN_APP_SOURCES", "trusted external sources Input"),
        IdAndTitle("android.settings.action.MANAGE_WRITE_SETTINGS", "apps allowed to write/modify system settings"),
        IdAndTitle("android.settings.MEMORY_CARD_SETTINGS", "memory card storage"),
        IdAndTitle("android.settings.NETWORK_OPERATOR_SETTINGS", "selecting the network operator"),
        IdAndTitle("android.settings.NFCSHARING_SETTINGS", "NFC Sharing settings"),
        IdAndTitle("android.settings.NFC_PAYMENT_SETTINGS", "NFC Tap & Pay settings"),
        IdAndTitle("android.settings.NIGHT_DISPLAY_SETTINGS", "night display"),
        IdAndTitle("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", "notification listener"),
        IdAndTitle("android.settings.AIRPLANE_MODE_SETTINGS", "allow entering/exiting airplane mode"),
        IdAndTitle("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS", "Do Not Disturb access settings"),
        IdAndTitle("android.settings.ACTION_PRINT_SETTINGS", "top level print settings"),
        IdAndTitle("android.settings.PRIVACY_SETTINGS", "privacy options"),
        IdAndTitle("android.settings.QUICK_LAUNCH_SETTINGS", "quick launch shortcuts"),
        IdAndTitle("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", "app to ignore battery optimizations"),
        IdAndTitle("android.settings.REQUEST_SET_AUTOFILL_SERVICE", "user select its Autofill Service"),
        IdAndTitle("android.search.action.SEARCH_SETTINGS", "global search"),
        IdAndTitle("android.settings.SECURITY_SETTINGS", "security and location privacy."),
        IdAndTitle("android.settings.SHOW_REGULATORY_INFO", "regulatory information screen"),
        IdAndTitle("android.settings.SYNC_SETTINGS", "sync settings"),
        IdAndTitle("android.settings.USAGE_ACCESS_SETTINGS", "access to usage information"),
        IdAndTitle("android.settings.USER_DICTIONARY_SETTINGS", "manage the user input dictionary"),
        IdAndTitle("android.settings.VOICE_INPUT_SETTINGS", "user to enable input methods"),
        IdAndTitle("android.settings.VR_LISTENER_SETTINGS", "VR listener settings"),
        IdAndTitle("android.settings.WEBVIEW_SETTINGS", "current webview implementation"),
        IdAndTitle("android.settings.WIFI_IP_SETTINGS", "static IP address for Wi-Fi"),
        IdAndTitle("android.settings.WIRELESS_SETTINGS", "configuration of wireless controls"),
        IdAndTitle("android.settings.ZEN_MODE_PRIORITY_SETTINGS", "Zen Mode (aka Do Not Disturb) priority"),

        IdAndTitle("account_types", "limit options in launched activity by types"),
        IdAndTitle("android.provider.extra.APP_PACKAGE", "notification channel settings to display"),
        IdAndTitle("authorities", "limit options in launched activity by authorities"),
        IdAndTitle("android.provider.extra.CHANNEL_ID", "notification channel to display"),
        IdAndTitle("input_method_id", "extra specifying a subscription ID"),
        IdAndTitle("android.intent.category.USAGE_ACCESS_CONFIG", "application settings related to usage access"),
        IdAndTitle("android.settings.metadata.USAGE_ACCESS_REASON", "Reason for needing usage access"),
    )
}
