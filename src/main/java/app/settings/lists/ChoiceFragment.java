/*
 * Shows a single-choice list of date periods for an analysis filter. It builds the choices 0 to 4
 * from DateRanges, where choice 4 carries two child rows (ids 98 and 99) holding the settings'
 * from and to dates. The entry whose id equals the settings' interval starts out selected, and the
 * adapter receives the listener. Settings and listener must be set before the view is created.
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
import app.core2.IdResourcesC;
import app.list.DateListAdapter;
import app.callbacks.AnalysisFilterListener;
import app.model.ChoiceItem;
import app.model.ChoiceSource;
import app.util.DateRanges;
import app.util.ListDividerDecoration;

import java.util.ArrayList;

public class ChoiceFragment extends BaseSettingsFragment {
    private View mInflated;
    private DateListAdapter adapter;
    /**
     * Handed to DateListAdapter; this fragment never calls it directly.
     */
    private AnalysisFilterListener listener;
    /**
     * Read only while the adapter is first built: interval, from date and to date.
     */
    private ChoiceSource settings;

    private void setupRecycler(LayoutInflater inflater) {
        StrongRecyclerView recycler = mInflated.findViewById(IdResources.recyclerView);
        recycler.setHasFixedSize(true);
        recycler.setVerticalScrollBarEnabled(false);
        recycler.setItemAnimator(null);
        recycler.setLayoutAnimation(null);
        recycler.setClipToPadding(false);
        ListDividerDecoration dividerDecoration = new ListDividerDecoration(ContextCompat.getDrawable(getActivity(), DrawableIds.listDivider));
        // Dividers are skipped at positions 0, 6 and 7.
        dividerDecoration.setSkipPositions(new int[]{0, 6, 7});
        recycler.addItemDecoration(dividerDecoration);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        };
        recycler.setLayoutManager(layoutManager);

        // Built once and reused when the view is recreated, so settings changed later are not read
        // again.
        if (adapter == null) {
            ArrayList<ChoiceItem> content = new ArrayList<>();
            content.add(new ChoiceItem(0, DateRanges.getPeriodName(0)));
            content.add(new ChoiceItem(1, DateRanges.getPeriodName(1)));
            content.add(new ChoiceItem(2, DateRanges.getPeriodName(2)));
            content.add(new ChoiceItem(3, DateRanges.getPeriodName(3)));
            ChoiceItem range = new ChoiceItem(4, DateRanges.getPeriodName(4), 1);

            range.children = new ArrayList<>();
            // The from and to dates are copied into the two child rows at build time.
            range.children.add(new ChoiceItem(98, getString(IdResourcesC.rangeStartLabel), settings.getDateFrom(), 1, 1));
            range.children.add(new ChoiceItem(99, getString(IdResourcesC.rangeEndLabel), settings.getDateTo(), 1, 1));
            content.add(range);

            // Only the five top-level entries are compared, not the children. An interval outside
            // 0 to 4 leaves nothing selected.
            for (ChoiceItem item : content) {
                if (item.id == settings.getInterval()) {
                    item.selected = true;
                }
            }

            adapter = new DateListAdapter(inflater, content, listener);
        }

        recycler.setAdapter(adapter);
    }

    public void setSettings(ChoiceSource settings) {
        this.settings = settings;
    }

    public void setListener(AnalysisFilterListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflated = inflater.inflate(IdResourcesB.sort_options, container, false);

        setHasOptionsMenu(true);

        // Both values are required, since setupRecycler reads settings and the adapter needs the
        // listener; without them the fragment pops back and shows an empty layout.
        if (listener == null || settings == null) {
            popBackStackIfNeeded();
            return mInflated;
        }

        setupRecycler(inflater);

        return mInflated;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The subtitle is set on every resume, so it returns after another screen has changed it.
        setSubtitle(IdResourcesC.choiceTitle);
    }
}
