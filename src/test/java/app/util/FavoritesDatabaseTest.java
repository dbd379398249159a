/*
 * Exercises the favourites store end to end on a Robolectric context: insert, lookup, list,
 * remove, re-insert and clear, inside a try-with-resources block that closes the database.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wellelia.main.MainApp;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.SignalListItem;
import app.model.TradeSignal;

@RunWith(RobolectricTestRunner.class)
public class FavoritesDatabaseTest {

    /**
     * Only the id and creation time vary; every other field is fixed, so the stored values can be
     * checked field by field.
     */
    private static TradeSignal signal(String id, String createdAt) {
        return new TradeSignal(id, "Title " + id, "text", "EURUSD", "1", "tech", "2", "buy", "1.1", "1.2", "1.0",
                "k", "r", "sell", "1.3", "1.25", "1.35", "ak", "ar", "en", createdAt, 0, "img", "short");
    }

    @Test
    public void addListCheckAndRemoveFavourites() {
        MainApp.appContext = RuntimeEnvironment.getApplication();
        try (FavoritesDatabase db = new FavoritesDatabase()) {
            assertTrue(db.insertFavorite(signal("a", "2024-05-01 10:00:00")));
            assertTrue(db.insertFavorite(signal("b", "null")));

            assertTrue(db.isFavorite("a"));
            assertFalse(db.isFavorite("c"));

            TradeSignal stored = db.getFavorite("a");
            assertEquals("2", stored.getDirectionIndex());
            assertEquals("1.35", stored.getAltStopLoss());
            assertEquals("2024-05-01 10:00:00", stored.getCreatedAt());
            // An unknown id yields a signal with status 1 rather than null.
            assertEquals(1, db.getFavorite("c").getStatus());

            List<SignalListItem> all = db.getAllFavorites();
            assertEquals("b", all.get(0).getItemId());
            // The literal null timestamp lists with an empty date, while a real one is split into
            // a day month year date and an hours:minutes time.
            assertEquals("", all.get(0).getDate());
            assertEquals("1 May 2024", all.get(1).getDate());
            assertEquals("10:00", all.get(1).getTime());
            assertEquals("2", all.get(1).getDirectionIndex());

            db.removeFavorite("a");
            assertFalse(db.isFavorite("a"));
            // an item saved twice is still a favourite
            assertTrue(db.insertFavorite(signal("b", "null")));
            assertTrue(db.isFavorite("b"));
            // Clearing removes every row, so the list comes back empty rather than null.
            db.clearFavorites();
            assertTrue(db.getAllFavorites().isEmpty());
        }
    }
}
