/*
 * Singleton deep link for sharing group discovery; it carries no data.
 */
package app.quanonex.church.deeplink

object ShareDiscoverGroups: DeepLink()
