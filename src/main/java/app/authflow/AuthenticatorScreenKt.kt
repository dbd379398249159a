/*
 * Draws the authentication-code screen as a stateless composable. Everything shown comes from the
 * passed AuthState, and each user input goes upward as an AuthEvent through onEvent. One-shot
 * effects from effectFlow are collected once and handed to AuthenticatorEffectCollector, which can
 * dismiss the screen or vibrate. The layout is a single scrollable column over a gradient
 * background. The error area, code field and button share one fixed width, so they line up.
 */
package app.authflow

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
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.auth.ui.AuthButton
import app.auth.ui.AuthBackButton
import app.auth.ui.AuthDropDownError
import app.auth.ui.AuthTextField
import app.auth.ui.ButtonState
import app.auth.ui.FieldType
import app.ui.extensions.logoPainter
import app.theme.AuthTheme
import app.language.LanguageAction
import app.language.LanguageState
import app.resources.R
import app.ui.extensions.gradientBackground
import kotlinx.coroutines.flow.Flow

@Composable
fun AuthenticatorScreen(
    state: AuthState,
    effectFlow: Flow<AuthEffect>,
    onEvent: (AuthEvent) -> Unit = {},

    langViewModelState: LanguageState,
    onLanguageAction: (LanguageAction) -> Unit = {},

    onBack: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    // Shared by the error area, code field box and button. Each applies 24 dp horizontal padding
    // inside it, so 350 - 2 × 24 = 302 dp is left for the content itself.
    val textFieldWidth = 350.dp
    // Read from a resource so it can differ by device configuration; it only changes the gap below
    // the logo.
    val isTablet = booleanResource(R.bool.is_tablet)

    val context = LocalContext.current
    // Keyed on Unit, so collection starts once when the screen enters composition and is cancelled
    // when it leaves. It is not restarted if onDismiss or context change later, so the collector
    // keeps the first values it captured.
    LaunchedEffect(Unit) {
        effectFlow.collect(
            AuthenticatorEffectCollector(onDismiss = onDismiss, context = context)
        )
    }
    // Zero content insets stop the Scaffold from insetting for system bars, and with no bars given
    // innerPadding is zero. The column therefore applies systemBarsPadding and imePadding itself.
    // Because these come after verticalScroll, they pad the scrolled content, so with the keyboard
    // open the lower items can still be scrolled into view above it.
    Scaffold(contentWindowInsets = WindowInsets(0, 0, 0, 0),
        content = { innerPadding ->
            // Основной контейнер с градиентным фоном
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .gradientBackground(
                        colors = listOf(
                            AuthTheme.colors.palette.gradientStart,
                            AuthTheme.colors.palette.gradientEnd
                        ),
                        angle = 270f
                    )
            ) {
                // Контент
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .systemBarsPadding()
                        .padding(innerPadding)
                        .consumeWindowInsets(innerPadding)
                        .imePadding(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(Modifier.height(24.dp))
                    // Back Button
                    Row(
                        modifier = Modifier.padding(horizontal = 20.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        AuthBackButton(onClick = { onBack() })
                        // The weighted spacer fills the rest of the row, keeping the back button
                        // at the start edge even though the column centers its children.
                        Spacer(Modifier.weight(1f))
                    }

                    Spacer(Modifier.height(24.dp))
                    // Логотип
                    Image(
                        painter = logoPainter(),
                        contentDescription = "Top logo",
                        modifier = Modifier.height(31.dp),
                    )
                    // Tablets get 44 dp here instead of 24 dp; this is the only use of isTablet.
                    Spacer(Modifier.height(if (isTablet) 44.dp else 24.dp))
                    Text(
                        text = stringResource(R.string.authenticator_header_test),
                        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                        color = AuthTheme.colors.palette.text,
                        textAlign = TextAlign.Center,
                        style = AuthTheme.typography.fourthHeader,
                    )
                    Spacer(Modifier.height(12.dp))
                    // The fixed 300 dp width wraps the description into a narrow centered block
                    // whatever the screen width.
                    Text(
                        text = stringResource(R.string.authenticator_desc_test),
                        modifier = Modifier.width(300.dp),
                        color = AuthTheme.colors.palette.text,
                        style = AuthTheme.typography.subHeader.copy(textAlign = TextAlign.Center),
                    )

                    // Width comes before padding, so 350 dp is the outer size and the top and
                    // horizontal padding are taken from inside it.
                    val fieldModifier = Modifier
                        .width(textFieldWidth)
                        .padding(top = 24.dp)
                        .padding(horizontal = 24.dp)

                    AuthDropDownError(
                        modifier = fieldModifier,
                        error = state.error,
                    )

                    Spacer(Modifier.height(24.dp))

                    Box(
                        modifier = Modifier
                            .width(textFieldWidth)
                            .padding(horizontal = 24.dp),
                    ) {
                        // A controlled field that shows state.codeValue and only sends
                        // CodeChanged, so typed text appears only once the state holder writes it
                        // back into AuthState.
                        AuthTextField(
                            value = state.codeValue,
                            onValueChange = { onEvent(AuthEvent.CodeChanged(it)) },
                            placeholder = stringResource(R.string.authenticator_field_hint),
                            imeAction = ImeAction.Done,
                            fieldType = FieldType.CODE,
                            state = state.codeState,
                            modifier = Modifier.fillMaxWidth(),
                        )
                    }


                    Spacer(Modifier.height(36.dp))
                    // Both the enabled flag and the visual state come from state.buttonState. Any
                    // value other than ENABLE blocks clicks but is still passed on for display.
                    AuthButton(
                        modifier = Modifier
                            .width(textFieldWidth)
                            .padding(horizontal = 24.dp),
                        onClick = { onEvent(AuthEvent.OnButtonClick) },
                        text = stringResource(R.string.authenticator_header_test),
                        enabled = state.buttonState == ButtonState.ENABLE,
                        state = state.buttonState,
                    )
                    Spacer(Modifier.height(24.dp))
                }
            }
        }
    )
}
