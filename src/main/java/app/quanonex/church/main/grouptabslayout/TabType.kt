/*
 * Enumerates the three kinds of tab: group, discover and create-group.
 */
package app.quanonex.church.main.grouptabslayout

enum class TabType {
    GROUP,
    DISCOVER,
    CREATE_GROUP
}
