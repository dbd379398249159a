/*
 * Stores saved trade signals in one SQLite table and converts between its rows and the app's
 * signal objects. Both constructors open the same database file at version 1000. onCreate builds
 * the table from a name-to-type map, and onUpgrade drops and rebuilds it. Writes go through
 * insertFavorite, removeFavorite and clearFavorites, while isFavorite, getFavorite and
 * getAllFavorites read by item_id or list everything newest first by _id. Nothing makes item_id
 * unique, so one row per signal holds only if isFavorite is checked before insertFavorite.
 */
package app.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.wellelia.main.MainApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.model.TradeSignal;
import app.model.SignalListItem;

public class FavoritesDatabase extends SQLiteOpenHelper {

    private final boolean readOnly = false;

    /**
     * Uses the caller's context. The no-argument constructor below reaches the same file and
     * version through the application context, so both share one schema and one upgrade path.
     */
    public FavoritesDatabase(Context context) {
        super(context, "main_app_storage.db", null, 1000);
    }

    /**
     * Each key must match a column name from onCreate exactly, or the row is rejected. _id is left
     * out, so SQLite assigns the next rowid, and that rowid gives the newest-first order used by
     * the reads.
     */
    public boolean insertFavorite(TradeSignal signal) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("item_id", signal.getItemId());
            contentValues.put("title", signal.getTitle());
            contentValues.put("text", signal.getText());
            contentValues.put("pair", signal.getPair());
            contentValues.put("typeIndex", signal.getTypeIndex());
            contentValues.put("type", signal.getType());
            contentValues.put("directionIndex", signal.getDirectionIndex());
            contentValues.put("recommendation", signal.getRecommendation());
            contentValues.put("inPoints", signal.getInPoints());
            contentValues.put("takeProfit", signal.getTakeProfit());
            contentValues.put("stopLoss", signal.getStopLoss());
            contentValues.put("keyLevels", signal.getKeyLevels());
            contentValues.put("revPoints", signal.getRevPoints());

            contentValues.put("altRecommendation", signal.getAltRecommendation());
            contentValues.put("altInPoints", signal.getAltInPoints());
            contentValues.put("altTakeProfit", signal.getAltTakeProfit());
            contentValues.put("altStopLoss", signal.getAltStopLoss());
            contentValues.put("altKeyLevels", signal.getAltKeyLevels());
            contentValues.put("altRevPoints", signal.getAltRevPoints());

