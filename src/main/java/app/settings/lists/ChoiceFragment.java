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
import listener.AnalysisFilterListener;
import model.ChoiceItem;
import model.ChoiceSource;
import app.util.DateRanges;
import app.util.ListDividerDecoration;

import java.util.ArrayList;

public class ChoiceFragment extends BaseSettingsFragment {
    private View mInflated;
    private DateListAdapter adapter;
    private AnalysisFilterListener listener;
    private ChoiceSource settings;

    private void setupRecycler(LayoutInflater inflater) {
        StrongRecyclerView recycler = (StrongRecyclerView) mInflated.findViewById(IdResources.recyclerView);
        recycler.setHasFixedSize(true);
        recycler.setVerticalScrollBarEnabled(false);
        recycler.setItemAnimator(null);
        recycler.setLayoutAnimation(null);
        recycler.setClipToPadding(false);
        ListDividerDecoration dividerDecoration = new ListDividerDecoration(ContextCompat.getDrawable(Y0(), DrawableIds.listDivider));
        // These are adapter positions without a divider; they follow the item layout and must
        // change with it.
        dividerDecoration.setSkipPositions(new int[]{0, 6, 7});
        recycler.j(dividerDecoration);

        LinearLayoutManager layoutManager = new LinearLayoutManager(Y0()) {
            @Override
            public boolean P1() {
                return false;
            }
        };
        recycler.setLayoutManager(layoutManager);

        if (adapter == null) {
            ArrayList<ChoiceItem> content = new ArrayList<>();
            content.add(new ChoiceItem(0, DateRanges.getPeriodName(0)));
            content.add(new ChoiceItem(1, DateRanges.getPeriodName(1)));
            content.add(new ChoiceItem(2, DateRanges.getPeriodName(2)));
            content.add(new ChoiceItem(3, DateRanges.getPeriodName(3)));
            // The range entry has children 98 (start) and 99 (end), ids kept apart from the period
            // ids 0 to 4.
            ChoiceItem range = new ChoiceItem(4, DateRanges.getPeriodName(4), 1);

            range.children = new ArrayList<>();
            range.children.add(new ChoiceItem(98, E1(IdResourcesC.rangeStartLabel), settings.getStartValue(), 1, 1));
            range.children.add(new ChoiceItem(99, E1(IdResourcesC.rangeEndLabel), settings.getEndValue(), 1, 1));
            content.add(range);

            // Only top-level items are checked, so a selected id of 98 or 99 marks nothing; ids 0
            // to 4 mark one item.
            for (ChoiceItem item : content) {
                if (item.id == settings.getSelectedId()) {
                    item.selected = true;
                }
            }

            // The listener goes straight to the adapter, so this fragment never sees the choices.
            adapter = new DateListAdapter(inflater, content, listener);
        }

        recycler.setAdapter(adapter);
    }

    /**
     * Read only when the adapter is first built; later changes are not shown.
     */
    public void setSettings(ChoiceSource settings) {
        this.settings = settings;
    }

    public void setListener(AnalysisFilterListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflated = inflater.inflate(IdResourcesB.sort_options, container, false);

        n3(true);

        // Both setters must be called before the view is created; otherwise the fragment tries to
        // pop itself and stays empty.
        if (listener == null || settings == null) {
            popBackStackIfNeeded();
            return mInflated;
        }

        setupRecycler(inflater);

        return mInflated;
    }

    @Override
    public void y2() {
        super.y2();
        setSubtitle(IdResourcesC.choiceTitle);
    }
}
