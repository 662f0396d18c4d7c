package com.obvirio.liquidcinemasdk.subtitle;

import com.obvirio.liquidcinemasdk.AnimResourceIds;

import java.util.TreeMap;

/** The entries of one subtitle file, keyed and ordered by start time (ms). */
public class SubtitleCollection {
    public String name;
    public final TreeMap<Integer, AnimResourceIds> entries = new TreeMap<>();
}
