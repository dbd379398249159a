package account;

/** The signed-in account's e-mail; empty when nobody is signed in. */
public interface EmailProvider {
    String getEmail();
}
