/*
 * A settings row view that inflates its own layout into itself and configures it from XML
 * attributes: an optional left icon, the main text, and whether a switch and a result label are
 * shown. Callers reach the switch and the result label through lazy properties. setSettable
 * switches the whole row between an active look and a greyed-out look, and also toggles the switch
 * and the row's clickability.
 */
package kr.co.symeza.quickly.ui.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import kr.co.symeza.quickly.R

class SettingItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Resolved on first access, which can only come after init, so the inflated child already
     * exists. The first result is then cached.
     */
    val switch by lazy {
        findViewById<SwitchCompat>(R.id.settingItemViewSw)
    }

    val resultTextView by lazy {
        findViewById<TextView>(R.id.settingItemViewTvResult)
    }

    init {
        addView(
            (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.setting_item_view, this, false)
        )

        // Values come from the SettingItem styleable, with -1 and false as the defaults when an
        // attribute is absent. The array is recycled only after every value has been copied out.
        val array = context.obtainStyledAttributes(attrs, R.styleable.SettingItem)

        val resIcon = array.getResourceId(R.styleable.SettingItem_leftIcon, -1)
        val mainContent = array.getString(R.styleable.SettingItem_mainContent)
        val useSwitch = array.getBoolean(R.styleable.SettingItem_useSwitch, false)
        val useResult = array.getBoolean(R.styleable.SettingItem_useResult, false)
        array.recycle()

        // -1 means no leftIcon attribute was given, so the icon view keeps whatever visibility the
        // layout gives it.
        if(resIcon != -1) {
            findViewById<ImageView>(R.id.settingItemViewIvIcon).setImageResource(resIcon)
            findViewById<ImageView>(R.id.settingItemViewIvIcon).visibility = View.VISIBLE
        }

        findViewById<TextView>(R.id.settingItemViewTvContent).text = mainContent

        // The switch and result label are only ever made visible here, never hidden, so their
        // default state comes from the layout.
        if(useSwitch)
            findViewById<SwitchCompat>(R.id.settingItemViewSw).visibility = View.VISIBLE

        if(useResult)
            findViewById<TextView>(R.id.settingItemViewTvResult).visibility = View.VISIBLE
    }

    /**
     * When settable, the icon and text use pBlack and the result uses pGrayText. When not
     * settable, each shifts one step lighter: pGrayText for the icon and text, pGrayLine for the
     * result. The switch's enabled state and the row's clickability follow the same flag.
     */
    fun setSettable(isSettable: Boolean) {
        if(isSettable) {
            findViewById<ImageView>(R.id.settingItemViewIvIcon)
                .setColorFilter(
                    resources.getColor(R.color.pBlack, null)
                )

            findViewById<TextView>(R.id.settingItemViewTvContent).setTextColor(
                    resources.getColor(R.color.pBlack, null)
                )

            findViewById<TextView>(R.id.settingItemViewTvResult).setTextColor(
                resources.getColor(R.color.pGrayText, null)
            )
        } else {
            findViewById<ImageView>(R.id.settingItemViewIvIcon)
                .setColorFilter(
                    resources.getColor(R.color.pGrayText, null)
                )

            findViewById<TextView>(R.id.settingItemViewTvContent).setTextColor(
                resources.getColor(R.color.pGrayText, null)
            )

            findViewById<TextView>(R.id.settingItemViewTvResult).setTextColor(
                resources.getColor(R.color.pGrayLine, null)
            )
        }

        findViewById<SwitchCompat>(R.id.settingItemViewSw).isEnabled = isSettable

        isClickable = isSettable
    }
}
