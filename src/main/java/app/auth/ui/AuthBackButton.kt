/*
 * Draws a tappable back control: a small back icon followed by the localized back label, both
 * tinted primaryWhite, in one row whose whole padded area passes taps to onClick.
 */
package app.auth.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import app.res.R
import app.theme.AuthTheme
import app.ui.extensions.clickableNoRipple
import app.ui.extensions.mirror

@Composable
fun AuthBackButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Because clickableNoRipple is applied before padding, the padded area also accepts taps,
    // including the 10dp top and bottom margins and the wider 16dp end margin.
    Row(
        modifier = modifier
            .clickableNoRipple { onClick() }
            .padding(start = 4.dp, top = 10.dp, bottom = 10.dp, end = 16.dp)
        ,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has a fixed 14dp size and does not scale with the label's text style.
        Icon(
            modifier = Modifier.mirror().size(14.dp),
            painter = painterResource(R.drawable.ic_back),
            contentDescription = "Navigate back",
            tint = AuthTheme.colorTheme.colors.primaryWhite
        )
        // The label is read here because stringResource is composable and cannot be called inside
        // the buildAnnotatedString builder lambda.
        val backButton = stringResource(R.string.back)
        Text(
            modifier = Modifier
                .padding(start = 8.dp),
            text = buildAnnotatedString {
                withUnderlineAnnotation {
                    append(backButton)
                }
            },
            color = AuthTheme.colorTheme.colors.primaryWhite,
            style = AuthTheme.typography.medium
        )
    }
}
