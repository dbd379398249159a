package access;

/** Shows what the activities' ad displayer shows, once the network and the ad policy allow it. */
public interface Lockable {
    void apply();
}
