package com.obvirio.liquidcinemasdk

/** The player base under the name the main video players and VideoHelper use. */
abstract class MasterPlayer : BasePlayer()
