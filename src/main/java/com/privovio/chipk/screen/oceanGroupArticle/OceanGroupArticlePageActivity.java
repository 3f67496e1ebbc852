/*
 * Shows a web article full-screen: the URL comes from the launching Intent's "ArticleUrl" extra
 * and is loaded into a WebView with JavaScript on and media autoplay allowed. The back button
 * closes the activity. Pause and resume are passed on to the WebView, and on destroy its history
 * and cache are cleared before it is destroyed.
 */
package com.privovio.chipk.screen.oceanGroupArticle;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.privovio.chipk.R;

public class OceanGroupArticlePageActivity extends Activity {
    // view
    protected LinearLayout mLinearLayout;
    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        LayoutInflater mLayoutInflater = getLayoutInflater();
        // The inflated root is kept in a field so onConfigurationChanged can set the same view
        // tree again, keeping the loaded page and its WebView.
        mLinearLayout = (LinearLayout) mLayoutInflater.inflate( R.layout.activity_ocean_group_article_page,null);
        setContentView(mLinearLayout);
        Bundle bundle = getIntent().getExtras();

        mWebView = (WebView) mLinearLayout.findViewById(R.id.oceanGroupArticle_page_view);
        // The launching Intent must carry extras holding the "ArticleUrl" string, because
        // getExtras() returns null when there are none.
        String url = bundle.getString("ArticleUrl");
        mWebView.getSettings().setJavaScriptEnabled(true); //啟用webview中JavaScript功能
        mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false); //允許影片自動播放
        mWebView.requestFocus();
        // Setting any WebViewClient keeps link clicks inside this WebView; the override defers to
        // the default, so every link loads here.
        mWebView.setWebViewClient(new WebViewClient(){
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        mWebView.loadUrl(url); //打開url網址

        // The lookup works from the activity because mLinearLayout was set as the content view
        // above.
        ImageButton buttonBack = (ImageButton) findViewById(R.id.imageButton_notePage_back);
        buttonBack.setOnClickListener(new View.OnClickListener(){
                                          public void onClick(View v){
                                              finish();
                                          }
                                      }
        );
    }

    @Override
    protected void onResume(){
        super.onResume();
        mWebView.onResume(); //恢復webview
    }

    @Override
    protected void onPause(){
        super.onPause();
        mWebView.onPause(); //pause(暫存)webview
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // The WebView is torn down in order (history, then cache including disk files, then
        // destroy), and the field is nulled afterwards.
        mWebView.clearHistory(); //清除上一個歷史網頁
        mWebView.clearCache(true); //清除webview cache
        mWebView.destroy();
        mWebView = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        // Both orientations set the same retained layout, so nothing is re-inflated.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(mLinearLayout);
        }
        else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            setContentView(mLinearLayout);
        }
    }

}
