package com.wellelia.main.activity;

import android.os.Bundle;
import android.view.MenuItem;

import access.AccessGate;
import access.Lockable;
import app.contract.ArticleHost;
import app.core2.IdResources;
import app.core2.IdResourcesB;
import app.imageviewer.ImageViewerFragment;
import app.strategies.StrategiesInfoFetcher;
import app.strategies.StrategiesPresenter;
import app.strategies.StrategyArticleFragment;
import network.NetworkChecker;

/**
 * One strategy's article (StrategyArticleFragment) for the "externalId" the strategies list sends.
 */
public class ViewStrategiesRouterActivity extends ViewStrategiesInjectActivity implements ArticleHost {
    AccessGate pinChecker;
    NetworkChecker sessionChecker;
    Lockable lockHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(IdResourcesB.activity_strategies_router);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // A restored article is found by its tag and only gets a new presenter.
        StrategyArticleFragment fragment = (StrategyArticleFragment) getSupportFragmentManager().findFragmentByTag("article");
        if (fragment == null) {
            fragment = new StrategyArticleFragment();
            getSupportFragmentManager().beginTransaction().add(IdResources.fragmentContainer, fragment, "article").commit();
        }
        StrategiesPresenter presenter = new StrategiesPresenter();
        StrategiesInfoFetcher fetcher = new StrategiesInfoFetcher();
        presenter.setArticleKey(getIntent().getStringExtra("externalId"));
        presenter.setHost(fragment);
        presenter.setScope(fetcher);
        presenter.setModel(this);
        fetcher.setModel(presenter);
        fragment.setPresenter(presenter);
    }

    /** An image of the article was tapped: it shows over the article; the viewer closes itself. */
    @Override
    public void openArticle(String key) {
        ImageViewerFragment.show(this, IdResources.fragmentContainer, key);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ads run only when the device is online and the policy does not block them.
        if (sessionChecker.isConnected() && !pinChecker.isBlocked()) {
            lockHandler.apply();
        }
    }
}
