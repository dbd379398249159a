/*
 * Renders the first step of account recovery: a scrollable column on a gradient with a back
 * button, logo, title, description, error banner, email field and submit button. Everything shown
 * is read from the State passed in, and user input leaves only as ScreenAction values through
 * onAction, so the caller owns the email text and the button status. One-off effects arrive on
 * effectFlow and are collected for as long as the screen is composed. A navigation effect hands
 * its email to onEmailChanged, and a vibrate effect triggers device haptics.
 */
package recovery.firststep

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.auth.ui.AuthBackButton
import app.auth.ui.AuthButton
import app.auth.ui.AuthDropDownError
import app.auth.ui.AuthTextField
import app.auth.ui.ButtonState
import app.auth.ui.FieldType
import app.language.LanguageAction
import app.language.LanguageState
import app.theme.AuthTheme
import app.ui.extensions.vibrate
import app.ui.extensions.gradientBackground
import app.ui.extensions.logoPainter
import kotlinx.coroutines.flow.Flow
import resources.R

/**
 * onEmailChanged is fired by the NavigateWithEmail effect, not by typing; keystrokes go to
 * onAction as EmailChanged.
 */
@Composable
fun RecoveryFirstStepScreen(
    state: State,
    effectFlow: Flow<ScreenEffect>,
    onAction: (ScreenAction) -> Unit = {},
    langViewModelState: LanguageState,
    onDismissError: (LanguageAction) -> Unit = {},
    onBackClick: () -> Unit = {},
    onEmailChanged: (String) -> Unit = {}
) {
    // The banner, field box and button all use this width so their edges line up; each then pads
    // 24dp per side, leaving 350 − 48 = 302dp of inner content.
    val contentWidth = 350.dp
    // Read from a boolean resource, so resource qualifiers decide tablet mode; here it only
    // changes the gap below the logo.
    val isTablet = booleanResource(R.bool.is_tablet)
    val context = LocalContext.current

    // Keyed on Unit, the collector starts once on entering composition and is cancelled when the
    // screen leaves it, so it uses the handlers captured at first composition.
    LaunchedEffect(key1 = Unit) {
        effectFlow.collect { effect ->
            when (effect) {
                is ScreenEffect.NavigateWithEmail -> onEmailChanged(effect.email)
                ScreenEffect.Vibrate -> context.vibrate()
            }
        }
    }
    // Zero content insets stop the Scaffold from adding system-bar padding itself, so the Column
    // applies the status-bar and keyboard insets.
    Scaffold(contentWindowInsets = WindowInsets(0, 0, 0, 0)) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .gradientBackground(
                    colors = listOf(
                        AuthTheme.colors.screen.gradientStart,
                        AuthTheme.colors.screen.gradientEnd
                    ),
                    angle = 270f
                )
        ) {
            // Consuming innerPadding before imePadding stops insets already covered by that
            // padding from being added again. The keyboard padding, together with verticalScroll,
            // lets the field and button be scrolled above the keyboard.
            Column(
                modifier = Modifier
                    .fillMaxSize()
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
                    AuthBackButton(onClick = { onBackClick() })

                    Spacer(Modifier.weight(1f))
                }
                Spacer(Modifier.height(24.dp))

                Image(
                    logoPainter(),
                    contentDescription = "Top logo",
                    modifier = Modifier.height(31.dp)
                )
                // The logo-to-title gap is 44dp on tablets and 24dp otherwise.
                Spacer(Modifier.height(if (isTablet) 44.dp else 24.dp))

                val title = stringResource(R.string.recovery_first_step_title)
                val textColor = AuthTheme.colors.screen.text
                val textStyle = AuthTheme.typography.title

                Text(
                    text = title,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp),
                    color = textColor,
                    textAlign = TextAlign.Center,
                    style = textStyle
                )
                Spacer(Modifier.height(12.dp))

                Text(
                    text = stringResource(R.string.recovery_first_step_description),
                    modifier = Modifier.width(300.dp),
                    color = AuthTheme.colors.screen.text,
                    style = AuthTheme.typography.body.copy(textAlign = TextAlign.Center)
                )

                // Placed before the field so an error from the caller's State shows above the
                // input it concerns.
                AuthDropDownError(
                    modifier = Modifier
                        .width(contentWidth)
                        .padding(top = 24.dp)
                        .padding(horizontal = 24.dp),
                    error = state.error
                )

                Spacer(Modifier.height(24.dp))
                Box(
                    modifier = Modifier
                        .width(contentWidth)
                        .padding(horizontal = 24.dp)
                ) {
                    // The field keeps no text of its own. Its shown value changes only when the
                    // caller updates state.emailValue after an EmailChanged action.
                    AuthTextField(
                        value = state.emailValue,
                        onValueChange = { onAction(ScreenAction.EmailChanged(it)) },
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = stringResource(R.string.email_label),
                        imeAction = ImeAction.Default,
                        fieldType = FieldType.EMAIL,
                        singleLine = true,
                        state = state.emailState
                    )
                }
                Spacer(Modifier.height(40.dp))
                // The button is clickable only when buttonState is ENABLE, yet the full state is
                // passed too so other ButtonState values can still be drawn.
                AuthButton(
                    modifier = Modifier
                        .width(contentWidth)
                        .padding(horizontal = 24.dp),
                    onClick = { onAction(ScreenAction.OnButtonClick) },
                    text = stringResource(R.string.recovery_first_step_button),
                    enabled = state.buttonState == ButtonState.ENABLE,
                    state = state.buttonState
                )
                // The trailing space keeps the button off the bottom edge when scrolled to the
                // end.
                Spacer(Modifier.height(36.dp))
            }
        }

    }

}
