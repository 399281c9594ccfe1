/*
 * Stores the app's settings and shortcut layouts in the default SharedPreferences, behind a single
 * object so callers pass only a Context. Simple settings go through the private save and load
 * helpers at the end, and each getter supplies its own default when the key is absent. App lists
 * are kept as JSON strings through the toJson and fromJson helpers, and their getters build a
 * default layout when nothing readable is stored. getEtcGestureApps writes its default back, while
 * getApps does not, so a page default is rebuilt from the installed apps on every read until
 * setApps or setAllApps saves it.
 */
package kr.co.symeza.quickly.util

import android.content.Context
import androidx.preference.PreferenceManager
import com.google.gson.reflect.TypeToken
import kr.co.symeza.quickly.data.BasicApp
import kr.co.symeza.quickly.data.EmptyApp
import kr.co.symeza.quickly.data.FunctionApp
import kr.co.symeza.quickly.data.ParentApp
import kr.co.symeza.quickly.data.ThemeModel
import kr.co.symeza.quickly.ui.setting.common.IdAndTitle
import kr.co.symeza.quickly.ui.setting.common.ShortCutItemList
import kr.co.symeza.quickly.ui.setting.etc.SetAppType

object Preferencer {
    /**
     * Prefix for the per-page app lists; appsKey appends the page index, so page 2 is stored under
     * "PREF_APPS_2".
     */
    private const val PREF_APPS_ = "PREF_APPS_"
    /**
     * The stored key string differs from the constant name, so existing data lives under
     * "ETC_APPS".
     */
    private const val ETC_GESTURE_APPS = "ETC_APPS"

    private const val QUICKLY_IS_ASSIST_APP = "QUICKLY_IS_ASSIST_APP"
    private const val USE_IN_FINGER_GESTURE = "USE_IN_FINGER_GESTURE"
    private const val IN_FINGER_GRID_SIZE = "IN_FINGER_GRID_SIZE"
    private const val IN_FINGER_OPEN_DISTANCE = "IN_FINGER_OPEN_DISTANCE"
    private const val USE_TOP_BOUNDARY = "USE_TOP_BOUNDARY"
    private const val ETC_GESTURE_TOP_BOUNDARY = "ETC_GESTURE_TOP_BOUNDARY"
    private const val USE_BOTTOM_BOUNDARY = "USE_BOTTOM_BOUNDARY"
    private const val THEME = "THEME"
    private const val USE_DOUBLE_TAP = "USE_DOUBLE_TAP"

    private fun getPref(c: Context) = PreferenceManager.getDefaultSharedPreferences(c)
    /**
     * Each call returns a new editor, so every save helper commits or applies only its own single
     * change.
     */
    private fun getPrefEdit(c: Context) = PreferenceManager.getDefaultSharedPreferences(c).edit()

    fun quicklyIsAssistApp(c: Context): Boolean =
        loadBoolean(c, QUICKLY_IS_ASSIST_APP)
    fun setQuicklyIsAssistApp(c: Context, setUp: Boolean) =
        saveBoolean(c, QUICKLY_IS_ASSIST_APP, setUp)

    /**
     * On first read the BRIGHT default is also saved, so later reads find a stored value instead
     * of falling back again.
     */
    fun getTheme(c: Context): String {
        var theme = loadString(c, THEME)
        if (null == theme) {
            setTheme(c, ThemeModel.BRIGHT.toString())
            theme = ThemeModel.BRIGHT.toString()
        }
        return theme
    }
    fun setTheme(c: Context, theme: String) =
        saveString(c, THEME, theme)

    fun isUseInFingerGesture(c: Context): Boolean =
        loadBoolean(c, USE_IN_FINGER_GESTURE, true)
    fun setUseInFingerGesture(c: Context, use: Boolean) =
        saveBoolean(c, USE_IN_FINGER_GESTURE, use)

    /**
     * Defaults to 200 when nothing has been saved.
     */
    fun getInFingerGridSize(c: Context): Int =
        loadInt(c, IN_FINGER_GRID_SIZE, 200)
    fun setInFingerGridSize(c: Context, size: Int) =
        saveInt(c, IN_FINGER_GRID_SIZE, size)

