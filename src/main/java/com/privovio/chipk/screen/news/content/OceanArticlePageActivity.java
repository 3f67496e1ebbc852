/*
 * Shows one news article in a WebView and lets the user page through a list of related articles
 * fetched in the background, with like, reply, share and stock-chart actions. onCreate reads the
 * opened article and a source value from the intent extras, and that source decides which buttons
 * appear and which loader runs. initStockParser builds a stock-name parser first and only then
 * starts the list fetch, so setTags can filter and label tags. Every loader passes its results to
 * updateList, which merges them into mArticleList according to mUpdateType. Paging moves
 * mCurrentArticleIndex, and at the last item it asks for another page.
 */
package com.privovio.chipk.screen.news.content;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import com.privovio.chipk.R;
import com.privovio.chipk.extension.ActivityExtKt;
import com.privovio.chipk.internal.Stock;
import com.privovio.chipk.screen.news.list.NewsDisplayFrom;
import com.privovio.chipk.screen.stockbargainingchip.StockBargainingChipActivity;
import com.privovio.chipk.screen.stockbargainingchip.SubPageTab;
import com.privovio.chipk.screen.stockbargainingchip.variable.LayoutOceanArticle;
import com.privovio.mobilebackend.chipk.ChipKService;
import com.privovio.mobilebackend.chipk.variable.OceanArticleInfo;
import com.privovio.mobilebackend.generalTools.ResponseBase;
import com.privovio.mobilebackend.generalTools.ServerException;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import module.SharedPreferencesManager;
import module.chipk.ColorCollection;
import module.chipk.CommonMethod;
import module.chipk.FlurryModule;
import module.chipk.LikeClickTask;
import module.cmtalk.StockParser;
import module.flavor.FlavorBehavior;
import module.repository.forum.ArticleNeedInfo;
import module.usecase.news.NewsListParam;
import module.usecase.news.NewsListUseCase;
import module.usecase.news.UseCaseNews;
import module.usecase.news.UseCaseNewsKt;
import module.usecase.stocknamemap.StockNameMappingUseCase;

import org.json.JSONException;
import org.koin.java.KoinJavaComponent;

import variable.Const;
import variable.ErrorHandleSet;
import variable.HitItem;

/**
 * Serves as the click listener for its own buttons; onClick dispatches on the view id.
 */
public class OceanArticlePageActivity extends Activity implements View.OnClickListener {
    /**
     * Reply-button prompts; onCreate picks one at random and also sends it as the analytics
     * content of a reply click.
     */
    private final String[] MESSAGE_TEXT = {"寫評論~", "來打臉~", "聊看法~"};
    private static final String TAG = OceanArticlePageActivity.class.getSimpleName();
    /**
     * mArticleId is the article now shown and is updated on every page turn. mBaseArticleId is the
     * id loaders fetch from: 0 for the first fetch, then the id of the last loaded article when
     * more are requested.
     */
    private long mArticleId, mBaseArticleId = 0;
    /**
     * Page size for the next fetch: taken from the intent in onCreate, set to 20 for each later
     * page. mCurrentArticleIndex indexes mArticleList and has to stay inside it whenever the list
     * is read.
     */
    private int mFetchSize = 50, mCurrentArticleIndex;

