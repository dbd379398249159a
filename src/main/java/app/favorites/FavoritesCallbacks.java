package app.favorites;

/**
 * Host of app.list.ItemAdapter on the favorites screen: the id of a tapped analysis.
 */
public interface FavoritesCallbacks {

    void openAnalytics(String analyticsId);
}
