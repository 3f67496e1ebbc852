/*
 * Drives the main screen: each tag selection swaps a new web fragment into the container, and the
 * order button opens the order activity. The tab currently shown is kept in intPosition, which
 * starts at 2 and is reused when the account changes. The host must be a FragmentActivity, because
 * the context is cast to one for fragment transactions, and it must forward onActivityResult and
 * onResume to this view.
 */
package com.talrevex.orderplace.object.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.talrevex.orderplace.R;
import com.talrevex.orderplace.activity.OrderContentActivity;
import com.talrevex.orderplace.fragment.AchieveWebFragment;
import com.talrevex.orderplace.fragment.BaseFragment;
import com.talrevex.orderplace.fragment.DealWebFragment;
import com.talrevex.orderplace.fragment.OrderWebFragment;
import com.talrevex.orderplace.fragment.TotalWebFragment;
import com.talrevex.orderplace.fragment.UnredeemedWebFragment;
import com.project.object.tag.AnimView;

public class MainView extends LayoutHolder {

	/**
	 * Tab index shared by every reload path; it defaults to the third tag.
	 */
	private int intPosition = 2;

	public MainView(Context context) {
		super(context);
		// Called here rather than in the superclass constructor, so intPosition already holds its
		// initial value when init reads it.
		init(context);
	}

	public MainView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@Override
	public void init(final Context context) {
		super.init(context);
		initListener();

		// Highlights the starting tag and loads its fragment explicitly, so the first page appears
		// without a tap.
		mTagView.setSelectPosition(intPosition);
		setWebViewUrl(intPosition);
	}

	//設置WEB
	private void setWebViewUrl(int position) {

		intPosition = position;

		FragmentTransaction ft = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();

		BaseFragment fr = null;
		// Each index from 0 to 4 gets a fresh fragment instance, so selecting the same tab again
		// reloads its page.
		switch (intPosition) {
			case 0:
				fr = OrderWebFragment.newInstance();
				break;
			case 1:
				fr = DealWebFragment.newInstance();
				break;
			case 2:
				fr = UnredeemedWebFragment.newInstance();
				break;
			case 3:
				fr = AchieveWebFragment.newInstance();
				break;
			case 4:
				fr = TotalWebFragment.newInstance();
				break;
		}
		// Every fragment receives the same shared order button.
		fr.setOrderButton(order);
		ft.replace(R.id.main_layout_fragment_id, fr);
		// Unlike commit(), this does not throw after the activity has saved its state; in that
		// case the swap is simply not kept across a restore.
		ft.commitAllowingStateLoss();

	}

	//設置觸發事件
	private void initListener() {

		mTitleView.setOnAccountChangeListener(new OnAccountChangeListener() {

			@Override
			public void onChange() {
				setWebViewUrl(intPosition);
			}
		});

		order.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 100 is the value onActivityResult checks for.
				Intent intent = new Intent(mContext, OrderContentActivity.class);
				((Activity) mContext).startActivityForResult(intent, 100);
			}
		});

		mTagView.setOnItemSelectListener(new AnimView.OnItemSelectListener() {

			@Override
			public boolean onSelect(int position) {
				setWebViewUrl(position);
				return true;
			}
		});
	}

	//回傳接受
	public void onActivityResult(int requestCode, int resultCode) {
		// Reloads the order tab only when it is the one showing (position 0) and the order request
		// returned OK; other tabs keep their page.
		if (resultCode == Activity.RESULT_OK && requestCode == 100 && intPosition == 0) {

			FragmentTransaction ft = ((FragmentActivity) mContext).getSupportFragmentManager().beginTransaction();
			BaseFragment fr = OrderWebFragment.newInstance();
			fr.setOrderButton(order);
			ft.replace(R.id.main_layout_fragment_id, fr);
			ft.commitAllowingStateLoss();
		}
	}

	public void onResume() {
		mTitleView.reloadAccount();
	}
}
