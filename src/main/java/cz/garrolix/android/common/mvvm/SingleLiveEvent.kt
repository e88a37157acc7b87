package cz.garrolix.android.common.mvvm

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * One-shot events: a value set by call() is delivered once, to one active observer, and is not
 * replayed when a new observer (a recreated view) subscribes.
 */
class SingleLiveEvent {

    open class Data<T> : MutableLiveData<T>() {
        private val pending = AtomicBoolean(false)

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            super.observe(owner) { value ->
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(value)
                }
            }
        }

        override fun setValue(value: T?) {
            pending.set(true)
            super.setValue(value)
        }

        fun call(value: T) {
            if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)
        }
    }

    class Empty : Data<Unit>() {
        fun call() = call(Unit)
    }
}
