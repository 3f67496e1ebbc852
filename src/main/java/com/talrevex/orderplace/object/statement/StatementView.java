/*
 * Turns the statement layout into a consent step. Cancel finishes the hosting activity, and the
 * confirm button will not continue until the check box is ticked. Once the box is ticked, it
 * records for the member account that this step was passed. It then opens the change-password
 * screen, the main screen or the content screen, depending on setNeedChangePW and setStockData,
 * and finishes the current activity. Both setters only store values that are read at click time.
 */
package com.talrevex.orderplace.object.statement;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;

import com.talrevex.orderplace.R;
import com.talrevex.orderplace.activity.OrderChangePWAcrtivity;
import com.talrevex.orderplace.activity.OrderContentActivity;
import com.talrevex.orderplace.activity.OrderMainActivity;
import com.project.util.AlertDialog;

public class StatementView extends LayoutHolder{

    private String stockId, stockType;

    private boolean needChangePW;

    public StatementView(Context context) {
        super(context);

        init(context);
    }

    public StatementView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    @Override
    public void init(Context context) {
        // The base init must run first, because it creates the cancel button, check button and
        // check box that initListener uses.
        super.init(context);

        initListener();

    }

    private void initListener() {
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)mContext).finish();
            }
        });

        check.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!mCheckBox.isChecked()) {
                    // An unticked box shows an alert with the statement message and a single OK
                    // button that only closes it; nothing is saved.
                    new AlertDialog().showAlartDialog(
                            mContext
                            , mContext.getString(R.string.alert_ok)
                            , new AlertDialog.OnAlertClickListener() {

                                @Override
                                public void onClick(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            }
                            , null, null
                            , mContext.getString(R.string.statement_msg)
                    );
                    return;
                }

                String memberAccount = mPrefs.getString("member_account", "");
                SharedPreferences.Editor editor = mPrefs.edit();
                // The key joins first_state_ with the saved member_account; for example, account
                // A01 gives first_state_A01. commit writes synchronously before the next screen
                // starts.
                editor.putBoolean("first_state_"+memberAccount, false);
                editor.commit();

                Intent intent = null;
                // The password change takes priority over stock data; the stock id and type are
                // still passed along, with goto_login set to true.
                if(needChangePW){
                    intent = new Intent(mContext, OrderChangePWAcrtivity.class);
                    intent.putExtra("goto_login", true);
                    intent.putExtra("stock_id", stockId);
                    intent.putExtra("stock_type", stockType);
                }else{
                    // Without a stock id the main screen opens; otherwise the content screen gets
                    // the id and type.
                    if(stockId == null){
                        intent = new Intent(mContext, OrderMainActivity.class);
                    }else{
                        intent = new Intent(mContext, OrderContentActivity.class);
                        intent.putExtra("stock_id", stockId);
                        intent.putExtra("stock_type", stockType);
                    }
                }

                mContext.startActivity(intent);
                ((Activity)mContext).finish();
            }
        });
    }


    public void setNeedChangePW(boolean need){
        needChangePW = need;
    }

    public void setStockData(String stockId, String stockType) {
        this.stockId = stockId;
        this.stockType = stockType;
    }

}
