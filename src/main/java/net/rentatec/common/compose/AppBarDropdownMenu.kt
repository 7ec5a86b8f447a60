/*
 * Draws a vertical three-dot icon button that opens a dropdown menu anchored to its top-end
 * corner. One remembered boolean state drives the menu: the button sets it true, and dismissal
 * sets it false. The caller's items receive a scope that wraps the same state, so they can close
 * the menu themselves.
 */
package net.rentatec.common.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun AppBarDropdownMenu(content: @Composable AppBarDropdownMenuScope.() -> Unit) {
    val expanded = remember { mutableStateOf(false) }
    // The scope shares the menu's state so that closeMenu() can collapse it
    val dropDownMenuScope = remember { AppBarDropdownMenuScope(expanded) }

    // wrapContentSize with TopEnd keeps the box sized to the button, so the menu opens from that
    // corner.
    Box(
        Modifier.wrapContentSize(Alignment.TopEnd)
    ) {
        IconButton(onClick = {
            expanded.value = true
        }
        ) {
            Icon(Icons.Filled.MoreVert, contentDescription = "expand")
        }

        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false },
        ) {
            // Content runs only inside the DropdownMenu, so items are shown only while expanded is
            // true.
            content(dropDownMenuScope)
        }
    }

}
