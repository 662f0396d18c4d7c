/*
 * Declares a class that cannot be created from outside, because its only constructor is private.
 */
package com.obvirio.liquidcinemasdk

class Placeholder private constructor()
