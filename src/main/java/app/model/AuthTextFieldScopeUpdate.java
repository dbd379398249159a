package app.model;

/** The trading servers list. */
public class AuthTextFieldScopeUpdate extends ListResult<ServerEntry> {
}
