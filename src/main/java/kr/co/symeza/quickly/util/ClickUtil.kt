/*
 * Runs click lambdas through a throttled subject that is bound to a Lifecycle. The subject and its
 * subscription are built on ON_CREATE and disposed on ON_DESTROY. run pushes each lambda in, and
 * throttleFirst decides which lambdas execute.
 */
package kr.co.symeza.quickly.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.TimeUnit

/**
 * click 이벤트에 대한 throttle 기능을 제공하는 클래스.
 * delay 시간 내에 run 메소드가 여러번 불리면, 첫 번째 호출만 실행됨
 */
class ClickUtil(
	lifecycle: Lifecycle,
	private val delay: Long = 1000
) : LifecycleObserver {
	/**
	 * addObserver also replays the events the lifecycle has already passed, so create still runs
	 * if the owner is already created.
	 */
	init {
		lifecycle.addObserver(this)
	}

	private lateinit var compositeDisposable: CompositeDisposable
	private lateinit var clickSubject: BehaviorSubject<() -> Unit>

	@OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
	private fun create() {
		compositeDisposable = CompositeDisposable()
		clickSubject = BehaviorSubject.create()
		val obs = clickSubject
			.throttleFirst(delay, TimeUnit.MILLISECONDS)
		compositeDisposable.add(
			obs.subscribe { it() }
		)
	}

	@OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
	private fun destroy() {
		// After dispose, run still accepts lambdas, but nothing is subscribed any more, so they
		// never execute.
		compositeDisposable.dispose()
	}

	/**
	 * Calling this before ON_CREATE throws, because clickSubject has not been set yet. With delay
	 * 1000, calls at 0, 400 and 1200 ms run only the lambdas from 0 and 1200: 400 falls inside the
	 * first window.
	 */
	fun run(hof: () -> Unit) = clickSubject.onNext(hof)
}
