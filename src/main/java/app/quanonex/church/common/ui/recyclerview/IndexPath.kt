package app.quanonex.church.common.ui.recyclerview

// A row in a section of an EasyRecyclerView
data class IndexPath(val section: Int, val row: Int)
