/*
 * Maps each purpose in BaseRxScheduler to an RxJava scheduler. The ui, io and compute methods use
 * shared library schedulers, while background and internet each wrap a cached thread pool this
 * instance creates in init.
 */
package com.obvirio.liquidcinemasdk.util.rx

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class AppSchedulers : BaseRxScheduler {

    private var backgroundExecutor : Executor
    private var backgroundScheduler : Scheduler
    private var internetExecutor : Executor
    private var internetScheduler : Scheduler

    override fun runOnBackground(): Scheduler {
        return backgroundScheduler
    }

    /**
     * The two pools are separate, so background work and internet work never share threads; each
     * new AppSchedulers makes two more pools.
     */
    init {
        backgroundExecutor = Executors.newCachedThreadPool()
        backgroundScheduler = Schedulers.from(backgroundExecutor)
        internetExecutor = Executors.newCachedThreadPool()
        internetScheduler = Schedulers.from(internetExecutor)
    }

    override fun ui(): Scheduler {
        return AndroidSchedulers.mainThread()
    }

    override fun io(): Scheduler {
        return Schedulers.io()
    }

    override fun compute(): Scheduler {
        return Schedulers.computation()
    }

    override fun internet(): Scheduler {
        return internetScheduler
    }
}
