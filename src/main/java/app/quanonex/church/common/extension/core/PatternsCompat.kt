/*
 * Lets the app refer to the AndroidX PatternsCompat from this package.
 */
package app.quanonex.church.common.extension.core

typealias PatternsCompat = androidx.core.util.PatternsCompat
