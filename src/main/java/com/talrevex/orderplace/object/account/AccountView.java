/*
 * Fills the views built by LayoutHolder with one account and manages its certificate buttons.
 * setItemData shows the account line, greys out both buttons, then writes the certificate dates
 * and serial. Only when the account's idno equals the stored "member_account" does it reveal the
 * password-change row and enable the apply or update button, depending on TWCAUtil's certificate
 * state. Both buttons start a TWCAApiUtils certificate check with this view as listener, and a
 * successful onState repaints the buttons and certificate text.
 */
package com.talrevex.orderplace.object.account;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.talrevex.orderplace.R;
import com.talrevex.orderplace.activity.OrderChangePWAcrtivity;
import com.talrevex.orderplace.domain.ItemRequestLogin;
import com.talrevex.orderplace.utils.OnCertStateListener;
import com.talrevex.orderplace.utils.TWCAApiUtils;
import com.talrevex.orderplace.utils.TWCAUtil;

/**
 * 帳號管理 - 單一帳號管理頁面
 */
public class AccountView extends LayoutHolder implements OnCertStateListener {

    /**
     * Set by setItemData. The apply and update buttons that read its idno are only enabled in
     * setCertData, which runs after this is assigned.
     */
    private ItemRequestLogin.ItemAccount itemAccount;

    public AccountView(Context context) {
        super(context);
        init(context);
    }

    public AccountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public void init(Context context) {
        // LayoutHolder.init must build the views first, because initListener attaches handlers to
        // those buttons and that row.
        super.init(context);

        initListener();
    }

    private void initListener() {

        //取消按鈕 - 取消
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //更新憑證按鈕
        updateButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Update and apply run the same certificate check, and onState receives the
                // outcome.
                TWCAApiUtils twcaApiUtils = new TWCAApiUtils(mContext, itemAccount.idno);
                twcaApiUtils.checkCertState(AccountView.this);
            }
        });

        //申請按鈕
        applyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TWCAApiUtils twcaApiUtils = new TWCAApiUtils(mContext, itemAccount.idno);
                twcaApiUtils.checkCertState(AccountView.this);
            }
        });

        //更換密碼
        changeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, OrderChangePWAcrtivity.class);
                mContext.startActivity(intent);
            }
        });

    }

    public void setItemData(ItemRequestLogin.ItemAccount itemAccount){
        this.itemAccount = itemAccount;

        //設定帳號資料
        String accttype = "";

        // The label is chosen by the account type code; any other code leaves it empty. For
        // example, type "S", broker "9A", account "123" and user "Lee" give the S label followed
        // by " 9A-123 Lee".
        if("S".equals(itemAccount.accttype))
            accttype += mContext.getString(R.string.account_accttype_s);

        if("F".equals(itemAccount.accttype))
            accttype += mContext.getString(R.string.account_accttype_f);

        if("H".equals(itemAccount.accttype))
            accttype += mContext.getString(R.string.account_accttype_h);

        String actString = accttype + " " + itemAccount.broker_id + "-" + itemAccount.account + " " + itemAccount.username;

        account.setText(actString);

        //清除Button狀態
        clearBtn();
        setCertData();
    }

    private void setCertData(){
        //設定 - 憑證資訊
        TWCAUtil twcaUtil = new TWCAUtil(mContext, itemAccount.idno);
        String format = mContext.getString(R.string.account_info_format);

        // The format string receives the before date, then the after date, then the serial number,
        // in that order.
        String before = twcaUtil.getBeforeData(null);
        String after = twcaUtil.getAfterData(null);
        String number = twcaUtil.getSN();

        String cert = String.format(format, before, after, number); //重新設定憑證文字顯示
        certInfo.setText(cert);

        // For any account other than the logged-in member, the method stops here, so the password
        // row stays hidden and both buttons stay disabled.
        if(!mPrefs.getString("member_account", "").equals(itemAccount.idno)) return;

        //設定 - 顯示修改密碼
        pwText.setVisibility(View.VISIBLE);
        changeLayout.setVisibility(View.VISIBLE);

        //設定 - 根據當前用戶憑證狀態，顯示正確的按鈕
        int checkAccountCert = twcaUtil.checkAccountCert();

        // State 0 enables apply, and states 2 and 3 enable update. Any other value, such as 1,
        // leaves both buttons disabled as clearBtn set them.
        switch (checkAccountCert) {
            case 0: //不存在憑證

                //申請按鈕設定
                applyButton.setTextColor(Color.WHITE);
                applyButton.setBackgroundResource(R.drawable.bg_button_white2);
                applyButton.setEnabled(true);

                break;
            case 2:

                //更新按鈕設定
                updateButton.setTextColor(Color.WHITE);
                updateButton.setBackgroundResource(R.drawable.bg_button_white2);
                updateButton.setEnabled(true);

                break;
            case 3:

                updateButton.setTextColor(Color.WHITE);
                updateButton.setBackgroundResource(R.drawable.bg_button_white2);
                updateButton.setEnabled(true);

                break;
        }
    }

    /**
     * Restores the grey, disabled look that LayoutHolder gives both buttons when it creates them.
     */
    private void clearBtn(){
        applyButton.setTextColor(ContextCompat.getColor(mContext, R.color.gary2));
        applyButton.setBackgroundResource(R.drawable.bg_frame_gary);
        applyButton.setEnabled(false);

        updateButton.setTextColor(ContextCompat.getColor(mContext, R.color.gary2));
        updateButton.setBackgroundResource(R.drawable.bg_frame_gary);
        updateButton.setEnabled(false);
    }

    @Override
    public void onState(boolean result) {
        // A false result leaves the current buttons and certificate text unchanged.
        if(result){
            clearBtn();     //清除Button狀態
            setCertData();  //重新設定資料
        }
    }
}
