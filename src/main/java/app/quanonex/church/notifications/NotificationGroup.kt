/*
 * Immutable value for a notification's group; image may be absent.
 */
package app.quanonex.church.notifications

import app.quanonex.church.model.Image

data class NotificationGroup(
  val id: String,
  val name: String,
  val image: Image?
)
