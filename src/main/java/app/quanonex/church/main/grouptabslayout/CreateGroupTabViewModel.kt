/*
 * Tab model for the create-group entry, typed CREATE_GROUP by default.
 */
package app.quanonex.church.main.grouptabslayout

data class CreateGroupTabViewModel(
    override val type: TabType = TabType.CREATE_GROUP
) : TabViewModel(type)
