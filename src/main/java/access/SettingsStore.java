package access;

import account.EmailProvider;
import account.PremiumChecker;
import account.SessionRefresher;
import account.TokenProvider;

/** The stored account as the home screen reads it: signed in or not, its e-mail and token, logout. */
public interface SettingsStore extends PremiumChecker, EmailProvider, TokenProvider, SessionRefresher {
}
