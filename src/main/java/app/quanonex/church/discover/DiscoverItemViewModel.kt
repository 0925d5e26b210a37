/*
 * Sealed base type, so a `when` over its subclasses can be exhaustive.
 */
package app.quanonex.church.discover

sealed class DiscoverItemViewModel
