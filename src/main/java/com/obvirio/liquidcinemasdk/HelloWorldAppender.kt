package com.obvirio.liquidcinemasdk

/**
 * Function object that appends the text Hello World to the given builder, keeping what it already
 * holds.
 */
internal object HelloWorldAppender : (StringBuilder) -> Unit {
    override fun invoke(builder: StringBuilder) {
        builder.append("Hello").append(" ").append("World")
    }
}
