package app.model;

/** Calendar events of a day. */
public class EconomicEventList extends ListResult<EconomicEvent> {
}
