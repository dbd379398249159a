package account;

/** Whether the user is signed in (the home screen then shows logout and hides the sign-up group). */
public interface PremiumChecker {
    boolean isPremium();
}
