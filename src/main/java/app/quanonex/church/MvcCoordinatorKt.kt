package app.quanonex.church
