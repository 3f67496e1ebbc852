/*
 * Shows the details of one account: the ItemAccount passed in the launching intent under
 * item_data, or the copy saved under the same key when the activity is recreated, is handed to
 * AccountView.
 */
package com.talrevex.orderplace.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.talrevex.orderplace.R;
import com.talrevex.orderplace.domain.ItemRequestLogin;
import com.talrevex.orderplace.object.account.AccountView;

/**
 * 帳戶明細
 */
public class OrderAccountActivity extends FragmentActivity {

    /**
     * Kept in a field so onSaveInstanceState can store it again with putSerializable.
     */
    private ItemRequestLogin.ItemAccount itemAccount;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("item_data", itemAccount);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_account);

        if (savedInstanceState == null) {
            itemAccount = (ItemRequestLogin.ItemAccount) getIntent().getSerializableExtra("item_data");
        } else {
            itemAccount = (ItemRequestLogin.ItemAccount) savedInstanceState.getSerializable("item_data");
        }

        AccountView accountView = (AccountView) findViewById(R.id.account_view);
        // If item_data was absent from the intent, the view receives null.
        accountView.setItemData(itemAccount);
    }
}
