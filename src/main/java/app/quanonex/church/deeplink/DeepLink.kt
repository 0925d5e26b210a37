/*
 * Sealed root for deep-link targets; subclasses carry whatever data each target needs.
 */
package app.quanonex.church.deeplink

sealed class DeepLink()
