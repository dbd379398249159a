package access;

/**
 * What the activities ask before they show an ad: whether ads are blocked for this user. The DI
 * graph hands one in through the activities' injectors (injectAdPolicy).
 */
public interface AccessGate {
    boolean isBlocked();
}
