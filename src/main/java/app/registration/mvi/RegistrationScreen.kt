/*
 * Draws the sign-up screen as a stateless Compose function. Each field, the checkbox and the
 * button read from RegistrationState and report user input as RegistrationAction through onEvent,
 * so the screen changes only when new state arrives. One-shot effects arrive on effectFlow and are
 * handled by a RegistrationCollector that is started once while the screen stays composed.
 * Navigation leaves through onActionOne (back) and onActionTwo (sign in), and a remembered click
 * lock keeps the sign-in link and the Google button from firing again. When isAuthFlow is true, a
 * Google sign-in button is added, and its result is sent back as CredentialsSubmitted.
 */
package app.registration.mvi

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.auth.ui.AuthBackButton
import app.auth.ui.AuthButton
import app.auth.ui.AuthCheckBox
import app.auth.ui.AuthDropDownError
import app.auth.ui.AuthTextField
import app.auth.ui.ButtonState
import app.auth.ui.CheckboxState
import app.auth.ui.FieldType
import app.auth.ui.ClickableUnderlinedText
import app.auth.ui.appendUnderlinedText as appendLink
import app.auth.ui.toggled
import googleauth.rememberGoogleAuthClientState as rememberGoogleSignInClient
import googleauth.rememberGoogleAuthLauncher as rememberGoogleSignInLauncher
import app.language.LanguageAction
import app.language.LanguageState
import app.ui.extensions.logoPainter
import config.ApiSettings
import app.resources2.R
import encoding.ByteTransform
import app.theme.AuthTheme
import app.ui.extensions.gradientBackground
import app.ui.extensions.mirror as iconDefaults
import app.ui.extensions.rememberClickLock
import kotlinx.coroutines.flow.Flow

