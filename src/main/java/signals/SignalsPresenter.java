package signals;

import java.util.LinkedHashMap;

import ui.presenter.BasePresenter;

/**
 * The signals tab's presenter: loads through SignalsScope and keeps the last signals, which start()
 * shows again when the view is recreated.
 */
public class SignalsPresenter extends BasePresenter implements SignalsListPresenter {
    private LinkedHashMap<?, ?> signals;

    @Override
    public void start() {
        if (signals != null && !signals.isEmpty()) {
            show(signals);
        }
    }

    @Override
    public void load() {
        ((SignalsScope) getScope()).load();
    }

    /** The parsed signals; empty when the backend has none. */
    void onSignals(LinkedHashMap<?, ?> items) {
        runOnUi(() -> {
            signals = items;
            if (items.isEmpty()) {
                ((SignalsListContract) getHost()).showEmpty();
            } else {
                show(items);
            }
        });
    }

    /** A failed load: the message to show, or 0 when the reply could not be read. */
    void onError(int message) {
        runOnUi(() -> {
            if (message == 0) {
                ((SignalsListContract) getHost()).showDefaultError();
            } else {
                ((SignalsListContract) getHost()).showError(message);
            }
        });
    }

    private void show(LinkedHashMap<?, ?> items) {
        ((SignalsListContract) getHost()).showItems(items);
        ((SignalsListContract) getHost()).showContent();
    }
}
