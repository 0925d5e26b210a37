/*
 * Collects tabs by index, dropping null results from getTabAt.
 */
package app.quanonex.church.common.extension.android

import com.google.android.material.tabs.TabLayout

val TabLayout.tabs: List<TabLayout.Tab>
    get() {
        return (0 until tabCount).mapNotNull { i -> getTabAt(i) }
    }
