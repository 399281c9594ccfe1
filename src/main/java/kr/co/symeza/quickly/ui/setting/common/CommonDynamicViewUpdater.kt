/*
 * Keeps a SeekBar and an EditText showing the same integer between min and max, and reports that
 * value through cbValue. The seek bar stores the offset from min, because its range starts at
 * zero. Moving the seek bar updates the text at once. Typed text is applied only after 1.5 seconds
 * with no further edits; it is then clamped and pushed to the bar. clear cancels a pending timer
 * and stops later typed values from being applied.
 */
package kr.co.symeza.quickly.ui.setting.common

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.SerialDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class CommonDynamicViewUpdater(
    val seekBar: SeekBar,
    val editText: EditText,
    minTextView: TextView,
    maxTextView: TextView,
    val min: Int,
    val max: Int,
    initValue: Int,
    unit: String,
    val cbValue: ((value: Int) -> Unit)? = null
) {

    /**
     * Holds at most one pending timer; setting a new one disposes the old one, so only the last
     * edit within 1.5 seconds takes effect.
     */
    var serialDisposable = SerialDisposable()

    init {
        // TextView 초기화
        minTextView.text = min.toString() + unit
        maxTextView.text = max.toString() + unit

        // EditText 초기화
        editText.setText(initValue.toString())

        // SeekBar 초기화
        seekBar.max = (max - min)
        // Example: min 10, max 100 and initValue 25 give a bar max of 90 and a progress of 15.
        seekBar.progress = (initValue - min)
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Runs for user and code changes alike; this setText also fires the text watcher
                // below, which starts a timer of its own.
                editText.setText((min + progress).toString())
                editText.setSelection(editText.text.toString().length)
                cbValue?.invoke(progress + min)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // 텍스트 입력 리스너
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // An emptied field starts no timer and leaves any earlier one pending.
                if (s.toString().isEmpty()) return

                val result = s.toString().toInt()
                serialDisposable.set(Observable.timer(1500, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        var editResult = result
                        // Example: with min 10 and max 100, typing 250 becomes 100 and the bar
                        // moves to progress 90.
                        if (editResult < min) {
                            editResult = min
                        }
                        if (editResult > max) {
                            editResult = max
                        }

                        // Text that already reads the value is left, so this setText does not
                        // fire the watcher into another timer.
                        if (editText.text.toString() != editResult.toString()) {
                            editText.setText(editResult.toString())
                            editText.setSelection(editText.text.toString().length)
                        }
                        // If the progress actually changes, onProgressChanged runs too and also
                        // calls cbValue.
                        seekBar.progress = editResult - min
                        cbValue?.invoke(editResult)
                    })

            }
        })
    }

    /**
     * Once disposed, the SerialDisposable disposes anything set on it later at once, so typed
     * values stop applying while the seek bar keeps working.
     */
    fun clear() {
        if (!serialDisposable.isDisposed)
            serialDisposable.dispose()
    }

}
