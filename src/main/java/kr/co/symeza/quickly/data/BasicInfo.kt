/*
 * Wraps the ImageView that BasicApp.setIcon fills with an icon.
 */
package kr.co.symeza.quickly.data

import android.widget.ImageView

class BasicInfo(val iv: ImageView) : IconInfo()
