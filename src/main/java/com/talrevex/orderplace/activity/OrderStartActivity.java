/*
 * Reads a stock id and type from the intent or saved state and shows them in an OrderStartFragment
 * placed in the activity's container. A fresh fragment is built on every onCreate, including
 * recreation.
 */
package com.talrevex.orderplace.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talrevex.orderplace.R;
import com.talrevex.orderplace.fragment.OrderStartFragment;

public class OrderStartActivity extends FragmentActivity {

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written even when null; getString then restores null.
        outState.putString("stock_id", stock_id);
        outState.putString("stock_type", stock_type);
    }

    private String stock_id;
    private String stock_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_start);

        if (savedInstanceState == null) {
            if(getIntent() != null) {
                stock_id = getIntent().getStringExtra("stock_id");
                stock_type = getIntent().getStringExtra("stock_type");
            }
        } else {
            stock_id = savedInstanceState.getString("stock_id");
            stock_type = savedInstanceState.getString("stock_type");
        }

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace swaps out whatever fragment the container holds, including one the framework
        // restored, so recreation does not stack two copies.
        transaction.replace(R.id.activity_order_start_fragment_layout, OrderStartFragment.newInstance(stock_id, stock_type, true));
        // commitAllowingStateLoss does not throw if the state has already been saved, at the cost
        // that this transaction can be lost when the activity state is restored.
        transaction.commitAllowingStateLoss();
    }
}