@Composable
fun RegistrationScreen(
    state: RegistrationState,
    effectFlow: Flow<RegistrationEffect>,
    onEvent: (RegistrationAction) -> Unit = noOpEvent,
    langViewModelState: LanguageState,
    onCheckChanged: (LanguageAction) -> Unit = onLanguageChanged,
    isAuthFlow: Boolean = true,
    onActionOne: () -> Unit = emptyActionOne,
    onActionTwo: () -> Unit = emptyActionTwo,
    onAuthSuccess: () -> Unit = emptyActionThree,
) {
    // Set once the user has left the screen via sign-in or Google, so further clicks are ignored
    var isClickLocked by rememberClickLock()

    // A 350 dp width shared by the error area, both text fields and the sign-up button, so these
    // rows line up.
    val rowHeight = 350.dp

    // A boolean resource that changes only the spacing under the logo.
    val secondStepEnabled = booleanResource(R.bool.second_step)

    // ── Side effects ──────────────────────────────────────────────────────
    val context = LocalContext.current
    val uriHandler = LocalUriHandler.current
    // Keyed on Unit, so recomposition does not restart the collection; the collector keeps the
    // onAuthSuccess and context from the composition in which the effect started.
    LaunchedEffect(Unit) {
        effectFlow.collect(RegistrationCollector(onAuthSuccess, context))
    }

    // Zero content insets mean the Scaffold adds no system-bar padding of its own; the status bar
    // and keyboard are handled by the Column's modifiers.
    Scaffold(contentWindowInsets = WindowInsets(0, 0, 0, 0)) { innerPadding ->
        Box(
            modifier = Modifier.fillMaxSize().gradientBackground(
                listOf(AuthTheme.colors.brand.gradientStart, AuthTheme.colors.brand.gradientEnd),
                270f
            )
        ) {
            // The modifiers come after verticalScroll, so the status-bar, inner and keyboard
            // padding apply inside the scrolling area. consumeWindowInsets stops imePadding from
            // adding space that innerPadding already covers, so the form can scroll above the
            // keyboard.
            Column(
                modifier = Modifier.fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .statusBarsPadding()
                    .padding(innerPadding)
                    .consumeWindowInsets(innerPadding)
                    .imePadding(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.height(24.dp))

                Row(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Going back is not gated by the click lock.
                    AuthBackButton(onClick = { onActionOne() })
                    Spacer(Modifier.weight(1f))
                }

                Spacer(Modifier.height(24.dp))

                Image(
                    painter = logoPainter(),
                    contentDescription = "Top logo",
                    modifier = Modifier.height(31.dp)
                )

                // For example, if second_step is true the gap is 44 dp; otherwise it is 24 dp.
                Spacer(Modifier.height(if (secondStepEnabled) 44.dp else 24.dp))

                Text(
                    text = stringResource(R.string.sign_up),
                    color = AuthTheme.colors.brand.primary,
                    style = AuthTheme.typography.title,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp)
                )

                Spacer(Modifier.height(12.dp))

                ClickableUnderlinedText(
                    modifier = Modifier.width(300.dp),
                    text = buildAnnotatedString {
                        append(stringResource(R.string.already_have_account))
                        // Three spaces separate the prompt from the underlined sign-in link.
                        append("   ")
                        // Adds the sign-in text as an underlined span tagged "sign_in".
                        appendLink("sign_in", stringResource(R.string.sign_in))
                    },
                    color = AuthTheme.colors.brand.primary,
                    style = AuthTheme.typography.body.copy(textAlign = TextAlign.Center),
                    onClick = {
                        if (!isClickLocked) {
                            // Only the first click navigates; the lock is set on every click.
                            // Nothing in this screen clears it afterwards, so a second tap after
                            // returning does nothing.
                            onActionTwo()
                        }
                        isClickLocked = true
                    }
                )

                // The error text comes directly from state, so it is shown or hidden only when the
                // reducer sets or clears state.error.
                AuthDropDownError(
                    modifier = Modifier.width(rowHeight)
                        .padding(top = 24.dp)
                        .padding(horizontal = 24.dp),
                    error = state.error
                )

                Spacer(Modifier.height(24.dp))

                Box(modifier = Modifier.width(rowHeight).padding(horizontal = 24.dp)) {
                    // The field shows state.emailValue, so typed text appears only after the
                    // EmailChanged action has been reduced into new state.
                    AuthTextField(
                        value = state.emailValue,
                        placeholder = stringResource(R.string.email),
                        modifier = Modifier.fillMaxWidth(),
                        state = state.emailState,
                        fieldType = FieldType.EMAIL,
                        singleLine = true,
                        onValueChange = { onEvent(RegistrationAction.EmailChanged(it)) }
                    )
                }

                Spacer(Modifier.height(24.dp))

                Box(modifier = Modifier.width(rowHeight).padding(horizontal = 24.dp)) {
                    // Visibility is held in state and flipped through SwitchPasswordVisibility, so
                    // the toggle, like the text, goes through onEvent.
                    AuthTextField(
                        value = state.passwordValue,
                        placeholder = stringResource(R.string.password),
                        modifier = Modifier.fillMaxWidth(),
                        state = state.passwordState,
                        isPasswordVisible = state.passwordVisible,
                        fieldType = FieldType.NEW_PASSWORD,
                        singleLine = true,
                        onValueChange = { onEvent(RegistrationAction.PasswordChanged(it)) },
                        onPasswordVisibilityToggle = { onEvent(RegistrationAction.SwitchPasswordVisibility) }
                    )
                }

                Spacer(Modifier.height(24.dp))

                AuthCheckBox(
                    modifier = Modifier.padding(horizontal = 24.dp).width(305.dp),
                    text = stringResource(R.string.agreement),
                    state = state.checkboxState,
                    linkEnabled = true,
                    onCheckedChange = {
                        if (state.checkboxState != CheckboxState.DISABLE) {
                            // The new value is computed from the current state and sent as an
                            // action rather than stored here, so state stays the only source of
                            // the checkbox value. A DISABLE checkbox ignores taps.
                            onEvent(RegistrationAction.CheckboxChanged(state.checkboxState.toggled()))
                        }
                    },
                    onLinkClick = { _ ->
                        uriHandler.openUri(ByteTransform.decode(ApiSettings.AGREEMENT_LINK))
                    }
                )

                Spacer(Modifier.height(24.dp))

                // Clicks work only in ButtonState.ENABLE. OnButtonClick carries no data, so the
                // reducer must take email and password from its own state.
                AuthButton(
                    text = stringResource(R.string.sign_up),
                    state = state.buttonState,
                    enabled = state.buttonState == ButtonState.ENABLE,
                    modifier = Modifier.width(rowHeight).padding(horizontal = 24.dp),
                    onClick = { onEvent(RegistrationAction.OnButtonClick) }
                )

                Spacer(Modifier.height(24.dp))

                // The divider text and Google button appear only in the auth flow. Otherwise a 12
                // dp spacer takes their place.
                if (isAuthFlow) {
                    Text(
                        text = stringResource(R.string.common_or_text),
                        color = AuthTheme.colors.brand.primary,
                        style = AuthTheme.typography.body.copy(textAlign = TextAlign.Center)
                    )

                    Spacer(Modifier.height(12.dp))

                    Row(
                        horizontalArrangement = Arrangement.spacedBy(11.dp, Alignment.CenterHorizontally),
                        modifier = Modifier.width(300.dp)
                    ) {
                        // The client and launcher are created inside this branch, so they exist
                        // only while isAuthFlow is true.
                        val googleSignInClient = rememberGoogleSignInClient(context)
                        // Each outcome (fail, cancel or success) clears the lock set when sign-in
                        // was launched, so the button works again after the sign-in screen closes.
                        // Only success sends the returned email and token to the reducer.
                        val googleSignInLauncher = rememberGoogleSignInLauncher(
                            onFail = { isClickLocked = false },
                            onCancel = { isClickLocked = false },
                            onSuccess = { email, token ->
                                isClickLocked = false
                                onEvent(RegistrationAction.CredentialsSubmitted(email, token))
                            }
                        )

                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Center,
                            modifier = Modifier
                                .clip(RoundedCornerShape(10.dp))
                                .background(AuthTheme.colors.brand.primary)
                                .clickable(enabled = !isClickLocked && state.buttonState == ButtonState.ENABLE) {
                                    // The lock is set right after launching, so a second tap
                                    // before a result arrives is ignored.
                                    googleSignInClient.launchSignIn(context, googleSignInLauncher)
                                    isClickLocked = true
                                }
                                .padding(horizontal = 36.dp, vertical = 8.5.dp)
                        ) {
                            // The Google logo is drawn through the mirror extension at 18 dp.
                            Image(
                                painter = painterResource(R.drawable.google_glogo),
                                contentDescription = "google login",
                                modifier = Modifier.iconDefaults().size(18.dp)
                            )
                            Text(
                                text = stringResource(R.string.common_continue_with_google),
                                modifier = Modifier.padding(start = 8.dp),
                                color = AuthTheme.colors.brand.onPrimary,
                                style = AuthTheme.typography.button
                            )
                        }
                    }
                } else {
                    Spacer(Modifier.height(12.dp))
                }

                // Bottom padding keeps the last row clear of the screen edge when the form is
                // scrolled to the end.
                Spacer(Modifier.height(24.dp))
            }
        }
    }
}

/**
 * The default callbacks are top-level values, so callers that omit a parameter pass the same
 * lambda on every call.
 */
private val noOpEvent: (RegistrationAction) -> Unit = {}
private val emptyActionOne: () -> Unit = {}
private val emptyActionTwo: () -> Unit = {}
private val emptyActionThree: () -> Unit = {}
/**
 * Default for onCheckChanged; it ignores every language action.
 */
private val onLanguageChanged: (LanguageAction) -> Unit = {}
