/*
 * Shows the About screen: a toolbar with up navigation, a list of branding link actions, version
 * and build lines, and a notice text taken from the branding app name. The activity registers
 * itself with LanguageNotifier in onCreate and clears the listener in onDestroy, and a language
 * change rebinds the notice text on the UI thread. List rows get click listeners only while
 * attached to the window, and a click dispatches on the action's type. On resume it applies the ad
 * displayer and authenticates when connected and not blocked, then logs the screen view.
 */
package com.wellelia.main.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellelia.main.code.views.StrongRecyclerView;

import access.AccessGate;
import access.Lockable;

import app.analytics.AnalyticsTracker;

import app.core.BrandingConfigLoader;
import app.core.LanguageNotifier;
import app.core.LanguageProvider;
import app.core.TokenReplacer;

import app.core2.RtlLocales;
import app.core2.DrawableIds;
import app.core2.IdResources;
import app.core2.IdResourcesB;
import app.core2.IdResourcesC;

import io.reactivex.rxjava3.schedulers.Schedulers;

import contracts.LanguageChangeListener;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.model.MenuAction;

import network.NetworkChecker;

import app.util.AppUtils;
import app.util.ListDividerDecoration;
import app.util.Logger;

public class AboutActivity extends AboutActivityBase implements LanguageChangeListener {

    /**
     * onResume calls networkChecker and adPolicy without null checks; the analyticsTracker call
     * sits inside a catch, so a failure there is only logged.
     */
    AnalyticsTracker analyticsTracker;

    NetworkChecker networkChecker;

    AccessGate adPolicy;
    Lockable adDisplayer;

    /**
     * Kept as a field because bindNoticeText runs again after a language change, long after
     * setupViews.
     */
    private TextView noticeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(IdResourcesB.activity_about);
        setupViews();

