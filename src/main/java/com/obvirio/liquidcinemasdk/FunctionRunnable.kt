package com.obvirio.liquidcinemasdk

/**
 * 函数式 Runnable
 *
 * 将函数包装为 Runnable
 */
internal class FunctionRunnable(private val action: () -> Unit) : Runnable {
    /**
     * Lets a Kotlin function be posted to a Handler.
     */
    override fun run() {
        action()
    }
}
