package app.model;

/** Holiday rows. */
public class CardList extends ListResult<CardItem> {
}
