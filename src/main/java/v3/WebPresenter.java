package v3;

import ui.presenter.BasePresenter;
import app.model.TabArgs;

/**
 * Supplies the WebContract that WebPageFragment calls getConfig on.
 */
public class WebPresenter extends BasePresenter implements WebContract {
	private final TabArgs config;

	public WebPresenter(TabArgs config) {
		this.config = config;
	}

	@Override
	public TabArgs getConfig() {
		return config;
	}
}
