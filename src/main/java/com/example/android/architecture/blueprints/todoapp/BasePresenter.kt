/*
 * Declares the presenter contract: a single start method with no arguments and no result.
 */
package com.example.android.architecture.blueprints.todoapp

interface BasePresenter {
    fun start()
}
