/*
 * Empty base type; setIcon implementations check the concrete subclass.
 */
package kr.co.symeza.quickly.data

open class IconInfo {

}