        // onDestroy sets the listener back to null, so the notifier stops calling this activity
        // once it is destroyed.
        LanguageNotifier.getInstance().setListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LanguageNotifier.getInstance().setListener(null);
    }

    /**
     * Must run after setContentView, because every findViewById here needs the inflated layout.
     */
    private void setupViews() {
        Toolbar tb = (Toolbar) findViewById(IdResources.toolbar);
        setSupportActionBar(tb);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(IdResourcesC.about_title);
        }

        StrongRecyclerView list = (StrongRecyclerView) findViewById(IdResources.about_list);

        // The list does not take part in nested scrolling with its parent. Fixed size and the
        // absence of animators suit a list whose contents do not change while shown.
        list.setNestedScrollingEnabled(false);

        list.setHasFixedSize(true);
        list.setVerticalScrollBarEnabled(false);
        list.setItemAnimator(null);
        list.setLayoutAnimation(null);
        list.setClipToPadding(false);
        ListDividerDecoration dividerDecoration =
                new ListDividerDecoration(ContextCompat.getDrawable(this, DrawableIds.list_divider));
        list.addItemDecoration(dividerDecoration);
        // Predictive item animations are turned off, which matches the null item animator set
        // above.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        };

        list.setLayoutManager(layoutManager);
        // The adapter takes the action array as returned, and a null array gives zero rows through
        // getItemCount.
        AboutAdapter adapter = new AboutAdapter(BrandingConfigLoader.getBrandingConfig().getMenuActions());
        list.setAdapter(adapter);

        TextView appVersion = (TextView) findViewById(IdResources.version_text);
        TextView appBuild = (TextView) findViewById(IdResources.build_text);
        noticeView = (TextView) findViewById(IdResources.notice_text);

        // formatDateDotted gets a fixed long literal, so the date shown next to the version is set
        // in the code and does not change at runtime.
        appVersion.setText(this.getString(IdResourcesC.version_format, AppUtils.getVersionName(), AppUtils.formatDateDotted(1753125103938L)));
        appBuild.setText(this.getString(IdResourcesC.build_format, AppUtils.getVersionCode()));
        bindNoticeText();
    }

    /**
     * setupViews and onLanguageChanged call this, on the UI thread because it sets a view.
     */
    private void bindNoticeText() {
        // The text must be non-null, because the replace call below would throw on null.
        String text = BrandingConfigLoader.getBrandingConfig().getAppName();
        String newLine = System.getProperty("line.separator");
        // a backslash followed by a line break becomes the platform line separator
        noticeView.setText(text.replace("\\\n", newLine));
    }

    /**
     * Looks up the title and icon views once for each inflated row, so binding does not search the
     * row again.
     */
    private static class AboutViewHolder extends RecyclerView.ViewHolder {
        View rowView;
        TextView titleView;
        ImageView iconView;

        AboutViewHolder(View rowView) {
            super(rowView);
            this.rowView = rowView;
            titleView = (TextView) rowView.findViewById(IdResources.title);
            iconView = (ImageView) rowView.findViewById(IdResources.icon);
        }
    }

    /**
     * An inner class rather than a static one, so click handling can start activities and reach
     * the enclosing activity's getSubscriptions.
     */
    private class AboutAdapter extends RecyclerView.Adapter {

        private final MenuAction[] items;
        /**
         * Created lazily from the first parent's context and reused for every row after that.
         */
        private LayoutInflater inflater;

        AboutAdapter(MenuAction[] items) {
            this.items = items;
        }

        /**
         * Has no bounds check, so a position outside 0 to length minus 1 throws
         * ArrayIndexOutOfBoundsException.
         */
        private MenuAction itemAt(int pos) {
            return items[pos];
        }

        private void openLink(String value) {
            AppUtils.openUrl(AboutActivity.this, value);
        }

        private void handleClick(AboutViewHolder holder, View v) {
            // The position is read when the click happens, not captured at bind time, so a row
            // that has moved still resolves to its current action.
            final MenuAction action = itemAt(holder.getBindingAdapterPosition());
            final int type = action.getType();

            // 0: view intent, 1: open page, 3: developer page in the store,
            // 5: link with tokens resolved first, 6: callback
            switch (type) {
                // A null handler also makes the click do nothing.
                case 6:
                    if (action.getHandler() != null) {
                        action.getHandler().handle(AboutActivity.this);
                    }
                    break;
                // The market scheme is tried first; when no app handles it, the store's web page
                // with the same id opens instead.
                case 3:
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://dev?id=" + action.getValue())));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=" + action.getValue())));
                    }
                    break;
                case 1:
                    AppUtils.openUrl(AboutActivity.this, action.getValue());
                    break;
                // Token replacement runs on the io scheduler and the resulting link opens on the
                // main thread. The subscription joins the activity's subscriptions, and errors are
                // only logged.
                case 5:
                    AboutActivity.this.getSubscriptions().add(TokenReplacer.replaceTokens(action.getValue())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    res -> openLink(res),
                                    err -> Logger.logException(err))
                    );
                    break;
                // A raw view intent for the value, without going through AppUtils.openUrl as type
                // 1 does.
                case 0:
                    final Intent playIntent = new Intent(Intent.ACTION_VIEW);
                    playIntent.setData(Uri.parse(action.getValue()));
                    startActivity(playIntent);
                    break;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder AboutViewHolder, int dataRow) {
            // The cast holds because onCreateViewHolder only ever creates AboutViewHolder.
            bindItem((AboutViewHolder) AboutViewHolder, dataRow);
        }

        public void bindItem(AboutViewHolder aboutViewHolder, int dataRow) {
            aboutViewHolder.titleView.setText(itemAt(dataRow).getTitle());

            // A 180-degree rotation around the Y axis mirrors the icon when the current language
            // is in the right-to-left list.
            if (AppUtils.containsAny(
                    LanguageProvider.getLanguage(), RtlLocales.rtlLocales
            )) {
                aboutViewHolder.iconView.setRotationY(180);
            }
        }

        @Override
        public int getItemViewType(int pos) {
            // The row layout id serves as the view type, and onCreateViewHolder inflates it
            // directly from its viewType argument.
            return IdResourcesB.about_item;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.length;
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            // Listeners are set on attach and removed on detach, so only attached rows respond,
            // and a detached row drops the lambda that holds its holder.
            attachClick((AboutViewHolder) holder);
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            detachClick((AboutViewHolder) holder);
        }

        public void attachClick(AboutViewHolder holder) {
            // The base hook is called here because the override above delegates to this method
            // without calling super itself.
            super.onViewAttachedToWindow(holder);
            holder.rowView.setOnClickListener(view -> handleClick(holder, view));
        }

        public void detachClick(AboutViewHolder CategoryViewHolder) {
            super.onViewDetachedFromWindow(CategoryViewHolder);
            // Clears the listener only when one is set on an existing row view.
            if (CategoryViewHolder.rowView != null &&
                    CategoryViewHolder.rowView.hasOnClickListeners()) {
                CategoryViewHolder.rowView.setOnClickListener(null);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            if (inflater == null) {
                inflater = LayoutInflater.from(viewGroup.getContext());
            }

            // i is the view type, which is the layout id from getItemViewType. With attachToRoot
            // false, RecyclerView adds the row itself.
            return new AboutViewHolder(inflater.inflate(i, viewGroup, false));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Finishes on the up button but still passes the item on to the base class.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Ads and authentication run only when the device is connected and ads are not blocked.
        // The screen view is logged either way, and any exception is logged instead of thrown.
        if (networkChecker.isConnected() && !adPolicy.isBlocked()) {
            adDisplayer.apply();
            AppUtils.authenticate(this, false, getSubscriptions());
        }
        try {
            analyticsTracker.logScreen("/analytics/about/");
        } catch (Exception ex) {
            Logger.logException(ex);
        }

    }

    @Override
    public void onLanguageChanged() {
        // The callback is not assumed to arrive on the UI thread, so the rebind is posted there.
        runOnUiThread(this::bindNoticeText);
    }
}
