/*
 * Sends GET or POST requests through HttpClientUtil with a fixed timeout and shows one error
 * dialog. The dialog's buttons can dismiss it, finish the activity, or resend failed requests.
 * Requests that fail with a "重試" alert are queued in a static map keyed by URL until onSuccess
 * removes them. The map and the dialog are static, so every instance shares them. setContext must
 * be called first because the constructor leaves the context unset, and alerts are skipped unless
 * the context is an Activity that is not finishing.
 */
package com.talrevex.orderplace.utils.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.talrevex.orderplace.R;
import com.project.util.http.HttpClientUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HttpClientManager {
	private Context mContext;
	/**
	 * Passed to setTimeout on every HttpClientUtil this class creates.
	 */
	private final static int TIMEOUT = 20000;
	private static Map<String, ItemHttpClient> mapHttpClient = new HashMap<String, ItemHttpClient>();

	private static Dialog errorDialog;

	public HttpClientManager() {

	}

	public void postResponse(ItemHttpClient itemHttpClient) {
		HttpClientUtil mHttp = new HttpClientUtil(mContext);
		mHttp.setTimeout(TIMEOUT);
		// params win over body when both are set; with neither, nothing is sent and no listener is
		// called.
		if (itemHttpClient.params != null) {
			mHttp.postResponse(itemHttpClient.url, itemHttpClient.params, itemHttpClient.listener);
		} else if (itemHttpClient.body != null) {

			mHttp.postResponse(itemHttpClient.url, itemHttpClient.body, itemHttpClient.listener);
		}
	}

	public void getResponse(ItemHttpClient itemHttpClient) {
		HttpClientUtil mHttp = new HttpClientUtil(mContext);
		mHttp.setTimeout(TIMEOUT);
		mHttp.getResponse(itemHttpClient.url, itemHttpClient.listener);
	}

	public synchronized void showErrorAlart(final ItemHttpClient itemHttpClient, String button, String matter) {
		if (!(mContext instanceof Activity)) {
			return;
		}
		if (((Activity) mContext).isFinishing()) {
			return;
		}
		// The dialog is static and shared by every manager; it is created against the current
		// context and cleared on dismiss so the next alert builds a fresh one. One built on another
		// context, such as an activity destroyed with the alert open, is not shown again.
		if (errorDialog == null || ((ContextWrapper) errorDialog.getContext()).getBaseContext() != mContext) {
			errorDialog = new Dialog(mContext, R.style.dialogStyle);
		}
		// Queues the request under its URL, replacing any earlier entry with that URL. If the
		// dialog is already up, the method returns, so several failures share one dialog and one
		// retry resends them all.
		if (itemHttpClient != null && "重試".equals(button)) {
			setReTryAPI(itemHttpClient.url, itemHttpClient);

			if (mapHttpClient.size() != 0 && errorDialog.isShowing()) {
				return;
			}
		}

		// Not cancelable, so back presses and outside taps leave it open; the content view is set
		// after show() and before the lookups that need it.
		errorDialog.setCancelable(false);
		errorDialog.show();
		errorDialog.setContentView(R.layout.view_error_alart);
		((TextView) errorDialog.findViewById(R.id.error_alart_msg)).setText(matter);
		// A null label is treated as empty, so only the second button is set up.
		if (button == null) {
			button = "";
		}
		// Any label other than empty or "確定" goes on the first button, and the second stays
		// visible as a plain dismiss; "確定" instead relabels the second button "確認".
		if (!"".equals(button) && !"確定".equals(button)) {
			Button buttonObj = (Button) errorDialog.findViewById(R.id.error_alart_button1);
			buttonObj.setVisibility(View.VISIBLE);
			buttonObj.setText(button);
			buttonObj.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Button clickButton = (Button) v;
					errorDialog.dismiss();
					if ("重試".equals(clickButton.getText())) {
						startReTry();
					}
				}
			});
		}
		Button buttonObj = (Button) errorDialog.findViewById(R.id.error_alart_button2);
		buttonObj.setVisibility(View.VISIBLE);
		if ("".equals(button) || "確定".equals(button)) {
			buttonObj.setBackgroundResource(R.drawable.bg_alarm_button3);
			if ("確定".equals(button)) {
				buttonObj.setText("確認");
			}
		}
		buttonObj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				errorDialog.dismiss();
			}
		});
		// Clearing the static field on dismiss makes the next alert build a new dialog.
		errorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				errorDialog = null;
			}
		});
	}

	/**
	 * Shows the same dialog without queueing anything; the first button can still resend already
	 * queued requests, and a "關閉" label finishes the activity.
	 */
	public synchronized void showErrorAlart(String button, String matter) {
		if (!(mContext instanceof Activity)) {
			return;
		}
		if (((Activity) mContext).isFinishing()) {
			return;
		}
		if (errorDialog == null || ((ContextWrapper) errorDialog.getContext()).getBaseContext() != mContext) {
			errorDialog = new Dialog(mContext, R.style.dialogStyle);
		}

		errorDialog.setCancelable(false);
		errorDialog.show();
		errorDialog.setContentView(R.layout.view_error_alart);
		((TextView) errorDialog.findViewById(R.id.error_alart_msg)).setText(matter);
		if (button == null) {
			button = "";
		}
		if (!"".equals(button) && !"確定".equals(button)) {
			Button buttonObj = (Button) errorDialog.findViewById(R.id.error_alart_button1);
			buttonObj.setVisibility(View.VISIBLE);
			buttonObj.setText(button);
			buttonObj.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Button clickButton = (Button) v;
					errorDialog.dismiss();
					if ("重試".equals(clickButton.getText())) {
						startReTry();
					}
					if ("關閉".equals(clickButton.getText())) {
						((Activity) mContext).finish();
					}
				}
			});
		}
		Button buttonObj = (Button) errorDialog.findViewById(R.id.error_alart_button2);
		buttonObj.setVisibility(View.VISIBLE);
		if ("".equals(button) || "確定".equals(button)) {
			buttonObj.setBackgroundResource(R.drawable.bg_alarm_button3);
			if ("確定".equals(button)) {
				buttonObj.setText("確認");
			}
		}
		buttonObj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				errorDialog.dismiss();
			}
		});
		errorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				errorDialog = null;
			}
		});
	}

	/**
	 * Resends every queued request, showing each one's progress dialog first; requests with
	 * neither params nor a body go as GET, the rest as POST.
	 */
	private void startReTry() {
		Set set = mapHttpClient.keySet();
		for (Object object : set) {
			ItemHttpClient itemHttpClient = mapHttpClient.get(object);
			// Each queued item must carry a progress dialog, since it is shown without a check;
			// items stay queued here and leave only through onSuccess.
			itemHttpClient.progress.show();
			if (itemHttpClient.params == null && itemHttpClient.body == null) {
				getResponse(itemHttpClient);
			} else {
				postResponse(itemHttpClient);
			}
		}
	}

	private void setReTryAPI(String method, ItemHttpClient itemHttpClient) {
		mapHttpClient.put(method, itemHttpClient);
	}

	/**
	 * Removes the request queued under this key, which the alert method sets to the URL; unknown
	 * keys are ignored.
	 */
	public void onSuccess(String method) {
		if (mapHttpClient.containsKey(method)) {
			mapHttpClient.remove(method);
		}
	}

	public void setContext(Context mContext) {
		this.mContext = mContext;
	}

}
