package app.quanonex.church.common.ui.transition

object PushActivityTransition : BasicActivityTransition(
    2130772017,
    2130772015
)
