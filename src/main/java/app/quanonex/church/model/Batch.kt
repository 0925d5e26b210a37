/*
 * Names three batches, ordered first to third by their enum ordinal, kept by @Keep.
 */
package app.quanonex.church.model

import androidx.annotation.Keep

@Keep
enum class Batch {
    FIRST,
    SECOND,
    THIRD
}
