/*
 * Holds string and colour resource ids and a loading flag for ConfirmActionSheet.
 */
package app.quanonex.church.twostepsverification

data class ConfirmActionViewModel(
    val isLoading: Boolean = false,
    val title: Int,
    val description: Int,
    val confirmButtonTitle: Int,
    val confirmButtonColor: Int,
)
