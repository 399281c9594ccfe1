/*
 * Wraps the image and text views that CallApp.setIcon draws into.
 */
package kr.co.symeza.quickly.data

import android.widget.ImageView
import android.widget.TextView

class CallInfo(val iv: ImageView, val tv: TextView) : IconInfo()
