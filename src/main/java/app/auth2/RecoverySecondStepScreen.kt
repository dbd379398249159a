/*
 * Draws the second step of password recovery as a stateless Compose screen. Every value shown
 * comes from the LoginState passed in, and every edit or tap goes out as a LoginViewAction through
 * onEvent, so the caller owns the code, password, visibility and button state. A one-shot effect
 * stream is collected alongside: it hands credentials to onFieldsChanged and triggers vibration.
 * The layout is one scrolling column over a vertical gradient, sized around a shared field width.
 * Two underlined links both lead to onBackClick and share one click lock, so only the first tap on
 * either of them navigates.
 */
package app.auth2

import app.auth.ui.AuthBackButton
import app.auth.ui.AuthButton
import app.auth.ui.AuthDropDownError
import app.auth.ui.AuthTextField
import app.auth.ui.ButtonState
import app.auth.ui.FieldType
import app.auth.ui.UnderlinedText
import app.auth.ui.withUnderlineAnnotation as underline
import app.component.BoolResources
import app.component.StringResources
import app.language.LanguageAction
import app.language.LanguageState
import app.ui.extensions.logoPainter
import app.theme.AuthTheme
import app.ui.extensions.clickableNoRipple
import app.ui.extensions.gradientBackground
import app.ui.extensions.playFeedback
import app.ui.extensions.rememberClickLock
import app.ui.extensions.vibrate
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.Flow

/**
 * Password recovery, second step: the user enters the received code and a new password.
 */
