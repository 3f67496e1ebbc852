/*
 * Hosts the statement screen: a need_change_pw flag and a stock id and type come from the intent
 * on first creation or from saved state, which onSaveInstanceState writes under the same keys.
 * They are then passed to StatementView.
 */
package com.talrevex.orderplace.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.talrevex.orderplace.R;
import com.talrevex.orderplace.object.statement.StatementView;

/**
 * 對帳單
 */
public class OrderStatementActivity extends FragmentActivity {

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("need_change_pw", needChangePW);
        outState.putString("stock_id", stock_id);
        outState.putString("stock_type", stock_type);
    }

    /**
     * Defaults to false when need_change_pw is absent.
     */
    private boolean needChangePW;
    private String stock_id;
    private String stock_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_statement);

        if (savedInstanceState == null) {
            needChangePW = getIntent().getBooleanExtra("need_change_pw", false);
            stock_id = getIntent().getStringExtra("stock_id");
            stock_type = getIntent().getStringExtra("stock_type");
        } else {
            needChangePW = savedInstanceState.getBoolean("need_change_pw", false);
            stock_id = savedInstanceState.getString("stock_id");
            stock_type = savedInstanceState.getString("stock_type");
        }

        // The view is looked up after setContentView and receives the flag before the stock data.
        StatementView statementView = (StatementView) findViewById(R.id.statement_view);
        statementView.setNeedChangePW(needChangePW);
        statementView.setStockData(stock_id, stock_type);
    }
}
