/*
 * Creates a ViewModel through whichever factory method exists. It falls back from the KClass
 * overload to the Class-with-extras one, then to the plain Class one, whenever a call throws
 * AbstractMethodError.
 */
package app.resources

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

fun <T : ViewModel> createViewModel(
	factory: ViewModelProvider.Factory,
	modelClass: KClass<T>,
	extras: CreationExtras
): T {
	return try {
		factory.create(modelClass, extras)
	} catch (e: AbstractMethodError) {
		try {
			factory.create(modelClass.java, extras)
		} catch (e1: AbstractMethodError) {
			factory.create(modelClass.java)
		}
	}
}
