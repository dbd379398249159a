/*
 * Lets the user choose a set of country codes, either from preset regions or through a custom
 * multi-select dialog. The list holds a custom entry (id 9), a header (id -1) and the eight
 * presets (ids 1 to 8). The entry that matches the current selectedKeys starts out selected. The
 * adapter calls back into this fragment as both its category-change and edit listener: an edit
 * request opens the multi-select dialog, and a chosen set of keys is stored and forwarded to the
 * CountrySelectionListener. Both the listener and selectedKeys must be set before the view is
 * created.
 */
package app.settings.lists;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.wellelia.main.code.views.StrongRecyclerView;

import app.settings.base.BaseSettingsFragment;
import app.catalog.CountryCodes;
import app.core2.DrawableIds;
import app.core2.IdResources;
import app.core2.IdResourcesB;
import app.core2.IdResourcesC;
import app.list.CategoryListAdapter;
import app.callbacks.CategoryChangeListener;
import listeners.CategoryListener;
import listeners.CountrySelectionListener;
import app.model.CategoryEntry;
import app.util.DialogFactory;
import app.util.ListDividerDecoration;

import java.util.ArrayList;
import java.util.Arrays;

public class OptionsFragment extends BaseSettingsFragment implements CategoryChangeListener, CategoryListener {

    private View mInflated;
    private CategoryListAdapter adapter;
    private CountrySelectionListener listener;
    /**
     * The current selection. It starts with setSelectedKeys, is replaced by each accepted
     * onCategoriesSelected call, and is what the edit dialog opens with.
     */
    private String[] selectedKeys;

    private void setupRecycler(LayoutInflater inflater) {
        StrongRecyclerView recycler = mInflated.findViewById(IdResources.recyclerView);
        recycler.setHasFixedSize(true);
        recycler.setVerticalScrollBarEnabled(false);
        recycler.setItemAnimator(null);
        recycler.setLayoutAnimation(null);
        recycler.setClipToPadding(false);
        ListDividerDecoration dividerDecoration = new ListDividerDecoration(ContextCompat.getDrawable(getActivity(), DrawableIds.listDivider));
        // Dividers are skipped at positions 0, 2 and 11.
        dividerDecoration.setSkipPositions(new int[]{0, 2, 11});
        recycler.addItemDecoration(dividerDecoration);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        };
        recycler.setLayoutManager(layoutManager);

        // Built once and reused when the view is recreated. The preset marks below are therefore
        // worked out only on the first build.
        if (adapter == null) {
            ArrayList<CategoryEntry> content = new ArrayList<>();

            content.add(new CategoryEntry(getString(IdResourcesC.customSelectionTitle), getString(IdResourcesC.customSelectionSummary),
                    9, 0));
            // The header row has id -1, so no branch in the matching loop can select it.
            content.add(new CategoryEntry(getString(IdResourcesC.presetsHeader), -1));
            content.add(new CategoryEntry(getString(IdResourcesC.allTitle), getString(IdResourcesC.allSummary),
                    1, 0));
            content.add(new CategoryEntry(getString(IdResourcesC.asiaTitle), getString(IdResourcesC.asiaSummary),
                    2, 0));
            content.add(new CategoryEntry(getString(IdResourcesC.europeTitle), getString(IdResourcesC.europeSummary),
                    3, 0));
            content.add(new CategoryEntry(getString(IdResourcesC.africaTitle), getString(IdResourcesC.africaSummary),
                    4, 0));
            content.add(new CategoryEntry(getString(IdResourcesC.oceaniaTitle), getString(IdResourcesC.oceaniaSummary),
                    5, 0));
            content.add(new CategoryEntry(getString(IdResourcesC.northAmericaTitle), getString(IdResourcesC.northAmericaSummary),
                    6, 0));
            content.add(new CategoryEntry(getString(IdResourcesC.southAmericaTitle), getString(IdResourcesC.southAmericaSummary),
                    7, 0));
            content.add(new CategoryEntry(getString(IdResourcesC.middleEastTitle), getString(IdResourcesC.middleEastSummary),
                    8, 0));

            boolean hasSelected = false;

            // Mark the preset that matches the current selection; without a match the first entry is used.
            for (CategoryEntry item : content) {
                // An empty selection counts as "all" (id 1), not as a custom selection.
                if (item.id == 1 && selectedKeys.length == 0) {
                    item.selected = true;
                    hasSelected = true;
                    continue;
                }
                // Arrays.equals compares element by element, in order. Example: if selectedKeys
                // holds the Europe codes in the same order, Europe is selected; the same codes in
                // another order match no preset, so the custom entry is used.
                if (item.id == 2 && Arrays.equals(CountryCodes.asiaCodes(), selectedKeys) == true) {
                    item.selected = true;
                    hasSelected = true;
                    continue;
                }
                if (item.id == 3 && Arrays.equals(CountryCodes.europeCodes(), selectedKeys) == true) {
                    item.selected = true;
                    hasSelected = true;
                    continue;
                }
                if (item.id == 4 && Arrays.equals(CountryCodes.africaCodes(), selectedKeys) == true) {
                    item.selected = true;
                    hasSelected = true;
                    continue;
                }
                if (item.id == 5 && Arrays.equals(CountryCodes.oceaniaCodes(), selectedKeys) == true) {
                    item.selected = true;
                    hasSelected = true;
                    continue;
                }
                if (item.id == 6 && Arrays.equals(CountryCodes.northAmericaCodes(), selectedKeys) == true) {
                    item.selected = true;
                    hasSelected = true;
                    continue;
                }
                if (item.id == 7 && Arrays.equals(CountryCodes.southAmericaCodes(), selectedKeys) == true) {
                    item.selected = true;
                    hasSelected = true;
                    continue;
                }
                if (item.id == 8 && Arrays.equals(CountryCodes.middleEastCodes(), selectedKeys) == true) {
                    item.selected = true;
                    hasSelected = true;
                }
            }

            // The custom entry (id 9) is never matched in the loop and is selected only here, at
            // index 0, when no preset matched.
            if (hasSelected == false) {
                content.get(0).selected = true;
            }

            // This fragment is passed twice, once for each listener role the adapter takes.
            adapter = new CategoryListAdapter(inflater, content, this, this);
        }

        recycler.setAdapter(adapter);
    }

    public void setSelectedKeys(String[] selectedKeys) {
        this.selectedKeys = selectedKeys;
    }

    public void setListener(CountrySelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCategoriesSelected(String[] selectedKeys) {
        // When the fragment is detached or has no listener, the call is dropped and selectedKeys
        // keeps its old value.
        if (hasActivity() == false || listener == null) {
            return;
        }
        // The new keys are stored first, so a later edit dialog opens with the latest selection.
        this.selectedKeys = selectedKeys;
        listener.onCountriesSelected(selectedKeys);
    }

    @Override
    public void onEditRequested() {
        if (hasActivity() == false) {
            return;
        }
        // The dialog receives the current selectedKeys and uses this fragment as its callback, and
        // it is tracked through showDialog so onDestroyView can cancel it.
        showDialog(DialogFactory.createMultiSelectDialog(getContext(), getString(IdResourcesC.optionsTitle), selectedKeys, this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflated = inflater.inflate(IdResourcesB.sort_options, container, false);

        setHasOptionsMenu(true);

        // selectedKeys must not be null, because the matching loop reads its length.
        if (listener == null || selectedKeys == null) {
            popBackStackIfNeeded();
            return mInflated;
        }

        setupRecycler(inflater);

        return mInflated;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The subtitle is set on every resume so it comes back after returning to this screen.
        setSubtitle(IdResourcesC.optionsTitle);
    }
}
