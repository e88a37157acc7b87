package cz.garrolix.android.mobile.core.util

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject

/**
 * One event of the app-wide bus. Subscribers get each posted value on the posting thread.
 */
open class RxEvent<T : Any> {
    private val subject = PublishSubject.create<T>()

    fun post(value: T) = subject.onNext(value)

    fun subscribe(action: (T) -> Unit): Disposable = subject.subscribe(action)

    fun subscribeJava(action: Consumer<T>): Disposable = subject.subscribe(action)
}

/**
 * An event that carries nothing.
 */
class RxUnitEvent : RxEvent<Unit>() {
    fun post() = post(Unit)
}
