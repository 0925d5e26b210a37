/*
 * Base type for receipt view models; each instance gets a random id unless one is passed in.
 */
package app.quanonex.church.main.giving.moneytransfer

import kotlin.random.Random

sealed class ReceiptViewModel(val id: Int = Random.nextInt())