            contentValues.put("lang", signal.getLang());
            contentValues.put("createdAt", signal.getCreatedAt());
            // SQLiteDatabase.insert reports a rejected row by returning -1 rather than throwing,
            // and that value is not read here, so a true result means only that no exception
            // escaped.
            db.insert("favorites", null, contentValues);
        } catch (Exception e) {
            Logger.logWarning("SQLite: Unknown inserting error");
            return false;
        }
        return true;
    }

    /**
     * COUNT(*) always yields exactly one row, so moveToFirst succeeds even for an unknown id and
     * the count is then 0. Duplicate rows give counts above 1, which still return true.
     */
    public boolean isFavorite(String item_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT COUNT(*) FROM favorites WHERE item_id = ?";
        Cursor c = db.rawQuery(selectQuery, new String[]{item_id});
        c.moveToFirst();
        int count = c.getInt(0);
        if (!c.isClosed()) {
            c.close();
        }
        return count > 0;
    }


    /**
     * A null where clause deletes every row but keeps the table itself.
     */
    public void clearFavorites() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("favorites", null, null);
    }

    /**
     * getReadableDatabase opens the database if it is not already open, so this call may open it
     * only to close it; any later getter reopens it.
     */
    public void closeDatabase() {
        SQLiteDatabase db = this.getReadableDatabase();
        if (db != null) {
            db.close();
        }
    }

    /**
     * Deletes every row carrying this id, so duplicates left by repeated inserts are all removed
     * together.
     */
    public void removeFavorite(String item_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String whereClause = "item_id = ? ";
        db.delete("favorites", whereClause, new String[]{item_id});
    }

    public TradeSignal getFavorite(String item_id) {
        TradeSignal signal;
        SQLiteDatabase db = this.getReadableDatabase();
        // With duplicate rows for one id, ORDER BY _id DESC puts the most recently inserted one
        // first, and only that row is read.
        Cursor c = db.rawQuery("SELECT * FROM favorites WHERE item_id = ? ORDER BY _id DESC", new String[]{item_id});
        try {
            c.moveToFirst();
            // The trailing 0 and two empty strings fill constructor parameters that have no column
            // in the table.
            signal = new TradeSignal(
                    c.getString(c.getColumnIndex("item_id")),
                    c.getString(c.getColumnIndex("title")),
                    c.getString(c.getColumnIndex("text")),
                    c.getString(c.getColumnIndex("pair")),
                    c.getString(c.getColumnIndex("typeIndex")),
                    c.getString(c.getColumnIndex("type")),
                    c.getString(c.getColumnIndex("directionIndex")),
                    c.getString(c.getColumnIndex("recommendation")),
                    c.getString(c.getColumnIndex("inPoints")),
                    c.getString(c.getColumnIndex("takeProfit")),
                    c.getString(c.getColumnIndex("stopLoss")),
                    c.getString(c.getColumnIndex("keyLevels")),
                    c.getString(c.getColumnIndex("revPoints")),

                    c.getString(c.getColumnIndex("altRecommendation")),
                    c.getString(c.getColumnIndex("altInPoints")),
                    c.getString(c.getColumnIndex("altTakeProfit")),
                    c.getString(c.getColumnIndex("altStopLoss")),
                    c.getString(c.getColumnIndex("altKeyLevels")),
                    c.getString(c.getColumnIndex("altRevPoints")),

                    c.getString(c.getColumnIndex("lang")),
                    c.getString(c.getColumnIndex("createdAt")),
                    0,
                    "",
                    ""

            );
        } catch (Exception e) {
            // Reached when no row matched, because moveToFirst returned false and the first
            // getString threw, or when a column is missing. Callers get this object instead of
            // null, and the cursor is still closed below.
            signal = new TradeSignal(1);
        }

        if (!c.isClosed()) {
            c.close();
        }
        return signal;
    }

    public FavoritesDatabase()  {
        super(MainApp.appContext, "main_app_storage.db", null, 1000);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // An error here is logged and swallowed, which leaves no favorites table, so every later
        // query on it fails.
        try {
            String favoritesTableName = "favorites";

            // Every data column is TEXT, so numeric-looking fields such as typeIndex and
            // directionIndex are stored and read back as strings.
            Map<String, String> tableFields = new HashMap<>();
            tableFields.put("_id", "INTEGER PRIMARY KEY");
            tableFields.put("item_id", "TEXT");
            tableFields.put("title", "TEXT");
            tableFields.put("text", "TEXT");
            tableFields.put("pair", "TEXT");
            tableFields.put("typeIndex", "TEXT");
            tableFields.put("type", "TEXT");
            tableFields.put("directionIndex", "TEXT");
            tableFields.put("recommendation", "TEXT");
            tableFields.put("inPoints", "TEXT");
            tableFields.put("takeProfit", "TEXT");
            tableFields.put("stopLoss", "TEXT");
            tableFields.put("keyLevels", "TEXT");
            tableFields.put("revPoints", "TEXT");

            tableFields.put("altRecommendation", "TEXT");
            tableFields.put("altInPoints", "TEXT");
            tableFields.put("altTakeProfit", "TEXT");
            tableFields.put("altStopLoss", "TEXT");
            tableFields.put("altKeyLevels", "TEXT");
            tableFields.put("altRevPoints", "TEXT");

            tableFields.put("lang", "TEXT");
            tableFields.put("createdAt", "TEXT");

            // Column order in the CREATE statement follows HashMap iteration, not the order of the
            // put calls. This has no effect because every read looks columns up by name with
            // getColumnIndex.
            StringBuilder prepareQuery = new StringBuilder();
            boolean first = true;
            for (Map.Entry<String, String> entry : tableFields.entrySet()) {
                if (!first) {
                    prepareQuery.append(", ");
                }
                prepareQuery.append(entry.getKey()).append(" ").append(entry.getValue());
                first = false;
            }
            // Yields a statement such as "CREATE TABLE favorites(_id INTEGER PRIMARY KEY, title
            // TEXT, ...)". An INTEGER PRIMARY KEY column is SQLite's rowid alias, so it fills
            // itself on insert.
            db.execSQL("CREATE TABLE " + favoritesTableName + "(" + prepareQuery + ")");
        } catch (Exception e) {
            Logger.logWarning("SQLite: Unknown creating table error");
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs whenever the stored version is lower than 1000. Dropping the table discards every
        // saved favorite before onCreate rebuilds it empty.
        db.execSQL("DROP TABLE IF EXISTS " + "favorites");
        onCreate(db);
    }


    /**
     * Builds a raw list of SignalListItem objects, newest first. It reads only the columns a list
     * row needs and adds a display date and time derived from createdAt.
     */
    public ArrayList getAllFavorites() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList list = new ArrayList();
        String selectQuery = "SELECT * FROM favorites ORDER BY _id DESC";
        Cursor cursor = db.rawQuery(selectQuery, null);
        try {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    String date = "";
                    String time = "";
                    String createdAt = cursor.getString(cursor.getColumnIndex("createdAt"));
                    // A null, empty or literal "null" createdAt leaves date and time as empty
                    // strings. A value in yyyy-MM-dd HH:mm:ss form is split into a day, full month
                    // name and year date plus an HH:mm time.
                    if (createdAt != null && !createdAt.equals("") && !createdAt.equals("null")) {
                        date = AppUtils.reformatDate("yyyy-MM-dd HH:mm:ss", "d MMMM yyyy", createdAt);
                        time = AppUtils.reformatDate("yyyy-MM-dd HH:mm:ss", "HH:mm", createdAt);
                    }

                    SignalListItem signal = new SignalListItem(
                            cursor.getString(cursor.getColumnIndex("item_id")),
                            cursor.getString(cursor.getColumnIndex("title")),
                            cursor.getString(cursor.getColumnIndex("text")),
                            cursor.getString(cursor.getColumnIndex("pair")),
                            cursor.getString(cursor.getColumnIndex("typeIndex")),
                            cursor.getString(cursor.getColumnIndex("type")),
                            cursor.getString(cursor.getColumnIndex("directionIndex")),
                            createdAt, date, time, "", "");

                    list.add(signal);
                    // Advancing inside the loop is required; isAfterLast becomes true only after
                    // moveToNext passes the final row.
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
        } finally {
            // Any exception ends the loop silently, and the rows already added are still returned,
            // so a failure yields a partial or empty list rather than an error. The finally block
            // closes the cursor on both paths.
            cursor.close();
        }
        return list;
    }
}
