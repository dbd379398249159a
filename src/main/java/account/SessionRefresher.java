package account;

/** Ends the stored session before the sign-in flow opens again (logout, forced re-login). */
public interface SessionRefresher {
    void refresh();
}
