package com.obvirio.liquidcinemasdk.events;

/** A branch to return to, and the time in it (ms), kept on the back stack. */
public class BranchTo {
    public final String branchId;
    public final int branchTime;

    public BranchTo(String branchId, int branchTime) {
        this.branchId = branchId;
        this.branchTime = branchTime;
    }
}
