/*
 * Connects a list screen to its scope in both directions. User actions (refresh, loadMore) are
 * passed up to the ListHostView scope. Results coming back from the scope (error, empty, items)
 * are posted to the UI thread with runOnUi before they touch the ListView host.
 */
package app.analysis;

import contract.AnalysisView;
import contract.ListHostView;
import views.ListItemsView;
import views.ListView;

import ui.presenter.BasePresenter;

import java.util.ArrayList;

public class ListPresenter extends BasePresenter implements ListItemsView, AnalysisView
{
	@Override
	public void start()
	{

	}

	@Override
	public void refresh()
	{
		((ListHostView)getScope()).refresh();
	}

	@Override
	public void onError(final int errorCode)
	{
		// The results may arrive on a network callback executor, so each view update is posted to
		// the UI thread.
		runOnUi(() -> ListPresenter.this.showErrorCode(errorCode));
	}

	private void showErrorCode(int errorCode)
	{
		((ListView)getHost()).showError(errorCode);
	}

	@Override
	public void onEmpty()
	{
		runOnUi(ListPresenter.this::showEmpty);
	}

	private void showEmpty()
	{
		((ListView)getHost()).showPlaceholder();
	}

	@Override
	public void onItems(final ArrayList items, final boolean append, final boolean last)
	{
		runOnUi(() -> ListPresenter.this.showItems(last, append, items));
	}

	private void showItems(boolean last, boolean append, ArrayList items)
	{
		((ListView)getHost()).setHasMore(!last);
		if (append)
			((ListView)getHost()).appendItems(items);
		else
			((ListView)getHost()).showItems(items);
	}

	@Override
	public void loadMore()
	{
		((ListHostView)getScope()).loadMore();
	}
}
