/*
 * Acts as a property delegate that keeps its value in Compose mutable state, so reads inside
 * composables track it. It calls an optional listener after each real change. The listener can be
 * passed in or replaced later, and only one is held.
 */
package net.rentatec.common.compose

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class StateValue<R, T>(initValue: T, private var onChangeListener: ((T) -> Unit)? = null) : ReadWriteProperty<R, T> {
    private val state: MutableState<T> = mutableStateOf(initValue)

    override fun getValue(thisRef: R, property: KProperty<*>): T {
        return state.value
    }

    override fun setValue(thisRef: R, property: KProperty<*>, value: T) {
        // An equal value returns early, so neither the state nor the listener fires; setting 5
        // while 5 is held does nothing.
        if (value == state.value) {
            return
        }
        state.value = value
        // The listener runs after the state update, so reading the property inside it gives the
        // new value.
        onChangeListener?.invoke(value)
    }

    fun setOnChangeListener(listener: (T) -> Unit) {
        onChangeListener = listener
    }
}
