/*
 * List<Group> lookups that return the first group flagged as home or as isMyChurch, scanning in
 * list order. They return null when the list is empty or no group matches.
 */
package app.quanonex.church.common.extension.donkey

import app.quanonex.church.model.Group
import app.quanonex.church.model.isHome
import app.quanonex.church.model.isMyChurch

val List<Group>.homeGroup: Group?
    get() {
        for (group in this) {
            if (group.isHome) {
                return group
            }
        }
        return null
    }

val List<Group>.myChurchGroup: Group?
    get() {
        for (group in this) {
            if (group.isMyChurch) {
                return group
            }
        }
        return null
    }
