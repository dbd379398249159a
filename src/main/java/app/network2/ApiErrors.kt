package app.network2

import apicall.ApiResponse
import apicall.errorKind
import app.error.ServerError
import app.result.LoginResult
import com.lorderex.auth.core.network.data.dto.AttributionErrorDto
import com.lorderex.auth.core.network.data.dto.LoginErrorDto
import com.lorderex.auth.core.network.data.dto.PasswordResetErrorDto
import com.lorderex.auth.core.network.data.dto.PasswordSetErrorDto
import com.lorderex.auth.core.network.data.dto.RegistrationErrorDto

/** A refused call's error body is the server's message; without one the HTTP status gives the kind. */
fun ApiResponse.toErrorCommonApi(): LoginResult = when (val body = error) {
    is LoginErrorDto -> ServerError.ServerMessage(body.code, body.message)
    is RegistrationErrorDto -> ServerError.ServerMessage(body.code, body.message)
    is PasswordResetErrorDto -> ServerError.ServerMessage(body.code, body.message)
    is PasswordSetErrorDto -> ServerError.ServerMessage(body.code, body.message)
    is AttributionErrorDto -> ServerError.ServerMessage(body.code, body.message)
    else -> errorKind()
}
