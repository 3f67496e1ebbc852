/*
 * Hosts a single EscapeWebView that loads the URL passed to newInstance. The URL travels in the
 * fragment arguments under "webview_url", so it is still available when the system recreates the
 * fragment.
 */
package com.talrevex.orderplace.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.project.util.web.EscapeWebView;

public class WebViewFragment extends Fragment {

    /**
     * Store the URL in arguments rather than a field, because arguments are what onCreateView
     * reads back.
     */
    public static Fragment newInstance(String url){
        Fragment fragment = new WebViewFragment();

        Bundle bundle = new Bundle();
        bundle.putString("webview_url", url);

        fragment.setArguments(bundle);

        return fragment;
    }

    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A fragment not created through newInstance has no arguments, so getArguments() would
        // return null here.
        String url = getArguments().getString("webview_url");

        EscapeWebView webView = new EscapeWebView(mContext);
        webView.loadUrl(url);

        return webView;
    }
}
