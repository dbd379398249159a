/*
 * Displays one trading-signal article: a header (date, title, author, subtitle), a body built from
 * parsed HTML blocks, and two optional sections of signal values. onCreateView asks the presenter
 * to load, and the presenter answers through showInfo or showError. showInfo fills the header,
 * starts rendering the body off the main thread and then binds the signal sections. The rendered
 * body comes back with a map from view ids to URLs; on the main thread the images are fetched with
 * Picasso and the body is added to the content container. A three-tab switcher, shared by all
 * these paths, shows loading, content or error, so initViews must run before any tab is selected.
 */
package app.article;

import app.article.contract.InfoContract;
import app.article.contract.InfoView;

import app.core.ImageTarget;
import app.core.LayoutParamsFactory;
import app.core.MetaTraderLinks;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.wellelia.main.code.views.AdjustableImageView;
import com.squareup.picasso.Picasso;

import app.resources.ColorResources;
import app.core2.DrawableIds;
import app.core2.IdResources;
import app.resources.LayoutResources;
import app.resources.StringResources;

import java.util.List;

import app.events.AnalyticsSink;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.util.AppUtils;
import app.util.Logger;
import app.util.Prefs;
import app.util.TabSelector;

import app.model.HtmlPart;
import app.model.TradeSignal;

public class ArticleFragment extends BaseInjectFragment implements InfoView {

    /**
     * Package-private so that ArticleFragmentInjector can assign it; onResume reads it to log the
     * screen view.
     */
    AnalyticsSink analytics;

    private View rootView;

    private LinearLayout contentContainer;
    private TextView errorView;

    /**
     * Tab 0 is the scrolling content, 1 the loading indicator and 2 the error layout; initViews
     * sets them up and onDestroyView clears the switcher.
     */
    private TabSelector viewSwitcher;

    private TextView dateView;
    private TextView titleView;
    private TextView authorView;
    private TextView subtitleView;

    /**
     * Result of rendering the body: the root view holding every block view, plus a map from each
     * image view's id to the URL that still has to be loaded into it.
     */
    private class RenderedContent {

        private final View view;
        private final SparseArray images;

        RenderedContent(View view, SparseArray images) {
            this.view = view;
            this.images = images;
        }

        View getView() {
            return view;
        }

        SparseArray getImages() {
            return images;
        }
    }

    /**
     * Clearing first keeps a reload from stacking a second body under the first. The render runs
     * on the io scheduler and is observed on the main thread, so image loading and adding the view
     * happen on the UI thread. The subscription goes into the fragment's shared subscription set.
     */
    private void loadImages(List blocks) {
        if (contentContainer.getChildCount() > 0) {
            contentContainer.removeAllViews();
        }
        getSubscriptions()
                .add(createRenderObservable(blocks)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(renderedContent -> renderedReady(((RenderedContent) renderedContent)), e -> onLoadFailed(((Throwable) e)))
                );
    }

    /**
     * Each subscription runs renderBlocks afresh, which emits one RenderedContent through the
     * emitter.
     */
    private Single createRenderObservable(final List blocks) {
        return Single.create(singleEmitter -> renderBlocks(blocks, singleEmitter));
    }

