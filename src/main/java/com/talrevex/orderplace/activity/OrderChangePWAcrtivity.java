/*
 * Hosts the password-change screen: two navigation flags and a stock id and type are read from the
 * intent on first creation or from saved state on recreation, then passed to ChangePWView.
 * onSaveInstanceState writes the same four keys.
 */
package com.talrevex.orderplace.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.talrevex.orderplace.R;
import com.talrevex.orderplace.object.change.ChangePWView;

/**
 * 變更密碼
 */
public class OrderChangePWAcrtivity extends FragmentActivity {

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("goto_main", gotoMain);
        outState.putBoolean("goto_login", gotoLogin);
        outState.putString("stock_id", stock_id);
        outState.putString("stock_type", stock_type);
    }

    /**
     * Both flags default to false when the key is absent.
     */
    private boolean gotoMain;
    private boolean gotoLogin;
    private String stock_id;
    private String stock_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            gotoMain = getIntent().getBooleanExtra("goto_main", false);
            gotoLogin = getIntent().getBooleanExtra("goto_login", false);
            stock_id = getIntent().getStringExtra("stock_id");
            stock_type = getIntent().getStringExtra("stock_type");
        } else {
            gotoMain = savedInstanceState.getBoolean("goto_main", false);
            gotoLogin = getIntent().getBooleanExtra("goto_login", false);
            stock_id = savedInstanceState.getString("stock_id");
            stock_type = savedInstanceState.getString("stock_type");
        }

        // The layout is inflated only after the fields are filled, and the view is configured
        // through its setters right after findViewById.
        setContentView(R.layout.activity_order_change_pw);

        ChangePWView changePWView = (ChangePWView) findViewById(R.id.change_pw_view);
        changePWView.setGotoMain(gotoMain, gotoLogin);
        changePWView.setStockData(stock_id, stock_type);
    }
}
