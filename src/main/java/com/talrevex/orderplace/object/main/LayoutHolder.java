/*
 * Builds the main screen's shell: a title bar at the top, a row of tab tags under it, a container
 * filling the rest below the tags, and a fixed order button in the bottom-right corner. The
 * constructors only call the superclass, so a subclass must call init once. init loads the tag
 * labels from a string array before it creates the tag view. The children position themselves by
 * IDs that are set after they are added; RelativeLayout resolves BELOW rules at layout time, so
 * the ordering still works.
 */
package com.talrevex.orderplace.object.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.talrevex.orderplace.R;
import com.talrevex.orderplace.object.title.main.MainTitleView;
import com.project.object.tag.AnimTagView;
import com.project.util.Utils;
import com.project.util.resolution.SetResolution;

public class LayoutHolder extends RelativeLayout {

	/**
	 * Package-private so MainView can reach the views and prefs that init creates; all of them
	 * stay null until init runs.
	 */
	Context mContext;
	SharedPreferences mPrefs;
	RelativeLayout layout;
	Button order;
	MainTitleView mTitleView;
	AnimTagView mTagView;
	String[] items;

	public LayoutHolder(Context context) {
		super(context);
	}

	public LayoutHolder(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(Context context) {

		mContext = context;
		// Same preferences file that setTagView reads the RateX scaling factor from.
		mPrefs = context.getSharedPreferences(SetResolution.UserData, Context.MODE_PRIVATE);

		setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_color));

		//資料
		items = mContext.getResources().getStringArray(R.array.main_array_item);

		// setTagView reads items, so the string array must already be loaded by this point.
		setTitleView();
		setOrderButton();
		setTagView();
		setWebView();
	}

	private void setWebView() {

		layout = new RelativeLayout(mContext);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Fills everything below the tag row; MainView swaps fragments into this view through its
		// ID.
		params.addRule(RelativeLayout.BELOW, R.id.main_tag_id);
		addView(layout, params);

		layout.setId(R.id.main_layout_fragment_id);
	}

	private void setTagView() {

		mTagView = new AnimTagView(mContext);
		// Height is 80 times the stored RateX, for example RateX 1.5 gives 120 px; if RateX was
		// never stored, the default 0 gives a zero-height row.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (80 * mPrefs.getFloat(SetResolution.RateX, 0)));
		params.addRule(RelativeLayout.BELOW, R.id.title_main_tag_id);
		addView(mTagView, params);
		mTagView.setTagItems(items);
		mTagView.setFrameColor(0);
		mTagView.setTextColor(ContextCompat.getColor(mContext, R.color.gary2));
		mTagView.setSelectTextColor(Color.WHITE);
		mTagView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gary3));

		mTagView.setId(R.id.main_tag_id);
	}

	private void setOrderButton() {

		order = new Button(mContext);
		LayoutParams params = new LayoutParams(
				Utils.convertDpToPixel(mContext, 60), Utils.convertDpToPixel(mContext, 60));
		params.setMargins(
				Utils.convertDpToPixel(mContext, 10),
				Utils.convertDpToPixel(mContext, 10),
				Utils.convertDpToPixel(mContext, 10),
				Utils.convertDpToPixel(mContext, 10));
		// Pinned to the bottom-right corner with equal margins, independent of the other children.
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(order, params);

		order.setBackgroundResource(R.mipmap.order);
	}

	private void setTitleView() {

		mTitleView = new MainTitleView(mContext);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(mTitleView, params);

		mTitleView.setId(R.id.title_main_tag_id);
	}
}
