/*
 * Fades list items in when they are added and out when they are removed, by filling
 * BaseItemAnimator's add and remove hooks with alpha animations on each holder's item view.
 */
package app.quanonex.church.common.ui.recyclerview.itemanimators

import androidx.recyclerview.widget.RecyclerView

class FadeItemAnimator : BaseItemAnimator() {

    override fun preAnimateAddImpl(holder: RecyclerView.ViewHolder) {
        // Starting fully transparent lets animateAddImpl fade the view up to fully opaque.
        holder.itemView.alpha = 0f
    }

    override fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        holder.itemView.animate().apply {
            alpha(1f)
            duration = addDuration
            interpolator = this.interpolator
            setListener(DefaultAddAnimatorListener(holder))
            startDelay = getAddDelay(holder)
        }.start()
    }

    override fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        holder.itemView.animate().apply {
            alpha(0f)
            duration = removeDuration
            interpolator = this.interpolator
            setListener(DefaultRemoveAnimatorListener(holder))
            startDelay = getRemoveDelay(holder)
        }.start()
    }
}
