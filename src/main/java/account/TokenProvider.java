package account;

/** The signed-in account's session token; empty when nobody is signed in. */
public interface TokenProvider {
    String getToken();
}
