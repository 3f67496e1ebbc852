/*
 * Shows the replies to one forum article in a list, with a message input bar for posting a new
 * reply. onCreate reads the article id, title and reply text from the Intent, builds the input
 * view and the ForumMessageSender, then wires up the list and adapter. onResume, each sent reply
 * and each idle scroll at the top all call getReplyMessage. It loads a page from
 * OceanArticleRepository on an IO thread and fills the adapter on the main thread. A busy flag
 * skips new loads while one is in flight, and onDestroy disposes loads that are still running.
 */
package com.privovio.chipk.screen.news.content;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privovio.chipk.R;
import com.privovio.chipk.extension.ActivityExtKt;
import com.privovio.chipk.screen.news.list.NewsListFragment;
import com.privovio.chipk.screen.trial.TrialDialogKt;
import com.privovio.mobilebackend.interceptor.UnauthorizedException;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import module.SharedPreferencesManager;
import module.chipk.FlurryModule;
import module.chipk.messagesender.ForumMessageSender;
import module.chipk.messagesender.OnEditTextFocusChangedListener;
import module.chipk.messagesender.OnPickPictureListener;
import module.chipk.messagesender.OnSendMessageFinished;
import module.repository.oceanarticle.OceanArticleRepository;

import org.koin.java.KoinJavaComponent;

import variable.ErrorHandleSet;

public class OceanArticleReplyPageActivity extends Activity implements AbsListView.OnScrollListener {
  private ForumArticleAdapter mAdapter;
  private ListView mReplyListView;
  /**
   * Set by onScroll when the first visible row is row 0; onScrollStateChanged reads it to decide
   * whether to load more.
   */
  private boolean mIsTopRow = false;
  /**
   * True from subscription until the load ends; getReplyMessage returns early while it is set.
   */
  private boolean mIsUpdatingData = false;

