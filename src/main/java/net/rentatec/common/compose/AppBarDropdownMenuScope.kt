/*
 * Lets dropdown menu content collapse the menu by clearing the expanded state it shares.
 */
package net.rentatec.common.compose

import androidx.compose.runtime.MutableState

class AppBarDropdownMenuScope(private val expanded: MutableState<Boolean>) {
    fun closeMenu() {
        this.expanded.value = false
    }
}
