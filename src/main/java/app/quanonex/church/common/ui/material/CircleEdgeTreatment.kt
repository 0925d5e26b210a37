package app.quanonex.church.common.ui.material

import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.ShapePath

class CircleEdgeTreatment(private val radius: Float) : EdgeTreatment() {
    override fun getEdgePath(length: Float, center: Float, interpolation: Float, shapePath: ShapePath) {
        // Calculate the left and right bounds of where the circle is going to be drawn.
        val left = center - radius
        val right = center + radius
        shapePath.lineTo(left, 0f)
        shapePath.addArc(
            left,
            -radius,
            right,
            radius,
            180f,
            180f
        )
        shapePath.lineTo(right, 0f)
    }
}
