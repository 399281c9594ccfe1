/*
 * Carries the icon and label views that SmsApp.setIcon fills in.
 */
package kr.co.symeza.quickly.data

import android.widget.ImageView
import android.widget.TextView

class SmsInfo(val iv: ImageView, val tv: TextView) : IconInfo()
