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
import listener.CategoryChangeListener;
import listener.CategoryListener;
import listener.CountrySelectionListener;
import model.CategoryEntry;
import app.util.DialogFactory;
import app.util.ListDividerDecoration;

import java.util.ArrayList;
import java.util.Arrays;

public class OptionsFragment extends BaseSettingsFragment implements CategoryChangeListener, CategoryListener {

    private View mInflated;
    private CategoryListAdapter adapter;
    private CountrySelectionListener listener;
    private String[] selectedKeys;

    private void setupRecycler(LayoutInflater inflater) {
        StrongRecyclerView recycler = (StrongRecyclerView) mInflated.findViewById(IdResources.recyclerView);
        recycler.setHasFixedSize(true);
        recycler.setVerticalScrollBarEnabled(false);
        recycler.setItemAnimator(null);
        recycler.setLayoutAnimation(null);
        recycler.setClipToPadding(false);
        ListDividerDecoration dividerDecoration = new ListDividerDecoration(ContextCompat.getDrawable(Y0(), DrawableIds.listDivider));
        // These are adapter positions that get no divider; they must be updated if entries are
        // added, removed or reordered.
        dividerDecoration.setSkipPositions(new int[]{0, 2, 11});
        recycler.j(dividerDecoration);

        LinearLayoutManager layoutManager = new LinearLayoutManager(Y0()) {
            @Override
            public boolean P1() {
                return false;
            }
        };
        recycler.setLayoutManager(layoutManager);

        // Built once; a recreated view reuses the adapter, so the marks below are not recomputed.
        if (adapter == null) {
            ArrayList<CategoryEntry> content = new ArrayList<>();

            // The third argument is the type the loop below matches: 9 is the custom entry, 1 to 8
            // the presets, and -1 the header.
            content.add(new CategoryEntry(E1(IdResourcesC.customSelectionTitle), E1(IdResourcesC.customSelectionSummary),
                    9, 0));
            content.add(new CategoryEntry(E1(IdResourcesC.presetsHeader), -1));
            content.add(new CategoryEntry(E1(IdResourcesC.allTitle), E1(IdResourcesC.allSummary),
                    1, 0));
            content.add(new CategoryEntry(E1(IdResourcesC.asiaTitle), E1(IdResourcesC.asiaSummary),
                    2, 0));
            content.add(new CategoryEntry(E1(IdResourcesC.europeTitle), E1(IdResourcesC.europeSummary),
                    3, 0));
            content.add(new CategoryEntry(E1(IdResourcesC.africaTitle), E1(IdResourcesC.africaSummary),
                    4, 0));
            content.add(new CategoryEntry(E1(IdResourcesC.oceaniaTitle), E1(IdResourcesC.oceaniaSummary),
                    5, 0));
            content.add(new CategoryEntry(E1(IdResourcesC.northAmericaTitle), E1(IdResourcesC.northAmericaSummary),
                    6, 0));
            content.add(new CategoryEntry(E1(IdResourcesC.southAmericaTitle), E1(IdResourcesC.southAmericaSummary),
                    7, 0));
            content.add(new CategoryEntry(E1(IdResourcesC.middleEastTitle), E1(IdResourcesC.middleEastSummary),
                    8, 0));

            boolean hasSelected = false;

            // Mark the preset that matches the current selection; without a match the first entry is used.
            for (CategoryEntry item : content) {
                // selectedKeys is non-null here because onCreateView returns early otherwise. An
                // empty array means the "all" preset.
                if (item.type == 1 && selectedKeys.length == 0) {
                    item.selected = true;
                    hasSelected = true;
                    continue;
                }
                // Arrays.equals is order-sensitive, so the same codes in another order match no
                // preset and fall back to the custom entry.
                if (item.type == 2 && Arrays.equals(CountryCodes.asiaCodes(), selectedKeys) == true) {
                    item.selected = true;
                    hasSelected = true;
                    continue;
                }
                if (item.type == 3 && Arrays.equals(CountryCodes.europeCodes(), selectedKeys) == true) {
                    item.selected = true;
                    hasSelected = true;
                    continue;
                }
                if (item.type == 4 && Arrays.equals(CountryCodes.africaCodes(), selectedKeys) == true) {
                    item.selected = true;
                    hasSelected = true;
                    continue;
                }
                if (item.type == 5 && Arrays.equals(CountryCodes.oceaniaCodes(), selectedKeys) == true) {
                    item.selected = true;
                    hasSelected = true;
                    continue;
                }
                if (item.type == 6 && Arrays.equals(CountryCodes.northAmericaCodes(), selectedKeys) == true) {
                    item.selected = true;
                    hasSelected = true;
                    continue;
                }
                if (item.type == 7 && Arrays.equals(CountryCodes.southAmericaCodes(), selectedKeys) == true) {
                    item.selected = true;
                    hasSelected = true;
                    continue;
                }
                if (item.type == 8 && Arrays.equals(CountryCodes.middleEastCodes(), selectedKeys) == true) {
                    item.selected = true;
                    hasSelected = true;
                }
            }

            // Index 0 is the custom entry (type 9), so any selection without a preset match shows
            // as custom.
            if (hasSelected == false) {
                content.get(0).selected = true;
            }

            adapter = new CategoryListAdapter(inflater, content, this, this);
        }

        recycler.setAdapter(adapter);
    }

    /**
     * Must be set before the view is created. An empty array selects "all", and null makes
     * onCreateView leave the list empty.
     */
    public void setSelectedKeys(String[] selectedKeys) {
        this.selectedKeys = selectedKeys;
    }

    public void setListener(CountrySelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCategoryChanged(String[] selectedKeys) {
        // Ignored while detached or without a listener. The local copy changes only when the
        // listener is notified too.
        if (hasActivity() == false || listener == null) {
            return;
        }
        this.selectedKeys = selectedKeys;
        listener.onSelectionChanged(selectedKeys);
    }

    @Override
    public void onEditRequested() {
        if (hasActivity() == false) {
            return;
        }
        // This fragment is passed as the dialog's listener, with the current selection as the
        // starting state.
        showDialog(DialogFactory.createMultiSelectDialog(e1(), E1(IdResourcesC.optionsTitle), selectedKeys, this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflated = inflater.inflate(IdResourcesB.sort_options, container, false);

        n3(true);

        // Both setters must be called before the view is created; otherwise the fragment tries to
        // pop itself and shows the empty layout.
        if (listener == null || selectedKeys == null) {
            popBackStackIfNeeded();
            return mInflated;
        }

        setupRecycler(inflater);

        return mInflated;
    }

    @Override
    public void y2() {
        super.y2();
        setSubtitle(IdResourcesC.optionsTitle);
    }
}
