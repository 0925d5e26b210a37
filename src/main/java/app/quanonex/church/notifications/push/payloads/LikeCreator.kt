/*
 * Holds an id and the two name parts of a like's creator.
 */
package app.quanonex.church.notifications.push.payloads

data class LikeCreator(
    val id: String,
    val firstName: String,
    val lastName: String
)
