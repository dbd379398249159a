/*
 * Shows a checkable list built from either a key-to-label map or a plain string array, with the
 * initial checks taken from the selected keys. Callers set the source, the items and the optional
 * header, subtitle and multi-select values before the view is created. onCreateView then builds
 * the adapter once, passing source on to it. If source or items is missing, the fragment pops
 * itself off the back stack instead.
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
import app.core2.DrawableIds;
import app.core2.IdResources;
import app.core2.IdResourcesB;
import app.list.CheckableListAdapter;
import app.core.PairSelectionListener;
import app.model.CheckItem;
import app.util.ListDividerDecoration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public class CheckListFragment extends BaseSettingsFragment {
    private View mInflated;
    private CheckableListAdapter adapter;

    private PairSelectionListener source;
    /**
     * Null until setOptionsMap or setOptionsArray runs, and each of those calls replaces it
     * completely.
     */
    private ArrayList<CheckItem> items;
    private boolean multiSelect = true;
    private int headerTextRes;
    private int subtitleRes;

    private void setupRecycler(LayoutInflater inflater) {
        StrongRecyclerView recycler = mInflated.findViewById(IdResources.recyclerView);
        recycler.setHasFixedSize(true);
        recycler.setVerticalScrollBarEnabled(false);
        recycler.setItemAnimator(null);
        recycler.setLayoutAnimation(null);
        recycler.setClipToPadding(false);
        ListDividerDecoration dividerDecoration = new ListDividerDecoration(ContextCompat.getDrawable(getActivity(), DrawableIds.listDivider));
        // Dividers are skipped at position 0 and at one past the item count; with 3 items these
        // are positions 0 and 4.
        dividerDecoration.setSkipPositions(new int[]{0, items.size() + 1});
        recycler.addItemDecoration(dividerDecoration);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        };
        recycler.setLayoutManager(layoutManager);

        // The adapter is built only once and reused when the view is recreated, so the same item
        // objects stay in use. Setters called after that first build have no effect on it.
        if (adapter == null) {
            adapter = new CheckableListAdapter(inflater, items, source);
            adapter.setHeaderTextRes(headerTextRes);
            adapter.setSelectAllEnabled(multiSelect);
        }

        recycler.setAdapter(adapter);
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setOptionsMap(LinkedHashMap<String, String> options, String[] selectedKeys) {
        items = new ArrayList<>();
        for (Map.Entry<String, String> entry : options.entrySet()) {
            // An empty selectedKeys array checks every option. Example: for options {a, b}, []
            // checks both, while ["b"] checks only b.
            items.add(new CheckItem(entry.getKey(), entry.getValue(), selectedKeys.length == 0 || Arrays.asList(selectedKeys).contains(entry.getKey())));
        }
    }

    public void setOptionsArray(String[] items, String[] selectedKeys) {
        this.items = new ArrayList<>();
        for (String item : items) {
            // Each string serves as both the key and the label.
            this.items.add(new CheckItem(item, item, selectedKeys.length == 0 || Arrays.asList(selectedKeys).contains(item)));
        }
    }

    public void setSource(PairSelectionListener source) {
        this.source = source;
    }

    public void setSortIndex(int headerTextRes) {
        // The stored value is handed to the adapter's setHeaderTextRes.
        this.headerTextRes = headerTextRes;
    }

    public void setSubtitleRes(int subtitleRes) {
        this.subtitleRes = subtitleRes;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflated = inflater.inflate(IdResourcesB.sort_options, container, false);

        setHasOptionsMenu(true);

        // Missing setup leaves an empty layout and pops back, unless this is the only back-stack
        // entry.
        if (source == null || items == null) {
            popBackStackIfNeeded();
            return mInflated;
        }

        setupRecycler(inflater);

        return mInflated;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Zero means no subtitle was set, and the toolbar subtitle is then left unchanged.
        if (subtitleRes != 0) {
            setSubtitle(subtitleRes);
        }
    }
}
