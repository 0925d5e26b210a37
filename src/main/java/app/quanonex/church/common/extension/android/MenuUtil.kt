/*
 * Lists a menu's items in index order, building a new list on each read.
 */
package app.quanonex.church.common.extension.android

import android.view.Menu
import android.view.MenuItem

inline val Menu.items: List<MenuItem> get() = (0 until size()).map { getItem(it) }
