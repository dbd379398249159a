/*
 * A list row with a title and a switch, inflated from a layout into this LinearLayout. Tapping the
 * row's root view flips a boolean field and pushes it to the switch. getValue reports that field,
 * and setValue updates both the field and the switch.
 */
package com.wellelia.main.code.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.core2.IdResources;
import resources.LayoutIds;

public class BaseSwitchListItemView extends LinearLayout {

	private TextView titleView;
	private SwitchCompat switchView;
	/**
	 * Changed only by row taps and setValue; the switch is set from it, and getValue returns it.
	 */
	private boolean checked;

	public BaseSwitchListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@Override
	public boolean hasOverlappingRendering() {
		return false;
	}

	private void init(Context context) {
		checked = false;
		// Passing this as the root attaches the inflated views, so the lookups below find them.
		LayoutInflater.from(context).inflate( LayoutIds.switch_list_item, this);
		titleView = findViewById( IdResources.title);
		switchView = findViewById( IdResources.switch_view);

		// The whole row is the tap target, not just the switch.
		findViewById( IdResources.item_root).setOnClickListener(this::onItemClicked);

		setCheck(checked);
	}

	private void onItemClicked(View v) {
		checked = !checked;
		setCheck(checked);
	}


	private void setCheck(boolean checked) {
		// The guard skips the update when the layout has no switch with that id.
		if (switchView != null) {
			switchView.setChecked(checked);
		}
	}

	public boolean getValue() {
		return checked;
	}

	public void setTitle(String title) {
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public void setValue(boolean value) {
		checked = value;
		setCheck(value);
	}
}
