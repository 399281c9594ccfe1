package kr.co.symeza.quickly.util

import android.content.Context
import android.content.res.Resources
import android.text.Editable
import android.widget.Toast
import com.google.gson.Gson
import java.lang.reflect.Type

val String.Companion.EMPTY: String get() = ""

/**
 * A label that no one types: ParentApp.specificAppSetIcon shows neither icon nor text for it.
 */
val String.Companion.HIDE_LABEL_AND_ICON: String get() = "HIDE_LABEL_AND_ICON"

fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()

fun Any.toJson(): String = Gson().toJson(this)

/**
 * Null for empty text. Text that is not JSON of the given type throws Gson's JsonSyntaxException.
 */
fun <T> String.fromJson(type: Type): T? = Gson().fromJson<T>(this, type)

fun String.toast(context: Context, duration: Int = Toast.LENGTH_SHORT) =
    Toast.makeText(context, this, duration).show()

fun String.toEditable(): Editable = Editable.Factory.getInstance().newEditable(this)
