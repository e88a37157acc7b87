/*
 * Wraps RxJava subscriptions so work runs on the IO scheduler and results reach their callbacks on
 * the Android main thread. Each subscription is added to the given CompositeDisposable, so
 * clearing that container cancels the work.
 */
package cz.garrolix.android.common.rx

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Subscribes on the IO scheduler, delivers on the main thread and keeps the subscription in the
 * caller's disposables.
 */
class Rx {
    companion object {
        /**
         * A Single ends in one success or one error, so exactly one of the two callbacks runs, on
         * the main thread.
         */
        fun <T : Any> subscribeSingle(single: Single<T>, onSuccess: (T) -> Unit, onError: (Throwable) -> Unit,
                                      disposables: CompositeDisposable) {
            disposables.add(single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onSuccess, onError))
        }

        fun subscribeCompletable(completable: Completable, onComplete: () -> Unit, onError: (Throwable) -> Unit,
                                 disposables: CompositeDisposable) {
            disposables.add(completable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(onComplete, onError))
        }
    }
}
