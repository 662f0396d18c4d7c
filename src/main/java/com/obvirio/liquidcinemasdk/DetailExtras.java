package com.obvirio.liquidcinemasdk;

/**
 * Intent extra keys of DetailActivity.
 */
public final class DetailExtras {
    /** Linear position of the project in ConstantLc.mLinearItems; the key the list sends too. */
    public static final String positionKey = "LayoutNewsAdapter:position";

    private DetailExtras() {
    }
}
