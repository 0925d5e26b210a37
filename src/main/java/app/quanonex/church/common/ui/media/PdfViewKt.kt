package app.quanonex.church.common.ui.media
