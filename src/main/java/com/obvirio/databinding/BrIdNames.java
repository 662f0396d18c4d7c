/*
 * Maps binding variable ids to names, 0 to "_all" and 1 to "viewmodel".
 */
package com.obvirio.databinding;

import android.util.SparseArray;

final class BrIdNames {
  static final SparseArray<String> brIds = new SparseArray<String>(3);

  static {
    brIds.put(0, "_all");
    brIds.put(1, "viewmodel");
  }
}
