/*
 * Hosts a bottom navigation bar and one child page fragment per SettingsNode item, all placed in
 * one container with only the selected page shown. onCreateView restores the selection and asks
 * the presenter to update the view; showItems then sets up the bar and starts a chain of Singles
 * that removes stale pages, builds new ones and lets attachPages add or reparent them. Each Single
 * body runs on the io scheduler and its result is handled on the main thread. Steps find pages
 * again by the tag from getPageTag.
 */
package app.tabs;

import app.core.LayoutParamsFactory;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.wellelia.main.activity.HomeRouterActivity;
import com.wellelia.main.code.views.CHBottomNavigationView;

import app.core.PeakTracker;

import app.core2.IdResources;
import app.core2.IdResourcesB;

import contract.TabPresenter;
import contract.TabView;

import ui.presenter.BaseScreenFragment;

import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.util.AppUtils;
import app.util.Logger;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import menu.MenuActionListener;

import app.model.SettingsNode;

import java.util.ArrayList;
import java.util.List;

public class MultiPageTabFragment extends BaseScreenFragment<TabPresenter> implements TabView, MenuActionListener {
    private View rootView;
    /**
     * Set when markVisible runs before the selected page exists; attachPages then forwards
     * markVisible to that page once and clears the flag.
     */
    private boolean pendingSelect = false;
    /**
     * Fresh view id per fragment instance; setContainerId gives it to the page container view, and
     * every page transaction targets the container by this id.
     */
    private final int containerId = AppUtils.newViewId();

    /**
     * Restores only when the bundle holds the key written by onSaveInstanceState; otherwise the
     * presenter keeps its current index.
     */
    private void restoreState(Bundle bundle) {
        if (bundle == null || !bundle.containsKey("selectedSubTab")) {
            return;
        }
        getPresenter().setSelectedIndex(bundle.getInt("selectedSubTab"));
    }

    private Single createExistingPagesSingle() {
        return Single.create(emitter -> findExistingPages(emitter));
    }

    private Single createPagesSingle() {
        return Single.create(emitter -> createPages(emitter));
    }

    /**
     * Array hashCode is identity-based, so tags are bound to this exact items array; for hash
     * 12345 and index 2 the tag is "MultiPageScreenSubPage:12345:2".
     */
    private String getPageTag(int index) {
        return "MultiPageScreenSubPage:" + getPresenter().getItems().hashCode() + ":" + index;
    }

    /**
     * Builds all pages off the main thread, then attaches them on the main thread; a failure is
     * only logged.
     */
    private void loadPages() {
        getSubscriptions().add(createPagesSingle().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(pages -> attachPages((Fragment[]) pages), error -> Logger.logException((Throwable) error)));
    }

    private void setContainerId() {
        this.rootView.findViewById(IdResources.pageContainer).setId(this.containerId);
    }

    /**
     * Keeps only the pages found by tag, so the array can be shorter than the item list and its
     * positions need not match item indexes.
     */
    private void findExistingPages(SingleEmitter emitter) {
        List pages = new ArrayList<>();
        for (int i = 0; i < getPresenter().getItems().length; i++) {
            Fragment page = requireActivity().getSupportFragmentManager().findFragmentByTag(getPageTag(i));
            if (page != null) {
                pages.add(page);
            }
        }
        emitter.onSuccess((Fragment[]) pages.toArray(new Fragment[0]));
    }

    /**
     * Creates one page per item through HomeRouterActivity; array positions match item indexes,
     * which attachPages relies on for tags and selection.
     */
    private void createPages(SingleEmitter emitter) {
        SettingsNode[] items = getPresenter().getItems();
        Fragment[] pages = new Fragment[items.length];
        for (int i = 0; i < items.length; i++) {
            String pageTag = getPageTag(i);
            FragmentActivity activity = requireActivity();
            int id = items[i].getType();
            pages[i] = HomeRouterActivity.createFragmentWithArgs(activity, pageTag, id, items[i].getArgs(), items[i].getChildren());
        }
        emitter.onSuccess(pages);
    }

