/*
 * Lists four app kinds; @Keep keeps the enum from being removed when code is shrunk.
 */
package app.quanonex.church.model

import androidx.annotation.Keep

@Keep
enum class AppType {
    CHURCH,
    CATHOLIC,
    ORGANIZATION,
    JEWISH
}
