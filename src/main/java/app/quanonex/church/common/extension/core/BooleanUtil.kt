package app.quanonex.church.common.extension.core

// Logical implication: false only when this is true and [other] is false
fun Boolean.implies(other: Boolean): Boolean = !this || other
