package app.callbacks;

/**
 * A region preset was picked: the country codes it stands for.
 */
public interface CategoryListener {

    void onCategoryChanged(String[] countryCodes);
}
