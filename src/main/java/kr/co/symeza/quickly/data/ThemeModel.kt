/*
 * Lists the selectable themes, each paired with its display title.
 */
package kr.co.symeza.quickly.data

enum class ThemeModel(val title : String) {
    BRIGHT("Bright Theme"),
    DARK("Dark Theme"),
    TRANSPARENT("Transparent Theme")
}
