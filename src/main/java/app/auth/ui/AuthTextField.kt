package app.auth.ui

import android.os.Build
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.AutofillType
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.auth.autofill.AutofillHandler
import app.auth.autofill.autofillBoundingBox
import app.auth.autofill.autofillOnFocus
import app.auth.autofill.rememberAutofillHandler
import app.auth.resources.R
import app.theme.AuthTheme
import app.ui.extensions.clickableNoRipple
import kotlinx.coroutines.delay

/**
 * Authentication text field with:
 * - Rounded border that follows focus and error state
 * - Placeholder with an optional required marker (*)
 * - Eye icon for password fields
 * - Autofill support for email and password fields
 *
 * @param value Current text value
 * @param onValueChange Callback when text changes
 * @param modifier Modifier for the field container
 * @param placeholder Text shown while the field is empty
 * @param maxLines Maximum number of visible lines
 * @param maxLength Maximum text length, 0 for no limit
 * @param imeAction IME action shown on the keyboard
 * @param keyboardActions Keyboard actions used instead of the default Done/Next handling
 * @param fieldType Type of field, selects keyboard type, masking and autofill hints
 * @param singleLine Whether the field is single line
 * @param isRequired Whether a "*" marker is appended to the placeholder
 * @param autofillEnabled Whether autofill is connected for email and password fields
 * @param state Current field state (normal, error or disabled)
 * @param isPasswordVisible Whether password text is shown unmasked
 * @param onPasswordVisibilityToggle Action to perform when the eye icon is clicked
 * @param onDone Action to perform when IME Done button is pressed
 * @param onNext Action to perform when IME Next button is pressed
 */
