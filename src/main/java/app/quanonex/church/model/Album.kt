package app.quanonex.church.model

/**
 * A named collection of [LocalImageOrVideo]s
 */
class Album(val name: String, val localImagesOrVideos: List<LocalImageOrVideo>)
