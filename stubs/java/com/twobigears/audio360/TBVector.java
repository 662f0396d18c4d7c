// Stand-in for Two Big Ears audio360 (spatial audio engine; no registry serves it): the members the app calls.
package com.twobigears.audio360;

public class TBVector {
    public float x, y, z;

    public TBVector(float x, float y, float z) { this.x = x; this.y = y; this.z = z; }
}
