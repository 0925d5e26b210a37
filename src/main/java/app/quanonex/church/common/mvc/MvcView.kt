package app.quanonex.church.common.mvc

/**
 * A view of the MVC framework: it is told by its controller when its data has changed.
 */
interface MvcView {

    /**
     * Notifies the view that the data it shows has changed.
     */
    fun notifyDataChanged()
}
