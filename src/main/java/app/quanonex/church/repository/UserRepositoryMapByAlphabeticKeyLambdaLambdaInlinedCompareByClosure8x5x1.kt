/*
 * Orders MinimalUser values by wordOfLastNameToSortOn, ignoring case.
 */
package app.quanonex.church.repository

import app.quanonex.church.user.MinimalUser
import app.quanonex.church.user.wordOfLastNameToSortOn

import java.util.Comparator

// MARK: - list comparators
class UserRepositoryMapByAlphabeticKeyLambdaLambdaInlinedCompareByClosure8x5x1<T>: Comparator<T> {
    /**
     * Both values are cast to MinimalUser, so any other type throws. "Smith" versus "adams"
     * compares "smith" to "adams", which puts adams first.
     */
    override fun compare(o1: T, o2: T): Int =
        compareValues((o1 as MinimalUser).wordOfLastNameToSortOn.lowercase(), (o2 as MinimalUser).wordOfLastNameToSortOn.lowercase())
}
