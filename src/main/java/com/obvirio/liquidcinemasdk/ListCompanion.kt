package com.obvirio.liquidcinemasdk

/**
 * Declares an empty class that its private constructor keeps from being instantiated elsewhere.
 */
class ListCompanion private constructor()
