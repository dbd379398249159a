/*
 * Calls onLoadMore when a list using a LinearLayoutManager is scrolled to within 5 items of its
 * end. It then waits until the item count grows before it can call again. currentPage starts at 1,
 * so the first call passes 2.
 */
package app.core;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener
{
	private int previousTotal = 0;
	private int currentPage = 1;

	private boolean loading = true;
	private final LinearLayoutManager layoutManager;

	public EndlessScrollListener(LinearLayoutManager layoutManager)
	{
		this.layoutManager = layoutManager;
	}

	@Override
	public void onScrolled(RecyclerView view, int dx, int dy)
	{
		super.onScrolled(view, dx, dy);

		int visibleItemCount = view.getChildCount();
		int totalItemCount = layoutManager.getItemCount();
		int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

		// loading starts true and clears only once the item count exceeds the last recorded total,
		// so nothing is requested until the first items arrive.
		if (loading)
		{
			if (totalItemCount > previousTotal)
			{
				loading = false;
				previousTotal = totalItemCount;
			}
		}

		if (!loading)
		{
			// Example: 40 items, 8 visible, first visible 27 gives 32 <= 32, so the next page is
			// requested.
			if ((totalItemCount - visibleItemCount) <= (firstVisibleItem + 5)) // Threshold: 5
			{
				currentPage++;
				onLoadMore(currentPage);
				loading = true;
			}
		}
	}

	public abstract void onLoadMore(int page);
}
