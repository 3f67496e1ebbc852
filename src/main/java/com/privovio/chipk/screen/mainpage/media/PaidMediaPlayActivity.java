/*
 * Shows one paid media item, chosen by an id passed in the launching Intent, with a preview image,
 * a WebView player and three tab buttons that swap a fragment under the player. onCreate reads the
 * extras, sets visibility from the passed authorization flag and requests the media info. When
 * that request succeeds it stores the info, replaces the flag with the server value, starts the
 * live countdown if needed and selects the detail tab. Tapping the play image fetches a play URL
 * and loads it into the WebView. The countdown Timer is cancelled on pause and rebuilt on resume,
 * and every Rx subscription is held in one CompositeDisposable that onDestroy disposes.
 */
package com.privovio.chipk.screen.mainpage.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.privovio.chipk.R;
import com.privovio.chipk.databinding.ActivityPaidMediaPlayBinding;
import com.privovio.chipk.extension.ActivityExtKt;
import com.privovio.chipk.extension.TimeExtKt;
import com.privovio.chipk.screen.chatroom.ChatRoomFragment;
import com.privovio.chipk.screen.chatroom.MediaLiveDetailFragment;
import com.privovio.chipk.screen.chatroom.PdfShowFragment;
import com.privovio.mobilebackend.interceptor.UnauthorizedException;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import module.ChipKImage;
import module.chipk.ColorCollection;
import module.chipk.CommonMethod;

import variable.Const;
import variable.ErrorHandleSet;

/**
 * Handles clicks on the back button, the three tab buttons and the play image, all routed through
 * onClick by view id.
 */
