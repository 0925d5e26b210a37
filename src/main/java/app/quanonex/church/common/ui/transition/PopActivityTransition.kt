package app.quanonex.church.common.ui.transition

object PopActivityTransition : BasicActivityTransition(
    2130772019,
    2130772016
)