    /**
     * Defaults to 110 when nothing has been saved.
     */
    fun getInFingerOpenDistance(c: Context): Int =
        loadInt(c, IN_FINGER_OPEN_DISTANCE, 110)
    fun setInFingerOpenDistance(c: Context, distance: Int) =
        saveInt(c, IN_FINGER_OPEN_DISTANCE, distance)

    fun isUseTopBoundary(c: Context): Boolean =
        loadBoolean(c, USE_TOP_BOUNDARY, true)
    fun setUseTopBoundary(c: Context, use: Boolean) =
        saveBoolean(c, USE_TOP_BOUNDARY, use)

    /**
     * Defaults to 40 when nothing has been saved; the setter's parameter is named percent.
     */
    fun getEtcGestureTopBoundary(c: Context): Int =
        loadInt(c, ETC_GESTURE_TOP_BOUNDARY, 40)
    fun setEtcGestureTopBoundary(c: Context, percent: Int) =
        saveInt(c, ETC_GESTURE_TOP_BOUNDARY, percent)

    fun isUseDoubleTap(c: Context): Boolean =
        loadBoolean(c, USE_DOUBLE_TAP)
    fun setUseDoubleTap(c: Context, use: Boolean) =
        saveBoolean(c, USE_DOUBLE_TAP, use)

    // etc gesture apps
    fun getEtcGestureApps(c: Context): List<ParentApp> {
        // A stored list is returned as parsed, with no check on its length, so a saved list of
        // another size comes back unchanged.
        val json = loadString(c, ETC_GESTURE_APPS)
        if (null != json) {
            val type = object: TypeToken<List<ParentApp>>() {}.type
            val apps: List<ParentApp>? = json.fromJson(type)
            if (null != apps)
                return apps
        }

        // Default layout: five empty slots, one per etc gesture.
        val apps = ArrayList<ParentApp>(5)
        for (i in 0..4) {
            apps.add(EmptyApp())
        }
        var openStatusBar: IdAndTitle? = null
        // Linear search for the entry whose id matches OPEN_STATUS_BAR; if none matches, all five
        // slots stay empty.
        for (f in ShortCutItemList.FUNCTIONS) {
            if (f.id == ShortCutItemList.FunctionType.OPEN_STATUS_BAR.toString()) {
                openStatusBar = f
                break
            }
        }

        openStatusBar?.apply {
            // The slot index comes from SetAppType.SWIPE_TO_BOTTOM.id, which must lie in 0..4 or
            // this assignment throws.
            apps[SetAppType.SWIPE_TO_BOTTOM.id] = FunctionApp(openStatusBar.title, openStatusBar.id)
        }
        // Persisting the default means the next call parses the saved JSON rather than searching
        // again.
        setEtcGestureApps(c, apps)

        return apps
    }
    /**
     * Reads the current list, or creates and saves the default, then replaces one slot; position
     * must be within that list's bounds.
     */
    fun setEtcGestureApp(c: Context, position: Int, parentApp: ParentApp) {
        val apps = getEtcGestureApps(c)

        // The returned list may be read-only, so a mutable copy is changed and the whole list is
        // written back.
        val copyApps = apps.toMutableList()
        copyApps[position] = parentApp
        setEtcGestureApps(c, copyApps)
    }

    fun setEtcGestureApps(c: Context, apps: List<ParentApp>) {
        val json = apps.toJson()
        saveString(c, ETC_GESTURE_APPS, json)
    }

    /**
     * Defaults to false when nothing has been saved.
     */
    fun isUseBottomBoundary(c: Context): Boolean {
        return loadBoolean(c, USE_BOTTOM_BOUNDARY)
    }
    fun setUseBottomBoundary(c: Context, use: Boolean) = saveBoolean(c, USE_BOTTOM_BOUNDARY, use)


