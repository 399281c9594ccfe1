/*
 * Carries the icon and label views that SettingApp.setIcon fills in.
 */
package kr.co.symeza.quickly.data

import android.widget.ImageView
import android.widget.TextView

class SettingInfo(val iv: ImageView, val tv: TextView) : IconInfo()