  private long mArticleId;
  private String mReplyMessageFromParam;
  private View mMessageInputView;
  /**
   * Rows requested for a full reload from index 0; UPDATE_FETCH_SIZE is the page size used when
   * scrolling to the top.
   */
  private static final int INIT_FETCH_SIZE = 50;
  private static final int UPDATE_FETCH_SIZE = 20;
  private ForumMessageSender mMessageSender;
  /**
   * Collects each load's subscription so onDestroy can cancel loads still running when the screen
   * closes.
   */
  private CompositeDisposable disposable;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_ocean_article_reply_page);
    disposable = new CompositeDisposable();
    Intent intent = getIntent();
    // Defaults to 0 when the caller passes no id; the id goes to the message sender and to every
    // fetch.
    mArticleId = intent.getLongExtra("articleId", 0);

    String articleTitle = intent.getStringExtra("articleTitle");
    mReplyMessageFromParam = intent.getStringExtra("ReplyMessageFromParam");

    // Must run before initMessageSender, which needs the inflated input view and the article id
    // read above.
    initMessageView();
    initMessageSender();
    boolean isNeedCommit = intent.getBooleanExtra("isFlurry",false);
    //進入回覆列表頁後跳出鍵盤
            if(isNeedCommit) {
              EditText editText = mMessageInputView.findViewById(R.id.editTextMessageInput);
              // Focus and the soft keyboard are deferred 300 ms, by which time onCreate has added
              // the input view to replyAndMessageLayout.
              editText.postDelayed(() -> {
                      editText.requestFocus();
                      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                      imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
              }, 300);
            }

    FrameLayout frameLayout = findViewById(R.id.replyAndMessageLayout);
    frameLayout.addView(mMessageInputView);

    TextView titleTextView = findViewById(R.id.newsReplyTextViewTitle);
    titleTextView.setText(articleTitle);

    ImageButton backBtn = findViewById(R.id.newsImageButtonBack);
    backBtn.setOnClickListener(view -> {
      finish();
    });

    mReplyListView = findViewById(R.id.replyListView);
    mReplyListView.setOnScrollListener(this);
    RelativeLayout replyAnimLayout = findViewById(R.id.replyAnimLayout);
    mAdapter = new ForumArticleAdapter(this);
    mAdapter.SetAnimationLayout(replyAnimLayout);
    mAdapter.setReplyLayoutisVisibility(false);
    mReplyListView.setAdapter(mAdapter);
  }

 @Override
  protected void onResume(){
    super.onResume();
    // Runs on first display and on every return to the screen, reloading the newest 50 replies and
    // scrolling to the last row.
    getReplyMessage(0, INIT_FETCH_SIZE, true);
 }

 @Override
  protected void onDestroy(){
    super.onDestroy();
    if(disposable!=null) {
      disposable.dispose();
    }
 }

  private void initMessageView(){
    LayoutInflater inflater = getLayoutInflater();
    mMessageInputView = inflater.inflate(R.layout.message_input_layout, null);
  }

  private void initMessageSender(){
    mMessageSender = new ForumMessageSender(mMessageInputView, mArticleId, this);
    mMessageSender.setReplyMessageFromParam(mReplyMessageFromParam);
    mMessageSender.setMessageFinishedEvent(new OnSendMessageFinished() {
      @Override
      public void OnComplete(Boolean isNewArticle) {
        // After a successful post, bumps the shared counter kept on NewsListFragment's companion,
        // then reloads the list from the start.
        int addedRetweetCount = NewsListFragment.Companion.getAddedRetweetCount() + 1;
        NewsListFragment.Companion.setAddedRetweetCount(addedRetweetCount);
        getReplyMessage(0, INIT_FETCH_SIZE, true);
        FlurryModule.logNewsComment("討論列表");
      }

      @Override
      public void OnError(int errorCode) {
        // An error code of 0 shows no toast.
        if(errorCode!=0) {
          ErrorHandleSet.showErrorToast(OceanArticleReplyPageActivity.this, errorCode);
        }
      }

      @Override
      public void OnNoAuth() {
        ActivityExtKt.showNoAuthAlert(OceanArticleReplyPageActivity.this);

      }
    });
    mMessageSender.setOnPickPictureClickedListener(new OnPickPictureListener() {
      @Override
      public void onPickPictureClicked(Intent intent) {
        // The request code 8512 must match the one checked in onActivityResult, which passes the
        // picked picture back to the sender.
        startActivityForResult(intent, 8512);
      }

      @Override
      public void onPictureSelected(EditText editText) {

        // Guests cannot post, so focus is dropped and a registration dialog is shown instead of
        // the keyboard.
        if(SharedPreferencesManager.getInstance().getIsLoginAsGuest()){
          editText.clearFocus();
          TrialDialogKt.getForumGuestRegistrationDialog(OceanArticleReplyPageActivity.this,
                  R.drawable.visitors_alert_chat,
                  "立即註冊，即可參與討論", "您目前為訪客身份，還無法參與討論唷，立即註冊會員吧！")
                  .show();
        }else{
          ActivityExtKt.showKeyboard(OceanArticleReplyPageActivity.this, editText);
        }
      }
    });
    mMessageSender.setOnEditTextFocusChangedListener(new OnEditTextFocusChangedListener() {
      @Override
      public void OnEditTextGainFocus() {}

      @Override
      public void OnEditTextLostFocus() {
        ActivityExtKt.hideKeyboard(OceanArticleReplyPageActivity.this);
      }
    });
  }

  private void getReplyMessage(int index, int fetchSize, boolean isScrollToBottom) {
      // Drops the request while another load is in flight. The flag is set in doOnSubscribe and
      // cleared in doFinally, which also runs on error or disposal.
      if(mIsUpdatingData) {
        return;
      }

    // Index 0 means a full reload, so the adapter is cleared before the new rows are added; any
    // other index keeps the existing rows.
    final boolean isGetLatestData = (index == 0);

      KoinJavaComponent.<OceanArticleRepository>get(OceanArticleRepository.class)
              .getArticleRetweetList(mArticleId, index, fetchSize)
              .map(com.privovio.mobilebackend.mobileService.model.ForumArticleInfo::getArticles)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .doFinally(() -> mIsUpdatingData = false)
              .doOnSubscribe(disposable1 -> mIsUpdatingData = true)
              .subscribe(new SingleObserver<List<com.privovio.mobilebackend.mobileService.model.ForumArticleInfo.UnitArticle>>() {
        @Override
        public void onSubscribe(Disposable d) {
          disposable.add(d);
        }

        @Override
        public void onSuccess(List<com.privovio.mobilebackend.mobileService.model.ForumArticleInfo.UnitArticle> unitArticles) {
          final int size = unitArticles.size();
          // An empty page leaves the list untouched, so an empty reload does not clear rows
          // already shown.
          if (size != 0) {

          if (isGetLatestData) {
            mAdapter.clearData();
          }

          for(com.privovio.mobilebackend.mobileService.model.ForumArticleInfo.UnitArticle unitArticle : unitArticles) {
            ForumArticleInfo article = new ForumArticleInfo();
            article.ArticleId = unitArticle.getArticleId();
            article.HeadImagePath = unitArticle.getHeadImagePath();
            article.NickName = unitArticle.getNickName();
            article.LikeCount = unitArticle.getLikeCount();
            article.IsLiked = unitArticle.isLiked();
            article.CreateTime = unitArticle.getCreateTime();
            article.ReplyCount = unitArticle.getReplyCount();
            article.ContentImage = unitArticle.getContentImage();
            // Replies from this endpoint carry no nested replies, video, retweet or stock tags, so
            // those fields get empty defaults; the non-null lists keep deepCopy from failing.
            article.ReplyArticle = new ArrayList<>();
            article.ContentVideoPath = "";
            article.AuthorChannelId = unitArticle.getAuthorChannelId();
            article.Content = unitArticle.getContent();
            article.RetweetNewsArticle = null;
            article.StockTag = new ArrayList<>();

            LevelInfo levelInfo = new LevelInfo();
            // The server's level object is not kept; a fresh LevelInfo holds just the current
            // level.
            levelInfo.setCurrentLevel(unitArticle.getLevelInfo().getCurrentLevel());
            article.levelInfo = levelInfo;
            mAdapter.addArticle(article);
          }

          mAdapter.notifyDataSetChanged();
          // A reload jumps to the last row. A page fetched from the top selects the row at index
          // size, for example row 20 after 20 rows arrive.
          if (isScrollToBottom) {
            mReplyListView.setSelection(mAdapter.getCount() - 1);
          } else {
            mReplyListView.setSelection(size);
          }
        }
        }

        @Override
        public void onError(Throwable e) {
          // An unauthorized response shows the no-auth alert; any other failure shows the toast
          // for a fixed error code.
          if (e instanceof UnauthorizedException) {
            ActivityExtKt.showNoAuthAlert(OceanArticleReplyPageActivity.this);
          } else{
            ErrorHandleSet.showErrorToast(OceanArticleReplyPageActivity.this, 1010379);
          }
        }
      });
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only a successful pick that returns data for the 8512 request is forwarded, as a URI string.
    if (requestCode == 8512 && resultCode == RESULT_OK && data != null) {
      mMessageSender.setPickedPicturePath(data.getDataString());
    }
  }
  @Override
  public void onScrollStateChanged(AbsListView absListView, int state) {
    //判斷捲動到頂
    if (mIsTopRow && state == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
      // Asks for the page after the rows already held: with 50 rows it requests index 51 with size
      // 20. The flag is then reset, so another idle event does not repeat the request until
      // onScroll sets it again.
      getReplyMessage(mAdapter.getCount() + 1, UPDATE_FETCH_SIZE, false);
      mIsTopRow = false;
    }
  }

  @Override
  public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    // Called on every scroll change; the top counts as reached only when row 0 is the first
    // visible item.
    if (firstVisibleItem == 0)
      mIsTopRow = true;
    else
      mIsTopRow = false;
  }
}
