/*
 * Moves the view pager forward by one page each time it is invoked, reading the current page first
 * and then writing back that value plus one.
 */
package app.quanonex.church.user.detail

internal class UserDetailViewImplOnCreateClosure2x1(
    private val impl: UserDetailViewImpl
) : () -> Unit {

    override fun invoke() {
        impl.binding.userDetailViewPager
            .currentPage = impl.binding.userDetailViewPager.currentPage + 1
    }
}
