// Stand-in for Fetch2's com.tonyodev.fetch2.Error (values as in Fetch2).
package com.tonyodev.fetch2;

public enum Error {
    UNKNOWN(-1), NONE(0), HTTP_NOT_FOUND(4), NO_STORAGE_SPACE(6), NO_NETWORK_CONNECTION(7),
    EMPTY_RESPONSE_FROM_SERVER(8), REQUEST_NOT_SUCCESSFUL(15);

    private final int value;

    Error(int value) { this.value = value; }

    public int getValue() { return value; }
}
