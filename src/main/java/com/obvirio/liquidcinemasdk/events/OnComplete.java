/*
 * Holds a completion type code and a Uuid string. It has no logic.
 */
package com.obvirio.liquidcinemasdk.events;

public class OnComplete {
    public int OnCompleteType;
    public String JumpUuid;
}
