/*
 * Gives the main title bar its behaviour and account state. init builds the inherited views, wires
 * the click handlers, then loads the stored login: an encrypted string is decrypted with the app's
 * key string, parsed as JSON into ItemRequestLogin, and the saved account position picks which
 * account the label shows. Tapping the arrow or the label opens PopChengeAccount over the account
 * list; a choice is saved, shown and reported to the registered OnAccountChangeListener. The
 * management button opens OrderManagmentActivity and the back button finishes the hosting
 * Activity.
 */
package com.talrevex.orderplace.object.title.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;

import com.google.gson.Gson;
import com.talrevex.orderplace.R;
import com.talrevex.orderplace.activity.OrderManagmentActivity;
import com.talrevex.orderplace.domain.ItemRequestLogin;
import com.talrevex.orderplace.object.main.OnAccountChangeListener;
import com.talrevex.orderplace.object.popup.account.OnAccountClickListener;
import com.talrevex.orderplace.object.popup.account.PopChengeAccount;
import com.talrevex.orderplace.utils.AppUtil;

public class MainTitleView extends LayoutHolder {
    private ItemRequestLogin itemLogin;
    private OnAccountChangeListener changeListener;
    /**
     * Index into itemLogin.data.accounts of the shown account; -1 means none was saved.
     */
    private int intSelect;

    public MainTitleView(Context context) {
        super(context);
        // The parent constructor builds nothing, so this call is what creates the views and
        // wiring.
        init(context);

    }

    public MainTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public void init(Context context) {
        // The views must exist before handlers are attached to them and before reloadAccount
        // writes the label.
        super.init(context);
        initListener();
        reloadAccount();
    }

    /**
     * Can be called again to refresh the label. A decrypt failure is caught and printed, leaving
     * decryptData null; itemLogin then keeps its previous value, null on first load, and the label
     * is left as it was.
     */
    public void reloadAccount(){
        String strLoginData=mPrefs.getString("login_data",null);
        mPrefs.getString("member_account",null);
        String decryptData=null;
        try {
            decryptData= AppUtil.Decrypt(strLoginData,mContext.getString(R.string.app_public_key));
        }catch (Exception ex){
            ex.printStackTrace();
        }

        if(decryptData!=null){
            itemLogin=new Gson().fromJson(decryptData,ItemRequestLogin.class);
            // With no saved position the label is not set; otherwise the position must be a valid
            // index into the parsed accounts list.
            intSelect=mPrefs.getInt("account_position",-1);
            if(intSelect!=-1){
                ItemRequestLogin.ItemAccount item_account=itemLogin.data.accounts.get(intSelect);
                // Label is broker_id-account on the first line and username on the second, e.g.
                // broker 12, account 3456, user demo gives "12-3456" then "demo".
                account.setText(item_account.broker_id+"-"+item_account.account+"\n"+item_account.username);
            }
        }
    }

    private void initListener(){

        // Arrow and account text open the same account picker; itemLogin is null when decryption
        // failed, so the click does nothing.
        select.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemLogin==null)
                    return;
                // The popup is anchored to the tapped view and hands the chosen list index back
                // through onItem.
                PopChengeAccount pop = new PopChengeAccount(mContext,view);
                pop.setOnAccountClickListener(new OnAccountClickListener() {
                    @Override
                    public void onItem(int position) {
                        saveAccount(position);
                    }
                });
                pop.show(itemLogin.data.accounts);
            }
        });

        account.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemLogin==null)
                    return;
                PopChengeAccount pop = new PopChengeAccount(mContext,view);
                pop.setOnAccountClickListener(new OnAccountClickListener() {
                    @Override
                    public void onItem(int position) {
                        saveAccount(position);
                    }
                });
                pop.show(itemLogin.data.accounts);
            }
        });

        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity)mContext).finish();
            }
        });

        management.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext,OrderManagmentActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Stores the index with a synchronous commit so a later reloadAccount reads the same account,
     * then updates the label, and only then notifies the listener, so a listener reading
     * preferences sees the new position.
     */
    private void saveAccount(int position){
        SharedPreferences.Editor editor=mPrefs.edit();
        editor.putInt("account_position", position);
        editor.commit();
        intSelect=position;

        ItemRequestLogin.ItemAccount item_account=itemLogin.data.accounts.get(intSelect);
        account.setText(item_account.broker_id+"-"+item_account.account+"\n"+item_account.username);

        if(changeListener!=null)
            changeListener.onChange();
    }

    /**
     * GONE, unlike INVISIBLE, removes the button from layout as well as from sight.
     */
    public void setManagementGone(){
        management.setVisibility(View.GONE);
    }

    /**
     * Only one listener is kept; a new call replaces it and null stops notifications.
     */
    public void setOnAccountChangeListener(OnAccountChangeListener listener){
        changeListener=listener;
    }
}
