/*
 * Carries the List<Integer> type so Gson can restore saved download ids.
 */
package com.obvirio.liquidcinemasdk.downloadManager;

import com.google.gson.reflect.TypeToken;

import java.util.List;

final
class ErrorIdListTypeToken extends TypeToken<List<Integer>> { }
