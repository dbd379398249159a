package request

/** The auth requests that can carry stored extra params (AuthApi.addParams). */
enum class RequestType {
    REGISTER,
    LOGIN,
    PASSWORD_RESET,
    CHECK_TOKEN,
    SET_NEW_PASSWORD,
}
