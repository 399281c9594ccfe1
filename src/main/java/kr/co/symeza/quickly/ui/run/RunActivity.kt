/*
 * Subclasses ImplRunActivity without adding members, so it behaves exactly like its base class.
 */
package kr.co.symeza.quickly.ui.run

class RunActivity : ImplRunActivity()
