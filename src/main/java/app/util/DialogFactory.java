/*
 * Builds themed AlertDialog instances for picking options, confirming actions, choosing a language
 * or countries, setting a font size, a month and year, and notification switches. Each public
 * create method assembles a content view, adds the same bold custom title and wires button or row
 * clicks to a private handler. The dialog is stored in the shared static field before it is
 * returned, and the caller must show it. Handlers read the user's choice, write preferences or
 * invoke the caller's listener, then dismiss the stored dialog and clear the field. Only the most
 * recently built dialog is tracked at a time.
 */
package app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellelia.main.code.views.AlertRadioView;
import com.wellelia.main.code.views.BaseSwitchListItemView;
import com.wellelia.main.code.views.StrongNumberPicker;
import com.wellelia.main.code.views.StrongRecyclerView;

import app.core2.Color2;
import app.core2.ColorResources;
import app.core2.DrawableIds;
import app.core2.IdResourcesB;
import app.core2.IdResourcesC;
import resources.ViewIds;

import app.list.CheckableAdapter;
import app.list.ChoiceAdapter;
import app.list.StringChoiceAdapter;
import app.list.SelectableListAdapter;
import app.list.SelectableAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.catalog.CountryCodes;
import app.catalog.ChoiceLabels;
import app.catalog.LanguageNames;

import listeners.CancelCallback;
import listeners.CategoryListener;
import listeners.ConfirmCallback;
import listeners.DateListener;
import listeners.ItemListener;
import listeners.LanguageListener;
import listeners.OptionListener;
import listeners.SelectionListener;

import app.core.LanguageProvider;
import app.core.PeakTracker;

import app.model.CheckItem;
import app.model.Item;
import app.model.OptionItem;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Holds only static factory methods and one shared static field, so it is never instantiated and
 * callers use it directly.
 */
public abstract class DialogFactory {

    /**
     * The most recently created dialog. Every create method overwrites it, and every handler
     * dismisses whatever it holds when it runs and then sets it to null, so getDialog returns null
     * once any handler has closed a dialog.
     */
    private static Dialog currentDialog;

    /**
     * Open the list dialog
     */
    public static Dialog createListDialog(Context context, String title, OptionItem[] options, int selectionIndex, OptionListener callback) {

        // Returning false from hasOverlappingRendering lets Android draw the view without an
        // offscreen layer when alpha changes. The same override is used on the radio dialog's
        // containers.
        RecyclerView recyclerView = new RecyclerView(context){@Override public boolean hasOverlappingRendering() {return false;}};
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(params);
        recyclerView.setId(AppUtils.newViewId());
        // Fixed size and no item or layout animations keep the list static while the selection
        // changes inside the dialog.
        recyclerView.setHasFixedSize(true);
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutAnimation(null);
        recyclerView.setClipToPadding(false);

        // The divider decoration draws the shared list divider drawable between rows.
        ListDividerDecoration listDividerDecoration = new ListDividerDecoration(ContextCompat.getDrawable(context, DrawableIds.list_divider));
        recyclerView.addItemDecoration(listDividerDecoration);

        // Predictive item animations are turned off to match the null item animator above.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context){
            @Override
            public boolean supportsPredictiveItemAnimations() { return false; }
        };
        // Scrolls so the selected row appears with up to three rows above it. Index 10 scrolls to
        // row 7, index 2 scrolls to row 0, and a negative index is clamped to 0. The other list
        // dialogs in this class use the same offset.
        layoutManager.scrollToPosition(Math.max(selectionIndex - 3, 0));
        recyclerView.setLayoutManager(layoutManager);

        // The adapter owns the selection state, and the OK handler reads it back through
        // getSelected.
        SelectableAdapter adapter = new SelectableAdapter(options);
        recyclerView.setAdapter(adapter);

        // Custom title shared by every dialog in this class: bold 17sp text in the dialog title
        // colour, with 22, 24, 16 and 8 dp of left, top, right and bottom padding.
        TextView textView = new TextView(context);
        textView.setText(title);
        textView.setTextColor(ContextCompat.getColor(context, Color2.dialog_title_text));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setPadding(AppUtils.dpToPx(22), AppUtils.dpToPx(24), AppUtils.dpToPx(16), AppUtils.dpToPx(8));

        // The dialog theme resource is passed to every builder so all of these dialogs share one
        // look.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, ColorResources.dialog_theme);
        builder.setCustomTitle(textView);
        builder.setView(recyclerView);

