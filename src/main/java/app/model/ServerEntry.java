/*
 * Holds one trading server as three fixed strings, stored by the constructor as given and returned
 * by the getters; nothing is validated or trimmed.
 */
package app.model;

/** A trading server: id, name and description. */
public class ServerEntry {
    private final String id;
    private final String name;
    private final String description;

    public ServerEntry(String id, String name, String description) {
        this.id = id;
        this.name = name;
        this.description = description;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getDescription() { return description; }
}