    /**
     * An empty string hides the row (header) and its divider (footer), when one is given, instead
     * of setting text. The first row of each section passes null because it has no divider above
     * it. Null content throws here and is caught by bindArticle's catch.
     */
    private void bindOptionalText(View header, View footer, TextView contentText, String content) {
        if (!content.equals("")) {
            contentText.setText(content);
        } else {
            header.setVisibility(View.GONE);
            if (footer != null) {
                footer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills the entry section from the signal's primary fields and the targets section from its
     * alternative fields. Each section's header, open control and info block become visible only
     * when at least one of its six values is non-empty; otherwise they keep the visibility the
     * layout gives them. Any exception, such as a null field, silently stops the remaining
     * bindings.
     */
    private void bindArticle(TradeSignal signal) {

        try {

            View entryHeader = rootView.findViewById(IdResources.entryHeader);
            View entryOpen = ((FrameLayout) rootView.findViewById(IdResources.entryOpen));
            View entryPriceInfo = rootView.findViewById(IdResources.entryPriceInfo);
            bindOptionalText(rootView.findViewById(IdResources.entryFirstRow), null, (TextView) rootView.findViewById(IdResources.entryFirstText), signal.getRecommendation());
            bindOptionalText(rootView.findViewById(IdResources.entrySecondRow), rootView.findViewById(IdResources.entrySecondDivider), (TextView) rootView.findViewById(IdResources.entrySecondText), signal.getInPoints());
            bindOptionalText(rootView.findViewById(IdResources.entryThirdRow), rootView.findViewById(IdResources.entryThirdDivider), (TextView) rootView.findViewById(IdResources.entryThirdText), signal.getTakeProfit());
            bindOptionalText(rootView.findViewById(IdResources.entryFourthRow), rootView.findViewById(IdResources.entryFourthDivider), (TextView) rootView.findViewById(IdResources.entryFourthText), signal.getStopLoss());
            bindOptionalText(rootView.findViewById(IdResources.entryFifthRow), rootView.findViewById(IdResources.entryFifthDivider), (TextView) rootView.findViewById(IdResources.entryFifthText), signal.getKeyLevels());
            bindOptionalText(rootView.findViewById(IdResources.entrySixthRow), rootView.findViewById(IdResources.entrySixthDivider), (TextView) rootView.findViewById(IdResources.entrySixthText), signal.getRevPoints());
            if (!signal.getRecommendation().equals("") || !signal.getInPoints().equals("") || !signal.getTakeProfit().equals("") || !signal.getStopLoss().equals("") || !signal.getKeyLevels().equals("") || !signal.getRevPoints().equals("")) {
                entryHeader.setVisibility(View.VISIBLE);
                entryOpen.setVisibility(View.VISIBLE);
                entryPriceInfo.setVisibility(View.VISIBLE);
            }
            View tagetsHeader = rootView.findViewById(IdResources.targetsHeader);
            View targetsOpen = ((FrameLayout) rootView.findViewById(IdResources.targetsOpen));
            View targetsInfo = rootView.findViewById(IdResources.targetsInfo);
            bindOptionalText(rootView.findViewById(IdResources.targetsFirstRow), null, (TextView) rootView.findViewById(IdResources.targetsFirstText), signal.getAltRecommendation());
            bindOptionalText(rootView.findViewById(IdResources.targetsSecondRow), rootView.findViewById(IdResources.targetsSecondDivider), (TextView) rootView.findViewById(IdResources.targetsSecondText), signal.getAltInPoints());
            bindOptionalText(rootView.findViewById(IdResources.targetsThirdRow), rootView.findViewById(IdResources.targetsThirdDivider),(TextView) rootView.findViewById(IdResources.targetsThirdText), signal.getAltTakeProfit());
            bindOptionalText(rootView.findViewById(IdResources.targetsFourthRow), rootView.findViewById(IdResources.targetsFourthDivider), (TextView) rootView.findViewById(IdResources.targetsFourthText), signal.getAltStopLoss());
            bindOptionalText(rootView.findViewById(IdResources.targetsFifthRow), rootView.findViewById(IdResources.targetsFifthDivider), (TextView) rootView.findViewById(IdResources.targetsFifthText), signal.getAltKeyLevels());
            bindOptionalText(rootView.findViewById(IdResources.targetsSixthRow), rootView.findViewById(IdResources.targetsSixthDivider), (TextView) rootView.findViewById(IdResources.targetsSixthText), signal.getAltRevPoints());
            if (!signal.getAltRecommendation().equals("") || !signal.getAltInPoints().equals("") || !signal.getAltTakeProfit().equals("") || !signal.getAltStopLoss().equals("") || !signal.getAltKeyLevels().equals("") || !signal.getAltRevPoints().equals("")) {
                tagetsHeader.setVisibility(View.VISIBLE);
                targetsOpen.setVisibility(View.VISIBLE);
                targetsInfo.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {}

    }

    /**
     * Must run after the layouts are inflated in onCreateView, because every lookup here goes
     * through rootView.
     */
    private void initViews() {
        View scrollView = rootView.findViewById(IdResources.contentScroll);
        View loadingIndicator = rootView.findViewById(IdResources.loadingLayout);
        View errorContainer = rootView.findViewById(IdResources.errorLayout);
        this.contentContainer = (LinearLayout) rootView.findViewById(IdResources.contentContainer);
        this.errorView = (TextView)rootView.findViewById(IdResources.errorText);

        Button retryButton = (Button) rootView.findViewById(IdResources.retryButton);
        retryButton.setOnClickListener(v -> onRetryClick(v));

        this.viewSwitcher = new TabSelector();
        this.viewSwitcher.addTab(0, scrollView);
        this.viewSwitcher.addTab(1, loadingIndicator);
        this.viewSwitcher.addTab(2, errorContainer);

        this.titleView = (TextView) rootView.findViewById(IdResources.titleText);
        this.dateView = (TextView) rootView.findViewById(IdResources.dateText);
        this.authorView = (TextView) rootView.findViewById(IdResources.authorText);
        this.subtitleView = (TextView) rootView.findViewById(IdResources.subtitleText);
    }

    /**
     * Reached through the post queued in renderedReady; it switches the switcher to the content
     * tab.
     */
    private void showContent(RenderedContent renderedContent) {
        this.viewSwitcher.select(0);
        renderedContent.getView().post(null);
    }

    /**
     * For each entry in the id-to-URL map, finds the image view by id inside the rendered tree and
     * loads its URL with Picasso, using the same placeholder while loading and on error. The post
     * is queued before addView attaches the view, so the switch to the content tab runs only once
     * the new body is in the container.
     */
    private void renderedReady(RenderedContent renderedContent) {
        if (renderedContent.getImages().size() > 0) {
            for (int i = 0; i < renderedContent.getImages().size(); i++) {
                int imageViewId = renderedContent.getImages().keyAt(i);
                String imageUrl = (String) renderedContent.getImages().get(imageViewId);
                AdjustableImageView imageView = renderedContent.getView().findViewById(imageViewId);
                if (imageView != null) {
                    Picasso.get().load(imageUrl).into(new ImageTarget().into(imageView)
                            .setPlaceholderResource(DrawableIds.imagePlaceholder)
                            .setErrorResource(DrawableIds.imagePlaceholder));
                }
            }
        }
        (renderedContent.getView())
            .post(() -> showContent(renderedContent));
        contentContainer.addView(
                renderedContent.getView(),
                LayoutParamsFactory.create(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT)
        );
    }

    /**
     * Failure path for rendering: logs the throwable and shows the load-error text on tab 2.
     */
    private void onLoadFailed(Throwable e) {
        Logger.logException(e);
        errorView.setText(StringResources.loadErrorText);
        viewSwitcher.select(2);
    }

    /**
     * Only the block's content, the image URL, is passed to the presenter; the clicked view is not
     * used.
     */
    private void onImageClicked(HtmlPart block, View view) {
        ((InfoContract) getPresenter()).openImage(block.getContent());
    }

    /**
     * Builds a vertical LinearLayout with one child per "p", "li" or "img" block; any other tag
     * adds nothing but still advances the index i. Text size comes from the ARTICLES_FONT_SIZE
     * preference and is 14 sp when the preference is unset. Image views are recorded in the map
     * under their generated ids so that renderedReady can find them later.
     */
    private void renderBlocks(List blocks, SingleEmitter singleEmitter) {

        LinearLayout container = new LinearLayout(requireContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setId(AppUtils.newViewId());

        int fontSize = Prefs.getInt("ARTICLES_FONT_SIZE", 14);

        // Width in dp available for images. A 360 dp screen gives 328, so images are capped at 260
        // dp; a 280 dp screen gives 248, and images use 248 dp.
        int mainContentWidth = AppUtils.getScreenWidthDp() - 32;
        SparseArray<String> images = new SparseArray<>();
        // Counts every block, including skipped tags, so the image tag "img" + i names the block
        // position: the third block gives "img2".
        int i = 0;

        for (Object arg : blocks) {
            HtmlPart block = (HtmlPart) arg;
            switch (block.getTag()) {

                // The paragraph content is parsed as HTML, so inline markup in the block is kept
                // as styled text.
                case "p":
                    TextView paragraphView = new TextView(requireContext());
                    paragraphView.setId(AppUtils.newViewId());
                    paragraphView.setText(AppUtils.fromHtml(block.getContent()));
                    paragraphView.setLayoutParams(
                            LayoutParamsFactory.create(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    0,
                                    AppUtils.dpToPx(6),
                                    0,
                                    AppUtils.dpToPx(6)
                            )
                    );
                    paragraphView.setTextColor(ContextCompat.getColor(requireContext(), ColorResources.articleText));
                    paragraphView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                    paragraphView.setLineSpacing(1, 1.15f);
                    container.addView(paragraphView);
                    break;

                // List item: a horizontal row holding a small bullet view and the item's HTML
                // text.
                case "li":

                    LinearLayout listContainer = new LinearLayout(requireContext());
                    listContainer.setId(AppUtils.newViewId());
                    listContainer.setLayoutParams(
                            LayoutParamsFactory.create(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    0,
                                    AppUtils.dpToPx(3),
                                    0,
                                    AppUtils.dpToPx(7)
                            )
                    );
                    listContainer.setOrientation(LinearLayout.HORIZONTAL);

                    View listPoint = new View(requireContext());
                    listPoint.setId(AppUtils.newViewId());
                    listPoint.setLayoutParams(LayoutParamsFactory.create(
                            AppUtils.dpToPx(4),
                            AppUtils.dpToPx(4),
                            AppUtils.dpToPx(2),
                            AppUtils.dpToPx(8),
                            0,
                            0
                    ));
                    // A corner radius of 4 dp on a 4 dp square is at least half its side, so the
                    // bullet draws as a round dot in the article text color.
                    GradientDrawable pointDrawable = new GradientDrawable();
                    pointDrawable.setCornerRadius(AppUtils.dpToPx(4));
                    pointDrawable.setColor(ContextCompat.getColor(requireContext(), ColorResources.articleText));
                    listPoint.setBackground(pointDrawable);
                    listContainer.addView(listPoint);

                    TextView listItem = new TextView(requireContext());
                    listItem.setId(AppUtils.newViewId());
                    listItem.setLayoutParams(
                            LayoutParamsFactory.create(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    AppUtils.dpToPx(8),
                                    0,
                                    0,
                                    0
                            )
                    );
                    listItem.setLineSpacing(1, 1.15f);
                    listItem.setText(AppUtils.fromHtml(block.getContent()));
                    listItem.setTextColor(ContextCompat.getColor(requireContext(), ColorResources.articleText));
                    listItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                    listContainer.addView(listItem);
                    container.addView(listContainer);
                    break;

                // The block content is the image URL. It goes into the map instead of being loaded
                // here, because loading happens in renderedReady once the views reach the main
                // thread.
                case "img":
                    AdjustableImageView imageView = new AdjustableImageView(requireContext());
                    imageView.setId(AppUtils.newViewId());
                    imageView.setTag(block.getTag() + i);
                    imageView.setClickable(true);
                    imageView.setFocusable(true);
                    imageView.setLayoutParams(LayoutParamsFactory.create(
                            (mainContentWidth > 260 ? AppUtils.dpToPx(260) : AppUtils.dpToPx(mainContentWidth)), ViewGroup.LayoutParams.WRAP_CONTENT, 0,
                            AppUtils.dpToPx(12),
                            0,
                            AppUtils.dpToPx(12)
                    ));
                    imageView.setBackgroundColor(ContextCompat.getColor(requireContext(), ColorResources.imageBackground));
                    imageView.setAdjustViewBounds(true);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    container.addView(imageView);
                    images.put(imageView.getId(), block.getContent());
                    imageView.setOnClickListener(v -> onImageClicked(block, v));
                    break;
            }
            i++;
        }
        // Emits once, after all blocks; an empty block list yields an empty container and an empty
        // map.
        singleEmitter.onSuccess(new RenderedContent(container, images));
    }

    private void onRetryClick(View v) {
        reload();
    }

    /**
     * Does nothing once the activity is no longer alive. Header fields are set and body rendering
     * is started first; if any of these throws, the error tab is shown and the signal sections are
     * left unbound. bindArticle runs only after that step succeeds.
     */
    @Override
    public void showInfo(TradeSignal signal) {

        if (!isActivityAlive()) {
            return;
        }

        try {
            // The created-at string is expected in the "yyyy-MM-dd HH:mm:ss" pattern and is shown
            // as "d MMMM yyyy, HH:mm".
            dateView.setText(AppUtils.reformatDate("yyyy-MM-dd HH:mm:ss", "d MMMM yyyy, HH:mm", signal.getCreatedAt()));
            titleView.setText(AppUtils.htmlToString(signal.getTitle()));
            ((InfoContract) getPresenter()).displayName(signal.getPair());
            authorView.setText(AppUtils.htmlBodyText(signal.getType()));

            // When the short text is null or empty, the subtitle keeps whatever text it already
            // has.
            if (signal.getShortText() != null && !signal.getShortText().equals("")) {
                subtitleView.setText(signal.getShortText());
            }
            loadImages(AppUtils.parseHtmlTags(signal.getText()));

        } catch (Exception e) {
            Logger.logException(e);
            errorView.setText(StringResources.loadErrorText);
            viewSwitcher.select(2);
            return;
        }

        bindArticle(signal);
    }

    /**
     * Shares tab 2 with the render failure path; here the message is a string resource id supplied
     * by the presenter.
     */
    @Override
    public void showError(int msgId) {
        errorView.setText(msgId);
        viewSwitcher.select(2);
    }

    /**
     * An empty URL does nothing; otherwise a chart opens under the presenter's title.
     */
    @Override
    public void openLink(String url) {
        if (!url.equals("")) {
            MetaTraderLinks.openChart(requireActivity(), ((InfoContract) getPresenter()).getTitle(), url);
        }
    }

    /**
     * Inflates the article content layout into the fragment layout's content frame, then wires the
     * views, shows the loading tab and requests the first load. This order matters: showInfo and
     * showError use the switcher, so it must exist before loading starts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(LayoutResources.fragmentArticle, container, false);
        inflater.inflate(LayoutResources.articleContent, (ViewGroup) rootView.findViewById(IdResources.contentFrame));

        setHasOptionsMenu(true);

        initViews();
        viewSwitcher.select(1);
        ((InfoContract) getPresenter()).load();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the switcher, which was given views from the tree being destroyed.
        this.viewSwitcher = null;
    }

    /**
     * Public entry for the retry button. It shows the loading tab and asks the presenter to fetch
     * again, whereas onCreateView calls load.
     */
    public void reload() {
        if (!isActivityAlive()) {
            return;
        }
        viewSwitcher.select(1);
        ((InfoContract) getPresenter()).fetchInfo();
    }

    /**
     * A failure to log the screen view is logged and never blocks resuming.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            analytics.logScreen("/analytics/view_article/");
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
