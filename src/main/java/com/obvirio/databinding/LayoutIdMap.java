/*
 * Maps each root-view tag string to its layout resource id; these are the same tags getDataBinder
 * checks, and getLayoutId reads from this map.
 */
package com.obvirio.databinding;

import com.obvirio.arte360.R;

import java.util.HashMap;

public final class LayoutIdMap {
  public static final HashMap<String, Integer> layoutTagIds = new HashMap<String, Integer>(2);
  static {
    layoutTagIds.put("layout/act_collection_0", R.layout.act_collection);
    layoutTagIds.put("layout/fragment_list_main_0", R.layout.fragment_list_main);
  }
}
