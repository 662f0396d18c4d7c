/*
 * Names schedulers by purpose so callers need not pick concrete RxJava schedulers.
 */
package com.obvirio.liquidcinemasdk.util.rx

import io.reactivex.Scheduler

interface BaseRxScheduler {
    fun runOnBackground(): Scheduler
    fun io(): Scheduler
    fun compute(): Scheduler
    fun ui(): Scheduler
    fun internet(): Scheduler
}
