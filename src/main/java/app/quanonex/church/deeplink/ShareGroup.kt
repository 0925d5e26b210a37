/*
 * Deep link for sharing one group, carrying the full Group model.
 */
package app.quanonex.church.deeplink

import app.quanonex.church.model.Group

class ShareGroup(val group: Group): DeepLink()
