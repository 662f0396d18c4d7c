/*
 * A class with no state, created only through the Byte constructor, which ignores its argument.
 */
package com.obvirio.liquidcinemasdk

class ConstantsHolder2 private constructor() {
    constructor(marker: Byte) : this()
}
