package access;

import auth.NeedsAuthChecker;

/** The app's remote settings as the home screen reads them: whether sign-in is asked for. */
public interface RemoteConfig extends NeedsAuthChecker {
}
