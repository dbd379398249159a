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
}
