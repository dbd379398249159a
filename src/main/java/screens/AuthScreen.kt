package screens

/** The sign-in flow's screens, as AuthViewModel logs them. */
sealed interface AuthScreen {
    data object Root : AuthScreen
    data object Login : AuthScreen
    data object PasswordRecoveryStepOne : AuthScreen
    data object PasswordRecoveryStepTwo : AuthScreen
    data object PasswordRecoveryStepThree : AuthScreen
    data object Register : AuthScreen
    data object Authenticator : AuthScreen
}
