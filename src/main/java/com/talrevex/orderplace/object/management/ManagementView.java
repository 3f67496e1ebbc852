/*
 * Connects the account list to the management layout. The adapter built here loads the accounts
 * once. A tapped account opens OrderAccountActivity with the item in the item_data extra.
 */
package com.talrevex.orderplace.object.management;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import com.talrevex.orderplace.activity.OrderAccountActivity;
import com.talrevex.orderplace.domain.ItemRequestLogin;

public class ManagementView extends LayoutHolder implements OnItemListener {

    private AdapterAccountList adapter;

    public ManagementView(Context context) {
        super(context);
        init();
    }

    public ManagementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        adapter = new AdapterAccountList(mContext);
        adapter.setOnItemListener(this);
        mListView.setAdapter(adapter);
    }

    @Override
    public void onItem(ItemRequestLogin.ItemAccount item) {

        Intent intent = new Intent(mContext, OrderAccountActivity.class);
        // This putExtra overload requires ItemAccount to be Serializable or Parcelable.
        intent.putExtra("item_data", item);
        mContext.startActivity(intent);
    }

    public void onResume() {
        // Rebinds the rows so certificate labels refresh, but the account list itself is not
        // reloaded.
        if (null != adapter)
            adapter.notifyDataSetChanged();
    }
}
