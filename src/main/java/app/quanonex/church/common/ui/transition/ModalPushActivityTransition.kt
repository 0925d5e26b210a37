package app.quanonex.church.common.ui.transition

object ModalPushActivityTransition : BasicActivityTransition(
    2130772023,
    2130772014
)
