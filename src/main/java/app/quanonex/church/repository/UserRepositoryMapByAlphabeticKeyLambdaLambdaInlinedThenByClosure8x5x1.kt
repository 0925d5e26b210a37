/*
 * Extends a previous comparator by breaking its ties on first name, ignoring case.
 */
package app.quanonex.church.repository

import app.quanonex.church.user.MinimalUser

import java.util.Comparator

class UserRepositoryMapByAlphabeticKeyLambdaLambdaInlinedThenByClosure8x5x1<T>(private val previousComparator: Comparator<T>): Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        val nextComparisonResult = previousComparator.compare(o1, o2)
        // The first name is consulted only when the previous comparator returns 0. With equal last
        // names, "Zoe" and "anna" compare as "zoe" and "anna", so anna comes first.
        return if (nextComparisonResult != 0) nextComparisonResult else compareValues((o1 as MinimalUser).firstName.lowercase(), (o2 as MinimalUser).firstName.lowercase())
    }
}
