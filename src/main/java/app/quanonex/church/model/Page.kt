/*
 * Enumerates the pages: main, payment, charity editing, fundraiser name and money transfer.
 */
package app.quanonex.church.model

enum class Page {
    MAIN, PAYMENT, CREATE_OR_EDIT_CHARITY, FUNDRAISER_NAME, MONEY_TRANSFER
}