@Composable
fun RecoverySecondStepScreen(
    state: LoginState,
    effectFlow: Flow<LoginEffect>,
    onEvent: (LoginViewAction) -> Unit = {},
    langViewModelState: LanguageState,
    onLanguageAction: (LanguageAction) -> Unit = {},
    onBackClick: () -> Unit = {},
    onFieldsChanged: (String, String) -> Unit = { _, _ -> },
) {
    // Shared guard: the link actions below only fire once
    var isClickLocked by rememberClickLock()
    // Common outer width for the error banner, both inputs and the main button. Each applies 24.dp
    // horizontal padding inside it, so its visible content is 302.dp wide.
    val fieldWidth = 350.dp

    // Resource-qualified flag; when true, the gap above the title grows from 24.dp to 44.dp.
    val small = booleanResource(BoolResources.compactLogo)

    // Captured during composition because the effect collector and the click handlers run outside
    // composition but still need a Context for vibrate and playFeedback.
    val context = LocalContext.current

    // Keyed on Unit, so collection starts once when the screen enters composition and is cancelled
    // when it leaves. A different effectFlow instance passed in later is not collected.
    LaunchedEffect(Unit) {
        // Login effects do not update anything on this screen; their email and password go
        // straight to onFieldsChanged. Vibrate uses the context captured above.
        effectFlow.collect { effect ->
            when (effect) {
                is LoginEffect.Login -> onFieldsChanged(effect.email, effect.password)
                LoginEffect.Vibrate -> context.vibrate()
            }
        }
    }

    // Zero content insets stop the Scaffold from padding for system bars itself. The column below
    // handles the status bar and keyboard explicitly.
    Scaffold(contentWindowInsets = WindowInsets(0, 0, 0, 0)) { innerPadding ->
        Box(
            modifier = Modifier.fillMaxSize()
                .gradientBackground(
                    colors = listOf(
                        AuthTheme.colors.base.gradientStart,
                        AuthTheme.colors.base.gradientEnd
                    ),
                    angle = 270f
                ),
        ) {
            // Modifier order matters here. Scrolling is applied before the inset paddings, so that
            // padding scrolls with the content. imePadding follows consumeWindowInsets, so any
            // insets already covered by innerPadding are not added a second time.
            Column(
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())
                    .statusBarsPadding()
                    .padding(innerPadding)
                    .consumeWindowInsets(innerPadding)
                    .imePadding(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(modifier = Modifier.height(24.dp))
                Row(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    AuthBackButton(
                        onClick = { onBackClick() }
                    )
                    // The weighted spacer takes the rest of the row width, which keeps the back
                    // button at the start edge.
                    Spacer(modifier = Modifier.weight(1f))
                }
                Spacer(modifier = Modifier.height(24.dp))

                Image(
                    painter = logoPainter(),
                    contentDescription = "Top logo",
                    modifier = Modifier.height(31.dp),
                )

                // For example, with the compact flag false the logo and title are 24.dp apart;
                // with it true they are 44.dp apart.
                Spacer(modifier = Modifier.height(if (small) 44.dp else 24.dp))
                Text(
                    text = stringResource(StringResources.title),
                    modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                    color = AuthTheme.colors.base.text,
                    textAlign = TextAlign.Center,
                    style = AuthTheme.typography.title,
                )

                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = stringResource(StringResources.description),
                    modifier = Modifier.width(300.dp),
                    color = AuthTheme.colors.base.text,
                    style = AuthTheme.typography.body.copy(textAlign = TextAlign.Center),
                )
                // Placed between the description and the inputs; what it shows depends entirely on
                // state.error.
                AuthDropDownError(
                    modifier = Modifier.width(fieldWidth).padding(top = 24.dp).padding(horizontal = 24.dp),
                    error = state.error
                )
                Spacer(modifier = Modifier.height(24.dp))

                Box(modifier = Modifier.width(fieldWidth).padding(horizontal = 24.dp)) {
                    // Input is capped at 4 characters by maxLength. Each keystroke is sent as
                    // CodeChanged, and the field only changes once the caller updates state.code.
                    AuthTextField(
                        value = state.code,
                        onValueChange = { onEvent(LoginViewAction.CodeChanged(it)) },
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = stringResource(StringResources.codeLabel),
                        maxLength = 4,
                        fieldType = FieldType.CODE,
                        singleLine = true,
                        state = state.codeState
                    )
                }

                Spacer(modifier = Modifier.height(24.dp))

                Box(modifier = Modifier.width(fieldWidth).padding(horizontal = 24.dp)) {
                    // Visibility is also round-tripped: the field reads state.passwordVisible, and
                    // the toggle only emits SwitchPasswordVisibility.
                    AuthTextField(
                        value = state.password,
                        onValueChange = { onEvent(LoginViewAction.PasswordChanged(it)) },
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = stringResource(StringResources.passwordLabel),
                        fieldType = FieldType.PASSWORD,
                        singleLine = true,
                        state = state.passwordState,
                        isPasswordVisible = state.passwordVisible,
                        onPasswordVisibilityToggle = { onEvent(LoginViewAction.SwitchPasswordVisibility) }
                    )
                }

                Spacer(modifier = Modifier.height(40.dp))
                // enabled is true only for ButtonState.ENABLE, and every other value disables
                // taps. The value is still passed through as state so the button can render it.
                AuthButton(
                    modifier = Modifier.width(fieldWidth).padding(horizontal = 24.dp),
                    onClick = { onEvent(LoginViewAction.OnButtonClick) },
                    text = stringResource(StringResources.buttonText),
                    enabled = state.buttonState == ButtonState.ENABLE,
                    state = state.buttonState
                )

                Spacer(modifier = Modifier.height(16.dp))
                // Resolved outside buildAnnotatedString because stringResource is composable and
                // the builder lambda is not.
                val resend = stringResource(StringResources.resend)
                UnderlinedText(
                    text = buildAnnotatedString { underline { append(resend) } },
                    modifier = Modifier.clickableNoRipple {
                        // Feedback and onBackClick run only while the lock is clear. The lock is
                        // then set on every tap, so later taps on this link or the one below do
                        // nothing while it stays set.
                        if (!isClickLocked) {
                            context.playFeedback()
                            onBackClick()
                        }
                        isClickLocked = true
                    }.width(300.dp).padding(vertical = 8.dp),
                    color = AuthTheme.colors.base.text,
                    style = AuthTheme.typography.body.copy(textAlign = TextAlign.Center),
                )

                Spacer(modifier = Modifier.height(12.dp))
                // Static hint text between the two links, drawn at the same 300.dp width as the
                // description so all centred text lines up.
                Text(
                    text = stringResource(StringResources.hint),
                    modifier = Modifier.width(300.dp),
                    color = AuthTheme.colors.base.text,
                    style = AuthTheme.typography.body.copy(textAlign = TextAlign.Center),
                )

                Spacer(modifier = Modifier.height(6.dp))
                val backLink = stringResource(StringResources.backLink)
                UnderlinedText(
                    text = buildAnnotatedString { underline { append(backLink) } },
                    modifier = Modifier.clickableNoRipple {
                        // Uses the same shared lock as the link above, but plays no feedback
                        // before calling onBackClick.
                        if (!isClickLocked)
                            onBackClick()
                        isClickLocked = true
                    }.width(300.dp).padding(vertical = 8.dp),
                    color = AuthTheme.colors.base.text,
                    style = AuthTheme.typography.body.copy(textAlign = TextAlign.Center),
                )
                // Bottom space keeps the last link clear of the screen edge when the column is
                // scrolled to its end.
                Spacer(modifier = Modifier.height(28.dp))
            }
        }
    }

}
