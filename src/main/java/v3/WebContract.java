package v3;

import app.model.TabArgs;

/** The web tab's presenter as WebPageFragment asks it: the tab's configuration (its page). */
public interface WebContract {
    TabArgs getConfig();
}