    // get, set apps
    fun getAllApps(c: Context): List<List<ParentApp>> {
        // There are four pages, read in index order 0 to 3.
        val appsAll = ArrayList<List<ParentApp>>(4)
        for(i in 0..3) {
            appsAll.add(getApps(c, i))
        }
        return appsAll
    }
    private fun getApps(c: Context, index: Int): List<ParentApp> {
        val json = getPref(c).getString(appsKey(index), null)
        // A stored empty string is treated like a missing key and falls through to the defaults.
        if (null != json && json.isNotEmpty()) {
            val type = object: TypeToken<List<ParentApp>>() {}.type
            val apps: List<ParentApp>? = json.fromJson(type)
            if (null != apps)
                return apps.toList()
        }

        // Defaults are built here but not saved, so installed apps are scanned again on each read
        // until a list is stored.
        return when (index) {
            0 -> {
                val apps = ArrayList<ParentApp>(9)
                for (i in 0..8) apps.add(EmptyApp())

                val installedApps = AppUtil.getInstalledApps(c)
                val browser =
                    findBasicAppIfInstalled(
                        installedApps,
                        "chrome"
                    )
                val quickly =
                    findBasicAppIfInstalled(
                        installedApps,
                        "quickly"
                    )
                val setting = findBasicAppIfInstalled(
                    installedApps,
                    "settings"
                )
                val youTube = findBasicAppIfInstalled(
                    installedApps,
                    "youtube"
                )

                // Page 0 fills slots 4, 5, 7 and 8 only when a matching package is found; other
                // slots stay empty.
                if (null != browser) apps[4] = browser
                if (null != quickly) apps[5] = quickly
                if (null != setting) apps[7] = setting
                if (null != youTube) apps[8] = youTube

                apps.toList()
            }
            2 -> {
                val apps = ArrayList<ParentApp>(9)
                for (i in 0..8) apps.add(EmptyApp())

                val installedApps = AppUtil.getInstalledApps(c)
                val phone =
                    findBasicAppIfInstalled(
                        installedApps,
                        "dialer"
                    )
                val camera =
                    findBasicAppIfInstalled(
                        installedApps,
                        "camera"
                    )
                val calendar =
                    findBasicAppIfInstalled(
                        installedApps,
                        "calendar"
                    )
                val photos = findBasicAppIfInstalled(
                    installedApps,
                    "photos"
                )

                // Page 2 fills slots 3, 4, 6 and 7 in the same way.
                if (null != phone) apps[3] = phone
                if (null != camera) apps[4] = camera
                if (null != calendar) apps[6] = calendar
                if (null != photos) apps[7] = photos

                apps.toList()
            }
            else -> {
                // Page 1, page 3 and any other index get nine empty slots.
                val apps = ArrayList<ParentApp>(9)
                for (i in 0..8) apps.add(EmptyApp())
                apps
            }
        }
    }

    private fun findBasicAppIfInstalled(
        apps: List<ParentApp>,
        keyword: String
    ): ParentApp? {
        // Entries that are not BasicApp map to null and are skipped, so only BasicApp package
        // names are matched.
        for (app in apps.map { it as? BasicApp }) {
            val pkgName = app?.pkgName ?: continue
            // Substring match on the lowercased package name: "camera" matches any package whose
            // name contains it, and the first such app in the installed list wins.
            if (pkgName.lowercase()
                    .contains(keyword)
            ) {
                return app
            }
        }
        return null
    }

    private fun appsKey(index: Int) =
        PREF_APPS_ + index
    /**
     * allApps must hold at least four lists; any beyond index 3 are ignored.
     */
    fun setAllApps(c: Context, allApps: List<List<ParentApp>>) {
        for (i in 0..3) {
            setApps(c, i, allApps[i])
        }
    }
    fun setApps(c: Context, index: Int, apps: List<ParentApp>) {
        // Uses commit, which writes synchronously, unlike the save helpers below that use apply;
        // the returned success flag is ignored.
        getPrefEdit(c).apply {
            putString(appsKey(index), apps.toJson())
        }.commit()
    }

    // save & load data shared preference
    private fun saveString(c: Context, key: String, s: String) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        getPrefEdit(c)
            .putString(key, s)
            .apply()
    }

    private fun saveInt(c: Context, key: String, i: Int) {
        getPrefEdit(c)
            .putInt(key, i)
            .apply()
    }

    private fun saveBoolean(c: Context, key: String, boolean: Boolean) {
        getPrefEdit(c)
            .putBoolean(key, boolean)
            .apply()
    }

    /**
     * The null default lets callers such as getTheme and getEtcGestureApps tell a missing key from
     * a stored value.
     */
    private fun loadString(c: Context, key: String, defaultString: String? = null): String? =
        getPref(c).getString(key, defaultString)

    private fun loadInt(c: Context, key: String, default: Int = 0): Int =
        getPref(c).getInt(key, default)

    private fun loadBoolean(c: Context, key: String, default: Boolean = false): Boolean =
        getPref(c).getBoolean(key, default)
}
