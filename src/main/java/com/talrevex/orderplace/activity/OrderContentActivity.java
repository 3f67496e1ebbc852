/*
 * Shows the detail screen for one stock: id, type and a num string come from the intent or saved
 * state and go to ContentView, and onResume and onPause are forwarded to that view.
 */
package com.talrevex.orderplace.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.talrevex.orderplace.R;
import com.talrevex.orderplace.object.content.ContentView;

/**
 * 詳情界面
 */
public class OrderContentActivity extends FragmentActivity {

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys are written only when stock_id is set; on restore any missing key reads back as
        // null, so all three are null together.
        if(stock_id != null) {
            outState.putString("stock_id", stock_id);
            outState.putString("stock_type", stock_type);
            outState.putString("stock_num", stock_num);
        }
    }

    private String stock_id;
    private String stock_type;
    private String stock_num;

    private ContentView mContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_content);

        if (savedInstanceState == null) {
            // With no intent, the three fields stay null and are passed on as null.
            if(getIntent() != null) {
                stock_id = getIntent().getStringExtra("stock_id");
                stock_type = getIntent().getStringExtra("stock_type");
                stock_num = getIntent().getStringExtra("stock_num");
            }
        } else {
            stock_id = savedInstanceState.getString("stock_id");
            stock_type = savedInstanceState.getString("stock_type");
            stock_num = savedInstanceState.getString("stock_num");
        }

        mContentView = (ContentView) findViewById(R.id.content_view);
        mContentView.setStockData(stock_id, stock_type, stock_num);
    }

    /**
     * mContentView is set in onCreate, which runs before onResume and onPause, so it is non-null
     * in both.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mContentView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mContentView.onPause();
    }
}
