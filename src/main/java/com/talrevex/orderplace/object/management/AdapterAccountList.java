/*
 * Lists the user's accounts from stored login data, one row per distinct idno, and reports row
 * taps to an OnItemListener. The constructor reads the encrypted login_data preference once,
 * decrypts it with the app key, parses it with Gson and drops repeated idnos. Later changes to
 * that preference are not picked up. Each bind queries the account's certificate state to label
 * the apply button. Taps reach the listener through the row's tag, which holds the bound account
 * item.
 */
package com.talrevex.orderplace.object.management;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.talrevex.orderplace.R;
import com.talrevex.orderplace.domain.ItemRequestLogin;
import com.talrevex.orderplace.utils.AppUtil;
import com.talrevex.orderplace.utils.TWCAUtil;
import com.project.util.resolution.SetResolution;

import java.util.ArrayList;
import java.util.List;

public class AdapterAccountList extends RecyclerView.Adapter<AdapterAccountList.ViewHolder> implements View.OnClickListener {
    private OnItemListener listener;

    /**
     * Inner rather than static, so it can read the adapter's mPrefs for sizing.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView apply;
        private TextView account;
        private TextView name;
        private View view;

        public ViewHolder(View view) {
            super(view);
            this.view = view;

            apply = (TextView) view.findViewById(R.id.adapter_account_list_button_apply);
            account = (TextView) view.findViewById(R.id.adapter_account_list_account);
            name = (TextView) view.findViewById(R.id.adapter_account_list_name);

            // The button is 110 by 60 scaled by RateX, for example RateX 2 gives 220 by 120 px; a
            // missing RateX gives 0.
            apply.getLayoutParams().width = (int) (110 * mPrefs.getFloat(SetResolution.RateX, 0));
            apply.getLayoutParams().height = (int) (60 * mPrefs.getFloat(SetResolution.RateX, 0));
        }
    }

    private Context mContext;
    private SharedPreferences mPrefs;

    private ItemRequestLogin itemLogin;

    public AdapterAccountList(Context context) {

        mContext = context;
        mPrefs = context.getSharedPreferences(SetResolution.UserData, Context.MODE_PRIVATE);

        // With no stored login data, or a failed decrypt or parse, itemLogin stays null and
        // the list is empty.
        String strLoginData = mPrefs.getString("login_data", null);
        if (null != strLoginData) {

            try {

                String strDecrypted = AppUtil.Decrypt(strLoginData, mContext.getString(R.string.app_public_key));

                itemLogin = new Gson().fromJson(strDecrypted, ItemRequestLogin.class);

                // keep only the first account for each idno
                String strID = "";
                List tempList = new ArrayList();
                for (int i = 0; i < itemLogin.data.accounts.size(); i++) {
                    // Whole-entry test on a comma-joined string, so only an identical idno counts
                    // as already seen.
                    if (!("," + strID).contains("," + itemLogin.data.accounts.get(i).idno + ",")) {
                        // Example with idnos A, A, AB: the first A is kept and strID becomes "A,";
                        // the second A is found as ",A,"; AB is kept because ",AB," is absent.
                        tempList.add(itemLogin.data.accounts.get(i));
                        strID += itemLogin.data.accounts.get(i).idno + ",";
                    }
                }

                // Replaces the parsed list, so getItemCount and onBindViewHolder see only the
                // deduplicated accounts.
                itemLogin.data.accounts = tempList;

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including parsed data without data or accounts, leaves the adapter
                // empty rather than half-filled.
                itemLogin = null;
            }
        }
    }

    public void setOnItemListener(OnItemListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The whole row is clickable; the adapter is the click handler and reads the account back
        // from the row's tag.
        View view = View.inflate(mContext, R.layout.adapter_account_list, null);
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        ItemRequestLogin.ItemAccount item = itemLogin.data.accounts.get(position);

        // Stored on the row so onClick can hand back this position's account.
        holder.view.setTag(item);
        holder.account.setText(item.idno);
        holder.name.setText(item.username);

        TWCAUtil mTWCA = new TWCAUtil(mContext, item.idno);
        // States 1 and 2 share the applied label; any other value leaves whatever text the
        // recycled row already had.
        int intState = mTWCA.checkAccountCert();
        switch (intState) {
            case 0:
                holder.apply.setText(R.string.management_apply);
                break;
            case 1:
            case 2:
                holder.apply.setText(R.string.management_applyed);
                break;
            case 3:
                holder.apply.setText(R.string.management_expired);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows when login data was absent or failed to load, so onBindViewHolder is never
        // reached with a null itemLogin.
        return null == itemLogin ? 0 : itemLogin.data.accounts.size();
    }

    @Override
    public void onClick(View v) {
        // Taps made before a listener is set are ignored.
        if (null != listener) {
            listener.onItem((ItemRequestLogin.ItemAccount) v.getTag());
        }
    }
}
