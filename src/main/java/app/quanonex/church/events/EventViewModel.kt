/*
 * Closed set of item types for the event list, matched exhaustively by type.
 */
package app.quanonex.church.events

sealed class EventViewModel
