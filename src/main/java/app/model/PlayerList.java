package app.model;

/** Video course players. */
public class PlayerList extends ListResult<ListItem> {
}
