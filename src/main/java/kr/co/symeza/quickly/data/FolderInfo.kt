/*
 * Holds the RecyclerView and size setFloatViewByAppType passes for folders.
 */
package kr.co.symeza.quickly.data

import androidx.recyclerview.widget.RecyclerView

class FolderInfo(val rv: RecyclerView, val itemSize: Int) : IconInfo()
