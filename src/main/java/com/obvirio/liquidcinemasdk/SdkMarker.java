/*
 * Empty final class with no members, holding no state or behaviour.
 */
package com.obvirio.liquidcinemasdk;

@SuppressWarnings("unused")
public final class SdkMarker {
}
