/*
 * Hosts the main screen and forwards resume and activity-result events to MainView.
 */
package com.talrevex.orderplace.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.talrevex.orderplace.R;
import com.talrevex.orderplace.object.main.MainView;

/**
 * 主界面
 */
public class OrderMainActivity extends FragmentActivity {

    private MainView mMainView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_main);

        mMainView = (MainView) findViewById(R.id.main_view);
    }

    /**
     * mMainView is set in onCreate, which runs before onResume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMainView.onResume();
    }

    /**
     * Only the request and result codes are forwarded; the result Intent is not passed to the
     * view.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mMainView.onActivityResult(requestCode, resultCode);
    }
}
