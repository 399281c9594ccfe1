/*
 * Pairs an id string with a display title, compared by both values.
 */
package kr.co.symeza.quickly.ui.setting.common

data class IdAndTitle(val id: String, val title: String)
