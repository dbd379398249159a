package app.model;

/** A currency price: the price, the currency code and its display name. */
public class Item {
    private final float price;
    private final String code;
    private final String name;

    public Item(float price, String code, String name) {
        this.price = price;
        this.code = code;
        this.name = name;
    }

    public float getPrice() { return price; }
    public String getCode() { return code; }
    public String getName() { return name; }

    // ui: app.list.ItemListAdapter3 shows a copy of each rate with the amount converted from the
    // chosen account currency
    private String formattedAmount;
    public Item copy() { return new Item(price, code, name); }
    public void setFormattedAmount(String formattedAmount) { this.formattedAmount = formattedAmount; }
    public String getFormattedAmount() { return formattedAmount; }
}
