package app.component;

import com.wellelia.main.R;

/** Recovery step 2's layout switches. */
public abstract class BoolResources
{
	public static int compactLogo = R.bool.compact_logo;
}