    private WebView mWebView;
    private LinearLayout mTagsLinearLayout, mLoadingLayout;
    private ImageButton mFrontPageButton, mBackPageButton;
    private TextView mLikeCountTextView, mReplyTextView, mTitleTextView;
    private String mStockId, mStockName, mReplyButtonText, mReplyMessageParam;
    private boolean mIsShowTag, mIsOceanNews;
    /**
     * Tells updateList how to merge a fetch: NewList for the first load, AddList to append a later
     * page.
     */
    private UpdateListType mUpdateType;
    private ArrayList<Button> mTagButtons;
    private ArrayList<OceanArticleInfo> mArticleList;
    private StockParser mStockParser;
    /**
     * The running list loader, kept so onDestroy can cancel it.
     */
    private AsyncTask<?, ?, ?> mTask;
    private NewsDisplayFrom articleFrom;
    /**
     * Holds the Rx subscriptions so onDestroy can stop their callbacks before the views are torn
     * down.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * NewList replaces the position search, AddList appends, InsertList puts fetched items in
     * front of the current list.
     */
    public enum UpdateListType {
        InsertList, AddList, NewList
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All setup below runs only when the extras hold an "Article" object; otherwise the layout
        // is shown with no views bound.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocean_article_page);

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        if (bundle != null) {
            LayoutOceanArticle aricle = (LayoutOceanArticle) bundle.getSerializable("Article");
            if (aricle != null) {
                mArticleId = aricle.articleId;
                // Bundle.getInt gives 0 when the key is missing.
                mFetchSize = bundle.getInt("ArticleListCount");

                mUpdateType = UpdateListType.NewList;

                mStockId = bundle.getString("stockId");
                mStockName = bundle.getString("stockName");
                mIsShowTag = false;
                // 判斷來源頁面
                articleFrom = NewsDisplayFrom.fromString(bundle.getString("From"));
                boolean isNeedShowPageButton, isShowKChart, isNeedGetStockParser;
                switch (articleFrom) {
                    case NewsList:
                    case Realtime:
                        isNeedShowPageButton = true;
                        isShowKChart = true;
                        isNeedGetStockParser = true;
                        mIsOceanNews = true;
                        break;
                    case StockForum:
                        isNeedShowPageButton = false;
                        isShowKChart = false;
                        isNeedGetStockParser = false;

                        mIsShowTag = false;
                        // The forum source builds a one-item list from the intent, so like and
                        // share work without a fetch.
                        mArticleList = new ArrayList<>();
                        OceanArticleInfo tmp = new OceanArticleInfo();
                        tmp.articleId = (int) aricle.articleId;
                        tmp.hasLiked = aricle.hasLike;
                        tmp.likeCount = aricle.likeCount;
                        tmp.newsTime = aricle.createTime;
                        tmp.retweetCount = aricle.retweetCount;
                        tmp.sourceName = aricle.sourceName;
                        tmp.title = aricle.title;
                        tmp.url = aricle.url;
                        tmp.viewCount = aricle.viewCount;

                        mArticleList.add(tmp);
                        break;
                    default:
                        isNeedShowPageButton = true;
                        isShowKChart = false;
                        isNeedGetStockParser = true;
                        mStockId = "";
                        mIsShowTag = true;
                        mIsOceanNews = false;
                        break;
                }

                // Passed on to the reply page; the second argument is the value used when the key
                // is missing.
                mReplyMessageParam = bundle.getString("ReplyMessageFromParam", "個股留言");

                String title = aricle.title;

                mTitleTextView = findViewById(R.id.textView_oceanArticlePage_Title);
                mTitleTextView.setText(title);

                mLikeCountTextView = findViewById(R.id.newsTextViewLikeCount);
                setLikeCount(aricle.likeCount);
                mReplyTextView = findViewById(R.id.newsTextViewReplyCount);
                setReplyCount(aricle.retweetCount);

                mWebView = findViewById(R.id.oceanArticle_page_view);
                String strUrl = aricle.url;

                WebSettings webSettings = mWebView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setMediaPlaybackRequiresUserGesture(false);
                mWebView.requestFocus();

                // Setting a client keeps link navigation inside this WebView, because the super
                // call returns false and does not open an external browser.
                mWebView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                        return super.shouldOverrideUrlLoading(webView, url);
                    }
                });
                mWebView.loadUrl(strUrl);

                mLoadingLayout = findViewById(R.id.linearLayout_Loading);
                mFrontPageButton = findViewById(R.id.button_front_Page);
                mBackPageButton = findViewById(R.id.button_back_Page);

                // When paging is hidden, the spacer views are removed as well so the remaining
                // buttons close the gap.
                if (isNeedShowPageButton) {
                    mFrontPageButton.setOnClickListener(this);
                    mBackPageButton.setOnClickListener(this);
                } else {
                    Space backSpace = findViewById(R.id.backSpace);
                    Space frontSpace = findViewById(R.id.frontSpace);
                    backSpace.setVisibility(View.GONE);
                    frontSpace.setVisibility(View.GONE);
                    mFrontPageButton.setVisibility(View.GONE);
                    mBackPageButton.setVisibility(View.GONE);
                }

                // Despite the variable name, this button is handled as "back" in onClick and
                // finishes the activity.
                ImageButton shareButton = findViewById(R.id.imageButton_notePage_back);
                shareButton.setOnClickListener(this);

                Button toKChartButton = findViewById(R.id.button_To_kChart);
                ImageButton shareNewsButton = findViewById(R.id.share_news_button);
                // The chart button and the share button are exclusive. When sharing is offered,
                // its icon depends on whether the messaging app named by the package check is
                // installed, and shareNewButton makes the same check.
                if (isShowKChart) {
                    toKChartButton.setOnClickListener(this);
                    shareNewsButton.setVisibility(View.GONE);
                } else {
                    toKChartButton.setVisibility(View.GONE);

                    if (CommonMethod.CheckAppIsExist(this, "jp.naver.line.android"))
                        shareNewsButton.setImageResource(R.drawable.icon_menu_line);
                    else
                        shareNewsButton.setImageResource(R.drawable.btn_newsshare);

                    shareNewsButton.setOnClickListener(this);
                    shareNewsButton.setTag("sharedNews");
                }

                mTagsLinearLayout = findViewById(R.id.linearLayout_Tags);
                // The three tag buttons start with the placeholder tag "Tag". setTags later
                // replaces each with the raw stock key, and onClick reads it back as the stock id.
                if (mIsShowTag) {
                    Button firstTagButton = findViewById(R.id.button_First_Tag);
                    Button secondTagButton = findViewById(R.id.button_Second_Tag);
                    Button thirdTagButton = findViewById(R.id.button_Third_Tag);

                    firstTagButton.setTag("Tag");
                    secondTagButton.setTag("Tag");
                    thirdTagButton.setTag("Tag");

                    firstTagButton.setOnClickListener(this);
                    secondTagButton.setOnClickListener(this);
                    thirdTagButton.setOnClickListener(this);

                    mTagButtons = new ArrayList<>();
                    mTagButtons.add(firstTagButton);
                    mTagButtons.add(secondTagButton);
                    mTagButtons.add(thirdTagButton);
                } else {
                    mTagsLinearLayout.setVisibility(View.GONE);
                }