@Composable
fun AuthTextField(
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String = "",
    maxLines: Int = 1,
    maxLength: Int = 0,
    imeAction: ImeAction = ImeAction.Done,
    keyboardActions: KeyboardActions? = null,
    fieldType: FieldType = FieldType.TEXT,
    singleLine: Boolean = true,
    isRequired: Boolean = false,
    autofillEnabled: Boolean = false,
    state: FieldState = FieldState.NORMAL,
    isPasswordVisible: Boolean = false,
    onPasswordVisibilityToggle: (() -> Unit)? = null,
    onDone: (() -> Unit)? = null,
    onNext: (() -> Unit)? = null
) {
    var isFocused by remember { mutableStateOf(false) }

    val focusManager = LocalFocusManager.current

    val cursorColor = AuthTheme.colors.input.text.copy(alpha = 0.9f)
    // Cursor is drawn only over the middle part of the line height
    val cursorBrush = remember {
        // The repeated stops at 0.1 and 0.9 give hard edges. For a 20 dp line, the cursor is drawn
        // from 2 dp to 18 dp.
        Brush.verticalGradient(
            0f to Color.Transparent,
            0.1f to Color.Transparent,
            0.1f to cursorColor,
            0.9f to cursorColor,
            0.9f to Color.Transparent,
            1f to Color.Transparent
        )
    }

    val textStyle = AuthTheme.typography.body.copy(color = AuthTheme.colors.input.text)

    // Focus wins over error, so an invalid field shows the accent border while being edited.
    val borderColor = when {
        isFocused -> AuthTheme.colors.input.accent
        state == FieldState.ERROR -> AuthTheme.colors.input.error
        else -> AuthTheme.colors.input.border
    }

    val keyboardType = when (fieldType) {
        FieldType.EMAIL -> KeyboardType.Email
        FieldType.PASSWORD, FieldType.NEW_PASSWORD -> KeyboardType.Password
        // CODE gets a numeric password keyboard, but its text is never masked because the
        // transformation above covers only the password types.
        FieldType.CODE -> KeyboardType.NumberPassword
        else -> KeyboardType.Text
    }

    val visualTransformation =
        if (fieldType != FieldType.PASSWORD && fieldType != FieldType.NEW_PASSWORD || isPasswordVisible) {
            VisualTransformation.None
        } else {
            PasswordVisualTransformation()
        }

    // Autofill is attached only from API 26 (O) and only for email and password fields. It is null
    // otherwise, so the extra modifiers and the clear callback are skipped.
    val autofillHandler: AutofillHandler? =
        if (autofillEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            (fieldType == FieldType.EMAIL || fieldType == FieldType.PASSWORD || fieldType == FieldType.NEW_PASSWORD)
        ) {
            val autofillTypes = when (fieldType) {
                FieldType.EMAIL -> listOf(AutofillType.EmailAddress)
                FieldType.PASSWORD -> listOf(AutofillType.Password)
                FieldType.NEW_PASSWORD -> listOf(AutofillType.NewPassword)
                else -> emptyList()
            }
            // Autofilled text replaces the whole value through onValueChange.
            rememberAutofillHandler(autofillTypes) { onValueChange(TextFieldValue(it)) }
        } else {
            null
        }

    val contentPadding = PaddingValues(vertical = 16.dp, horizontal = 16.dp)

    var doneCount by remember { mutableIntStateOf(0) }

    if (imeAction == ImeAction.Done) {
        // Clear focus shortly after the Done action
        LaunchedEffect(doneCount) {
            // doneCount starts at 0, so the effect's first run on entering composition does
            // nothing. Each Done press bumps the key, which restarts the effect; after 100 ms
            // focus is cleared.
            if (doneCount > 0) {
                delay(100L)
                focusManager.clearFocus()
            }
        }
    }

    // Only DISABLE blocks input; ERROR fields stay editable.
    val enabled = state != FieldState.DISABLE

    val keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction)

    // A caller-supplied keyboardActions replaces all of this, so doneCount, the delayed focus
    // clearing and the onDone and onNext callbacks are then skipped.
    val actions = keyboardActions ?: KeyboardActions(
        onDone = {
            defaultKeyboardAction(ImeAction.Done)
            doneCount++
            onDone?.invoke()
        },
        onNext = {
            if (onNext == null) {
                // Focus moves to the next field only when no onNext is given; a provided onNext
                // replaces the move.
                defaultKeyboardAction(ImeAction.Next)
            } else {
                onNext()
            }
        }
    )

    val fieldModifier = Modifier
        .alpha(if (state == FieldState.DISABLE) 0.5f else 1f)
        .onFocusChanged { focusState ->
            isFocused = focusState.isFocused
        }
        .then(
            if (autofillHandler != null) {
                Modifier.autofillBoundingBox(autofillHandler).autofillOnFocus(autofillHandler)
            } else {
                Modifier
            }
        )

    // The caller's modifier goes on the bordered decoration Box. Focus tracking, alpha and
    // autofill modifiers go on the text field itself.
    BasicTextField(
        value = value,
        onValueChange = { newValue ->
            if (maxLength == 0) {
                onValueChange(newValue)
            } else {
                // Only 0 disables the limit. A negative maxLength makes take throw. With a limit
                // of 6, typing "1234567" passes "123456".
                onValueChange(newValue.copy(text = newValue.text.take(maxLength)))
            }
            if (newValue.text.isEmpty() && autofillHandler != null) {
                autofillHandler.onValueCleared()
            }
        },
        modifier = fieldModifier,
        enabled = enabled,
        textStyle = textStyle,
        keyboardOptions = keyboardOptions,
        keyboardActions = actions,
        singleLine = singleLine,
        maxLines = maxLines,
        visualTransformation = visualTransformation,
        cursorBrush = cursorBrush,
        decorationBox = { innerTextField ->
            Box(
                modifier = modifier
                    .height(IntrinsicSize.Min)
                    .border(1.dp, borderColor, RoundedCornerShape(10.dp))
            ) {
                // This uses the value being shown, so the placeholder disappears as soon as any
                // text is present, even whitespace.
                if (value.text.isEmpty()) {
                    val placeholderText = buildAnnotatedString {
                        append(placeholder)
                        if (isRequired) {
                            // Same rule as the border: the marker turns to the error color only
                            // when the field is unfocused.
                            val markerColor = if (state == FieldState.ERROR && !isFocused) {
                                AuthTheme.colors.input.error
                            } else {
                                AuthTheme.colors.input.accent
                            }
                            append(" ")
                            withStyle(SpanStyle(color = markerColor)) {
                                append("*")
                            }
                        }
                    }
                    Text(
                        text = placeholderText,
                        modifier = Modifier.padding(contentPadding),
                        color = AuthTheme.colors.input.placeholder,
                        style = textStyle
                    )
                }

                // Leave room for the eye icon on password fields
                val endPadding =
                    if (fieldType != FieldType.PASSWORD && fieldType != FieldType.NEW_PASSWORD) 0.dp else 44.dp
                Box(
                    modifier = Modifier
                        .padding(contentPadding)
                        .padding(end = endPadding)
                ) {
                    innerTextField()
                }

                if (fieldType == FieldType.PASSWORD || fieldType == FieldType.NEW_PASSWORD) {
                    val iconTint = if (isPasswordVisible) {
                        AuthTheme.colors.input.accent
                    } else {
                        AuthTheme.colors.input.border
                    }
                    // The icon fills the height set by IntrinsicSize.Min on the outer Box. The
                    // click area still exists when onPasswordVisibilityToggle is null, and then it
                    // does nothing.
                    Icon(
                        painter = painterResource(R.drawable.ic_eye),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxHeight()
                            .align(Alignment.CenterEnd)
                            .clickableNoRipple { onPasswordVisibilityToggle?.invoke() }
                            .padding(start = 16.dp, end = 24.dp),
                        tint = iconTint
                    )
                }
            }
        }
    )
}
