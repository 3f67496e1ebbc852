/*
 * Lays out the account-management screen as a vertical stack: a title bar with the management
 * title, then a RecyclerView filling the rest with a 15-unit margin on each side. Both
 * constructors run init. So the title and the list, with a vertical LinearLayoutManager already
 * attached, exist before a subclass constructor continues. A subclass only has to supply the
 * adapter.
 */
package com.talrevex.orderplace.object.management;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevex.orderplace.R;
import com.talrevex.orderplace.object.title.TitleView;
import com.project.util.Utils;
import com.project.util.resolution.SetResolution;

public class LayoutHolder extends LinearLayout {

	/**
	 * Package-private so ManagementView can use mContext and set the adapter on mListView.
	 */
	Context mContext;
	SharedPreferences mPrefs;
	TitleView mTitleView;
	RecyclerView mListView;

	public LayoutHolder(Context context) {
		super(context);
		init(context);
	}

	public LayoutHolder(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {

		mContext = context;
		mPrefs = context.getSharedPreferences(SetResolution.UserData, Context.MODE_PRIVATE);

		setOrientation(LinearLayout.VERTICAL);
		setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_color));

		setTitleView();
		setListView();
	}

	private void setListView() {

		mListView = new RecyclerView(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Horizontal margins only; top and bottom stay 0, so the list sits directly under the
		// title.
		params.setMargins(Utils.convertDpToPixel(mContext, 15),
				0,
				Utils.convertDpToPixel(mContext, 15),
				0);
		addView(mListView, params);

		LinearLayoutManager layout = new LinearLayoutManager(mContext);
		layout.setOrientation(LinearLayoutManager.VERTICAL);
		mListView.setLayoutManager(layout);
	}

	private void setTitleView() {

		mTitleView = new TitleView(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(mTitleView, params);

		mTitleView.setTitle(mContext.getString(R.string.management_title));
	}
}
