/*
 * Extension property that reads the id of the wrapped charity and is inlined at each call.
 */
package app.quanonex.church.main.giving.charity.list

val CharityViewModel.charityId: String
    inline get() = charity.id
