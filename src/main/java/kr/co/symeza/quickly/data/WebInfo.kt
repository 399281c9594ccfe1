/*
 * Holds the icon and text views that WebApp.setIcon styles.
 */
package kr.co.symeza.quickly.data

import android.widget.ImageView
import android.widget.TextView

class WebInfo(
    val iv: ImageView,
    val tv: TextView
) : IconInfo()
