/*
 * Orders projects by ascending weight, breaking ties by case-insensitive name. For example,
 * weights 1 and 2 give -1. A null project or name compares as equal (0).
 */
package com.obvirio.liquidcinemasdk.jsonDownload

import com.obvirio.liquidcinemasdk.data.LcProjectInfo
import java.util.Comparator

object ProjectNameWeightComparator : Comparator<LcProjectInfo> {
    override fun compare(lhs: LcProjectInfo?, rhs: LcProjectInfo?): Int {
        return if (lhs?.project_name != null && rhs?.project_name != null) {
            val weightdifference = Integer.compare(lhs.weight, rhs.weight)
            if (weightdifference == 0) {
                lhs.project_name!!.compareTo(rhs.project_name!!, ignoreCase = true)
            } else {
                weightdifference
            }
        } else {
            0
        }
    }
}
