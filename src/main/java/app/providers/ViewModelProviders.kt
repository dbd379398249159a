package app.providers

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

/**
 * The store keys ViewModelProviderImpl uses: a model's default key, and the extras key under which
 * a factory finds the key its model is stored under.
 */
object ViewModelProviders {
    /** The extras key that lifecycle's factories read a model's key from. */
    @JvmField
    val ViewModelKey: CreationExtras.Key<String> = ViewModelProvider.VIEW_MODEL_KEY

    /**
     * One key per class, the same one ViewModelProvider gives it, so both find the model in a shared
     * store. Local and anonymous classes have no qualified name and are refused.
     */
    fun <T : ViewModel> getDefaultKey(modelClass: KClass<T>): String {
        val canonicalName = requireNotNull(modelClass.qualifiedName) {
            "Local and anonymous classes can not be ViewModels"
        }
        return "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName"
    }
}
