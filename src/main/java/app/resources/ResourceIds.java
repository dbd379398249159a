package app.resources;

/// Holds a view resource ID.
public abstract class ResourceIds {
    /**
     * The field is public and not final, so any code can reassign it. Read it at the point of use
     * rather than caching a copy.
     */
    public static int contentViewId = 2131362670;
}
