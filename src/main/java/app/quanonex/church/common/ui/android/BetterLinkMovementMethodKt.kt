package app.quanonex.church.common.ui.android