                ImageButton replyImageButton = findViewById(R.id.newsReplyImageButton);
                Button replyButton = findViewById(R.id.newsButtonReply);
                Button replyPageButton = findViewById(R.id.newsButtonReplyPage);
                Button likeButton = findViewById(R.id.newsButtonLike);

                replyImageButton.setOnClickListener(this);
                replyButton.setOnClickListener(this);
                replyPageButton.setOnClickListener(this);
                likeButton.setOnClickListener(this);

                // Math.random() is in [0, 1), so multiplying by 3 and truncating gives 0, 1 or 2.
                // For example, 0.8 * 3 = 2.4 picks index 2.
                int replyCount = (int) (Math.random() * MESSAGE_TEXT.length);
                mReplyButtonText = MESSAGE_TEXT[replyCount];
                replyButton.setText(mReplyButtonText);
                // The StockForum source skips this, so no list fetch ever starts for it.
                if (isNeedGetStockParser)
                    initStockParser();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards lifecycle to the WebView so page media and scripts pause and resume with the
        // activity.
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops pending Rx results from reaching views or the WebView after it is
        // destroyed below.
        disposables.dispose();
        // Cancels the list fetch when the page goes away.
        if (mTask != null)
            mTask.cancel(true);
        // History and cache are cleared before destroy; after this, mWebView is null and any later
        // use of it would fail.
        mWebView.clearHistory();
        mWebView.clearCache(true);
        mWebView.destroy();
        mWebView = null;
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Both orientations re-inflate the same layout. The new views are not re-found or re-bound
        // here, so the fields still point at the earlier inflation.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(R.layout.activity_ocean_article_page);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setContentView(R.layout.activity_ocean_article_page);
        }
    }

    @Override
    public void onClick(View view) {
        boolean intentToKChart = false;
        // Chart navigation is collected in intentToKChart and started once after the switch, so
        // the tag and chart cases share one startActivity call.
        switch (view.getId()) {
            case R.id.imageButton_notePage_back:
                finish();
                break;
            case R.id.button_back_Page:
                backPageButton();
                break;
            case R.id.button_front_Page:
                frontPageButton();
                break;
            case R.id.button_First_Tag:
            case R.id.button_Second_Tag:
            case R.id.button_Third_Tag:

                // The view tag holds the stock key written by setTags. It overwrites mStockId,
                // which later list fetches also read.
                mStockId = (String) view.getTag();

                if (mStockParser == null)
                    break;

                // The parser must know the key. With no hit, or before the parser exists, the
                // click does nothing.
                ArrayList<HitItem> hitItems = mStockParser.parseKeys(mStockId);

                if (hitItems.size() == 0)
                    break;

                mStockName = hitItems.get(0).name;
                intentToKChart = true;
                break;
            case R.id.button_To_kChart:
                FlurryModule.logOpenChipKChartButtonClick(newsFlurryParaConvert(articleFrom));
                intentToKChart = true;
                break;
            case R.id.newsReplyImageButton:
            case R.id.newsButtonReply:
                // The quick-reply buttons mark the open as an analytics event with the chosen
                // prompt; the reply-list button logs its own event and sends an empty bundle.
                Bundle replyBundle = new Bundle();
                replyBundle.putBoolean("isFlurry", true);
                replyBundle.putString("flurryContent", mReplyButtonText);
                goToNewsReplyPage(replyBundle);
                break;
            case R.id.newsButtonReplyPage:
                FlurryModule.logNewsViewComment();
                Bundle bundle = new Bundle();
                goToNewsReplyPage(bundle);
                break;
            case R.id.newsButtonLike:
                // Needs mArticleList to be loaded. For list sources this stays null until the
                // fetch finishes, and a click before then does nothing.
                if (mArticleList == null || mCurrentArticleIndex >= mArticleList.size())
                    break;
                // The like goes to the server for the article at the current index. On success the
                // local count is only raised through clickLikeButton, so the counter shown matches
                // the server without a reload.
                LikeClickTask task = new LikeClickTask(mArticleList.get(mCurrentArticleIndex).articleId);
                task.SetOnFinishedListener(new LikeClickTask.LikeClickUIUpdate() {
                    @Override
                    public void UpdateUI(boolean isHasAddLikeCount) {
                        if (isHasAddLikeCount)
                            clickLikeButton();
                        else
                            Toast.makeText(OceanArticlePageActivity.this, "你已經點過了", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void OnError(int error) {
                        // An error code of 0 counts as no error and shows nothing.
                        if (error != 0)
                            ErrorHandleSet.showErrorToast(OceanArticlePageActivity.this, error);
                    }
                });
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                break;
            case R.id.share_news_button:
                shareNewButton();
                break;
        }

        if (intentToKChart)
            startActivity(StockBargainingChipActivity.createCheckTrialLimitIntent(this, mStockId, mStockName, SubPageTab.KChart));

    }

    /**
     * Loads all stocks off the main thread and builds the parser on the main thread. A failed load
     * becomes an empty list, so the parser still exists and the list fetch still starts. Starting
     * the fetch only here ensures setTags runs with a parser already in place.
     */
    private void initStockParser() {
        KoinJavaComponent.<StockNameMappingUseCase>get(StockNameMappingUseCase.class)
                .getAllStocks()
                .onErrorReturnItem(new ArrayList<Stock>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<Stock>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(List<Stock> stockList) {
                        mStockParser = new StockParser(stockList);
                        // Ocean news sources use the server list task. Otherwise DailyHeadline and
                        // BreakingNews use their own loaders, and other sources load no list.
                        if (mIsOceanNews) {
                            mTask = new GetOceanNewsListTask(OceanArticlePageActivity.this);
                            ((GetOceanNewsListTask) mTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            switch (articleFrom) {
                                case DailyHeadline:
                                    mTask = new GetDailyHeadlineTask(OceanArticlePageActivity.this);
                                    ((GetDailyHeadlineTask) mTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                    break;
                                case BreakingNews:
                                    getBreakingNews();
                                default:
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    /**
     * Shares the article at the current index and does nothing until the list holds it.
     */
    private void shareNewButton() {
        if (mArticleList == null || mCurrentArticleIndex >= mArticleList.size())
            return;
        OceanArticleInfo newsArticle = mArticleList.get(mCurrentArticleIndex);
        if (CommonMethod.CheckAppIsExist(this, "jp.naver.line.android")) {
            // Title and URL are each URI-encoded and joined by "%0A", an encoded newline. The %%
            // in the format string yields a literal percent sign, so the text fits inside the
            // app's msg/text URI.
            String message = String.format("%s%%0A%s", Uri.encode(newsArticle.title), Uri.encode(newsArticle.url));
            Intent intent = new Intent();
            String uri = String.format("line://msg/text/?%s", message);
            intent.setData(Uri.parse(uri));
            startActivity(intent);
        } else {
            // Without that app, a plain-text ACTION_SEND chooser is used with a real newline
            // between title and URL.
            String message = String.format("%s\n%s", newsArticle.title, newsArticle.url);
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", "");
            intent.putExtra("android.intent.extra.TEXT", message);
            intent = Intent.createChooser(intent, "分享新聞");
            startActivity(intent);
        }
    }

    /**
     * Moves to the previous article. Re-enabling the next button first is needed because it may
     * have been disabled at the end of the list. At index 0 the previous button is disabled and no
     * article is loaded.
     */
    private void frontPageButton() {

        FlurryModule.logNewsPageUp(flurryParaConvert(articleFrom));

        if (mArticleList != null && mCurrentArticleIndex > 0) {
            setBackPageButtonEnable(true);

            mCurrentArticleIndex--;

            OceanArticleInfo newsArticle = mArticleList.get(mCurrentArticleIndex);
            setLikeImage(newsArticle.hasLiked);

            String strUrl = newsArticle.url;
            mArticleId = newsArticle.articleId;
            mWebView.loadUrl(strUrl);

            // Records the article as read, counts a view on the server, and refreshes the tags for
            // the newly shown item.
            SharedPreferencesManager.getInstance().addReadOceanArticleId(mArticleId);

            String title = newsArticle.title;
            mTitleTextView.setText(title);
            setLikeCount(newsArticle.likeCount);
            setReplyCount(newsArticle.retweetCount);

            new AddNewsViewCountAsyncTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mArticleId);

            setTags(newsArticle.tags);

            // Example: going from index 1 to index 0 loads the first article and greys out the
            // previous button.
            if (mCurrentArticleIndex == 0) {
                setFrontPageButtonEnable(false);
            }
            showLoading();
        } else {
            setFrontPageButtonEnable(false);
        }
    }

    /**
     * Moves to the next article, mirroring frontPageButton. When the last article is reached, the
     * next page is requested so paging can go on.
     */
    private void backPageButton() {

        FlurryModule.logNewsPageDown(newsFlurryParaConvert(articleFrom));

        if (mArticleList != null && (mCurrentArticleIndex != mArticleList.size() - 1)) {
            setFrontPageButtonEnable(true);

            mCurrentArticleIndex++;
            OceanArticleInfo newsArticle = mArticleList.get(mCurrentArticleIndex);
            setLikeImage(newsArticle.hasLiked);

            String strUrl = newsArticle.url;
            mArticleId = newsArticle.articleId;
            mWebView.loadUrl(strUrl);

            SharedPreferencesManager.getInstance().addReadOceanArticleId(mArticleId);

            String title = newsArticle.title;
            mTitleTextView.setText(title);
            setLikeCount(newsArticle.likeCount);
            setReplyCount(newsArticle.retweetCount);

            new AddNewsViewCountAsyncTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mArticleId);

            setTags(newsArticle.tags);


            // Example: with 50 loaded, reaching index 49 asks for 20 more, starting after the id
            // at index 49. AddList then appends them, giving 70 items.
            if (mArticleList.size() - 1 == mCurrentArticleIndex) {
                mFetchSize = 20;
                mBaseArticleId = mArticleList.get(mArticleList.size() - 1).articleId;
                mUpdateType = UpdateListType.AddList;

                // The loader is chosen by source; Realtime and the remaining sources fetch nothing
                // more.
                switch (articleFrom) {
                    case NewsList:
                        mTask = new GetOceanNewsListTask(this);
                        ((GetOceanNewsListTask) mTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        break;
                    case DailyHeadline:
                        mTask = new GetDailyHeadlineTask(OceanArticlePageActivity.this);
                        ((GetDailyHeadlineTask) mTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        break;
                    case BreakingNews:
                        getBreakingNews();
                        break;
                    default:
                        break;
                }
            }

            // Shows the loading overlay briefly while the WebView loads the new URL.
            showLoading();
        } else {
            setBackPageButtonEnable(false);
        }
    }

    /**
     * Fetches breaking news from a fixed set of channels, starting after mBaseArticleId with
     * mFetchSize items and asking for the listed fields. The results are converted to
     * OceanArticleInfo on the io thread and merged on the main thread.
     */
    private void getBreakingNews() {
        // channel ids the breaking news are taken from
        KoinJavaComponent.<NewsListUseCase>get(NewsListUseCase.class).getNewsList(new NewsListParam.ChannelNews(
                Arrays.asList(4097813L, 2213691L, 381006L),
                mBaseArticleId,
                mFetchSize,
                false,
                new ArticleNeedInfo(ArticleNeedInfo.NeedInfo.Title,
                        ArticleNeedInfo.NeedInfo.SourceUrl,
                        ArticleNeedInfo.NeedInfo.AskInfo,
                        ArticleNeedInfo.NeedInfo.ClickCount,
                        ArticleNeedInfo.NeedInfo.AuthorInfo,
                        ArticleNeedInfo.NeedInfo.StockTags,
                        ArticleNeedInfo.NeedInfo.RetweetCount,
                        ArticleNeedInfo.NeedInfo.LikeCount,
                        ArticleNeedInfo.NeedInfo.IsLiked))
        ).map(new Function<List<UseCaseNews>, List<OceanArticleInfo>>() {
            @Override
            public List<OceanArticleInfo> apply(List<UseCaseNews> useCaseNewsList) {
                List<OceanArticleInfo> articleInfoList = new ArrayList<>();
                for (UseCaseNews useCaseNews : useCaseNewsList) {
                    articleInfoList.add(UseCaseNewsKt.toOceanArticleInfo(useCaseNews));
                }
                return articleInfoList;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<OceanArticleInfo>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void onSuccess(List<OceanArticleInfo> articleInfoList) {
                        // updateList must run before setTags, because it is what sets
                        // mCurrentArticleIndex inside the list.
                        updateList(articleInfoList);
                        setTags(mArticleList.get(mCurrentArticleIndex).tags);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Each failure type maps to its own message: a certificate failure shows
                        // the no-auth alert, and server, JSON and IO failures show different error
                        // toasts. Every error is logged.
                        if (e instanceof CertificateException) {
                            ActivityExtKt.showNoAuthAlert(OceanArticlePageActivity.this);
                        } else if (e instanceof ServerException) {
                            ErrorHandleSet.showErrorToast(OceanArticlePageActivity.this, 1010268);
                        } else if (e instanceof JSONException) {
                            ErrorHandleSet.showErrorToast(OceanArticlePageActivity.this, 1010269);
                        } else if (e instanceof IOException) {
                            ErrorHandleSet.showErrorToast(OceanArticlePageActivity.this, 1010270);
                        }
                        Log.e(TAG, "getBreakingNews: ", e);
                    }
                });
    }

    /**
     * Loads stock news from the server off the main thread. It holds the activity only weakly, so
     * a running task does not keep a closed page in memory. It reads stock id, name, fetch size
     * and base id from the activity when it runs, so these fields must be set before it starts.
     */
    private static class GetOceanNewsListTask extends AsyncTask<Void, Void, ArrayList<OceanArticleInfo>> {
        private final WeakReference<OceanArticlePageActivity> oceanArticlePageActivityWeakReference;
        private int mErrorCode;

        private GetOceanNewsListTask(OceanArticlePageActivity oceanArticlePageActivity) {
            oceanArticlePageActivityWeakReference = new WeakReference<>(oceanArticlePageActivity);
        }

        @Override
        protected ArrayList<OceanArticleInfo> doInBackground(Void... voids) {

            OceanArticlePageActivity oceanArticlePageActivity = oceanArticlePageActivityWeakReference.get();
            if (oceanArticlePageActivity == null || oceanArticlePageActivity.isFinishing() || oceanArticlePageActivity.isDestroyed()) {
                return null;
            }

            // Stays null when any listed exception is caught, and onPostExecute then shows the
            // error instead of merging.
            ArrayList<OceanArticleInfo> oceanArticleInfoList = null;

            try {
                String ChipKServerTemplate, Guid, token;
                int appId;
                ChipKServerTemplate = SharedPreferencesManager.getInstance().getChipKServerTemplate();

                Guid = SharedPreferencesManager.getInstance().getMemberGuid();
                token = SharedPreferencesManager.getInstance().getAuthToken();
                appId = FlavorBehavior.INSTANCE.getAppId();
                oceanArticleInfoList = ChipKService.getOceanNewsList(ChipKServerTemplate, oceanArticlePageActivity.mStockId, oceanArticlePageActivity.mFetchSize, oceanArticlePageActivity.mStockName, oceanArticlePageActivity.mBaseArticleId, Guid, token, appId);
            } catch (IOException e) {
                mErrorCode = 1010270;
            } catch (JSONException e) {
                mErrorCode = 1010269;
            } catch (ServerException e) {
                mErrorCode = 1010268;
            } catch (CertificateException e) {
                // 101 is the internal code for a certificate failure, which onPostExecute turns
                // into the no-auth alert instead of a toast.
                mErrorCode = 101;
            }

            return oceanArticleInfoList;
        }

        @Override
        protected void onPostExecute(ArrayList<OceanArticleInfo> oceanArticleInfoArrayList) {
            OceanArticlePageActivity oceanArticlePageActivity = oceanArticlePageActivityWeakReference.get();
            // Results arriving after the page closed are dropped, so no destroyed views are
            // touched.
            if (oceanArticlePageActivity == null || oceanArticlePageActivity.isFinishing() || oceanArticlePageActivity.isDestroyed()) {
                return;
            }

            if (mErrorCode == 101) {
                ActivityExtKt.showNoAuthAlert(oceanArticlePageActivity);
            } else if (mErrorCode == 0 && oceanArticleInfoArrayList != null) {
                oceanArticlePageActivity.updateList(oceanArticleInfoArrayList);
                oceanArticlePageActivity.setTags(oceanArticlePageActivity.mArticleList.get(oceanArticlePageActivity.mCurrentArticleIndex).tags);
            } else {
                ErrorHandleSet.showErrorToast(oceanArticlePageActivity, mErrorCode);

            }
        }
    }

    /**
     * Loads daily headlines by blocking on the use case's Single inside doInBackground. Any
     * throwable sets one error code, and the list is then returned empty but non-null, so the
     * error code alone decides what onPostExecute does.
     */
    private static class GetDailyHeadlineTask extends AsyncTask<Void, Void, ArrayList<OceanArticleInfo>> {

        private final static int NEWS_TYPE = 1;
        private final WeakReference<OceanArticlePageActivity> oceanArticlePageActivityWeakReference;
        private int mErrorCode;

        private GetDailyHeadlineTask(OceanArticlePageActivity oceanArticlePageActivity) {
            oceanArticlePageActivityWeakReference = new WeakReference<>(oceanArticlePageActivity);
        }

        @Override
        protected ArrayList<OceanArticleInfo> doInBackground(Void... voids) {
            OceanArticlePageActivity oceanArticlePageActivity = oceanArticlePageActivityWeakReference.get();
            if (oceanArticlePageActivity == null || oceanArticlePageActivity.isFinishing() || oceanArticlePageActivity.isDestroyed()) {
                return null;
            }

            ArrayList<OceanArticleInfo> oceanArticleInfoList = new ArrayList<>();

            try {
                List<UseCaseNews> useCaseNewsList = KoinJavaComponent.<NewsListUseCase>get(NewsListUseCase.class)
                        .getNewsList(new NewsListParam.DailyHeadline(oceanArticlePageActivity.mBaseArticleId, oceanArticlePageActivity.mFetchSize))
                        .blockingGet();
                for (UseCaseNews useCaseNews : useCaseNewsList) {
                    oceanArticleInfoList.add(UseCaseNewsKt.toOceanArticleInfo(useCaseNews));
                }
            } catch (Throwable throwable) {
                mErrorCode = 1010270;
            }

            return oceanArticleInfoList;
        }

        @Override
        protected void onPostExecute(ArrayList<OceanArticleInfo> oceanArticleInfoArrayList) {
            OceanArticlePageActivity oceanArticlePageActivity = oceanArticlePageActivityWeakReference.get();
            if (oceanArticlePageActivity == null || oceanArticlePageActivity.isFinishing() || oceanArticlePageActivity.isDestroyed()) {
                return;
            }

            if (mErrorCode == 101) {
                ActivityExtKt.showNoAuthAlert(oceanArticlePageActivity);
            } else if (mErrorCode == 0 && oceanArticleInfoArrayList != null) {
                oceanArticlePageActivity.updateList(oceanArticleInfoArrayList);
                oceanArticlePageActivity.setTags(oceanArticlePageActivity.mArticleList.get(oceanArticlePageActivity.mCurrentArticleIndex).tags);
            } else {
                ErrorHandleSet.showErrorToast(oceanArticlePageActivity, mErrorCode);
            }
        }
    }

    /**
     * Reports one view of the given article id to the server. The response is discarded and only
     * mErrorCode reaches onPostExecute.
     */
    private static class AddNewsViewCountAsyncTask extends AsyncTask<Long, Void, ResponseBase> {
        private final WeakReference<OceanArticlePageActivity> oceanArticlePageActivityWeakReference;
        private int mErrorCode = 0;

        private AddNewsViewCountAsyncTask(OceanArticlePageActivity oceanArticlePageActivity) {
            oceanArticlePageActivityWeakReference = new WeakReference<>(oceanArticlePageActivity);
        }

        @Override
        protected ResponseBase doInBackground(Long... params) {
            String ChipKServerTemplate;
            int MemberPK;
            String Guid, token;
            int appId;
            ChipKServerTemplate = SharedPreferencesManager.getInstance().getChipKServerTemplate();

            MemberPK = SharedPreferencesManager.getInstance().getMemberPK();
            Guid = SharedPreferencesManager.getInstance().getMemberGuid();
            token = SharedPreferencesManager.getInstance().getAuthToken();
            appId = FlavorBehavior.INSTANCE.getAppId();
            // Without a server template there is nothing to call, so the task stops with its own
            // error code.
            if (ChipKServerTemplate == null) {
                mErrorCode = 1010271;
                return null;

            }
            Long articleId = params[0];
            try {
                ChipKService.addNewsViewCount(ChipKServerTemplate, articleId, MemberPK, Guid, token, appId);
            } catch (IOException e) {
                mErrorCode = 1010273;
            } catch (JSONException e) {
                mErrorCode = 1010272;
            } catch (ServerException e) {
                mErrorCode = 1010274;
            } catch (CertificateException e) {
                mErrorCode = 101;
            }

            return null;
        }

        @Override
        protected void onPostExecute(ResponseBase responseBase) {
            OceanArticlePageActivity oceanArticlePageActivity = oceanArticlePageActivityWeakReference.get();
            if (oceanArticlePageActivity == null || oceanArticlePageActivity.isFinishing() || oceanArticlePageActivity.isDestroyed()) {
                return;
            }

            if (mErrorCode == 101) {
                ActivityExtKt.showNoAuthAlert(oceanArticlePageActivity);
            } else if (mErrorCode != 0) {
                ErrorHandleSet.showErrorToast(oceanArticlePageActivity, mErrorCode);
            }
        }
    }

    /**
     * A count of 0 hides the counter; any other value shows it. The text is set in both cases.
     */
    private void setLikeCount(int likeCount) {
        if (likeCount == 0)
            mLikeCountTextView.setVisibility(View.GONE);
        else
            mLikeCountTextView.setVisibility(View.VISIBLE);
        mLikeCountTextView.setText(String.valueOf(likeCount));
    }

    private void setReplyCount(int replyCount) {
        if (replyCount == 0)
            mReplyTextView.setVisibility(View.GONE);
        else
            mReplyTextView.setVisibility(View.VISIBLE);
        mReplyTextView.setText(String.valueOf(replyCount));
    }

    private void clickLikeButton() {
        FlurryModule.logNewsThumb();
        // Changes the cached list item, so paging back to this article later shows the liked state
        // and the raised count.
        mArticleList.get(mCurrentArticleIndex).likeCount++;
        mArticleList.get(mCurrentArticleIndex).hasLiked = true;
        int likeCount = mArticleList.get(mCurrentArticleIndex).likeCount;
        mLikeCountTextView.setVisibility(View.VISIBLE);
        mLikeCountTextView.setText(String.format(Const.DEFAULT_LOCALE, "%d", likeCount));

        setLikeImage(true);
    }

    /**
     * The liked state is shown only by a color filter on the like icon, and the filter is cleared
     * when the article is not liked.
     */
    private void setLikeImage(boolean hasLiked) {
        ImageView likeImage = findViewById(R.id.newsImageViewLike);
        if (hasLiked)
            likeImage.setColorFilter(ColorCollection.NEWS_LIKE_IMAGE_COLOR_FILTER);
        else
            likeImage.clearColorFilter();
    }

    private void goToNewsReplyPage(Bundle bundle) {
        // The title is added only when the index is inside the list, so the reply page can open
        // before any list has loaded.
        bundle.putLong("articleId", mArticleId);
        if (mArticleList != null && mArticleList.size() > mCurrentArticleIndex && mCurrentArticleIndex >= 0)
            bundle.putString("articleTitle", mArticleList.get(mCurrentArticleIndex).title);
        bundle.putString("ReplyMessageFromParam", mReplyMessageParam);
        Intent intent = new Intent(this, OceanArticleReplyPageActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void setFrontPageButtonEnable(boolean enable) {
        mFrontPageButton.setEnabled(enable);
        if (enable)
            mFrontPageButton.setColorFilter(0);
        else
            mFrontPageButton.setColorFilter(ColorCollection.NEWS_BACK_FRONT_BUTTON_NOT_ENABLED_COLOR);
    }

    private void setBackPageButtonEnable(boolean enable) {
        mBackPageButton.setEnabled(enable);
        if (enable)
            mBackPageButton.setColorFilter(0);
        else
            mBackPageButton.setColorFilter(ColorCollection.NEWS_BACK_FRONT_BUTTON_NOT_ENABLED_COLOR);
    }

    /**
     * Merges fetched articles into mArticleList, creating it on first use. The NewList search and
     * the InsertList prefix both set mCurrentArticleIndex.
     */
    private void updateList(List<OceanArticleInfo> oceanArticleInfoList) {
        if (mArticleList == null)
            mArticleList = new ArrayList<>();
        switch (mUpdateType) {
            // Finds the opened article in the fresh list so paging starts from it. If it is not
            // present, the opened article from the intent is added after the fetched items and the
            // index points at it, so like, share and paging act on the article shown.
            case NewList: {
                mArticleList.addAll(oceanArticleInfoList);
                // findIndex is the size after appending; it doubles as the "not found" marker.
                // Example: 5 fetched items with the opened id at position 2 give index 2. With no
                // match the index stays 5, and the intent's article is appended at position 5.
                int findIndex = mArticleList.size();
                mCurrentArticleIndex = findIndex;
                for (int i = 0; i < findIndex; i++)
                    if (mArticleList.get(i).articleId == mArticleId) {
                        mCurrentArticleIndex = i;
                        if (mCurrentArticleIndex == 0) {
                            setFrontPageButtonEnable(false);
                        }
                        break;
                    }
                if (mCurrentArticleIndex == findIndex) {
                    LayoutOceanArticle article = (LayoutOceanArticle) getIntent().getSerializableExtra("Article");
                    // The fallback item is rebuilt from the intent with an empty tag list, so
                    // setTags gets a list with nothing to filter.
                    mArticleList.add(new OceanArticleInfo((int) article.articleId, article.title, article.url, article.createTime,
                            article.viewCount, article.sourceName, new ArrayList<String>(), article.retweetCount, article.likeCount, article.hasLike));
                }
                break;
            }
            case AddList: {
                mArticleList.addAll(oceanArticleInfoList);
                break;
            }
            case InsertList: {
                ArrayList<OceanArticleInfo> fullinfoList = new ArrayList<>();
                // Copies fetched items up to the shown article and puts them in front of the
                // existing list, so the index lands on that article. Example: fetched [a, b, X, c]
                // with X shown gives [a, b] plus the old list, and index 2.
                mCurrentArticleIndex = oceanArticleInfoList.size();
                for (int i = 0; i < mCurrentArticleIndex; i++) {
                    if (oceanArticleInfoList.get(i).articleId == mArticleId) {
                        mCurrentArticleIndex = i;
                        break;
                    }
                    fullinfoList.add(oceanArticleInfoList.get(i));
                }
                fullinfoList.addAll(mArticleList);
                mArticleList = fullinfoList;
                break;
            }
        }
    }

    /**
     * Keys the parser does not recognise are removed from the list passed in, so the article's
     * cached tags change too. The loop runs backwards so a removal does not shift indices that are
     * still to be checked. With no parser, nothing is removed.
     */
    private void setTags(List<String> tags) {

        for (int i = tags.size() - 1; i >= 0; i--) {
            if (mStockParser != null && mStockParser.parseKeys(tags.get(i)).size() == 0)
                tags.remove(i);
        }

        if (mIsShowTag) {
            // Up to three tags are shown, each labelled with the first parsed stock name. Unused
            // buttons become INVISIBLE, so the positions stay fixed, and the whole row is hidden
            // when no tags are left.
            for (int i = 0; i < 3; i++) {

                if (tags.size() > i) {
                    mTagButtons.get(i).setVisibility(View.VISIBLE);
                    String tag = tags.get(i);
                    if (mStockParser != null)
                        tag = mStockParser.parseKeys(tag).get(0).name;
                    mTagButtons.get(i).setTag(tags.get(i));
                    mTagButtons.get(i).setText(tag);
                } else {
                    mTagButtons.get(i).setVisibility(View.INVISIBLE);
                }
            }

            if (tags.size() == 0)
                mTagsLinearLayout.setVisibility(View.GONE);
            else
                mTagsLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Analytics label for previous-page clicks; it differs from newsFlurryParaConvert only in the
     * DailyHeadline label.
     */
    private String flurryParaConvert(NewsDisplayFrom from) {
        String temp;
        switch (from) {
            case NewsList:
            case Realtime:
                temp = "個股新聞";
                break;
            case DailyHeadline:
                temp = "新聞頁簽";
                break;
            default:
                temp = "錯誤";
                break;
        }
        return temp;
    }

    /**
     * Analytics label for chart and next-page clicks; sources other than the three listed get the
     * fallback label.
     */
    private String newsFlurryParaConvert(NewsDisplayFrom from) {
        String temp;
        switch (from) {
            case NewsList:
            case Realtime:
                temp = "個股新聞";
                break;
            case DailyHeadline:
                temp = "頭條新聞";
                break;
            default:
                temp = "錯誤";
                break;
        }
        return temp;
    }

    /**
     * Shows the loading overlay and hides it 500 ms later on the main-thread handler, without
     * waiting for the page to finish loading.
     */
    private void showLoading() {
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(View.VISIBLE);
            Handler handler = new Handler();
            handler.postDelayed(() -> mLoadingLayout.setVisibility(View.GONE), 500);
        }
    }

}
