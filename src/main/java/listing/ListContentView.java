package listing;

/** A list screen told when its content is both loaded and on screen. */
public interface ListContentView {
    void onReady();
}
