/*
 * Connects the article view to the info fetcher: requests go to the scope as a StrategiesSource,
 * and results come back through StrategiesListener. Results are cached and then shown on the UI
 * thread.
 */
package app.strategies;

import app.core2.IdResourcesC;

import app.contract.ArticleActions;
import app.contract.ArticleHost;
import app.contract.StrategiesListener;
import app.contract.StrategiesSource;
import app.contract.StrategyArticleView;

import ui.presenter.BasePresenter;

import app.model.VideoDetail;

public class StrategiesPresenter extends BasePresenter
		implements ArticleActions, StrategiesListener {
	private String articleKey;
	private VideoDetail strategyInfo;
	
	@Override
	public void retry() {
		// A cached result is replayed without a new request, so a recreated view reuses the last
		// data; a request is made only while nothing is cached.
		if (strategyInfo != null) {
			onStrategiesInfo(strategyInfo);
		} else {
			loadStrategies();
		}
	}
	
	@Override
	public void openArticle(String key) {
		((ArticleHost) getModel()).openArticle(key);
	}

	@Override
	public void loadStrategies() {
		((StrategiesSource) getScope()).fetchStrategiesInfo(articleKey);
	}

	@Override
	public void onStrategiesInfo(VideoDetail info) {
		strategyInfo = info;
		runOnUi(() -> showResult(info));
	}
	
	@Override
	public void onError(int message) {
		runOnUi(() -> showMessage(message));
	}

	/**
	 * Must be set before loadStrategies, which sends this key as it is.
	 */
	public void setArticleKey(String key) {
		articleKey = key;
	}

	private void showResult(VideoDetail info) {
		if (info.getStatus() == 0) {
			((StrategyArticleView) getHost()).showStrategyInfo(strategyInfo);
		} else {
			((StrategyArticleView) getHost()).showError(IdResourcesC.load_error);
		}
	}
	
	private void showMessage(int message) {
		((StrategyArticleView) getHost()).showError(message);
	}
}
