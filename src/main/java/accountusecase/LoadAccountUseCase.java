package accountusecase;

import access.AccessGate;

/**
 * The activities' ad policy (injectAdPolicy). STAND-IN: the ad service is not rebuilt here, so no
 * account has its ads blocked and the ad path always runs, through ProfileUseCase, which shows none.
 */
public class LoadAccountUseCase implements AccessGate {

    @Override
    public boolean isBlocked() {
        return false;
    }
}