    /**
     * Commits the removal synchronously so stale pages are gone before loadPages builds and adds
     * replacements.
     */
    private void onTransactionDone(FragmentTransaction transaction) {
        if (transaction != null) {
            transaction.commitNow();
        }
        loadPages();
    }

    /**
     * The removal Single fails when there was nothing to remove, so an error still leads to
     * loading the pages.
     */
    private void onLoadError(Throwable error) {
        loadPages();
    }

    private void onDetachDone(FragmentTransaction transaction) {
        if (transaction != null) {
            transaction.commitNow();
            loadPages();
        }
    }

    /**
     * Walks pages in item order: new pages are added to the container under their tag, already
     * added pages have their view moved into it, and each page is then hidden or shown by the
     * selected index.
     */
    private void attachPages(Fragment[] pages) {
        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < pages.length; i++) {
            String pageTag = getPageTag(i);
            Fragment page = pages[i];
            if (!page.isAdded()) {
                transaction.add(this.containerId, page, pageTag);
            } else {
                // An added page must have a view to move into this container; otherwise all pages are rebuilt
                View pageView = page.getView();
                ViewGroup parent = pageView != null ? (ViewGroup) pageView.getParent() : null;
                // The transaction built so far is dropped uncommitted; onDetachDone later commits
                // the removal and runs loadPages again.
                if (pageView == null || parent == null) {
                    getSubscriptions().add(createRemoveAllSingle().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result -> onDetachDone((FragmentTransaction) result), error -> Logger.logException((Throwable) error)));
                    return;
                } else {
                    // The view leaves its old parent first, since Android refuses to add a view
                    // that already has a parent.
                    parent.removeView(pageView);
                    ((ViewGroup) this.rootView.findViewById(this.containerId)).addView(pageView, LayoutParamsFactory.create(-1, -1));
                }
            }
            // Example: with selected index 1 and three pages, pages 0 and 2 are hidden and page 1
            // is shown.
            if (getPresenter().getSelectedIndex() != i) {
                transaction.hide(page);
            } else {
                if (this.pendingSelect) {
                    this.pendingSelect = false;
                    ((BaseScreenFragment) page).markVisible();
                }
                transaction.show(page);
            }
        }
        if (!transaction.isEmpty()) {
            transaction.commit();
        }
    }

    /**
     * Calls onResume directly on each page found by findExistingPages; a null array is ignored.
     */
    private static void startPages(Fragment[] pages) {
        if (pages == null) {
            return;
        }
        for (Fragment page : pages) {
            page.onResume();
        }
    }

    /**
     * With existingOnly true, pages found by tag are removed when added, not already removing and
     * without a presenter; otherwise each item's page from createFragmentWithArgs is removed when
     * added and not removing.
     */
    private void collectPagesToRemove(boolean existingOnly, SingleEmitter emitter) {
        FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
        SettingsNode[] items = getPresenter().getItems();
        for (int i = 0; i < items.length; i++) {
            String pageTag = getPageTag(i);
            if (existingOnly) {
                BaseScreenFragment existingPage = (BaseScreenFragment) requireActivity().getSupportFragmentManager().findFragmentByTag(pageTag);
                if (existingPage != null && existingPage.isAdded() && !existingPage.isRemoving() && !existingPage.hasPresenter()) {
                    transaction.remove(existingPage);
                }
            } else {
                FragmentActivity activity = requireActivity();
                int id = items[i].getType();
                Fragment page = HomeRouterActivity.createFragmentWithArgs(activity, pageTag, id, items[i].getArgs(), items[i].getChildren());
                if (page != null && page.isAdded() && !page.isRemoving()) {
                    transaction.remove(page);
                }
            }
        }
        // When isEmpty() reports true, the Single fails instead of emitting a transaction.
        if (transaction.isEmpty()) {
            emitter.onError(new Throwable("Nothing to remove"));
        } else {
            emitter.onSuccess(transaction);
        }
    }

    private Single createRemoveAllSingle() {
        return createRemoveSingle(false);
    }

    private Single createRemoveSingle(final boolean existingOnly) {
        return Single.create(emitter -> collectPagesToRemove(existingOnly, emitter));
    }

    @Override
    public void markVisible() {
        super.markVisible();
        if (!isActivityAlive()) {
            return;
        }
        // Forwards visibility to the selected page, or sets pendingSelect when that page isn't
        // found yet so attachPages can deliver it later.
        BaseScreenFragment selectedPage = (BaseScreenFragment) requireActivity().getSupportFragmentManager().findFragmentByTag(getPageTag(getPresenter().getSelectedIndex()));
        if (selectedPage != null) {
            selectedPage.markVisible();
        } else {
            this.pendingSelect = true;
        }
    }

    @Override
    public void onTabReselected(int index) {
        BaseScreenFragment selectedPage = (BaseScreenFragment) requireActivity().getSupportFragmentManager().findFragmentByTag(getPageTag(getPresenter().getSelectedIndex()));
        if (selectedPage != null && selectedPage.hasPresenter() && selectedPage.isAdded() && selectedPage.isVisible()) {
            selectedPage.onTransitionReady();
        }
    }

    @Override
    public void onPrepareDialog() {
        super.onPrepareDialog();
        if (!isActivityAlive()) {
            return;
        }
        BaseScreenFragment selectedPage = (BaseScreenFragment) requireActivity().getSupportFragmentManager().findFragmentByTag(getPageTag(getPresenter().getSelectedIndex()));
        if (selectedPage != null) {
            selectedPage.onPrepareDialog();
        }
    }

    @Override
    public void onTabSelected(int index) {
        // Reselecting the current index does nothing.
        if (getPresenter().getSelectedIndex() == index) {
            return;
        }
        BaseScreenFragment currentPage = (BaseScreenFragment) requireActivity().getSupportFragmentManager().findFragmentByTag(getPageTag(getPresenter().getSelectedIndex()));
        BaseScreenFragment nextPage = (BaseScreenFragment) requireActivity().getSupportFragmentManager().findFragmentByTag(getPageTag(index));
        // Visibility swaps only when both pages exist, but the presenter's index is updated either
        // way, so a later attachPages shows the new index.
        if (currentPage != null && nextPage != null) {
            currentPage.markInvisible();
            nextPage.markVisible();
            requireActivity().getSupportFragmentManager().beginTransaction().hide(currentPage).show(nextPage).commit();
        }
        getPresenter().setSelectedIndex(index);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a presenter the fragment removes itself and returns no view.
        if (!hasPresenter()) {
            removeSelf();
            return null;
        }
        this.rootView = inflater.inflate(IdResourcesB.multiPageTab, container, false);
        setHasOptionsMenu(true);
        restoreState(savedInstanceState);
        setContainerId();
        getPresenter().updateView();
        return this.rootView;
    }

    @Override
    public void showItems(SettingsNode[] items) {
        CHBottomNavigationView navigationView = (CHBottomNavigationView) this.rootView.findViewById(IdResources.bottomNavigation);
        navigationView.setActions(this);
        navigationView.setItems(items);
        // Falls back to index 0 when no presenter is attached.
        navigationView.setSelected(hasPresenter() ? getPresenter().getSelectedIndex() : 0);
        // Removes stale pages found by tag before building new ones; both outcomes of the removal
        // Single end in loadPages.
        getSubscriptions().add(createRemoveSingle(true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onTransactionDone((FragmentTransaction) result), error -> onLoadError((Throwable) error)));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isActivityAlive()) {
            return;
        }
        // Existing pages are resumed only when PeakTracker's updatePeak call returns true.
        if (PeakTracker.getInstance().updatePeak(14)) {
            getSubscriptions().add(createExistingPagesSingle().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(pages -> startPages((Fragment[]) pages), error -> Logger.logException((Throwable) error)));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("selectedSubTab", getPresenter().getSelectedIndex());
    }
}
