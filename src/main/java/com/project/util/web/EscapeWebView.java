package com.project.util.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * A WebView for the order pages that lets a page call the app: a link whose URL starts with a
 * registered key escapes the page and hands the rest of the URL (decoded) to that key's listener.
 * It also drives a pull-to-refresh layout and reports the scroll direction.
 */
public class EscapeWebView extends WebView {

    /**
     * Receives the data a page sends under one key.
     */
    public interface OnGetEventListener {
        void getEvent(String data);
    }

    private final Map<String, OnGetEventListener> eventListeners = new HashMap<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private OnScrollOnDownListener onScrollOnDownListener;

    public EscapeWebView(Context context) {
        super(context);
        init();
    }

    public EscapeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        // The order pages are scripted and keep their state in DOM storage.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return dispatchEvent(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Calls the listener whose key starts the URL; true when one took it, so the page stays.
     */
    boolean dispatchEvent(String url) {
        if (url == null) {
            return false;
        }
        for (Map.Entry<String, OnGetEventListener> entry : eventListeners.entrySet()) {
            String key = entry.getKey();
            if (url.startsWith(key)) {
                String data = url.substring(key.length());
                // Whatever separates the key from the data ("://", ":", "?", "=") is not data.
                int start = 0;
                while (start < data.length() && ":/?=".indexOf(data.charAt(start)) >= 0) {
                    start++;
                }
                entry.getValue().getEvent(decode(data.substring(start)));
                return true;
            }
        }
        return false;
    }

    private static String decode(String data) {
        try {
            return URLDecoder.decode(data, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // Not percent-encoded after all: hand it on as it came.
            return data;
        }
    }

    /**
     * Pages that navigate to a URL starting with key send the rest of it to listener.
     */
    public void setOnGetEventListener(String key, OnGetEventListener listener) {
        eventListeners.put(key, listener);
    }

    /**
     * The layout is stopped when a page finishes loading, and can only be pulled while the page
     * is at its top.
     */
    public void setSwipeRefreshLayout(SwipeRefreshLayout swipeRefreshLayout) {
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    public void setOnScrollOnDownListener(OnScrollOnDownListener listener) {
        this.onScrollOnDownListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(t == 0);
        }
        if (onScrollOnDownListener != null && t != oldt) {
            onScrollOnDownListener.onDown(t > oldt);
        }
    }

    /** Posts a form body given as text (the order pages' "function=…&data=…"), sent as UTF-8. */
    public void postUrl(String url, String postData) {
        postUrl(url, postData.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
