/*
 * Tab model for the discover entry, typed DISCOVER by default.
 */
package app.quanonex.church.main.grouptabslayout

data class DiscoverTabViewModel(
    override val type: TabType = TabType.DISCOVER
) : TabViewModel(type)
