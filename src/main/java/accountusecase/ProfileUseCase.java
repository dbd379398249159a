package accountusecase;

import access.Lockable;

/**
 * The activities' ad displayer (injectAdDisplayer). STAND-IN: the ad service is not rebuilt here;
 * it shows no ad and never blocks the screen.
 */
public class ProfileUseCase implements Lockable {

    @Override
    public void apply() {
    }
}
