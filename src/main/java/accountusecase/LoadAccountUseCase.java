package accountusecase;

import access.AccessGate;
import app.account.AccountManager;

/**
 * The activities' ad policy and premium state (injectAdPolicy, injectPremiumState), over the stored
 * account (the DI graph's AccountManager). A signed-in account blocks the ad path; without one the
 * screens that check it (Settings, About, the home screen) show ads, of which the stand-in
 * ProfileUseCase shows none, and send the user to sign in.
 */
public class LoadAccountUseCase implements AccessGate {

    private final AccountManager accountManager;

    public LoadAccountUseCase(AccountManager accountManager) {
        this.accountManager = accountManager;
    }

    @Override
    public boolean isBlocked() {
        return accountManager.isLoggedIn();
    }
}
