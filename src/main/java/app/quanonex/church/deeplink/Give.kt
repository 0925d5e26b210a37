/*
 * Deep link to giving, optionally carrying a fundraiser id, which may be null.
 */
package app.quanonex.church.deeplink

class Give(val fundraiserId: String?): DeepLink()
