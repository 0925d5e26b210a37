/*
 * Records the compression progress of each media in a shared atomic map, rebuilds the controller's
 * upload info from that map, and notifies the view. The map must already hold a non-null map
 * before the first call, because each get()!! throws otherwise.
 */
package app.quanonex.church.main.calendar.createoredit

import app.quanonex.church.model.Media
import java.util.concurrent.atomic.AtomicReference

internal class CreateOrEditEventControllerGetCompressedPdfsOnCompressProgressUpdatedClosure(
    private val compressProgressByMedia: AtomicReference<Map<Media, Int>?>,
    private val controller: CreateOrEditEventController
) : (Media, Int) -> Unit {

    override fun invoke(media: Media, progress: Int) {
        val isComplete = progress == 100
        // Adding a pair for a media already in the map replaces its value, so each file counts
        // once; for example, 40 and then 100 for one PDF leaves a single entry of 100.
        compressProgressByMedia.set(compressProgressByMedia.get()!! + (media to progress))

        // A finished media counts as processed and resets the progress of the current one
        controller.uploadInfo = controller.uploadInfo.copy(
            numberOfCompressedFiles = compressProgressByMedia.get()!!.values.filter { value -> value == 100 }.count(),
            compressProgress = if (isComplete == true) 0 else progress
        )
        controller.view.notifyDataChanged()
    }
}
