package app.quanonex.church.model

fun String.toMimeType() = MimeType.values().find { mimeType -> mimeType.value == this }
