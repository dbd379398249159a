/*
 * Returns the ViewModel stored under a key when it has the requested class. Otherwise it builds
 * one through the factory, passing the extras plus that key, and stores it.
 */
package app.resources

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import app.providers.ViewModelProviders
import kotlin.reflect.KClass

class ViewModelProviderImpl(
	private val store: ViewModelStore,
	private val factory: ViewModelProvider.Factory,
	private val extras: CreationExtras
) {
	fun <T : ViewModel> getViewModel(
		modelClass: KClass<T>,
		key: String = ViewModelProviders.getDefaultKey(modelClass)
	): ViewModel {
		// retrieve existing viewmodel
		store.get(key)?.let { vm ->
			if (modelClass.isInstance(vm)) {
				// let a requery-aware factory update the reused viewmodel
				(factory as? ViewModelProvider.OnRequeryFactory)?.onRequery(vm)
				// The cast holds because isInstance checked vm just above.
				@Suppress("UNCHECKED_CAST")
				return vm as T
			}
		}

		// creates new viewmodel
		val mutableExtras = MutableCreationExtras(extras).apply {
			set(ViewModelProviders.ViewModelKey, key)
		}
		// The new instance overwrites any entry under the same key, including one of another
		// class.
		return createViewModel(factory, modelClass, mutableExtras).also { newViewModel ->
			store.put(key, newViewModel)
		}
	}
}