public class PaidMediaPlayActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * createIntent writes these extras and onCreate reads them, so both sides must keep the same
	 * keys.
	 */
	private static final String ARG_HAS_AUTH = "HasAuth";
	private static final String ARG_IS_LIVE = "IsLive";
	private static final String ARG_MEDIA_ID = "MediaId";

	private ActivityPaidMediaPlayBinding binding;
	private LinearLayout mSelectionLayout;
	private Button mDetailButton;
	private Button mChatRoomButton;
	private Button mPdfButton;
	private LinearLayout mCountDownLayout;
	private LinearLayout mOnlinePeopleCountLayout;
	private TextView mOnlinePeopleCountTextView;
	private ImageView mPreviewImage;
	private WebView mWebView;
	private LinearLayout mSelectionBottomLineLayout;
	private View mSelectionBottomLineView;
	private ImageView mPlayImageView;
	private LinearLayout mChatRoomButtonLayout;
	private Timer mTimer;

	private CompositeDisposable disposables;

	private boolean mHasAuth;
	private long mMediaId;
	/**
	 * Stays null until getMediaInfo succeeds; the countdown check and the PDF and chat room tab
	 * handlers test for that.
	 */
	private PaidMediaInfo mMediaDetailInfo;
	/**
	 * Set before a play-URL request starts and reset in doFinally on success or error, so repeated
	 * taps on the play image start only one request at a time.
	 */
	private boolean mIsGettingMediaPlayUrl;
	private boolean mIsLive;

	public static Intent createIntent(
		Context packageContext,
		long mediaId,
		boolean hasAuth,
		boolean isLive) {
		Intent intent = new Intent(packageContext, PaidMediaPlayActivity.class);
		intent.putExtra(ARG_HAS_AUTH, hasAuth);
		intent.putExtra(ARG_MEDIA_ID, mediaId);
		intent.putExtra(ARG_IS_LIVE, isLive);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityPaidMediaPlayBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		disposables = new CompositeDisposable();

		Intent intent = getIntent();
		// Missing extras fall back to no authorization, media id 0 and not live.
		mHasAuth = intent.getBooleanExtra(ARG_HAS_AUTH, false);
		mMediaId = intent.getLongExtra(ARG_MEDIA_ID, 0L);
		mIsLive = intent.getBooleanExtra(ARG_IS_LIVE, false);

		TextView paidMediaTitleText = binding.paidMediaTitleText;
		ImageButton paidMediaPlayBackImageButton = binding.paidMediaPlayBackImageButton;
		mSelectionLayout = binding.paidMediaPlaySelectionLayout;
		mSelectionBottomLineLayout = binding.paidMediaSelectionBottomLineLayout;
		mSelectionBottomLineView = binding.selectionBottomLineView;
		mDetailButton = binding.buttonDetailDisplay;
		mChatRoomButton = binding.buttonChatRoomDisplay;
		mPdfButton = binding.buttonPdfDisplay;
		mPreviewImage = binding.paidMediaPlayPreviewImageView;
		mWebView = binding.paidMediaPlayWebView;
		mPlayImageView = binding.paidMediaPlayImageView;
		mCountDownLayout = binding.countDownLayout;
		mOnlinePeopleCountLayout = binding.onlinePeopleCountLayout;
		mOnlinePeopleCountTextView = binding.onlinePeopleCountTextView;
		mChatRoomButtonLayout = binding.buttonChatRoomLayout;

		paidMediaPlayBackImageButton.setOnClickListener(this);
		mDetailButton.setOnClickListener(this);
		mChatRoomButton.setOnClickListener(this);
		mPdfButton.setOnClickListener(this);
		mPlayImageView.setOnClickListener(this);

		// Hidden at first; updateMediaAuth shows it again only for an authorized live item.
		mOnlinePeopleCountLayout.setVisibility(View.GONE);

		// A non-live item gets no chat room tab and no countdown, and the selection line weight is
		// computed for two tabs instead of three.
		if (mIsLive) {
			paidMediaTitleText.setText("直播");
		} else {
			paidMediaTitleText.setText("影音");
			mChatRoomButtonLayout.setVisibility(View.GONE);
			mCountDownLayout.setVisibility(View.GONE);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				0,
				1,
				getSelectionBottomViewWeight(2f));
			mSelectionBottomLineView.setLayoutParams(params);
		}

		// Uses the flag from the Intent until the server's value replaces it in getMediaInfo's
		// onSuccess.
		updateMediaAuth();
		getMediaInfo();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mWebView.onResume();
		// The countdown task reads mMediaDetailInfo.startTime, so it is only restarted once the
		// info has loaded; the first start happens in getMediaInfo's onSuccess.
		if (mMediaDetailInfo != null && mIsLive) {
			if (mTimer != null) {
				mTimer.cancel();
			}
			timeCountTask();
		}
	}

	@Override
	protected void onPause() {
		mWebView.onPause();
		if (mTimer != null) {
			mTimer.cancel();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Disposing first stops pending requests from delivering results into views that are being
		// torn down.
		if (disposables != null) {
			disposables.dispose();
		}
		mWebView.clearHistory();
		mWebView.clearCache(true);
		mWebView.destroy();
		mWebView = null;
		super.onDestroy();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape hides the top bar, tabs and fragment area so the player fills the screen;
		// orientations other than landscape or portrait leave the layout as it is.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			setFullView(true);
		} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			setFullView(false);
		}
	}

	private void setFullView(boolean isFullView) {
		int visibility;
		if (isFullView) {
			visibility = View.GONE;
		} else {
			visibility = View.VISIBLE;
		}
		binding.linearLayoutTopBar.setVisibility(visibility);
		// The countdown and online count are not simply made visible again in portrait; their
		// visibility is recomputed from the live, auth and start-time state.
		binding.countDownLayout.setVisibility(!isFullView && isCountDownActive() ? View.VISIBLE : View.GONE);
		binding.onlinePeopleCountLayout.setVisibility(!isFullView && mIsLive && mHasAuth ? View.VISIBLE : View.GONE);
		binding.tabLinearLayout.setVisibility(visibility);
		binding.paidMediaPlayFragment.setVisibility(visibility);
	}

	/**
	 * True for a live item while the info is still loading or its start time is in the future; a
	 * non-live item never shows the countdown.
	 */
	private boolean isCountDownActive() {
		return mIsLive && (mMediaDetailInfo == null
			|| mMediaDetailInfo.startTime.getTimeInMillis() > Calendar.getInstance().getTimeInMillis());
	}

	private void timeCountTask() {
		TextView countDownTimeText = binding.countDownTimeText;
		// The Timer is a daemon, so it will not keep the process alive. onPause cancels it. A
		// cancelled Timer cannot be reused, so onResume starts a new one.
		mTimer = new Timer(true);
		mTimer.schedule(
			new TimerTask() {
				@Override
				public void run() {
					// Whole seconds left until the start; for a start 90 s away this is 90, which
					// createCustomTimeString renders as 1分30秒.
					long second = (mMediaDetailInfo.startTime.getTimeInMillis() - Calendar
						.getInstance()
						.getTimeInMillis()) / 1000L;
					// At or past the start the Timer is cancelled and the countdown hidden; this
					// tick still formats and posts the current value.
					if (second <= 0) {
						mTimer.cancel();
						runOnUiThread(() -> mCountDownLayout.setVisibility(View.GONE));
					}
					SpannableStringBuilder timeStringBuilder = createCustomTimeString(second);
					// run executes on the Timer's own thread, so each view change is posted to the
					// UI thread.
					runOnUiThread(() -> countDownTimeText.setText(timeStringBuilder));
				}
			},
		1000L,
			1000L);
	}

	@SuppressLint("DefaultLocale")
	private SpannableStringBuilder createCustomTimeString(long second) {
		// Successive divisors for seconds, minutes, hours and days; the last is Integer.MAX_VALUE
		// so the day slot keeps every remaining day.
		int[] constant = {60, 60, 24, Integer.MAX_VALUE};
		String[] unit = {"秒", "分", "時", "天"};
		SpannableStringBuilder customTimeString = new SpannableStringBuilder();
		List<Long> timeList = new ArrayList<>();
		long tempSecond = second;
		int round = 4;
		// Fills timeList smallest unit first: 3601 gives [1, 0, 1, 0], that is 1 s, 0 min, 1 h, 0
		// days.
		for (int i = 0; i < round; i++) {
			long value = tempSecond % constant[i];
			timeList.add(value);
			tempSecond /= constant[i];
		}
		int timeTextSize = CommonMethod.getPixelFromDp(this, 14f);
		int unitTextSize = CommonMethod.getPixelFromDp(this, 10f);
		// Leading zero units are skipped until the first non-zero unit
		boolean isValueEnter = false;
		// Walks from days down to seconds; zeros are dropped only before the first non-zero unit,
		// so 3601 prints 1時0分1秒, and 0 or less produces an empty string.
		for (int i = timeList.size() - 1; i >= 0; i--) {
			Long time = timeList.get(i);
			if (!isValueEnter) {
				if (time == 0L) {
					continue;
				}
				isValueEnter = true;
			}
			// The digit count marks where the number ends and the unit begins, so the number gets
			// the 14 dp size and the unit gets the 10 dp size and the countdown color.
			int indexProgress = String.valueOf(time).length();
			SpannableString spannableString = new SpannableString(String.format("%d%s", time, unit[i]));
			spannableString.setSpan(
				new AbsoluteSizeSpan(timeTextSize),
				0,
				indexProgress,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(new AbsoluteSizeSpan(unitTextSize), indexProgress, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableString.setSpan(
				new ForegroundColorSpan(ColorCollection.COUNT_DOWN_TIME_TEXT_COLOR),
				indexProgress,
				spannableString.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			customTimeString.append(spannableString);
		}
		return customTimeString;
	}

	private void updateMediaAuth() {
		if (mHasAuth) {
			mSelectionLayout.setVisibility(View.VISIBLE);
			mSelectionBottomLineLayout.setVisibility(View.VISIBLE);
			mPlayImageView.setVisibility(View.VISIBLE);
			if (mIsLive) {
				mOnlinePeopleCountLayout.setVisibility(View.VISIBLE);
			}
		} else {
			mSelectionLayout.setVisibility(View.GONE);
			mSelectionBottomLineLayout.setVisibility(View.GONE);
			mPlayImageView.setVisibility(View.GONE);
			mOnlinePeopleCountLayout.setVisibility(View.GONE);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void loadMedia(String playUrl) {
		// The preview and play images are hidden so the WebView player shows in their place.
		mPreviewImage.setVisibility(View.GONE);
		mPlayImageView.setVisibility(View.GONE);
		mWebView.getSettings().setLoadWithOverviewMode(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
		mWebView.requestFocus();
		// Returning true for move events consumes drags so the page cannot be scrolled; every
		// other touch event still reaches the WebView.
		mWebView.setOnTouchListener((v, event) -> event.getAction() == MotionEvent.ACTION_MOVE );
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returns the default result, so links keep loading inside this WebView.
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onShowCustomView(final View view, CustomViewCallback callback) {
				FrameLayout.LayoutParams _LayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.NO_GRAVITY);
				_LayoutParams.gravity = Gravity.CENTER;
				view.setLayoutParams(_LayoutParams);
				DisplayMetrics metrics = CommonMethod.GetScreenMetric(PaidMediaPlayActivity.this);
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					(int) (metrics.widthPixels * 0.6),
					Gravity.NO_GRAVITY);
				layoutParams.gravity = Gravity.CENTER;
				((ViewGroup) view).getChildAt(0).setLayoutParams(layoutParams);
				// Added at index 0 of the root; onHideCustomView removes index 0, which relies on
				// the custom view still being there.
				binding.getRoot().addView(view, 0);
			}
			@Override
			public void onHideCustomView() {
				binding.getRoot().removeViewAt(0);
			}
		});

		mWebView.loadUrl(playUrl);
	}

	private void getPlayUrl() {
		// Requests the play URL on the io scheduler and delivers on the main thread; success loads
		// it into the WebView, an UnauthorizedException shows the no-auth alert and any other
		// error shows an error toast.
		MediaServiceUtilKt.getMediaPlayUrl(mMediaId)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.doFinally(() -> mIsGettingMediaPlayUrl = false)
				.subscribe(
					new SingleObserver<String>() {
						@Override
						public void onSubscribe(Disposable d) {
							disposables.add(d);
						}

						@Override
						public void onSuccess(String url) {
							loadMedia(url);
						}

						@Override
						public void onError(Throwable e) {
							if (e instanceof UnauthorizedException) {
								ActivityExtKt.showNoAuthAlert(PaidMediaPlayActivity.this);
							} else {
								ErrorHandleSet.showErrorToast(PaidMediaPlayActivity.this, 1010394);
							}
						}
					});
	}

	private void getMediaInfo() {
		// The map step builds PaidMediaInfo on the io thread, before results switch to the main
		// thread.
		MediaServiceUtilKt.getMediaInfo(mMediaId)
				.subscribeOn(Schedulers.io())
				.map(
					mediaInfo -> {
						PaidMediaInfo paidMediaInfo = new PaidMediaInfo();
						paidMediaInfo.id = mediaInfo.getId();
						// The prices are built from the string form of the source values, so they
						// keep the source's decimal digits.
						paidMediaInfo.originalPrice = new BigDecimal(mediaInfo.getOriginalPrice().toString());
						paidMediaInfo.price = new BigDecimal(mediaInfo.getPrice().toString());
						paidMediaInfo.previewImageUrl = mediaInfo.getPreviewImageUrl();
						paidMediaInfo.title = mediaInfo.getTitle();
						paidMediaInfo.description = mediaInfo.getDescription();
						paidMediaInfo.mediaOverview = mediaInfo.getMediaOverview();
						paidMediaInfo.onlineCount = mediaInfo.getOnlineCount();
						paidMediaInfo.hasAuth = mediaInfo.getHasAuth();
						// The response gives start and end times in seconds; they are turned into
						// milliseconds before building the Calendar.
						paidMediaInfo.startTime = getCalendarWithSecond(mediaInfo.getStartTime());
						paidMediaInfo.endTime = getCalendarWithSecond(mediaInfo.getEndTime());
						paidMediaInfo.authorName = mediaInfo.getAuthorName();
						paidMediaInfo.downloadFileUrl = mediaInfo.getDownloadFileUrl();
						paidMediaInfo.roomId = mediaInfo.getRoomId();
						paidMediaInfo.purchaseCount = mediaInfo.getPurchaseCount();
						return paidMediaInfo;
					})
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
					new SingleObserver<PaidMediaInfo>() {
						@Override
						public void onSubscribe(Disposable d) {
							disposables.add(d);
						}

						@Override
						public void onSuccess(PaidMediaInfo paidMediaInfo) {
							mMediaDetailInfo = paidMediaInfo;
							ChipKImage.displayImage(
								PaidMediaPlayActivity.this,
								mMediaDetailInfo.previewImageUrl,
								mPreviewImage);
							// Formatted with a fixed app locale, so the count's digits do not
							// depend on the device locale.
							mOnlinePeopleCountTextView.setText(String.format(Const.DEFAULT_LOCALE, "%d位在線", mMediaDetailInfo.onlineCount));

							if (mIsLive) {
								timeCountTask();
							}

							// The server's authorization flag overrides the one passed in the
							// Intent, and the controls are shown or hidden again to match.
							mHasAuth = mMediaDetailInfo.hasAuth;
							updateMediaAuth();
							// A room id of 0 hides the chat room tab and sizes the selection line
							// as for two tabs, the same as for a non-live item.
							if (mMediaDetailInfo.roomId == 0) {
								mChatRoomButtonLayout.setVisibility(View.GONE);
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									0,
									1,
									getSelectionBottomViewWeight(2f));
								mSelectionBottomLineView.setLayoutParams(params);
							}
							// Goes through onClick, which builds the detail fragment from the
							// freshly loaded info and highlights the detail button.
							mDetailButton.performClick();
						}

						@Override
						public void onError(Throwable e) {
							Toast.makeText(PaidMediaPlayActivity.this, "取得影音錯誤", Toast.LENGTH_SHORT).show();
						}
					});
	}

	private void changeFragment(Fragment fragment) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		// replace removes whichever tab fragment was shown before, so only one tab's fragment
		// lives in the container.
		fragmentManager.beginTransaction().replace(R.id.paid_media_play_fragment, fragment).commit();
	}

	private void updateButtonDisplay(int viewId) {
		// The chosen button gets white text on the button color and the other two get the reverse;
		// unknown ids change nothing.
		switch (viewId) {
			case R.id.button_detail_display:
				mDetailButton.setTextColor(Color.WHITE);
				mDetailButton.setBackgroundColor(ColorCollection.PAID_MEDIA_PLAY_BUTTON_COLOR);
				mPdfButton.setTextColor(ColorCollection.PAID_MEDIA_PLAY_BUTTON_COLOR);
				mPdfButton.setBackgroundColor(ColorCollection.UNSELECTED_BUTTON);
				mChatRoomButton.setTextColor(ColorCollection.PAID_MEDIA_PLAY_BUTTON_COLOR);
				mChatRoomButton.setBackgroundColor(ColorCollection.UNSELECTED_BUTTON);
				break;
			case R.id.button_pdf_display:
				mDetailButton.setTextColor(ColorCollection.PAID_MEDIA_PLAY_BUTTON_COLOR);
				mDetailButton.setBackgroundColor(ColorCollection.UNSELECTED_BUTTON);
				mPdfButton.setTextColor(Color.WHITE);
				mPdfButton.setBackgroundColor(ColorCollection.PAID_MEDIA_PLAY_BUTTON_COLOR);
				mChatRoomButton.setTextColor(ColorCollection.PAID_MEDIA_PLAY_BUTTON_COLOR);
				mChatRoomButton.setBackgroundColor(ColorCollection.UNSELECTED_BUTTON);
				break;
			case R.id.button_chat_room_display:
				mDetailButton.setTextColor(ColorCollection.PAID_MEDIA_PLAY_BUTTON_COLOR);
				mDetailButton.setBackgroundColor(ColorCollection.UNSELECTED_BUTTON);
				mPdfButton.setTextColor(ColorCollection.PAID_MEDIA_PLAY_BUTTON_COLOR);
				mPdfButton.setBackgroundColor(ColorCollection.UNSELECTED_BUTTON);
				mChatRoomButton.setTextColor(Color.WHITE);
				mChatRoomButton.setBackgroundColor(ColorCollection.PAID_MEDIA_PLAY_BUTTON_COLOR);
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.paid_media_play_back_imageButton:
				finish();
				break;
			case R.id.button_detail_display:
				MediaLiveDetailFragment mediaLiveDetailFragment = new MediaLiveDetailFragment();
				// The fragment gets mMediaDetailInfo as it is at the moment of the tap.
				mediaLiveDetailFragment.init(mMediaDetailInfo, mIsLive);
				changeFragment(mediaLiveDetailFragment);
				updateButtonDisplay(v.getId());
				break;
			case R.id.button_pdf_display:
				PdfShowFragment pdfFragment = new PdfShowFragment();
				String downloadFileUrl = "";
				String title = "";
				// Before the info loads the PDF tab is given empty strings, and the chat room tab
				// below is given room id 0.
				if (mMediaDetailInfo != null) {
					downloadFileUrl = mMediaDetailInfo.downloadFileUrl;
					title = mMediaDetailInfo.title;
				}
				pdfFragment.Init(downloadFileUrl, title);
				changeFragment(pdfFragment);
				updateButtonDisplay(v.getId());
				break;
			case R.id.button_chat_room_display:
				ChatRoomFragment chatRoomFragment = new ChatRoomFragment();
				int roomId = (mMediaDetailInfo != null) ? mMediaDetailInfo.roomId : 0;
				chatRoomFragment.Init(roomId);
				changeFragment(chatRoomFragment);
				updateButtonDisplay(v.getId());
				break;
			case R.id.paid_media_play_imageView:
				// Ignores taps while a play-URL request is running; getPlayUrl's doFinally clears
				// the flag.
				if (!mIsGettingMediaPlayUrl) {
					mIsGettingMediaPlayUrl = true;
					getPlayUrl();
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Converts a seconds timestamp to milliseconds and builds the Calendar with
	 * TimeExtKt.getNstCalendar.
	 */
	private Calendar getCalendarWithSecond(long seconds) {
		return TimeExtKt.getNstCalendar(TimeUnit.SECONDS.toMillis(seconds));
	}

	/**
	 * Weight for the selection line view; with 2 tabs it is 100 - 12.6 / 2 = 93.7.
	 */
	private float getSelectionBottomViewWeight(float realIndexCount) {
		return (float) ((100.0 - 12.6 / realIndexCount));
	}
}
