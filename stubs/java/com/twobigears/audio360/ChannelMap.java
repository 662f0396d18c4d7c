// Stand-in for Two Big Ears audio360 (spatial audio engine; no registry serves it): the members the app calls.
package com.twobigears.audio360;

public enum ChannelMap { TBE_8_2 }
