/*
 * A process-wide singleton of 15 counters, each paired with the highest value it has reached. tick
 * increments every counter, and increment adds one to a single counter. updatePeak stores a new
 * maximum and returns whether the counter exceeded the old one. Both arrays start at -1, so after
 * one tick updatePeak(i) sees 0 > -1 and returns true. An index outside 0 to 14 throws.
 */
package app.core;

public class PeakTracker
{
	private static PeakTracker instance;

	private final int size = 15;
	private final int[] peaks, counts;

	private PeakTracker()
	{
		peaks = new int[size];
		counts = new int[size];
		for (int i = 0; i < size; i++)
			peaks[i] = counts[i] = -1;
	}

	public static PeakTracker getInstance()
	{
		if (instance == null)
			instance = new PeakTracker();
		return instance;
	}

	public void tick()
	{
		for (int i = 0; i < size; i++)
			counts[i]++;
	}

	public void increment(int idx)
	{
		counts[idx]++;
	}

	public boolean updatePeak(int idx)
	{
		if (counts[idx] > peaks[idx])
		{
			peaks[idx] = counts[idx];
			return true;
		}
		else
		{
			return false;
		}
	}
}
