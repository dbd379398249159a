package auth;

/** Whether the app asks for sign-in now (the home screen sends a signed-out user to it on resume). */
public interface NeedsAuthChecker {
    boolean needsAuth();
}
