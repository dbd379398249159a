package Z9

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class b_2(value: Any?) : ReadWriteProperty<Any?, Any?> {
    private var value: Any? = value

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? = value
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        val oldValue = this.value
        // On false the stored value stays unchanged and c is not called.
        if (!d(property, oldValue, value)) {
            return
        }
        this.value = value
        // c runs after the new value is stored, with both old and new values.
        c(property, oldValue, value)
    }

    // Called before the property assignment. If it returns true, the assignment proceeds; otherwise, it's skipped.
    protected abstract fun d(property: KProperty<*>, oldValue: Any?, newValue: Any?): Boolean

    // Called after the property is assigned.
    protected open fun c(property: KProperty<*>, oldValue: Any?, newValue: Any?) {}

    override fun toString(): String = "ObservableProperty(value=$value)"
}
