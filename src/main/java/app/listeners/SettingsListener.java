package app.listeners;

/** Host of the settings home (app.settings.SettingsFragment): open settings page n (1 to 10). */
public interface SettingsListener {

    void onOptionSelected(int page);
}