        // OK reports the adapter's current selection. Cancel only closes the dialog.
        builder.setPositiveButton(android.R.string.ok, (dialogInterface, i) -> onListConfirmed(callback, adapter, dialogInterface, i));
        builder.setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> onListCancelled(dialogInterface, i));

        // The dialog is created but not shown. The caller calls show() on the returned value.
        currentDialog = builder.create();
        return currentDialog;
    }

    /**
     * Dismisses first and then calls the listener with null as the previous value, plus the code
     * and title of the selected option. A missing callback only closes the dialog.
     */
    private static void onListConfirmed(OptionListener callback, SelectableAdapter adapter, DialogInterface dialogInterface, int i){
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
        if (callback != null) {
            // getSelected() is read twice, once for the code and once for the title.
            callback.onOptionChosen(null, adapter.getSelected().getCode(), adapter.getSelected().getTitle());
        }
    }
    /**
     * Closes the list dialog without notifying anyone.
     */
    private static void onListCancelled(DialogInterface dialogInterface, int i){
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    /**
     * Open the confirm dialog.
     * Value 'title' is optional so it could be set to 'null'.
     */
    public static Dialog createSimpleConfirmDialog(Context context, String title, String message, ConfirmCallback callback) {
        // Delegates to createConfirmDialog with no cancel callback, so dismissal alone triggers
        // nothing.
        return createConfirmDialog(context, title, message, callback, null);
    }

    /**
     * Open the confirmation dialog.
     * Value 'title' is optional so it could be set to 'null'.
     * The cancel callback, if given, is called when the dialog is dismissed.
     */
    public static Dialog createConfirmDialog(Context context, String title, String message, ConfirmCallback callback, CancelCallback callbackCancel) {
        // Inflating through a ContextThemeWrapper makes the layout resolve its attributes against
        // the dialog theme instead of the caller's theme.
        View confirmView = View.inflate(new ContextThemeWrapper(context, ColorResources.dialog_theme), IdResourcesB.dialog_confirm, null);
        TextView textView = confirmView.findViewById(ViewIds.message_text);
        textView.setText(message);
        // The action button calls onConfirm. The callback must be non-null because the handler
        // calls it without checking.
        confirmView.findViewById(ViewIds.action_button).setOnClickListener(view -> onConfirmClicked(callback, view));
        // The done button is mapped to the same callback's onCancel, not to the separate cancel
        // callback.
        confirmView.findViewById(ViewIds.done_button).setOnClickListener(view -> onCancelClicked(callback, view));

        AlertDialog.Builder builder = new AlertDialog.Builder(context, ColorResources.dialog_theme);
        // A custom title is added only when a title is supplied.
        if (title != null) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(ContextCompat.getColor(context, Color2.dialog_title_text));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
            titleView.setTypeface(null, Typeface.BOLD);
            titleView.setPadding(AppUtils.dpToPx(22), AppUtils.dpToPx(24), AppUtils.dpToPx(16), AppUtils.dpToPx(8));
            builder.setCustomTitle(titleView);
        }
        else{
            // With no title, only the top padding of the content is set to 20dp so the message
            // does not touch the dialog edge. The other paddings keep their layout values.
            confirmView.setPadding(confirmView.getPaddingLeft(), AppUtils.dpToPx(20), confirmView.getPaddingRight(), confirmView.getPaddingBottom());
        }

        // A dismiss listener fires on every dismissal. This includes the dismiss calls made by
        // both button handlers, so when callbackCancel is set it runs after onConfirm or onCancel
        // as well.
        if (callbackCancel != null) {
            builder.setOnDismissListener((dialog) -> onMessageCancelled(callbackCancel, dialog));
        }
        builder.setView(confirmView);

        // The dialog has no builder buttons, because the inflated layout's own buttons drive it.
        currentDialog = builder.create();
        return currentDialog;
    }

    /**
     * Calls the callback before dismissing, so the callback runs while the dialog is still on
     * screen.
     */
    private static void onConfirmClicked(ConfirmCallback callbackOk, View view){
        callbackOk.onConfirm();
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }
    /**
     * Same order as onConfirmClicked, but it calls onCancel.
     */
    private static void onCancelClicked(ConfirmCallback callbackOk, View view){
        callbackOk.onCancel();
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }
    /**
     * Relays the dismissal to the optional cancel callback.
     */
    private static void onMessageCancelled(CancelCallback callback, DialogInterface dialog){
        callback.onCancel();
    }

    /**
     * Get the selection dialog; the callback is only called when the selection changed
     */
    public static Dialog createSelectionDialog(Context context, SelectionListener callback, String selectedCode){

        // Position of the currently selected code in the label catalogue. It is used both for the
        // initial scroll and to detect a change on OK.
        int checkedPosition = ChoiceLabels.indexOf(selectedCode);

        StrongRecyclerView recyclerView = new StrongRecyclerView(context);
        recyclerView.setHasFixedSize(true);
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutAnimation(null);
        recyclerView.setClipToPadding(false);

        ListDividerDecoration listDividerDecoration = new ListDividerDecoration(ContextCompat.getDrawable(context, DrawableIds.list_divider));
        recyclerView.addItemDecoration(listDividerDecoration);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context){
            @Override
            public boolean supportsPredictiveItemAnimations() { return false; }
        };
        // Same three-row offset as the list dialog. For example, position 5 scrolls to row 2.
        layoutManager.scrollToPosition(Math.max(checkedPosition - 3, 0));
        recyclerView.setLayoutManager(layoutManager);

        // The adapter starts with checkedPosition marked and also receives the divider decoration.
        StringChoiceAdapter adapter = new StringChoiceAdapter(context, ChoiceLabels.titles(), ChoiceLabels.subtitles(), checkedPosition, listDividerDecoration);
        recyclerView.setAdapter(adapter);

        TextView textView = new TextView(context);
        textView.setText(IdResourcesC.country_title);
        textView.setTextColor(ContextCompat.getColor(context, Color2.dialog_title_text));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setPadding(AppUtils.dpToPx(22), AppUtils.dpToPx(24), AppUtils.dpToPx(16), AppUtils.dpToPx(8));

        AlertDialog.Builder builder = new AlertDialog.Builder(context, ColorResources.dialog_theme);
        builder.setCustomTitle(textView);
        builder.setView(recyclerView);
        // The original checkedPosition is captured here so the OK handler can compare it with the
        // adapter's final selection.
        builder.setPositiveButton(android.R.string.ok, (dialogInterface, i) -> onSelectionConfirmed(callback, checkedPosition, adapter, dialogInterface, i));
        builder.setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> onSelectionCancelled(dialogInterface, i));

        currentDialog = builder.create();
        return currentDialog;
    }
    /**
     * The callback is called only when the selected index differs from the starting one. For
     * example, a start of 4 with a final selection of 4 gives no call, and a final selection of 6
     * passes label 6. The dialog is dismissed in both cases.
     */
    private static void onSelectionConfirmed(SelectionListener callback, int checkedPosition, StringChoiceAdapter adapter, DialogInterface dialogInterface, int i){
        if (callback !=null && checkedPosition != adapter.getSelectedIndex()) {
            callback.onSelected(adapter.getSelectedLabel());
        }
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }
    /**
     * Closes the selection dialog without reporting a choice.
     */
    private static void onSelectionCancelled(DialogInterface dialogInterface, int i){
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    /**
     * Get language selection dialog
     */
    public static Dialog createLanguageDialog(Context context, LanguageListener callback){
        // index counts map entries in iteration order. checkedPosition stays 0 when no key matches
        // the current language.
        int index = 0;
        int checkedPosition = 0;
        String currentLanguage = LanguageProvider.getLanguage();
        Map<String, String> languageMap = LanguageNames.languages();
        ArrayList<CheckItem> checkList = new ArrayList<>();
        for (Iterator<Map.Entry<String, String>> it = languageMap.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> entry = it.next();
            // The item whose key equals the current language starts checked. The other items start
            // unchecked.
            boolean selected = entry.getKey().equals(currentLanguage);
            checkList.add(new CheckItem(entry.getKey(), entry.getValue(), selected));
            if (selected) {
                checkedPosition = index;
            }
            index++;
        }

        StrongRecyclerView recyclerView = new StrongRecyclerView(context);
        recyclerView.setHasFixedSize(true);
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutAnimation(null);
        recyclerView.setClipToPadding(false);

        ListDividerDecoration listDividerDecoration = new ListDividerDecoration(ContextCompat.getDrawable(context, DrawableIds.list_divider));
        recyclerView.addItemDecoration(listDividerDecoration);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context){
            @Override
            public boolean supportsPredictiveItemAnimations() { return false; }
        };
        // For example, a current language at entry 7 scrolls the list to row 4.
        layoutManager.scrollToPosition(Math.max(checkedPosition - 3, 0));
        recyclerView.setLayoutManager(layoutManager);

        // The adapter toggles the checked flags on the CheckItem objects in checkList, which the
        // OK handler scans afterwards.
        recyclerView.setAdapter(new SelectableListAdapter(checkList));

        TextView textView = new TextView(context);
        textView.setText(IdResourcesC.language_title);
        textView.setTextColor(ContextCompat.getColor(context, Color2.dialog_title_text));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setPadding(AppUtils.dpToPx(22), AppUtils.dpToPx(24), AppUtils.dpToPx(16), AppUtils.dpToPx(8));

        AlertDialog.Builder builder = new AlertDialog.Builder(context, ColorResources.dialog_theme);
        builder.setCustomTitle(textView);
        builder.setView(recyclerView);
        // The language in effect when the dialog opened is captured so the handler can tell
        // whether it changed.
        builder.setPositiveButton(android.R.string.ok, (dialogInterface, i) -> onLanguageConfirmed(currentLanguage, checkList, callback, dialogInterface, i));
        builder.setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> onLanguageCancelled(dialogInterface, i));

        currentDialog = builder.create();
        return currentDialog;
    }
    /**
     * The first checked item wins, and the loop stops as soon as found is true. If nothing is
     * checked, the language stays the original one and no change is applied.
     */
    private static void onLanguageConfirmed(String currentLanguage, ArrayList<CheckItem> checkList, LanguageListener callback, DialogInterface dialogInterface, int i){
        String language = currentLanguage;
        boolean found = false;
        for (int j = 0; j < checkList.size() && !found; j++) {
            if (checkList.get(j).isChecked()) {
                language = checkList.get(j).getKey();
                found = true;
            }
        }
        // The language is stored, the tracker is ticked and the listener receives old and new
        // values only when the chosen key differs. Picking the current language again just closes
        // the dialog.
        if (!currentLanguage.equals(language)) {
            LanguageProvider.setLanguage(language);
            // The tick runs after setLanguage, so it happens after the new language is stored.
            PeakTracker.getInstance().tick();

            if (callback != null){
                callback.onLanguageChanged(currentLanguage, language);
            }
        }
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }
    private static void onLanguageCancelled(DialogInterface dialogInterface, int i){
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    /**
     * Get categories multi selection dialog
     */
    public static Dialog createMultiSelectDialog(Context context, String title, String[] selectedItems, CategoryListener callback){
        LinkedHashMap<String, String> languageMap = CountryCodes.countryNames();
        ArrayList<CheckItem> checkList = new ArrayList<>();
        // Builds one CheckItem per map entry in the map's insertion order.
        for (Iterator<Map.Entry<String, String>> it = languageMap.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, String> entry = it.next();
            // An empty selection means that everything is selected
            boolean selected = Arrays.asList(selectedItems).contains(entry.getKey()) || selectedItems.length == 0;
            checkList.add(new CheckItem(entry.getKey(), entry.getValue(), selected));
        }

        StrongRecyclerView recyclerView = new StrongRecyclerView(context);
        recyclerView.setHasFixedSize(true);
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutAnimation(null);
        recyclerView.setClipToPadding(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        });
        // The adapter toggles the checked flags on checkList, and the OK handler reads them.
        recyclerView.setAdapter(new CheckableAdapter(checkList));

        TextView textView = new TextView(context);
        textView.setText(title);
        textView.setTextColor(ContextCompat.getColor(context, Color2.dialog_title_text));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setPadding(AppUtils.dpToPx(22), AppUtils.dpToPx(24), AppUtils.dpToPx(16), AppUtils.dpToPx(8));

        AlertDialog.Builder builder = new AlertDialog.Builder(context, ColorResources.dialog_theme);
        builder.setCustomTitle(textView);
        builder.setView(recyclerView);

        // The map is passed along so the handler can compare the checked count against the total
        // number of entries.
        builder.setPositiveButton(android.R.string.ok, (dialogInterface, i) -> onMultiSelectConfirmed(checkList, callback, languageMap, dialogInterface, i));
        builder.setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> onMultiSelectCancelled(dialogInterface, i));

        currentDialog = builder.create();
        return currentDialog;
    }
    /**
     * Collects checked keys in list order and reports them through the callback.
     */
    private static void onMultiSelectConfirmed(ArrayList<CheckItem> checkList, CategoryListener callback, LinkedHashMap<String, String> languageMap, DialogInterface dialogInterface, int i){
        List<String> chosenKeys = new ArrayList<>();
        for (CheckItem item : checkList) {
            if (item.isChecked()) {
                chosenKeys.add(item.getKey());
            }
        }
        if (callback != null) {
            // A partial selection is reported as its keys. For example, with 5 entries and 2
            // checked, the handler passes those 2 keys.
            if (chosenKeys.size() > 0 && chosenKeys.size() < languageMap.size()) {
                callback.onCategoriesSelected(chosenKeys.toArray(new String[]{}));
            }
            // None checked or all checked are both reported as an empty array. This mirrors the
            // empty-means-all rule used when the dialog is built. For example, with 5 entries, 0
            // or 5 checked gives {}. Because the checked count never exceeds the map size, exactly
            // one of the two branches runs.
            if (chosenKeys.size() == 0 || chosenKeys.size() == languageMap.size()) {
                callback.onCategoriesSelected(new String[]{});
            }
        }

        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }
    private static void onMultiSelectCancelled(DialogInterface dialogInterface, int i){
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    /**
     * Open a dialog for selecting one item from a list
     */
    public static Dialog createItemListDialog(Context context, String title, String selectedKey, List<Item> items, ItemListener listener, CompositeDisposable disposables) {

        // Position of the first matching item, else of the last one
        int checkedPosition = 0;
        // Null or empty items leave checkedPosition at 0. Otherwise, for codes [a, b, c], key b
        // gives 1 and an unmatched key gives 2.
        if (items != null && items.size() > 0) {
            boolean found = false;
            for (int i = 0; i < items.size(); i++) {
                if (!found) {
                    String region = items.get(i).getCode();
                    if (region.equals(selectedKey)) {
                        found = true;
                    }
                    // checkedPosition is updated on every pass until a match is found. After that
                    // the found flag freezes it.
                    checkedPosition = i;
                }
            }
        }

        StrongRecyclerView recyclerView = new StrongRecyclerView(context);
        recyclerView.setHasFixedSize(true);
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutAnimation(null);
        recyclerView.setClipToPadding(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        };
        // The scroll offset is derived from the matched or last position. For example, position 2
        // scrolls to row 0.
        layoutManager.scrollToPosition(Math.max(checkedPosition - 3, 0));
        recyclerView.setLayoutManager(layoutManager);

        // Tapping a row in the adapter calls onItemSelected, so a tap alone completes the choice.
        ChoiceAdapter adapter = new ChoiceAdapter(items, selectedKey, (item) -> onItemSelected(listener, item));
        recyclerView.setAdapter(adapter);

        TextView textView = new TextView(context);
        textView.setText(title);
        textView.setTextColor(ContextCompat.getColor(context, Color2.dialog_title_text));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setPadding(AppUtils.dpToPx(22), AppUtils.dpToPx(24), AppUtils.dpToPx(16), AppUtils.dpToPx(8));

        AlertDialog.Builder builder = new AlertDialog.Builder(context, ColorResources.dialog_theme);
        builder.setCustomTitle(textView);
        builder.setView(recyclerView);
        // There is no OK button. Cancel is the only builder button.
        builder.setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> onItemListCancelled(dialogInterface, i));

        currentDialog = builder.create();
        return currentDialog;
    }

    /**
     * Inner function for onItemClick of dialog items
     */
    private static void onItemSelected(ItemListener listener, Item item){
        // The listener must be non-null. It is notified before the dialog is dismissed.
        listener.onItemChosen(item);
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    /**
     * Inner function for onCancel click of item list dialog
     */
    private static void onItemListCancelled(DialogInterface dialogInterface, int i){
        // Closes the item list dialog without a choice.
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    /**
     * Open a dialog for selecting one from a radio boxes list
     */
    public static Dialog createRadioDialog(Context context, String title, String sourceKey, LinkedHashMap<String, String> options, OptionListener listener) {

        // The stored key for sourceKey decides which radio starts checked. An empty default
        // matches an option only if one has an empty key.
        String value = Prefs.getString(sourceKey, "");

        LinearLayout listView = new LinearLayout(context){@Override public boolean hasOverlappingRendering() {return false;}};
        listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        listView.setOrientation(LinearLayout.VERTICAL);

        ScrollView scrollView = new ScrollView(context){@Override public boolean hasOverlappingRendering() {return false;}};
        scrollView.addView(listView);

        int index = 0;
        // index is increased in the loop header, so each row's tag is its 0-based position in the
        // map's iteration order.
        for (Iterator<Map.Entry<String, String>> it = options.entrySet().iterator(); it.hasNext(); index++) {
            Map.Entry<String, String> entry = it.next();

            AlertRadioView radioView = new AlertRadioView(context);
            // The tag records the row's position in the options map.
            radioView.setTag(index);
            radioView.setPadding(AppUtils.dpToPx(16), AppUtils.dpToPx(8), AppUtils.dpToPx(16), AppUtils.dpToPx(8));
            radioView.setText(entry.getValue());
            // Only the row whose key equals the stored value is checked initially.
            radioView.setValue(entry.getKey().equals(value));

            radioView.setClickable(true);
            radioView.setFocusable(false);
            radioView.setFocusableInTouchMode(false);
            // Each listener captures its own map entry and the value read before the dialog
            // opened.
            radioView.setOnClickListener(v -> onOptionSelected(sourceKey, entry, listener, value, v));
            listView.addView(radioView);
        }

        TextView textView = new TextView(context);
        textView.setText(title);
        textView.setTextColor(ContextCompat.getColor(context, Color2.dialog_title_text));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setPadding(AppUtils.dpToPx(22), AppUtils.dpToPx(24), AppUtils.dpToPx(16), AppUtils.dpToPx(8));

        AlertDialog.Builder builder = new AlertDialog.Builder(context, ColorResources.dialog_theme);
        builder.setCustomTitle(textView);
        builder.setView(scrollView);
        // Selection happens by tapping a row, so Cancel is the only builder button.
        builder.setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> onRadioCancelled(dialogInterface, i));

        currentDialog = builder.create();
        return currentDialog;
    }
    /**
     * Saves the tapped key under sourceKey before notifying anyone. Any code that reads the
     * preference from the listener therefore sees the new key.
     */
    private static void onOptionSelected(String sourceKey, Map.Entry<String, String> entry, OptionListener listener, String value, View v){
        Prefs.putString(sourceKey, entry.getKey());
        if (listener != null) {
            // The listener receives the previous stored value, the new key and its label. For
            // example, a stored "a" and a tapped "b" give ("a", "b", label of b).
            listener.onOptionChosen(value, entry.getKey(), entry.getValue());
        }
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }
    /**
     * Closes the radio dialog and leaves the preference unchanged.
     */
    private static void onRadioCancelled(DialogInterface dialogInterface, int i){
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    /**
     * Font size selection dialog
     */
    public static Dialog createFontSizeDialog(Context context) {
        // The layout is inflated with the caller's context, not a theme wrapper.
        View fontSizeView = View.inflate(context, IdResourcesB.dialog_font_size, null);
        StrongNumberPicker numberPicker = fontSizeView.findViewById(ViewIds.font_size_picker);
        Button closeButton = fontSizeView.findViewById(ViewIds.close_button);
        Button confirmButton = fontSizeView.findViewById(ViewIds.done_button);

        // Blocking descendant focus keeps the picker's text field from taking focus and opening
        // the keyboard.
        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // The picker allows font sizes from 12 to 17 inclusive.
        numberPicker.setMinValue(12);
        numberPicker.setMaxValue(17);
        // The picker starts at the saved font size, or at 14 when none is saved.
        numberPicker.setValue(Prefs.getInt("ARTICLES_FONT_SIZE", 14));

        // Close dismisses the dialog without saving the value.
        closeButton.setOnClickListener(view -> onCloseClicked(view));
        // Done saves the picker value and then dismisses the dialog.
        confirmButton.setOnClickListener(view -> onFontSizeConfirmed(numberPicker, view));
        AlertDialog.Builder builder = new AlertDialog.Builder(context, ColorResources.dialog_theme);
        TextView textView = new TextView(context);
        textView.setText(IdResourcesC.font_size_title);
        textView.setTextColor(ContextCompat.getColor(context, Color2.dialog_title_text));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
        textView.setTypeface(null, Typeface.BOLD);

        textView.setPadding(AppUtils.dpToPx(22), AppUtils.dpToPx(24), AppUtils.dpToPx(16), AppUtils.dpToPx(8));
        builder.setCustomTitle(textView);

        builder.setView(fontSizeView);

        currentDialog = builder.create();
        return currentDialog;
    }
    /**
     * Closes the font size dialog. The stored font size is untouched.
     */
    private static void onCloseClicked(View view){
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }
    /**
     * Writes the picker's current value, which lies between 12 and 17, to the same preference key
     * that the dialog reads on open.
     */
    private static void onFontSizeConfirmed(StrongNumberPicker numberPicker, View view){
        Prefs.putInt("ARTICLES_FONT_SIZE", numberPicker.getValue());
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    /**
     * Create a date picker dialog
     */
    public static Dialog createDatePickerDialog(Context context, final DateListener youTubeDateListener, int startYear, int startMonth) {
        // The layout supplies separate month and year pickers plus close and done buttons.
        View pickerView = View.inflate(context, IdResourcesB.dialog_date_picker, null);
        StrongNumberPicker monthPicker = pickerView.findViewById(ViewIds.month_picker);
        StrongNumberPicker yearPicker = pickerView.findViewById(ViewIds.year_picker);
        Button closeButton = pickerView.findViewById(ViewIds.close_button);
        Button confirmButton = pickerView.findViewById(ViewIds.done_button);

        // Month values run from 1 to 12, so startMonth is expected to be 1-based.
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // The displayed names are set after min and max, so the 12 labels match the 12 values.
        monthPicker.setValue(startMonth);
        final String[] displayedValues = new String[12];
        for (int i = 0; i < 12; i++) {
            // Entry i holds the name for month i + 1, so picker value 1 shows displayedValues[0]
            // (getMonthName takes the 0-based month).
            displayedValues[i] = AppUtils.getMonthName(i, true);
        }
        monthPicker.setDisplayedValues(displayedValues);
        // Year values are limited to 1902 through 2036.
        yearPicker.setMinValue(1902);
        yearPicker.setMaxValue(2036);
        yearPicker.setValue(startYear);

        closeButton.setOnClickListener(view -> onDatePickerCloseClicked(view));
        confirmButton.setOnClickListener(view -> onDateConfirmed(youTubeDateListener, monthPicker, yearPicker, view));

        AlertDialog.Builder builder = new AlertDialog.Builder(context, ColorResources.dialog_theme);
        TextView textView = new TextView(context);
        textView.setTextColor(ContextCompat.getColor(context, Color2.dialog_title_text));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setPadding(AppUtils.dpToPx(22), AppUtils.dpToPx(24), AppUtils.dpToPx(16), AppUtils.dpToPx(8));
        builder.setCustomTitle(textView);
        // Fills the title from the pickers' initial values, so it is correct before any scrolling.
        updateDateLabel(textView, monthPicker.getValue(), yearPicker.getValue());

        // Each picker's listener passes its own new value and reads the other picker's current
        // value, so the title tracks both pickers.
        monthPicker.setOnValueChangedListener((numberPicker, oldVal, newVal) -> onMonthChanged(textView, yearPicker, numberPicker, oldVal, newVal));
        yearPicker.setOnValueChangedListener((numberPicker, oldVal, newVal) -> onYearChanged(textView, monthPicker, numberPicker, oldVal, newVal));

        builder.setView(pickerView);

        currentDialog = builder.create();
        return currentDialog;
    }
    /**
     * Closes the date dialog without reporting a date.
     */
    private static void onDatePickerCloseClicked(View view){
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }
    /**
     * Reports the 1-based month first and then the year. The call is skipped when the listener is
     * null, but the dialog still closes.
     */
    private static void onDateConfirmed(DateListener youTubeDateListener, StrongNumberPicker monthPicker, StrongNumberPicker yearPicker, View view){
        if (youTubeDateListener != null) {
            int month = monthPicker.getValue();
            // For example, March 2020 is passed as (3, 2020).
            youTubeDateListener.onDateSet(month, yearPicker.getValue());
        }
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }
    /**
     * Rebuilds the title with the new month and the current year.
     */
    private static void onMonthChanged(TextView textView, StrongNumberPicker yearPicker, NumberPicker numberPicker, int oldVal, int newVal){
        updateDateLabel(textView, newVal, yearPicker.getValue());
    }
    private static void onYearChanged(TextView textView, StrongNumberPicker monthPicker, NumberPicker numberPicker, int oldVal, int newVal){
        updateDateLabel(textView, monthPicker.getValue(), newVal);
    }
    /**
     * Receives a 1-based month and subtracts one before looking up the name.
     */
    private static void updateDateLabel(TextView textView, int monthPosition, int year) {
        // Year first, then month name: year 2020 and picker month 3 give "2020, March"
        // (getMonthName takes the 0-based month).
        String title = year + ", " + AppUtils.getMonthName(monthPosition - 1, true);
        textView.setText(title);
    }

    /**
     * Create a notifications dialog
     */
    public static Dialog createNotificationsDialog(Context context, DialogInterface.OnDismissListener onDismissListener) {

        // The layout's root is cast to FrameLayout, so the dialog_notifications layout must have a
        // FrameLayout at its root.
        FrameLayout dialogView = (FrameLayout) View.inflate(new ContextThemeWrapper(context, ColorResources.dialog_theme), IdResourcesB.dialog_notifications, null);
        Button doneButton = dialogView.findViewById(ViewIds.done_button);

        BaseSwitchListItemView techMonthSwitchListItemView = dialogView.findViewById(ViewIds.tech_switch);
        BaseSwitchListItemView fundMonthSwitchListItemView = dialogView.findViewById(ViewIds.fund_switch);
        BaseSwitchListItemView videoMonthSwitchListItemView = dialogView.findViewById(ViewIds.video_switch);
        BaseSwitchListItemView eventOffSwitchListItemView = dialogView.findViewById(ViewIds.event_switch);
        // These five switches all come from the inflated layout. Their titles are set below, and
        // their values are read only when Done is pressed.
        BaseSwitchListItemView calendarOffSwitchListItemView = dialogView.findViewById(ViewIds.calendar_switch);

        techMonthSwitchListItemView.setTitle(context.getString(IdResourcesC.tech_notifications));
        fundMonthSwitchListItemView.setTitle(context.getString(IdResourcesC.fund_notifications));
        videoMonthSwitchListItemView.setTitle(context.getString(IdResourcesC.video_notifications));
        eventOffSwitchListItemView.setTitle(context.getString(IdResourcesC.event_notifications));
        calendarOffSwitchListItemView.setTitle(context.getString(IdResourcesC.calendar_notifications));

        // Done is the only control in this dialog that saves anything. Dismissing the dialog any
        // other way discards the switch states.
        doneButton.setOnClickListener(view -> onNotificationsConfirmed(techMonthSwitchListItemView, fundMonthSwitchListItemView, videoMonthSwitchListItemView, eventOffSwitchListItemView, calendarOffSwitchListItemView, view));

        AlertDialog.Builder builder = new AlertDialog.Builder(context, ColorResources.dialog_theme);
        TextView textView = new TextView(context);
        textView.setText(context.getString(IdResourcesC.notifications_title));
        textView.setTextColor(ContextCompat.getColor(context, Color2.dialog_title_text));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
        textView.setTypeface(null, Typeface.BOLD);
        textView.setPadding(AppUtils.dpToPx(22), AppUtils.dpToPx(24), AppUtils.dpToPx(16), AppUtils.dpToPx(8));
        builder.setCustomTitle(textView);
        // The caller's dismiss listener fires on every dismissal, including the one made by the
        // Done handler.
        if (onDismissListener != null) {
            builder.setOnDismissListener(onDismissListener);
        }
        builder.setView(dialogView);

        // Like the other factories, this stores and returns the dialog without showing it.
        currentDialog = builder.create();
        return currentDialog;
    }
    /**
     * Saves the switch states to preferences in one bundle, then subscribes to a topic for each
     * enabled switch, and finally dismisses the dialog.
     */
    private static void onNotificationsConfirmed(BaseSwitchListItemView techMonthSwitchListItemView, BaseSwitchListItemView fundMonthSwitchListItemView, BaseSwitchListItemView videoMonthSwitchListItemView, BaseSwitchListItemView eventOffSwitchListItemView, BaseSwitchListItemView calendarOffSwitchListItemView, View view){
        // The four boolean keys are always written. The calendar interval is written only when its
        // switch is on.
        Bundle bundle = new Bundle();
        bundle.putBoolean("TECH_NOTIFICATIONS", techMonthSwitchListItemView.getValue());
        bundle.putBoolean("FUND_NOTIFICATIONS", fundMonthSwitchListItemView.getValue());
        bundle.putBoolean("VIDEO_NOTIFICATIONS", videoMonthSwitchListItemView.getValue());
        bundle.putBoolean("EVENT_NOTIFICATIONS", eventOffSwitchListItemView.getValue());
        // When the calendar switch is off, no interval entry is put in the bundle at all.
        if (calendarOffSwitchListItemView.getValue()) {
            bundle.putString("CALENDAR_NOTIFICATIONS_INTERVAL", "60m");
        }

        // Save in Preferences
        Prefs.saveBundle(bundle);

        // Only enabled switches trigger a subscription, and nothing is unsubscribed here. Topics
        // 0, 1, 2 and 4 use the default subscription.
        if (techMonthSwitchListItemView.getValue()) { TopicSubscriptions.subscribeDefault(0); }
        if (fundMonthSwitchListItemView.getValue()) { TopicSubscriptions.subscribeDefault(1); }
        if (videoMonthSwitchListItemView.getValue()) { TopicSubscriptions.subscribeDefault(2); }
        if (eventOffSwitchListItemView.getValue()) { TopicSubscriptions.subscribeDefault(4); }
        // The calendar switch subscribes to subtopic 3 with the same interval string that was
        // saved in the bundle.
        if (calendarOffSwitchListItemView.getValue()) { TopicSubscriptions.subscribeSubtopic(3, "60m"); }

        // Dismissing here also triggers the caller's dismiss listener, if one was given.
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    /**
     * Returns the last created dialog, or null after a handler has closed it.
     */
    public static Dialog getDialog() {
        return currentDialog;
    }
}
