/*
 * Shows a credential recovery confirmation step over a gradient: a back button, logo, title,
 * image, a message card with a dashed rounded border, a submit button and an underlined help link.
 * The email and password in state are read only to pass them to onSubmit. One click lock is shared
 * by the submit button and the help link, so whichever is tapped first is the only action that
 * fires. The column scrolls vertically and pads itself for the status bar and the keyboard.
 */
package melbevia

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import auth.R
import app.theme.AuthTheme
import app.auth.ui.AuthBackButton
import app.auth.ui.AuthButton
import app.auth.ui.UnderlinedText
import app.auth.ui.withUnderlineAnnotation as underline
import app.ui.extensions.logoPainter
import app.language.LanguageAction
import app.language.LanguageState
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.statusBarsPadding
import app.ui.extensions.clickableNoRipple
import app.ui.extensions.dpToPx
import app.ui.extensions.gradientBackground
import app.ui.extensions.rememberClickLock

/**
 * Every callback defaults to a no-op, so a caller can leave out any of them and the matching tap
 * simply does nothing.
 */
@Composable
fun MelbeViaScreen(
    state: MelbeViaState,
    langViewModelState: LanguageState,
    onLanguageAction: (LanguageAction) -> Unit = {},
    onBackClick: () -> Unit = {},
    onHelpClick: () -> Unit = {},
    onSubmit: (String, String) -> Unit = { _, _ -> },
) {
    // Once set, further submit and link clicks are ignored
    var isClicked by rememberClickLock()

    // This flag only changes the gap below the logo, 44.dp instead of 24.dp; the logo itself stays
    // 31.dp tall either way.
    val useLargeLogo = booleanResource(R.bool.large_screen)

    // Zero content insets mean paddings carries no system-bar insets, so the status bar and
    // keyboard are handled by the Column's own modifiers.
    Scaffold(
        contentWindowInsets = WindowInsets(0, 0, 0, 0)
    ) { paddings ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .gradientBackground(
                    colors = listOf(
                        AuthTheme.colors.auth.gradientStart,
                        AuthTheme.colors.auth.gradientEnd
                    ),
                    angle = 270f
                )
        ) {

            // Padding comes after verticalScroll, so it sits inside the scrolling content.
            // Consuming paddings before imePadding means any keyboard inset already covered by
            // paddings is not added a second time.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .statusBarsPadding()
                    .padding(paddings)
                    .consumeWindowInsets(paddings)
                    .imePadding(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer(Modifier.height(24.dp))
                Row(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    AuthBackButton(onClick = {
                        onBackClick()
                    })
                    // The weighted spacer takes all the width that is left, which keeps the back
                    // button at the start edge of the row.
                    Spacer(Modifier.weight(1f))
                }
                Spacer(Modifier.height(24.dp))
                Image(
                    painter = logoPainter(),
                    contentDescription = "Top logo",
                    modifier = Modifier.height(31.dp),
                )
                Spacer(modifier = Modifier.height(if (useLargeLogo) 44.dp else 24.dp))
                Text(
                    text = stringResource(R.string.recovery_third_step_title),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp),
                    color = AuthTheme.colors.auth.title,
                    textAlign = TextAlign.Center,
                    style = AuthTheme.typography.title,
                )
                Spacer(modifier = Modifier.height(12.dp))
                Image(
                    painter = painterResource(R.drawable.recovery_image),
                    contentDescription = "Top logo",
                    modifier = Modifier.size(96.dp),
                )
                Spacer(modifier = Modifier.height(12.dp))

                // Remembered with no keys, so the pixel length is worked out once while the screen
                // stays composed. It is then used for both the dash and the gap.
                val dashLength = remember { dpToPx(4.dp) }
                // The same radius is used for the clip and for the drawn border, so the dashes
                // follow the clipped corners.
                val cornerRadius = remember { 10.dp }
                // Width comes before fillMaxWidth, so the card is 300.dp wide, or narrower if the
                // parent is smaller, and fillMaxWidth then fills only that 300.dp.
                Box(
                    modifier = Modifier
                        .width(300.dp)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.Center,
                ) {
                    val dashColor = AuthTheme.colors.auth.dashedBorder
                    // Padding is last in the chain, so the clip, background and dashed border all
                    // surround the text plus 16.dp of horizontal and 12.dp of vertical inner
                    // space.
                    Text(
                        text = stringResource(R.string.recovery_third_step_message),
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(cornerRadius))
                            .background(AuthTheme.colors.auth.cardBackground)
                            // Dashed rounded border around the message
                            .drawBehind {
                                // The interval array makes equal on and off segments, for example
                                // 4.dp dash then 4.dp gap, and phase 0 starts the pattern with a
                                // dash.
                                val stroke = Stroke(
                                    width = 2.dp.toPx(),
                                    pathEffect = PathEffect.dashPathEffect(
                                        floatArrayOf(dashLength, dashLength),
                                        0f
                                    )
                                )
                                // The stroke is centred on the card's edge, and the clip earlier
                                // in the chain trims its outer half, so about 1.dp of the 2.dp
                                // line shows.
                                drawRoundRect(
                                    color = dashColor,
                                    cornerRadius = CornerRadius(cornerRadius.toPx()),
                                    style = stroke,
                                )
                            }
                            .padding(horizontal = 16.dp, vertical = 12.dp),
                        color = Color.White,
                        textAlign = TextAlign.Center,
                        style = AuthTheme.typography.body,
                    )
                }

                Spacer(modifier = Modifier.height(36.dp))

                // The button is 350.dp wide with 24.dp of padding on each side, which leaves
                // 302.dp for the button content.
                AuthButton(
                    onClick = {
                        if (!isClicked) {
                            // The credentials come straight from state as they were when the tap
                            // happened; nothing on this screen edits them.
                            onSubmit(
                                state.email,
                                state.password,
                            )
                        }
                        isClicked = true
                    },
                    text = stringResource(R.string.recovery_third_step_button),
                    modifier = Modifier
                        .width(350.dp)
                        .padding(horizontal = 24.dp),
                )

                Spacer(modifier = Modifier.height(16.dp))

                val linkText = stringResource(R.string.recovery_third_step_link)

                // clickableNoRipple comes before width and padding, so the tap area includes the
                // 8.dp of vertical padding above and below the link.
                UnderlinedText(
                    text = buildAnnotatedString {
                        underline {
                            append(linkText)
                        }
                    },
                    modifier = Modifier
                        .clickableNoRipple {
                            if (!isClicked) {
                                onHelpClick()
                            }
                            // The lock is set even when this tap was ignored, so after any tap on
                            // the link or the button, later taps on either do nothing.
                            isClicked = true
                        }
                        .width(300.dp)
                        .padding(
                            vertical = 8.dp,
                        ),
                    color = AuthTheme.colors.auth.title,
                    style = AuthTheme.typography.caption.copy(textAlign = TextAlign.Center),
                )

                Spacer(modifier = Modifier.height(28.dp))
            }
        }
    }
}
