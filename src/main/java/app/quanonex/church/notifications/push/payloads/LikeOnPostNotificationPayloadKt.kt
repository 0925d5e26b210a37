/*
 * Joins firstName and lastName with one space, even when either is empty.
 */
package app.quanonex.church.notifications.push.payloads

val LikeCreator.name get() = "$firstName $lastName"
