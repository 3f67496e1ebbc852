/*
 * Shows the account list popup centered in the window and reports taps back through
 * OnAccountClickListener. The constructor relies on LayoutHolder having inflated the list, then
 * wires its item click handler. show stores the account list, displays the window and attaches a
 * fresh adapter that reads that list. A tap closes the popup before passing the tapped row
 * position on to the listener.
 */
package com.talrevex.orderplace.object.popup.account;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talrevex.orderplace.R;
import com.talrevex.orderplace.domain.ItemRequestLogin;
import com.project.util.Utils;

import java.util.List;

public class PopChengeAccount extends LayoutHolder{
    private List<ItemRequestLogin.ItemAccount> accounts;

    private View contentView;

    private OnAccountClickListener clickListener;


    public PopChengeAccount(Context context, View parent) {
        super(context);
        // This view is used only as the anchor for showAtLocation, which centers the popup in the
        // anchor's window.
        this.contentView = parent;

        initListener();
    }

    private void initListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is dismissed before the callback, so a listener that calls show again
                // is not stopped by the isShowing check.
                close();

                if(clickListener != null){
                    clickListener.onItem(position);
                }
            }
        });
    }


    public void setOnAccountClickListener(OnAccountClickListener l){
        this.clickListener = l;
    }


    public void show(List<ItemRequestLogin.ItemAccount> accounts) {
        // The context must be an Activity or this cast throws. Nothing happens if the popup is
        // already open or the activity is finishing.
        if(isShowing() || ((Activity)mContext).isFinishing()) return;

        this.accounts = accounts;
        showAtLocation(this.contentView, Gravity.CENTER, 0, 0);

        // A new adapter on each show picks up the list just stored in accounts.
        mListView.setAdapter(new AdapterListView());
    }


    public void close() {
        // Dismissing is skipped while the activity is finishing.
        if (isShowing() && !((Activity)mContext).isFinishing()){
            dismiss();
        }
    }

    class AdapterListView extends BaseAdapter{

        @Override
        public int getCount() {
            return accounts.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            TextView textView;

            // Rows are plain TextViews, built once and then reused through convertView, so only
            // the text changes per position.
            if(convertView == null){
                textView = new TextView(mContext);
                textView.setPadding(0, Utils.convertDpToPixel(mContext, 10), 0, Utils.convertDpToPixel(mContext, 10));
                textView.setTextColor(ContextCompat.getColor(mContext, R.color.gary));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                textView.setGravity(Gravity.CENTER);

                view = textView;
            }else{
                view = convertView;
                textView = (TextView) convertView;
            }

            ItemRequestLogin.ItemAccount item = accounts.get(position);
            // The row text reads broker_id-account - username; for example broker 12, account 345
            // and user u1 give "12-345 - u1".
            textView.setText(item.broker_id + "-" + item.account + " - " + item.username);

            return view;
        }

    }
}
