package app.quanonex.church.model

/**
 * A touch position on the screen, in pixels.
 */
data class Position(val x: Float, val y: Float)
