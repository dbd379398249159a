package app.model;

/** Buy and sell shares per pair. */
public class WeightedList extends ListResult<WeightedItem> {
}
