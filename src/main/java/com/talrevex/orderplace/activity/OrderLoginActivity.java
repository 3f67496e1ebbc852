/*
 * Hosts the login screen, passing a stock id and type from the intent or, after recreation, from
 * saved state to LoginView.
 */
package com.talrevex.orderplace.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.talrevex.orderplace.R;
import com.talrevex.orderplace.object.login.LoginView;

/**
 * 登入界面
 */
public class OrderLoginActivity extends FragmentActivity {

    private String stock_id;
    private String stock_type;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when stock_id is set; otherwise both read back as null on restore, the same
        // as a launch without extras.
        if(stock_id != null) {
            outState.putString("stock_id", stock_id);
            outState.putString("stock_type", stock_type);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_login);

        if (savedInstanceState == null) {
            if(getIntent() != null) {
                stock_id = getIntent().getStringExtra("stock_id");
                stock_type = getIntent().getStringExtra("stock_type");
            }
        } else {
            stock_id = savedInstanceState.getString("stock_id");
            stock_type = savedInstanceState.getString("stock_type");
        }

        LoginView loginView = (LoginView) findViewById(R.id.login_view);
        loginView.setStockData(stock_id, stock_type);
    }
}
