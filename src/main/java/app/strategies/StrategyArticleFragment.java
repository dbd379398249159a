/*
 * Shows one strategy article: the view starts on the loading tab and asks the presenter for data.
 * It then renders a title, a subtitle and body parts built from the article's HTML. A TabSelector
 * switches between the content, loading and error panels, at indices 0, 1 and 2. Body parts are
 * turned into views inside an RxJava Single on an IO thread and added to the page on the main
 * thread, after which Picasso loads images into them. Image clicks and the retry button go back to
 * the presenter through ArticleActions.
 */
package app.strategies;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import app.events.AnalyticsSink;

import app.core.ImageTarget;
import app.core.LayoutParamsFactory;

import app.core2.Color2;
import app.core2.DrawableIds;
import app.core2.IdResources;
import app.core2.IdResourcesB;
import app.core2.IdResourcesC;

import app.util.AppUtils;
import app.util.Logger;
import app.util.Prefs;
import app.util.TabSelector;

import com.wellelia.main.code.views.AdjustableImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

import app.contract.ArticleActions;
import app.contract.StrategyArticleView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import app.model.HtmlPart;
import app.model.VideoDetail;

public class StrategyArticleFragment extends InjectingFragment
      implements StrategyArticleView {
	private View rootView;
	private TextView titleView;
	private TextView subtitleView;
	private TabSelector viewSwitcher;
	private LinearLayout contentLayout;
	private TextView errorView;
  /**
   * Package-private so ArticleFragmentInjector can set it during injection.
   */
  AnalyticsSink analytics;

  @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(IdResourcesB.strategy_article, container, false);
		setHasOptionsMenu(true);
		findViews();
		// Loading tab first; retry either replays the presenter's cached info or starts a request.
		viewSwitcher.select(1);
		// get strategy info
		((ArticleActions) getPresenter()).retry();
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		viewSwitcher = null;
	}

  @Override
  public void onResume() {
    super.onResume();
    try {
      // Failures are caught and logged so an analytics error does not break resuming the screen.
      analytics.logScreen("/analytics/strategies/view_article/");
    } catch (Exception error) {
      Logger.logException(error);
    }
  }

	@Override
	public void showStrategyInfo(VideoDetail info) {
		// Returns early when isActivityAlive reports false, leaving the views untouched.
		if (!isActivityAlive()) {
			return;
		}
		try {
			titleView.setText(AppUtils.htmlToString(info.getTitle()));
			// Only the first subtitle is shown, and only when the array is non-null and non-empty.
			if (info.getSubtitles() != null && info.getSubtitles().length > 0) {
				subtitleView.setText(AppUtils.htmlToString(info.getSubtitles()[0]));
			}
			showArticles(AppUtils.parseHtmlTags(info.getHtml()));
		} catch (Exception error) {
			Logger.logException(error);
			errorView.setText(IdResourcesC.load_error);
			viewSwitcher.select(2);
			return;
		}
		viewSwitcher.select(0);
	}

	private void showArticles(List<HtmlPart> items) {
		// Clears views from an earlier result so a replayed or retried result does not add a
		// second copy of the article.
		if (contentLayout.getChildCount() > 0) {
			// remove previous content
			contentLayout.removeAllViews();
		}
		// The subscription is kept in the fragment's subscription set; build errors are logged and
		// switch to the error tab.
		getSubscriptions().add(
				buildArticles(items)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(
								content -> addArticleContent((ArticleContent)content),
								error -> showLoadError((Throwable)error)
						));
	}
	
	@Override
	public void showError(int message) {
		errorView.setText(message);
		viewSwitcher.select(2);
	}

	/**
	 * Only switches to the content tab; the content argument is not read.
	 */
	private void showContent(ArticleContent content) {
		viewSwitcher.select(0);
	}

	private void addArticleContent(ArticleContent content) {
		// The images array maps each image view id to its URL. Each view is looked up in the built
		// layout and, if found, filled by Picasso, with the placeholder used both while loading
		// and on error.
		if (content.getImages().size() > 0) {
			for (int i = 0; i < content.getImages().size(); i++) {
				int key = content.getImages().keyAt(i);
				String imageUrl = (String)content.getImages().get(key);
				AdjustableImageView imgView = (AdjustableImageView)content.getView().findViewById(key);
				if (imgView != null) {
					// load image
					Picasso.get()
							.load(imageUrl)
							.into(new ImageTarget()
									.into(imgView)
									.setPlaceholderResource(DrawableIds.image_placeholder)
									.setErrorResource(DrawableIds.image_placeholder));
				}
			}
		}
		// The posted runnable runs later on the main thread, after the view below has been added,
		// so content is in place when its tab is selected.
		content.getView().post(() -> showContent(content));
		// add view to content
		contentLayout.addView(content.getView(), LayoutParamsFactory.create(-1, -2));
	}

	private void findViews() {
		NestedScrollView contentLayout = (NestedScrollView)this.rootView.findViewById(IdResources.content_scroll);
		LinearLayout loadingLayout = (LinearLayout)this.rootView.findViewById(IdResources.loading_layout);
		LinearLayout errorsLayout = (LinearLayout)this.rootView.findViewById(IdResources.error_layout);
		this.contentLayout = (LinearLayout)this.rootView.findViewById(IdResources.article_container);
		this.errorView = (TextView)this.rootView.findViewById(IdResources.error_text);
		Button retryButton = (Button)this.rootView.findViewById(IdResources.retry_button);
		retryButton.setOnClickListener(this::onRetryClick);
		// viewSwitcher
		this.viewSwitcher = new TabSelector();
		// Tab indices used across the fragment: 0 is the content scroll view, 1 is loading and 2
		// is the error panel.
		this.viewSwitcher.addTab(0, contentLayout);
		this.viewSwitcher.addTab(1, loadingLayout);
		this.viewSwitcher.addTab(2, errorsLayout);
		// infos
		this.titleView = (TextView)this.rootView.findViewById(IdResources.title_text);
		this.subtitleView = (TextView)this.rootView.findViewById(IdResources.subtitle_text);
	}

	private Single buildArticles(
			List<HtmlPart> list) {
		// Emission happens inside buildArticleViews, which ends with onSuccess; an exception
		// thrown while building is delivered as the Single's error.
		return Single.create(emitter -> buildArticleViews(list, emitter));
	}

	private void buildArticleViews(
			List<HtmlPart> list,
			SingleEmitter emitter) {
		LinearLayout articleLayout = new LinearLayout(getActivity());
		articleLayout.setOrientation(LinearLayout.VERTICAL);
		articleLayout.setId(AppUtils.newViewId());
		// Text size in sp comes from preferences, with 14 passed as the default; the usable width
		// is the screen width in dp minus 32.
		int fontSize = Prefs.getInt("ARTICLES_FONT_SIZE", 14);
		int screenDp = AppUtils.getScreenWidthDp() - 32;
		SparseArray<String> images = new SparseArray<>();
		TextView selectedTextView = null;
		int i = 0;
		// Parts with tags other than img, li and p add no view, but i still advances, so it counts
		// every part in the list.
		for (HtmlPart item : list) {
			switch (item.getTag()) {
				case "img":
					// image view
					AdjustableImageView imgView = new AdjustableImageView(getActivity());
					imgView.setId(AppUtils.newViewId());
					// The tag combines the part tag and its list position, so for example the
					// third part gives "img2".
					imgView.setTag(item.getTag() + i);
					imgView.setClickable(true);
					imgView.setFocusable(true);
					// Width is capped at 260 dp: a 360 dp screen gives 328, capped to 260; a 280
					// dp screen gives 248, which is used as it is.
					int imgWidthDp = screenDp > 260 ? 260 : screenDp;
					imgView.setLayoutParams(LayoutParamsFactory.create(
							(AppUtils.dpToPx(imgWidthDp)),
							ViewGroup.LayoutParams.WRAP_CONTENT,
							0, AppUtils.dpToPx(12), 0, AppUtils.dpToPx(12)));
					imgView.setBackgroundColor(ContextCompat.getColor(getActivity(), Color2.image_background));
					imgView.setAdjustViewBounds(true);
					imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
					
					articleLayout.addView(imgView);
					// add url
					images.put(imgView.getId(), item.getContent());
					// Clicking an image passes the same content string that was stored as its URL
					// to openArticle.
					imgView.setOnClickListener(view -> onImageClick(item, view));
					break;
				
				// A list item is a horizontal row: a 4 dp dot with a 4 dp corner radius, followed
				// by the text.
				case "li":
					// list item
					LinearLayout lineArticleLayout = new LinearLayout(getActivity());
					lineArticleLayout.setId(AppUtils.newViewId());
					lineArticleLayout.setLayoutParams(LayoutParamsFactory.create(
							-1, -2,
							0, AppUtils.dpToPx(3), 0, AppUtils.dpToPx(7)));
					lineArticleLayout.setOrientation(LinearLayout.HORIZONTAL);
					// dot view
					View dotView = new View(getActivity());
					dotView.setId(AppUtils.newViewId());
					dotView.setLayoutParams(LayoutParamsFactory.create(
							AppUtils.dpToPx(4), AppUtils.dpToPx(4),
							AppUtils.dpToPx(2), AppUtils.dpToPx(8), 0, 0));
					// rounded rect background
					GradientDrawable bg = new GradientDrawable();
					bg.setCornerRadius(AppUtils.dpToPx(4));
					bg.setColor(ContextCompat.getColor(getActivity(), Color2.article_text));
					dotView.setBackground(bg);
					
					lineArticleLayout.addView(dotView);
					// text view
					selectedTextView = new TextView(getActivity());
					selectedTextView.setId(AppUtils.newViewId());
					selectedTextView.setLayoutParams(LayoutParamsFactory.create(
							-1, -2,
							AppUtils.dpToPx(8), 0, 0, 0));
					selectedTextView.setLineSpacing(1f, 1.15f);
					selectedTextView.setText(AppUtils.fromHtml(item.getContent()));
					selectedTextView.setTextColor(ContextCompat.getColor(getActivity(), Color2.article_text));
					selectedTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
					
					lineArticleLayout.addView(selectedTextView);
					articleLayout.addView(lineArticleLayout);
					break;
				
				case "p":
					// paragraph
					selectedTextView = new TextView(getActivity());
					selectedTextView.setId(AppUtils.newViewId());
					selectedTextView.setText(AppUtils.fromHtml(item.getContent()));
					selectedTextView.setLayoutParams(LayoutParamsFactory.create(
							-2, -2,
							0, AppUtils.dpToPx(6), 0, AppUtils.dpToPx(6)));
					selectedTextView.setTextColor(ContextCompat.getColor(getActivity(), Color2.article_text));
					selectedTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
					selectedTextView.setLineSpacing(1f, 1.15f);
					
					articleLayout.addView(selectedTextView);
					break;
			}
			i ++;
		}
		// Delivers the root layout together with the id-to-URL map that the caller needs to load
		// images.
		emitter.onSuccess(new ArticleContent(articleLayout, images));
	}

	private void onImageClick(HtmlPart item, View view) {
		((ArticleActions) getPresenter()).openArticle(item.getContent());
	}

	/**
	 * Shows the loading tab and always requests fresh data, unlike the presenter's retry, which
	 * can replay the cache.
	 */
	private void onRetryClick(View view) {
		viewSwitcher.select(1);
		((ArticleActions) getPresenter()).loadStrategies();
	}

	private void showLoadError(Throwable throwable) {
		Logger.logException(throwable);
		errorView.setText(IdResourcesC.load_error);
		viewSwitcher.select(2);
	}
	
	/**
	 * Pairs the built article layout with a SparseArray from image view id to image URL.
	 */
	private class ArticleContent {
		private final View view;
		private final SparseArray images;
		
		ArticleContent(View view, SparseArray images) {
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
}
