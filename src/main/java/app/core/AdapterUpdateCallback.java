/*
 * Forwards list diff updates to a RecyclerView adapter as the matching notify calls. Each position
 * passes through adjustPosition, while counts and payloads pass through unchanged.
 */
package app.core;

import androidx.recyclerview.widget.ListUpdateCallback;
import androidx.recyclerview.widget.RecyclerView;

public class AdapterUpdateCallback implements ListUpdateCallback
{
	private final RecyclerView.Adapter adapter;

	public AdapterUpdateCallback(final RecyclerView.Adapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onMoved(int fromPosition, int toPosition)
	{
		adapter.notifyItemMoved(adjustPosition(fromPosition), adjustPosition(toPosition));
	}

	@Override
	public void onInserted(int position, int count)
	{
		adapter.notifyItemRangeInserted(adjustPosition(position), count);
	}

	@Override
	public void onRemoved(int position, int count)
	{
		adapter.notifyItemRangeRemoved(adjustPosition(position), count);
	}

	@Override
	public void onChanged(int position, int count, Object payload)
	{
		adapter.notifyItemRangeChanged(adjustPosition(position), count, payload);
	}

	/**
	 * Returns the position unchanged, so a subclass can shift every notified position: returning
	 * position + 1 would turn diff position 0 into adapter position 1.
	 */
	public int adjustPosition(int position)
	{
		return position;
	}
}
