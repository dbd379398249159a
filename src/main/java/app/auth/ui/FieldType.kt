package app.auth.ui

/** What an AuthTextField holds: sets its keyboard, masking and autofill hint. */
enum class FieldType {
    TEXT,
    EMAIL,
    PASSWORD,
    NEW_PASSWORD,
    CODE,
}
