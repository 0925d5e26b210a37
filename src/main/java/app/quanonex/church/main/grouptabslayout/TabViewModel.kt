/*
 * Base for tab view models, each tagged with an overridable TabType.
 */
package app.quanonex.church.main.grouptabslayout

abstract class TabViewModel(open val type: TabType)
