package account;

public interface AuthFragmentInjector {
    /**
     * Fills the dependency fields of an AuthFragment instance (it has none of its own; its view
     * models come from the component's view-model factories).
     */
    void inject(AuthFragment instance);
}
