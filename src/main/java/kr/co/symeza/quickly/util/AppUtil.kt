/*
 * Reads the set of launchable apps from PackageManager and loads an app icon by package name.
 */
package kr.co.symeza.quickly.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import kr.co.symeza.quickly.data.BasicApp
import kr.co.symeza.quickly.data.ParentApp

object AppUtil {
    /**
     * Each activity that answers MAIN with category LAUNCHER becomes a BasicApp made of its label
     * and package name, so an app with two launcher activities shows up twice.
     */
    fun getInstalledApps(context: Context): List<ParentApp> = with(context) {
        packageManager.run {
            Intent(Intent.ACTION_MAIN, null).apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
            }.let {
                queryIntentActivities(it, PackageManager.MATCH_ALL)
            }.map {
                it.activityInfo
            }.map {
                BasicApp(it.loadLabel(this).toString(), it.packageName)
            }
        }.toMutableList()
    }


    /**
     * Returns the app's icon Drawable; if the package is not found or any other exception is
     * thrown, it returns null.
     */
    fun getIconDrawableFromPkgName(context: Context, pkgName: String) = try {
        context.packageManager.getApplicationIcon(pkgName)
    } catch (e: Exception) {
        null
    }
}
