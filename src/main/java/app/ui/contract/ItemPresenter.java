package app.ui.contract;

/** The presenter of app.ui.fragment.InterestFragment: one country's interest rate. */
public interface ItemPresenter {

    void load();

    void updateView();
}
