/*
 * Draws a login form over a gradient background and sends user input outward. Field edits,
 * password visibility, login start and Google prefill go to onAction as LoginAction values, and
 * navigation goes through the plain callbacks. The screen renders only from LoginState and reacts
 * to one-shot LoginEffect values collected from effectFlow. A shared clickLocked flag, kept across
 * recompositions by rememberClickLock, blocks a second navigation or Google launch after the first
 * tap. Only the Google launcher callbacks clear it again.
 */
package app.login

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
import androidx.compose.material3.Icon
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
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import googleauth.rememberGoogleAuthClientState as rememberGoogleAuthClient
import googleauth.rememberGoogleAuthLauncher
import app.language.LanguageAction
import app.language.LanguageState
import app.resources.R
import app.theme.AuthTheme as AppTheme
import app.ui.extensions.logoPainter as rememberLogoPainter
import app.auth.ui.UnderlinedText as AnnotatedText
import app.auth.ui.AuthBackButton as BackButton
import app.auth.ui.ButtonState
import app.auth.ui.ClickableUnderlinedText as ClickableTaggedText
import app.auth.ui.AuthDropDownError
import app.auth.ui.FieldType
import app.auth.ui.AuthTextField as IconTextField
import app.auth.ui.AuthButton as PrimaryButton
import app.auth.ui.appendUnderlinedText as appendTagged
import app.ui.extensions.clickableNoRipple
import app.ui.extensions.gradientBackground as linearGradientBackground
import app.ui.extensions.mirror as mirrorOnRtl
import app.ui.extensions.rememberClickLock
import app.ui.extensions.vibrate
import kotlinx.coroutines.flow.Flow

