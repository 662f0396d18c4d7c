/*
 * Integer codes for a single monocular view or the left or right eye.
 */
package com.obvirio.liquidcinemasdk;

final class StereoEye {
	public static final int 
		MONOCULAR = 1,
		LEFT = 2,
		RIGHT = 3;
}
