/*
 * A horizontal bottom tab bar whose tabs are built in code from settings nodes, with an optional
 * trailing "more" tab. On construction it reads two custom XML flags and, by default, fills itself
 * from the branding config's tabs. setItems turns the nodes into navigation items and adds one
 * child view per item, in the same order. updateItemColors relies on that order to recolor the
 * selected tab. Taps report either a reselection or a new selection to the listener, and
 * setSelected changes the selection from code.
 */
package com.wellelia.main.code.views;

import app.core.BrandingConfigLoader;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.core2.Color2;
import app.core2.DrawableIds;
import resources.StringIds;

import menu.MenuActionListener;

import app.util.AppUtils;

import app.model.SettingsNode;

import models.NavigationItem;

public class CHBottomNavigationView extends LinearLayout {

	/**
	 * The item at index i corresponds to child view i. updateItemColors depends on this pairing.
	 */
	private NavigationItem[] items;
	/**
	 * When true, the constructor fills the bar with the branding config's tabs.
	 */
	private boolean showDefaultPages = true;
	/**
	 * When true, setItems adds a "more" tab with id 999.
	 */
	private boolean showMore = true;

	/**
	 * Holds an item id, not an index, and -1 means nothing is selected. Content tabs get their
	 * position as id, and the "more" tab gets 999.
	 */
	private int selected = -1;
	private MenuActionListener actions;

	@Override
	public boolean hasOverlappingRendering() {
		return false;
	}