/**
 * Every callback has a do-nothing default, so state, effectFlow and langViewModelState are the
 * only arguments a caller must pass.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun LoginScreen(
	state: LoginState,
	effectFlow: Flow<LoginEffect>,
	onAction: (LoginAction) -> Unit = ::ignoreEvent,
	langViewModelState: LanguageState,
	onLanguageAction: (LanguageAction) -> Unit = ::ignoreEffect,
	showGoogleSignIn: Boolean = true,
	onBackClick: () -> Unit = {},
	onEmailNext: () -> Unit = {},
	onForgotClick: () -> Unit = {},
	onAuthenticate: (String, String, Boolean) -> Unit = { _, _, _ -> },
	onAuthFinish: () -> Unit = {}
) {
	// evita abrir otra pantalla tras el primer clic
	var clickLocked by rememberClickLock()

	// Despite its name this is the width shared by the error box, both fields and the login
	// button, so they line up; 350.dp minus 24.dp padding on each side leaves 302.dp of content.
	val imageBoxHeight = 350.dp

	// Read from a boolean resource, so resource qualifiers pick it; it only changes the gap under
	// the logo, 44.dp when wide and 24.dp otherwise.
	val isWide = booleanResource(R.bool.is_wide_screen)
	val context = LocalContext.current
	// Keyed on Unit, so collection starts once when the screen enters composition and is cancelled
	// when it leaves; it is not restarted on recomposition.
	LaunchedEffect(Unit) {
		effectFlow.collect {
			when (it) {
				LoginEffect.AuthFinish -> onAuthFinish()
				// Uses the context captured from LocalContext above.
				LoginEffect.Vibrate -> context.vibrate()
				is LoginEffect.Authenticate -> onAuthenticate(it.email, it.password, it.spm)
			}
		}
	}
	// Zero content insets stop the Scaffold from adding system insets; the Column below applies
	// status bar and keyboard padding itself.
	Scaffold(
		contentWindowInsets = WindowInsets(0, 0, 0, 0)
	) { innerPadding ->
		Box(
			Modifier
				.fillMaxSize()
				.linearGradientBackground(
					listOf(AppTheme.colors.main.gradientStart, AppTheme.colors.main.gradientEnd),
					270f
				)
		) {
			// The paddings come after verticalScroll, so they are part of the scrolled content;
			// consuming innerPadding first keeps imePadding from counting the same space twice,
			// and imePadding adds the keyboard height at the bottom so the fields can scroll above
			// it.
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
				Spacer(modifier = Modifier.height(24.dp))
				// The weighted Spacer takes the remaining row width, which keeps the back button
				// at the start edge instead of centred by the Column.
				Row(
					modifier = Modifier.padding(horizontal = 20.dp),
					horizontalArrangement = Arrangement.Start,
					verticalAlignment = Alignment.CenterVertically
				) {
					BackButton(onClick = { onBackClick() })
					Spacer(modifier = Modifier.weight(1f))
				}
				Spacer(modifier = Modifier.height(24.dp))
				Image(
					painter = rememberLogoPainter(),
					contentDescription = "Top logo",
					modifier = Modifier.height(31.dp)
				)
				Spacer(modifier = Modifier.height(if (isWide) 44.dp else 24.dp))
				
				Text(
					text = stringResource(R.string.sign_in),
					modifier = Modifier
						.fillMaxWidth()
						.padding(horizontal = 24.dp),
					color = AppTheme.colors.main.accent,
					textAlign = TextAlign.Center,
					style = AppTheme.typography.title
				)
				Spacer(modifier = Modifier.height(12.dp))
				// enlace de registro dentro del texto
				val registrationText = buildAnnotatedString {
					append(stringResource(R.string.no_account))
					append("   ")
					appendTagged("registration", stringResource(R.string.register))
				}
				ClickableTaggedText(
					text = registrationText,
					modifier = Modifier.width(300.dp),
					style = AppTheme.typography.body.copy(textAlign = TextAlign.Center),
					color = AppTheme.colors.main.accent,
					onClick = {
						if (!clickLocked) {
							// Runs only while unlocked, yet the lock is set either way; nothing in
							// this function clears it after this path, so further taps on the link
							// do nothing.
							onEmailNext()
						}
						clickLocked = true
					}
				)
				// Shows whatever error the state carries, at the same width as the fields.
				AuthDropDownError(
					modifier = Modifier
						.width(imageBoxHeight)
						.padding(top = 24.dp)
						.padding(horizontal = 24.dp),
					error = state.error
				)
				Spacer(modifier = Modifier.height(24.dp))
				Box(
					Modifier
						.width(imageBoxHeight)
						.padding(horizontal = 24.dp)
				) {
					// The text shown always comes from state; each edit is only sent as
					// EmailChanged, so typing appears once the owner of the state applies that
					// action.
					IconTextField(
						value = state.emailValue,
						onValueChange = { value ->
							onAction(LoginAction.EmailChanged(value))
						},
						modifier = Modifier.fillMaxWidth(),
						placeholder = stringResource(R.string.email),
						fieldType = FieldType.EMAIL,
						singleLine = true,
						state = state.emailState
					)
				}
				Spacer(modifier = Modifier.height(24.dp))
				Box(
					Modifier
						.width(imageBoxHeight)
						.padding(horizontal = 24.dp)
				) {
					// Visibility is read from state.passwordVisible and the toggle just sends
					// SwitchPasswordVisibility, so this screen keeps no local visibility state.
					IconTextField(
						value = state.passwordValue,
						onValueChange = { value ->
							onAction(LoginAction.PasswordChanged(value))
						},
						modifier = Modifier.fillMaxWidth(),
						placeholder = stringResource(R.string.password),
						fieldType = FieldType.PASSWORD,
						singleLine = true,
						state = state.passwordState,
						isPasswordVisible = state.passwordVisible,
						onPasswordVisibilityToggle = { onAction(LoginAction.SwitchPasswordVisibility) }
					)
				}
				Spacer(modifier = Modifier.height(24.dp))
				// Unlike the registration link, this row is disabled while locked; the clickable
				// comes before the padding, so the padded area is tappable too.
				Row(
					modifier = Modifier
						.clickableNoRipple(
							enabled = !clickLocked,
							onClick = {
								onForgotClick()
								clickLocked = true
							}
						)
						.padding(horizontal = 24.dp),
					horizontalArrangement = Arrangement.spacedBy(8.dp),
					verticalAlignment = Alignment.CenterVertically
				) {
					Icon(
						painter = painterResource(R.drawable.ic_recovery),
						contentDescription = "recovery password",
						modifier = Modifier
							.mirrorOnRtl()
							.size(14.dp),
						tint = AppTheme.colors.main.accent
					)
					// The tag has no handler here; taps are handled by the enclosing Row.
					val recoveryText = buildAnnotatedString {
						appendTagged("recovery", stringResource(R.string.forgot_password))
					}
					AnnotatedText(
						text = recoveryText,
						color = AppTheme.colors.main.accent,
						style = AppTheme.typography.body.copy(textAlign = TextAlign.Center)
					)
				}
				Spacer(modifier = Modifier.height(24.dp))
				// Enabled only for ButtonState.ENABLE, while the full state is still passed for
				// rendering; the click only sends StartLogin, and onAuthenticate is called later,
				// when an Authenticate effect arrives in the collector above.
				PrimaryButton(
					modifier = Modifier
						.width(imageBoxHeight)
						.padding(horizontal = 24.dp),
					onClick = { onAction(LoginAction.StartLogin) },
					text = stringResource(R.string.sign_in),
					enabled = state.buttonState == ButtonState.ENABLE,
					state = state.buttonState
				)
				Spacer(modifier = Modifier.height(24.dp))
				// When false, the whole Google section is replaced by a 12.dp spacer.
				if (showGoogleSignIn) {
					Text(
						text = stringResource(R.string.or_continue_with),
						color = AppTheme.colors.main.accent,
						style = AppTheme.typography.body.copy(textAlign = TextAlign.Center)
					)
					Spacer(modifier = Modifier.height(12.dp))
					Row(
						modifier = Modifier.width(300.dp),
						horizontalArrangement = Arrangement.spacedBy(11.dp, Alignment.CenterHorizontally)
					) {
						val googleClient = rememberGoogleAuthClient(context)
						// All three outcomes clear clickLocked so the button works again; on
						// success the returned email and password are sent as Prefill, not passed
						// to onAuthenticate.
						val launcher =
							rememberGoogleAuthLauncher(onFail = { clickLocked = false }, onCancel = { clickLocked = false }, onSuccess = { email, password ->
								clickLocked = false
								onAction(
									LoginAction.Prefill(
										email = email,
										password = password
									)
								)
							})
						// Clip comes before background so the fill is rounded, and the clickable
						// comes before the padding so the whole pill responds; it needs both an
						// unlocked screen and an enabled login button.
						Row(
							modifier = Modifier
								.clip(RoundedCornerShape(10.dp))
								.background(AppTheme.colors.main.accent)
								.clickable(
									enabled = !clickLocked && state.buttonState == ButtonState.ENABLE,
									onClick = {
										googleClient.launchSignIn(context, launcher)
										clickLocked = true
									}
								)
								.padding(horizontal = 36.dp, vertical = 8.5.dp),
							horizontalArrangement = Arrangement.Center,
							verticalAlignment = Alignment.CenterVertically
						) {
							Image(
								painter = painterResource(R.drawable.ic_google),
								contentDescription = "google login",
								modifier = Modifier
									.mirrorOnRtl()
									.size(18.dp)
							)
							Text(
								text = stringResource(R.string.google),
								modifier = Modifier.padding(start = 8.dp),
								color = AppTheme.colors.main.onAccent,
								style = AppTheme.typography.button
							)
						}
					}
				} else {
					// Keeps the bottom spacing when Google sign-in is hidden.
					Spacer(modifier = Modifier.height(12.dp))
				}
				Spacer(modifier = Modifier.height(24.dp))
			}
		}
	}
}
/**
 * Default for onAction: drops every action.
 */
private fun ignoreEvent(action: LoginAction) = Unit
/**
 * Default for onLanguageAction: drops every language action.
 */
private fun ignoreEffect(action: LanguageAction) = Unit
