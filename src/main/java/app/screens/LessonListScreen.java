/*
 * Builds the lesson list screen's content off the main thread and attaches it to the inflated
 * layout. onCreateView inflates rootView, then loadContent runs emitContent through an RxJava
 * Single on the io scheduler. emitContent assembles a vertical column from the branding config:
 * category rows for tabs after the third, then, for each non-empty menu group, a divider, a title
 * and one row per action. The column is delivered on the main thread, where showContent places it
 * as the container's second child. Row clicks reach the presenter through ListScreenContract.
 */
package app.screens;

import app.core.BrandingConfigLoader;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.core.LayoutParamsFactory;
import app.core2.Color2;
import app.core2.DrawableIds;
import app.core2.IdResources;
import app.core2.IdResourcesB;
import app.util.AppUtils;
import app.util.Logger;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.wellelia.main.code.views.MediumTextView;
import com.wellelia.main.code.views.TextInBgView;

import app.contract.ListScreenContract;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleEmitter;

import ui.presenter.BaseScreenFragment;

import app.model.MenuAction;
import app.model.MenuGroup;
import app.model.SettingsNode;

/** Fragment that lists setting categories and grouped menu actions. */
public class LessonListScreen
        extends BaseScreenFragment<ListScreenContract> {
    /**
     * Inflated layout, set in onCreateView before loadContent looks up the category container in
     * it.
     */
    private View rootView;

    /**
     * Builds one full-width clickable row: a 25dp tinted icon, then a label 20dp to its right,
     * with a click calling listener. Both int arguments are resource IDs, and the row and each
     * child get a fresh ID from AppUtils.newViewId.
     */
    private View createCategoryRow(final int imgDrawableId, final int labelStringId, final View.OnClickListener listener) {
        final LinearLayout linearLayout = new LinearLayout(getContext()) {
            // Returning false tells the framework it need not draw the row through an offscreen
            // buffer when its alpha changes.
            @Override
            public boolean hasOverlappingRendering() {
                return false;
            }
        };

        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setId(AppUtils.newViewId());
        linearLayout.setLayoutParams(LayoutParamsFactory.create(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Padding is 20dp left, 18dp top and bottom, and 16dp right.
        linearLayout.setPadding(AppUtils.dpToPx(20), AppUtils.dpToPx(18), AppUtils.dpToPx(16), AppUtils.dpToPx(18));
        linearLayout.setBackgroundResource(DrawableIds.rowBackground);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setClickable(true);
        linearLayout.setFocusable(true);
        linearLayout.setOnClickListener(listener);

        final ImageView imgView = new ImageView(getContext());
        imgView.setId(AppUtils.newViewId());
        imgView.setLayoutParams(LayoutParamsFactory.create(
                AppUtils.dpToPx(25), AppUtils.dpToPx(25), Gravity.CENTER, 0, 0, 0, 0));
        // The icon gets no content description, since the label beside it carries the text.
        imgView.setContentDescription(null);
        AppUtils.setDrawableIfChanged(imgView, imgDrawableId);
        AppUtils.setTintColor(imgView, ContextCompat.getColor(getContext(), Color2.rowIcon));
        linearLayout.addView(imgView);

        // The label text comes from labelStringId via resolveText, which the base fragment
        // provides.
        final View textView = new TextInBgView(getContext());
        textView.setId(AppUtils.newViewId());
        ((TextInBgView)textView).setLayoutParams(LayoutParamsFactory.create(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                AppUtils.dpToPx(20), 0, 0, 0));
        ((TextInBgView)textView).setTextColor(ContextCompat.getColor(getContext(), Color2.rowText));
        ((TextInBgView)textView).setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        ((TextInBgView)textView).setTextInBg(resolveText(labelStringId));
        linearLayout.addView(textView);
        return linearLayout;
    }

    /**
     * Defers building to subscription time, so emitContent runs on whatever scheduler subscribeOn
     * picks.
     */
    private Single buildContentSingle() {
        return Single.create(this::emitContent);
    }

    /**
     * The container is found before subscribing so the lambda can capture it, and the subscription
     * is added to the base fragment's collection. Building runs on io and showContent on the main
     * thread. An error is only logged, which leaves the container unchanged.
     */
    private void loadContent() {
        final LinearLayout categoryListLl = rootView.findViewById(IdResources.categoryList);
        getSubscriptions().add(buildContentSingle()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                content -> showContent(categoryListLl, (View) content),
                error -> Logger.logException((Throwable) error)
        ));
    }

    /**
     * Forwards the clicked tab node to the presenter as a category selection.
     */
    private void onCategoryClick(final SettingsNode categorySettings, final View v) {
        ((ListScreenContract)getPresenter()).onCategorySelected(categorySettings);
    }

    /**
     * Forwards the clicked menu action to the presenter as a topic selection.
     */
    private void onTopicClick(final MenuAction action, final View v) {
        ((ListScreenContract)getPresenter()).onTopicSelected(action);
    }

    /**
     * Builds the whole content column and emits it. Single.create routes any exception thrown here
     * to the subscriber's error handler, where it is logged.
     */
    private void emitContent(final SingleEmitter singleEmitter) {
        final LinearLayout contentView = new LinearLayout(getContext());

        contentView.setId(AppUtils.newViewId());
        // The column has 12dp top and bottom margins.
        contentView.setLayoutParams(LayoutParamsFactory.create(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                0, AppUtils.dpToPx(12), 0, AppUtils.dpToPx(12)));
        contentView.setOrientation(LinearLayout.VERTICAL);

        final SettingsNode[] categorySettings = BrandingConfigLoader.getBrandingConfig().getTabs();

        /* Only the nodes after the first three get a row here. */
        if (categorySettings.length > 3) {
            // For example, with five tabs only indexes 3 and 4 get rows, and with three or fewer
            // tabs no category rows are added.
            for (int i = 0; i < categorySettings.length; ++i) {
                if (i > 2) {
                    final SettingsNode settingsNode = categorySettings[i];
                    // Each lambda captures its own final node, so every row reports its own tab.
                    contentView.addView(createCategoryRow(
                            settingsNode.getIconRes(),
                            settingsNode.getTitleRes(),
                            (View clickedView) -> onCategoryClick(settingsNode, clickedView)
                    ));
                }
            }
        }

        for (final MenuGroup group: BrandingConfigLoader.getBrandingConfig().getMenuGroups()) {
            // A group with no actions adds no divider, no title and no rows.
            if (group.getActions().length == 0) {
                continue;
            }

            // A 1dp full-width divider sits 12dp below the previous content.
            final View divider = new View(getContext());
            divider.setId(AppUtils.newViewId());
            divider.setLayoutParams(LayoutParamsFactory.create(
                    ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(1),
                    0, AppUtils.dpToPx(12), 0, 0));
            // requireContext throws if the fragment is detached, and inside the Single that
            // becomes a logged error.
            AppUtils.setBackgroundColorIfChanged(divider, ContextCompat.getColor(requireContext(), Color2.divider));
            contentView.addView(divider);

            final MediumTextView categoryTitle = new MediumTextView(getContext());
            categoryTitle.setId(AppUtils.newViewId());
            // The title has 20dp margins on the left, top and bottom.
            categoryTitle.setLayoutParams(LayoutParamsFactory.create(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    AppUtils.dpToPx(20), AppUtils.dpToPx(20), 0, AppUtils.dpToPx(20)));
            categoryTitle.setTextColor(ContextCompat.getColor(requireContext(), Color2.sectionTitle));
            categoryTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            categoryTitle.setTextInBg(resolveText(group.getTitleRes()));
            contentView.addView(categoryTitle);

            // Actions are resolved by name in the app package: the icon name as a drawable and the
            // title as a string. getIdentifier returns 0 for an unknown name, and that 0 is passed
            // to createCategoryRow.
            for (int i = 0; i < group.getActions().length; ++i) {
                final MenuAction settingsNode = group.getActions()[i];

                contentView.addView(createCategoryRow(
                        getResources().getIdentifier(settingsNode.getIconName(), "drawable", requireContext().getPackageName()),
                        getResources().getIdentifier(settingsNode.getTitle(), "string", requireContext().getPackageName()),
                        (View clickedView) -> onTopicClick(settingsNode, clickedView)
                ));
            }
        }

        // The finished column is attached to the screen only later, by showContent on the main
        // thread.
        singleEmitter.onSuccess(contentView);
    }



    /**
     * When the container has two children, index 1 is taken as earlier content and removed before
     * the new column is appended, so [first, old] becomes [first, new]. With one child, the column
     * is simply appended at index 1.
     */
    private static void showContent(final LinearLayout categoryContainer, final View contentView) {
        if (categoryContainer.getChildCount() == 2) {
            /* Replace the content added earlier. */
            categoryContainer.removeViewAt(1);
        }

        categoryContainer.addView(contentView);
    }

    /** fragment inflating */
    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        // The view is inflated without attaching it to container, because the fragment framework
        // adds the returned view.
        rootView = inflater.inflate(IdResourcesB.lessonList, container, false);
        // Lets this fragment take part in the options menu.
        setHasOptionsMenu(true);
        // Must follow the inflate, since loadContent looks up its container in rootView.
        loadContent();
        ((ListScreenContract)getPresenter()).onReady2();
        return rootView;
    }
}
