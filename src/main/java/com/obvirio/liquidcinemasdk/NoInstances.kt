/*
 * Has a private constructor that can be reached only through the public one, which takes a byte it
 * ignores.
 */
package com.obvirio.liquidcinemasdk

class NoInstances private constructor() {
  constructor(b : Byte) : this()
}
