package app.quanonex.church.linkpreview
