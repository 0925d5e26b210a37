package app.quanonex.church.common.ui.transition

object ModalPopActivityTransition : BasicActivityTransition(
    2130772018,
    2130772020
)
