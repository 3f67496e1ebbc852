/*
 * Turns ApiHttpClient callbacks into typed results: each request call records the target class and
 * mode, then starts the call with this object as its listener. On success, ApiHttpClient is told
 * first, and after 500 ms the body is parsed with Gson into the recorded class and handed to the
 * finish listener. If parsing fails, the raw string is handed over instead. Each failure callback
 * posts onFailed after 500 ms and, unless justSandState is set, passes an ItemHttpClient for the
 * request to ApiHttpClient's matching handler.
 */
package com.talrevex.orderplace.utils.http;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.project.util.http.HttpClientUtil;
import com.project.util.http.RequestParams;

public class HttpUtils implements HttpClientUtil.ResponseListener {
	public interface OnHttpApiFinishListener {
		void onFinish(Object response, HttpUtils httpUtils);
	}

	public interface OnHttpFailedListener {
		void onFailed();
	}

	/**
	 * Named true values for callers to pass as the isProcess and justSandState arguments.
	 */
	public final static boolean justSand = true;
	public final static boolean isProcess = true;

	private OnHttpApiFinishListener httplistener;
	private OnHttpFailedListener failedListener;
	private Context mContext;
	/**
	 * The no-argument Handler binds to the looper of the thread that creates this object, so the
	 * delayed callbacks run on that thread.
	 */
	private Handler handler = new Handler();
	private HttpUtils httpUtil = this;
	private ApiHttpClient httpClick;
	private String strApi;
	private Class tClass;
	private boolean justSandState;

	public HttpUtils(Context mContext) {
		this.mContext = mContext;
		httpClick = new ApiHttpClient(mContext);
	}

	public ApiHttpClient getHttpClient() {
		return httpClick;
	}

	public void setOnHttpApiFinishListener(OnHttpApiFinishListener httplistener) {
		this.httplistener = httplistener;
	}

	public void setOnHttpFailedListener(OnHttpFailedListener failedListener) {
		this.failedListener = failedListener;
	}

	<T> void httpRequestParams(String strApi, String body, Class<T> tClass, boolean isProcess, boolean justSandState) {
		// Each call overwrites these fields, so callbacks use the class and mode of the latest
		// request made through this instance.
		this.strApi = strApi;
		this.tClass = tClass;
		this.justSandState = justSandState;
		httpClick.httpClickApi(strApi, body, isProcess, this);
	}

	<T> void httpRequestParams(String strApi, RequestParams params, Class<T> tClass, boolean isProcess, boolean justSandState) {
		this.strApi = strApi;
		this.tClass = tClass;
		this.justSandState = justSandState;
		httpClick.httpClickApi(strApi, params, isProcess, this);
	}

	@Override
	public void onCheckIntenternet(String url, RequestParams params, HttpClientUtil.ResponseListener listener) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (failedListener != null) {
					failedListener.onFailed();
				}
			}
		}, 500);
		// With justSandState true, a failure reaches only failedListener and nothing is passed to
		// ApiHttpClient.
		if (!justSandState) {
			httpClick.checkIntenternetEvent(httpClick.getItemHttpClient(url, params, listener));
		}
	}

	@Override
	public void onSuccess(final String respon) {
		httpClick.onSuccess();
		// Without a target class, the finish listener is never called.
		if (tClass == null) {
			return;
		}
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					Object obj = new Gson().fromJson(respon, tClass);
					if (httplistener != null) {
						httplistener.onFinish(obj, httpUtil);
					}
				} catch (Exception e) {
					if (httplistener != null) {
						httplistener.onFinish(respon, httpUtil);
					}
				}
			}
		}, 500);
	}

	@Override
	public void onFailure(String url, RequestParams params, HttpClientUtil.ResponseListener listener, int statusCode) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (failedListener != null) {
					failedListener.onFailed();
				}
			}
		}, 500);
		if (!justSandState) {
			httpClick.onFailure(httpClick.getItemHttpClient(url, params, listener));
		}
	}

	@Override
	public void onException(String url, RequestParams params, HttpClientUtil.ResponseListener listener, String exception) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (failedListener != null) {
					failedListener.onFailed();
				}
			}
		}, 500);
		if (!justSandState) {
			httpClick.onException(httpClick.getItemHttpClient(url, params, listener));
		}
	}

	@Override
	public void onTimeout(String url, RequestParams params, HttpClientUtil.ResponseListener listener) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (failedListener != null) {
					failedListener.onFailed();
				}
			}
		}, 500);
		if (!justSandState) {
			httpClick.onTimeout(httpClick.getItemHttpClient(url, params, listener));
		}
	}

	@Override
	public void onFinish() {
		httpClick.progressStop();
	}
}
