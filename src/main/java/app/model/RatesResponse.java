package app.model;

/** Currency prices from the rates backend. */
public class RatesResponse extends ListResult<Item> {
}
