/*
 * Holds four per-corner radii; the one-argument constructor rounds all corners equally.
 */
package app.quanonex.church.model

data class CornerRadius(
    val topLeft: Float,
    val topRight: Float,
    val bottomRight: Float,
    val bottomLeft: Float
) {
    constructor(radius: Float) : this(radius, radius, radius, radius)
}
