package v3;

import ui.presenter.BasePresenter;
import z3.TabArgs;

/**
 * Supplies the w3.a_2 contract that WebPageFragment calls getConfig on.
 */
public class WebPresenter extends BasePresenter implements w3.a_2 {

	public WebPresenter(TabArgs config) {

	}

	@Override
	public TabArgs getConfig() {
		return null;
	}
}
