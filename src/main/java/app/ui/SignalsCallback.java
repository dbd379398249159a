package app.ui;

import android.content.Context;

import java.util.HashMap;

import app.model.OptionItem;
import listeners.OptionListener;

/** The signals list's host, as app.list.SignalsAdapter calls it. */
public interface SignalsCallback {

    /** A pair's row was tapped: its name and its snapshots by timeframe. */
    void openSignalDetails(String pair, HashMap<?, ?> data);

    /** A new list was applied to the rows. */
    void onDataLoaded();

    /** The new list could not be applied. */
    void onLoadFailed();

    /** Shows a single-choice dialog (the pair picker); the choice goes to the callback. */
    void showSingleChoiceDialog(Context context, String title, OptionItem[] items, int selectedId, OptionListener callback);
}
