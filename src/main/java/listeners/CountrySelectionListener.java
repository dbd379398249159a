package listeners;

/** Told the country codes chosen in the region list (app.settings.lists.OptionsFragment); none means all. */
public interface CountrySelectionListener {
    void onCountriesSelected(String[] countryCodes);
}
