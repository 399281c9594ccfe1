/*
 * Image and label views a FunctionApp fills in setIcon.
 */
package kr.co.symeza.quickly.data

import android.widget.ImageView
import android.widget.TextView

class FunctionInfo(val iv: ImageView, val tv: TextView) : IconInfo()
