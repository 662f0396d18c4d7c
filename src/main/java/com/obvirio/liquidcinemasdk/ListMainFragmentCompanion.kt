/*
 * Empty class without state; it can be built outside only through a constructor that ignores its
 * Byte argument.
 */
package com.obvirio.liquidcinemasdk

/**
 * 空类，提供带标记参数的公开构造函数
 */
class ListMainFragmentCompanion private constructor() {
    constructor(marker: Byte) : this()
}