	public CHBottomNavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
	}

	private void readAttributes(AttributeSet attrs) {
		setOrientation(HORIZONTAL);
		// Both flags are read by raw name from the res-auto namespace and default to true when
		// absent.
		if (attrs != null && attrs.getAttributeCount() > 0) {
			showDefaultPages = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto", "default_pages_pull", true);
			showMore = attrs.getAttributeBooleanValue("http://schemas.android.com/apk/res-auto", "show_more", true);
		}
		// showMore is already read at this point, which matters because it decides how many items
		// setItems creates.
		if (showDefaultPages) {
			setItems(BrandingConfigLoader.getBrandingConfig().getTabs());
		}
	}


	private void onItemClicked(NavigationItem item, View view) {
		// Without a listener, a tap changes neither the selection nor the colors.
		if (actions == null) {
			return;
		}
		// Tapping the current tab reports a reselection and skips recoloring.
		if (selected == item.getId()) {
			actions.onTabReselected(item.getId());
			return;
		}
		selected = item.getId();
		updateItemColors();
		actions.onTabSelected(item.getId());
	}

	private void updateItemColors() {
		if (selected == -1) {
			return;
		}
		// Skips recoloring when the bar is not built yet or when the child count differs from the
		// item count.
		if (getChildCount() <= 0 || items == null || items.length != getChildCount()) {
			return;
		}


		int colorSelected = ContextCompat.getColor(getContext(), Color2.nav_item_selected);
		int colorDefault = ContextCompat.getColor(getContext(), Color2.nav_item_default);

		// SRC_ATOP paints the color only over the icon's opaque pixels.
		PorterDuffColorFilter filterSel = new PorterDuffColorFilter(colorSelected, PorterDuff.Mode.SRC_ATOP);
		PorterDuffColorFilter filterDef = new PorterDuffColorFilter(colorDefault, PorterDuff.Mode.SRC_ATOP);

		for (int i = 0; i < items.length; i++) {
			// Assumes each child is the vertical layout built by addItemView, with the icon at
			// index 0 and the label at index 1.
			LinearLayout linearLayout = (LinearLayout) getChildAt(i);

			ImageView i1 = (ImageView) linearLayout.getChildAt(0);
			TextView t1 = (TextView) linearLayout.getChildAt(1);
			if (items[i].getId() == selected) {
				t1.setTextColor(colorSelected);
				i1.setColorFilter(filterSel);
			} else {
				t1.setTextColor(colorDefault);
				i1.setColorFilter(filterDef);
			}
		}
	}

	private void addItemView(NavigationItem i) {
		LinearLayout.LayoutParams layoutParams;
		LinearLayout linearLayout = new LinearLayout(getContext()) {
			@Override
			public boolean hasOverlappingRendering() {
				return false;
			}
		};
		linearLayout.setId(AppUtils.newViewId());
		linearLayout.setOrientation(VERTICAL);
		linearLayout.setClickable(true);
		linearLayout.setFocusable(true);
		linearLayout.setBackgroundResource(DrawableIds.nav_item_background);
		linearLayout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		int p = AppUtils.dpToPx(8);
		linearLayout.setPadding(0, p, 0, AppUtils.dpToPx(10));

		// The lambda captures the item, so the click handler knows which tab's id to report.
		linearLayout.setOnClickListener((v) -> onItemClicked(i, v));

		ImageView imageView = new ImageView(getContext());
		imageView.setId(AppUtils.newViewId());
		imageView.setContentDescription(null);

		imageView.setImageDrawable(AppUtils.loadDrawable(i.getIcon()));

		// The icon resource picks the icon box size s and the label's top gap, both in dp. For
		// example, a 16dp icon gets a 16dp box and a 6dp gap; any unlisted icon gets 28dp and 2dp.
		int s; //icon size

		int height = 0;
		if (i.getIcon() == DrawableIds.ic_nav_16dp_first || i.getIcon() == DrawableIds.ic_nav_16dp_second) {
			s = 16;
			height = 6;
		} else if (i.getIcon() == DrawableIds.ic_nav_18dp_pad6_first || i.getIcon() == DrawableIds.ic_nav_18dp_pad6_second || i.getIcon() == DrawableIds.ic_nav_18dp_pad6_third || i.getIcon() == DrawableIds.ic_nav_18dp_pad6_fourth || i.getIcon() == DrawableIds.ic_nav_18dp_pad6_fifth ||
				i.getIcon() == DrawableIds.ic_nav_18dp_pad6_sixth || i.getIcon() == DrawableIds.ic_nav_18dp_pad6_seventh || i.getIcon() == DrawableIds.ic_nav_18dp_pad6_eighth) {
			s = 18;
			height = 6;
		} else if (i.getIcon() == DrawableIds.ic_nav_18dp_pad4_first || i.getIcon() == DrawableIds.ic_nav_18dp_pad4_second || i.getIcon() == DrawableIds.ic_nav_18dp_pad4_third || i.getIcon() == DrawableIds.ic_nav_18dp_pad4_fourth || i.getIcon() == DrawableIds.ic_nav_18dp_pad4_fifth ||
				i.getIcon() == DrawableIds.ic_nav_18dp_pad4_sixth || i.getIcon() == DrawableIds.ic_nav_18dp_pad4_seventh || i.getIcon() == DrawableIds.ic_nav_18dp_pad4_eighth || i.getIcon() == DrawableIds.ic_nav_18dp_pad4_ninth || i.getIcon() == DrawableIds.ic_nav_18dp_pad4_tenth ||
				i.getIcon() == DrawableIds.ic_nav_18dp_pad4_eleventh || i.getIcon() == DrawableIds.ic_nav_18dp_pad4_twelfth) {

			s = 18;
			height = 4;
		} else if (i.getIcon() == DrawableIds.ic_nav_22dp_first || i.getIcon() == DrawableIds.ic_nav_22dp_second) {
			s = 22;
			height = 4;
		} else {
			s = 28;
			height = 2;
		}

		// The icon box is square, with its dp size converted to pixels.
		layoutParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(s), AppUtils.dpToPx(s));
		linearLayout.addView(imageView, layoutParams);


		TextView textView = new TextView(getContext());
		textView.setId(AppUtils.newViewId());
		textView.setText(i.getTitle());
		textView.setPadding(AppUtils.dpToPx(6), AppUtils.dpToPx(height), AppUtils.dpToPx(6), 0);
		textView.setLines(1);
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		linearLayout.addView(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// Zero width with weight 1 splits the bar evenly, so four tabs each take a quarter of it.
		layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
		addView(linearLayout, layoutParams);
	}

	public int getSelected() {
		return selected;
	}

	public void setActions(MenuActionListener actions) {
		this.actions = actions;
	}

	public void setItems(SettingsNode[] items) {
		// With four or more nodes, only the first three become tabs, plus "more" when enabled. For
		// example, six nodes with showMore give ids 0, 1, 2 and 999.
		if (items.length >= 4) {
			int n = showMore ? 4 : 3;
			this.items = new NavigationItem[n];

			for (int i = 0; i < 3; i++) {
				this.items[i] = new NavigationItem(i, items[i].getIconRes(), items[i].getTitleRes());
			}
			if (showMore) {
				this.items[n - 1] = new NavigationItem(999, DrawableIds.ic_nav_more, StringIds.more);
			}
		} else {
			// With fewer than four nodes, every node becomes a tab and "more" is appended. For
			// example, two nodes give ids 0, 1 and 999.
			int n = showMore ? 1 : 0;
			this.items = new NavigationItem[items.length + n];
			for (int i = 0; i < items.length; i++) {
				this.items[i] = new NavigationItem(i, items[i].getIconRes(), items[i].getTitleRes());
			}
			if (showMore) {
				this.items[items.length] = new NavigationItem(999, DrawableIds.ic_nav_more, StringIds.more);
			}
		}

		// The bar is rebuilt from scratch. The selection field is kept, but colors are not
		// reapplied here.
		if (getChildCount() > 0) {
			removeAllViews();
		}
		if (this.items == null) {
			return;
		}

		for (NavigationItem i : this.items) {
			addItemView(i);
		}
	}

	/**
	 * Unlike a tap, this notifies onTabSelected even when the id is already selected. It recolors
	 * only if the tabs are built.
	 */
	public void setSelected(int selected) {
		this.selected = selected;
		updateItemColors();
		if (actions != null) {
			actions.onTabSelected(selected);
		}
	}

}
