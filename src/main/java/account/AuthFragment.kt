/*
 * Hosts the account sign-in screen as a dark-themed Compose view, laid out right-to-left or
 * left-to-right from the language state's RTL flag. Once the view exists, it runs a one-time
 * WebView setup and then turns each event from the account view model into a local "onLoggedIn"
 * broadcast, which LoggedInObserver listens for. Start and stop are forwarded to the view model's
 * resume and pause calls.
 */
package account

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.compose.rememberNavController
import app.language.LanguageViewModel
import app.theme.AppTheme
import app.ui.extensions.collectInViewLifecycle
import logging.ErrorReporter

class AuthFragment : BaseAuthFragment() {
    private val viewModel by viewModels<AccountViewModel>()
    private val sharedViewModel by viewModels<LanguageViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val context = requireContext()
        return ComposeView(context).apply {
            setContent {
                val navController = rememberNavController()
                // Collects only while the lifecycle is at least STARTED, and recomposes whenever
                // the language state changes.
                val language by sharedViewModel.state.collectAsStateWithLifecycle()

                // The selected index starts at 0 and is passed as mutable state, so AuthContent
                // can read and change it. It is lost if the composition is recreated.
                val index = remember { mutableIntStateOf(0) }
                // Keyed on the flag, so the direction is recomputed only when isRtl flips; for
                // example, true maps to Rtl.
                val isRtl = remember(language.isRtl) { if (language.isRtl) LayoutDirection.Rtl else LayoutDirection.Ltr }

                AppTheme(darkTheme = true) {
                    CompositionLocalProvider(LocalLayoutDirection provides isRtl) {
                        AuthContent(
                            navController = navController,
                            host = this@AuthFragment,
                            currentIndex = index,
                        )
                    }
                }
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        clearWebViewData()
        // The event value is ignored, so every emission sends the broadcast.
        collectInViewLifecycle(viewModel.events) {
            // The action string must match the one LoggedInObserver filters on.
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(Intent("onLoggedIn"))
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so the resume and pause calls bracket the fragment's started period.
        viewModel.onResume()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onPause()
    }

    // Runs only once per view model: creates and destroys a throwaway WebView before marking it done.
    private fun clearWebViewData() {
        if (viewModel.loading.value) return
        try {
            WebView(requireContext().applicationContext).destroy()
        } catch (ex: Exception) {
            ErrorReporter.report(ex)
        }
        viewModel.markLoading()
    }
}
