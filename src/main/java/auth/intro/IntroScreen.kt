/*
 * Draws the sign-in intro screen with a register button and a sign-in link, and lays it out
 * differently for each channel resolved from ChannelProvider. Spacer heights come from the channel
 * and a tablet flag. A lifecycle observer reports ScreenEvent.OnScreenOpened on every resume. The
 * content is a scrollable column: a top logo, a subtitle, a center block chosen per channel, the
 * register button and the sign-in link. One remembered click flag is shared by both actions, so
 * after one of them fires the other is ignored.
 */
package auth.intro

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.language.LanguageAction
import app.language.LanguageState
import app.channel.Channel
import app.config.ChannelProvider
import app.theme.AuthTheme
import app.auth.ui.AuthButton
import app.auth.ui.appendUnderlinedText
import app.auth.ui.ClickableUnderlinedText as clickableUnderlinedText
import app.ui.extensions.channelLogoPainter
import app.resources2.BoolResources
import app.resources2.LogoResources
import app.resources2.StringResources
import app.resources2.ImageResources
import app.ui.extensions.gradientBackground
import app.ui.extensions.rememberClickLock as rememberClickedState

@Composable
fun IntroScreen(
    onEvent: (ScreenEvent) -> Unit = {},
    langViewModelState: LanguageState,
    onLanguageSelected: (LanguageAction) -> Unit = {},
    onLogin: () -> Unit = {},
    onRegister: () -> Unit = {}
) {
    // Wrapped in remember, the channel is resolved only on first composition and stays fixed for
    // the rest of this composition.
    val mode = remember { ChannelProvider.resolve("analytics") }
    // Set once a navigation action has been taken, so it is not triggered twice.
    var isClicked by rememberClickedState()
    val isTablet = booleanResource(id = BoolResources.is_tablet)
    // The three listed channels get less top space on tablets. Analytics on a tablet gives 36dp,
    // Messenger or Trading on a tablet gives 48dp, and every channel on a phone gives 24dp.
    val topSpacerHeight = if (mode in listOf(
            Channel.Analytics,
            Channel.Signals,
            Channel.Strategies
        )
    ) {
        if (isTablet) 36.dp else 24.dp
    } else {
        if (isTablet) 48.dp else 24.dp
    }

    // Phones always get 24dp. On a tablet the three listed channels get 28dp, while Messenger and
    // Trading get 48dp.
    val afterLogoSpacer = if (isTablet) {
        if (mode in listOf(
                Channel.Analytics,
                Channel.Signals,
                Channel.Strategies
            )
        ) 28.dp else 48.dp
    } else {
        24.dp
    }

    // Used above the center image for Analytics, Signals, Strategies and Messenger, and also below
    // it for Messenger; Trading never uses it.
    val spaceLogoBlockHeight = if (isTablet) 24.dp else 20.dp

    val afterLineSpacer = if (mode in listOf(
            Channel.Analytics,
            Channel.Signals,
            Channel.Strategies
        )
    ) {
        14.dp
    } else {
        24.dp
    }

    // This lifecycle owner is the key for the effect below, so a new owner removes the observer
    // from the old lifecycle and attaches it to the new one.
    val lifecycleOwner = LocalLifecycleOwner.current

    DisposableEffect(lifecycleOwner) {
        // ON_RESUME fires each time the screen returns to the foreground, for example after coming
        // back from the register or login flow, so onEvent can receive OnScreenOpened many times.
        // Every other event is ignored.
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    onEvent(ScreenEvent.OnScreenOpened)
                }

                else -> {}
            }
        }
        // A lifecycle that is already resumed replays ON_RESUME to a newly added observer, so the
        // first composition also reports the screen as opened.
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose stops onEvent from being called after this screen
        // leaves composition.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // The Scaffold's paddingValues are applied inside the scrolling column below, so its insets
    // scroll with the content instead of staying fixed.
    Scaffold { paddingValues ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .gradientBackground(
                    colors = listOf(
                        AuthTheme.current.background.gradientStart,
                        AuthTheme.current.background.gradientEnd,
                    ),
                    angle = 270f
                ),
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(paddingValues),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Its height comes from topSpacerHeight, worked out above from the channel and the
                // tablet flag.
                Spacer(modifier = Modifier.height(topSpacerHeight))

                // The logo height is fixed at 31dp, and the channel is passed to
                // channelLogoPainter.
                Image(
                    modifier = Modifier.height(31.dp),
                    painter = channelLogoPainter(mode),
                    contentDescription = "Top logo",
                )

                Spacer(modifier = Modifier.height(afterLogoSpacer))

                // Because this when is an expression, it must cover every Channel value, so a new
                // channel will not compile until it has a subtitle string.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp),
                    text = stringResource(
                        id = when (mode) {
                            Channel.Analytics -> StringResources.login_page_subtitle_analytics
                            Channel.Messenger -> StringResources.login_page_subtitle_messenger
                            Channel.Signals -> StringResources.login_page_subtitle_signals
                            Channel.Strategies -> StringResources.login_page_subtitle_strategies
                            Channel.Trading -> StringResources.login_page_subtitle_trading
                        }
                    ),
                    color = AuthTheme.current.background.textPrimary,
                    textAlign = TextAlign.Center,
                    style = AuthTheme.typography.subtitle,
                )

                // Each channel has its own center block. Trading has no image, only a weighted
                // spacer between the subtitle and the register button.
                when (mode) {
                    Channel.Analytics -> {
                        Spacer(modifier = Modifier.height(spaceLogoBlockHeight))
                        Spacer(modifier = Modifier.weight(1f))
                        // The box width (362dp here, 364dp for Signals, 342dp for Strategies) sets
                        // the image width. ContentScale.FillWidth then derives the height from the
                        // image's aspect ratio.
                        Box(
                            modifier = Modifier.width(362.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            Image(
                                modifier = Modifier.fillMaxWidth(),
                                painter = painterResource(id = ImageResources.center_logo_analytics),
                                contentDescription = "Center logo",
                                contentScale = ContentScale.FillWidth,
                            )
                        }
                        Spacer(modifier = Modifier.weight(1f))
                    }

                    Channel.Signals -> {
                        Spacer(modifier = Modifier.height(spaceLogoBlockHeight))
                        Spacer(modifier = Modifier.weight(1f))
                        Box(
                            modifier = Modifier.width(364.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            Image(
                                modifier = Modifier.fillMaxWidth(),
                                painter = painterResource(id = ImageResources.center_logo_signals),
                                contentDescription = "Center logo",
                                contentScale = ContentScale.FillWidth,
                            )
                        }
                        Spacer(modifier = Modifier.weight(1f))
                    }

                    Channel.Strategies -> {
                        Spacer(modifier = Modifier.height(spaceLogoBlockHeight))
                        Spacer(modifier = Modifier.weight(1f))
                        Box(
                            modifier = Modifier.width(342.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            Image(
                                modifier = Modifier.fillMaxWidth(),
                                painter = painterResource(id = ImageResources.center_logo_strategies),
                                contentDescription = "Center logo",
                                contentScale = ContentScale.FillWidth,
                            )
                        }
                        Spacer(modifier = Modifier.weight(1f))
                    }

                    // Messenger is the only branch with a fixed-height box and an extra fixed
                    // spacer after the trailing weighted spacer, so it has equal fixed gaps above
                    // and below its center block.
                    Channel.Messenger -> {
                        Spacer(modifier = Modifier.height(spaceLogoBlockHeight))
                        Spacer(modifier = Modifier.weight(1f))
                        Box(
                            modifier = Modifier.height(220.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            // A background picture is cropped to the 220dp-high box and drawn
                            // first, so the logo below sits on top of it. A null
                            // contentDescription marks it as decorative for accessibility.
                            Image(
                                painter = painterResource(id = ImageResources.center_logo_messenger_background),
                                contentDescription = null,
                                contentScale = ContentScale.Crop,
                            )
                            Image(
                                modifier = Modifier.size(220.dp),
                                painter = painterResource(id = LogoResources.center_logo_messenger),
                                contentDescription = "Center logo",
                            )
                        }
                        Spacer(modifier = Modifier.weight(1f))
                        Spacer(modifier = Modifier.height(spaceLogoBlockHeight))
                    }

                    Channel.Trading -> Spacer(modifier = Modifier.weight(1f))
                }

                // The flag is set before onRegister runs. The recomposition that follows disables
                // the button, so further taps cannot start a second navigation.
                AuthButton(
                    modifier = Modifier
                        .width(350.dp)
                        .padding(
                            horizontal = 24.dp,
                        ),
                    text = stringResource(id = StringResources.register),
                    onClick = {
                        isClicked = true
                        onRegister()
                    },
                    enabled = !isClicked,
                )

                Spacer(modifier = Modifier.height(24.dp))

                // This sign-in text reads and writes the same flag as the register button, so a
                // tap after registering, or a second tap, does not call onLogin again.
                clickableUnderlinedText(
                    text = buildAnnotatedString {
                        append(stringResource(id = StringResources.do_have_account))
                        // These three spaces are the only gap between the prompt and the
                        // underlined sign-in word.
                        append("   ")
                        // The underlined part carries the "sign_in" annotation and shows the
                        // localized login string.
                        appendUnderlinedText(
                            annotation = "sign_in",
                            text = stringResource(id = StringResources.login)
                        )
                    },
                    modifier = Modifier.width(300.dp),
                    style = AuthTheme.typography.body.copy(textAlign = TextAlign.Center),
                    color = AuthTheme.current.background.textPrimary,
                    onClick = {
                        if (!isClicked) {
                            // onLogin runs only when the flag is still unset. The flag is then set
                            // whether or not the call ran.
                            onLogin()
                        }
                        isClicked = true
                    },
                )

                // This fixed 28dp gap keeps the sign-in text clear of the bottom edge of the
                // scrolling content.
                Spacer(modifier = Modifier.height(28.dp))
            }
        }
    }
}
