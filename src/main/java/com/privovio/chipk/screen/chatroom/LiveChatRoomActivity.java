/*
 * Extends ChatRoomActivity to show a live-stream section: it makes the inherited live layout, web
 * view and member count visible, and adds a live-line label. The web view is paused, resumed and
 * destroyed along with the activity. When the device rotates, the same root layout is set again,
 * and landscape hides the surrounding bars for a full-view stream.
 */
package com.privovio.chipk.screen.chatroom;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.privovio.chipk.R;

public class LiveChatRoomActivity extends ChatRoomActivity
{
    private TextView mLiveLineTextView;

    public LiveChatRoomActivity()
    {
        // TAG is an inherited field, assigned here so logs from the base class carry this
        // subclass's name.
        TAG = "LiveChatRoomActivity";
    }

    /**
     * The fromProgress argument is stored under the "fromUrlOrPushing" extra key.
     */
    public static Intent createIntent(Context context, int roomId, String roomName, boolean fromProgress)
    {
        Intent intent = new Intent(context, LiveChatRoomActivity.class);
        intent.putExtra("roomId", roomId);
        intent.putExtra("chatRoomName", roomName);
        intent.putExtra("fromUrlOrPushing", fromProgress);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The inherited live views are made visible only after the base onCreate has run.
        mLiveLayout.setVisibility(View.VISIBLE);
        mLiveWebView.setVisibility(View.VISIBLE);
        mLiveMemberCountTextView.setVisibility(View.VISIBLE);

        mLiveLineTextView = (TextView)mRelativeLayout.findViewById(R.id.textView_LiveLine);
        mLiveLineTextView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // WebView.onResume and onPause resume and pause the page's processing together with the
        // activity.
        mLiveWebView.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        mLiveWebView.onPause();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // History and cache, including files on disk because of the true argument, are cleared
        // before the view is destroyed; the field is then set to null.
        mLiveWebView.clearHistory();
        mLiveWebView.clearCache(true);
        mLiveWebView.destroy();
        mLiveWebView = null;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        // Both orientations reinstall mRelativeLayout as the content view; only the visibility set
        // by setFullView differs.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            // 開啟橫螢幕全螢幕直播(設定layout)
            setContentView(mRelativeLayout);
            setFullView(true);
        }
        else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            // 開啟直螢幕(設定layout)
            setContentView(mRelativeLayout);
            setFullView(false);
        }
    }

    private void setFullView(boolean isLand)
    {
        // Landscape hides everything but the live area; the sticker view is changed only when it
        // exists.
        if (isLand == true)
        {
            mLiveMemberCountTextView.setVisibility(View.GONE);
            mLiveLineTextView.setVisibility(View.GONE);
            mCenterRegionLinearLayout.setVisibility(View.GONE);
            mTopBarLinearLayout.setVisibility(View.GONE);
            mBottomBarLinearLayout.setVisibility(View.GONE);
            mOfferSelect.setVisibility(View.GONE);
            if (mStickerView != null)
            {
                mStickerView.setVisibility(View.GONE);
            }
        }
        else
        {
            mCenterRegionLinearLayout.setVisibility(View.VISIBLE);
            mTopBarLinearLayout.setVisibility(View.VISIBLE);
            mBottomBarLinearLayout.setVisibility(View.VISIBLE);
            mLiveMemberCountTextView.setVisibility(View.VISIBLE);
            mLiveLineTextView.setVisibility(View.VISIBLE);
            // In portrait, the offer selector comes back only when mHasOffer is true, and the
            // sticker view hidden in landscape is not shown again here.
            if (mHasOffer == true)
            {
                mOfferSelect.setVisibility(View.VISIBLE);
            }
        }
    }
}
