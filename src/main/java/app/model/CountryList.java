package app.model;

/** Interest rates by country. */
public class CountryList extends ListResult<CountryItem> {
}
