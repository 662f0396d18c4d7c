/*
 * Integer codes for the current touch gesture state: none, drag, zoom or force.
 */
package com.obvirio.liquidcinemasdk;

final class TouchMode {
	public static final int 
		NONE = 1,
		DRAG = 2,
		ZOOM = 3,
		FORCE = 4;
}
