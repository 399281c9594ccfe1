/*
 * Carries the image view an EmptyApp clears in setIcon.
 */
package kr.co.symeza.quickly.data

import android.widget.ImageView

class EmptyInfo(val iv: ImageView) : IconInfo()
