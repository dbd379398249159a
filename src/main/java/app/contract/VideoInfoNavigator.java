package app.contract;

/** The activity that hosts the video screen, told when its player enters and leaves fullscreen. */
public interface VideoInfoNavigator {

    void exitFullscreenMode();

    void stopPlayer();
}
