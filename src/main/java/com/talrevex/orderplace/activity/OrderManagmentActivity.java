/*
 * Hosts the order management screen and forwards onResume to ManagementView, which onCreate looks
 * up.
 */
package com.talrevex.orderplace.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.talrevex.orderplace.R;
import com.talrevex.orderplace.object.management.ManagementView;

/**
 * 委託管理
 */
public class OrderManagmentActivity extends FragmentActivity {

    private ManagementView mManagementView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_managment);

        mManagementView = (ManagementView) findViewById(R.id.management_view);
    }

    /**
     * Relies on onCreate having already set mManagementView.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mManagementView.onResume();
    }
}
