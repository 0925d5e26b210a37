/*
 * Captures an app status and, when invoked, casts the given controller to AppUpdateController and
 * assigns that status to it.
 */
package app.quanonex.church.main

import app.quanonex.church.appupdate.AppUpdateController
import app.quanonex.church.repository.AppInfoRepository

internal class MainControllerNavigateToUpdateAppPageIfNeededClosure(private val appStatus: AppInfoRepository.AppStatus) :
    (Any) -> Unit {

    override fun invoke(controller: Any) {
        (controller as AppUpdateController).appStatus = appStatus
    }
}
