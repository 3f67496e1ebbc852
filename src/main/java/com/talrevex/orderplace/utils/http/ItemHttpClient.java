/*
 * Plain holder for one request: URL key, body or params, retry progress dialog, and response
 * listener.
 */
package com.talrevex.orderplace.utils.http;

import android.app.ProgressDialog;

import com.project.util.http.HttpClientUtil;
import com.project.util.http.RequestParams;

public class ItemHttpClient {
	public String url;
	public String body;
	public RequestParams params;
	public ProgressDialog progress;
	public HttpClientUtil.ResponseListener listener;
}
