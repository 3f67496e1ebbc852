/*
 * Runs a stock order-entry form. A stock is found by a search popup, either from typed text or
 * from a preset code given to setStockData. Picking a stock starts three background requests: a
 * repeating quote poll, a market lookup and a margin-data call. The buy/sell buttons and the two
 * tag selectors fill fields of one shared ItemResultOrder and call setUIChenge to restyle the
 * form. The submit button adds token, account and signature fields, asks for confirmation and
 * sends the order; onFinish shows the reply and closes the host Activity. The host must call
 * onResume and onPause so polling starts and stops with the screen.
 */
package com.talrevex.orderplace.object.content;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.privovio.feature.stocktradestatus.model.State;
import com.privovio.feature.stocktradestatus.model.StockStatus;
import com.privovio.feature.stocktradestatus.usecase.StockStatusUseCase;
import com.privovio.mobilebackend.chipk.ChipKService;
import com.privovio.mobilebackend.chipk.variable.AskTickInfo;
import com.privovio.mobilebackend.chipk.variable.ResponseStockInstantData;
import com.google.gson.Gson;
import com.talrevex.graphview.fifth.OnFifehOrderListener;
import com.talrevex.orderplace.R;
import com.talrevex.orderplace.domain.ItemQueryStock;
import com.talrevex.orderplace.domain.ItemRequestLogin;
import com.talrevex.orderplace.domain.ItemRequestMargin;
import com.talrevex.orderplace.domain.ItemRequestOrder;
import com.talrevex.orderplace.domain.ItemResultOrder;
import com.talrevex.orderplace.object.content.tag.OnItemClickListener;
import com.talrevex.orderplace.object.popup.stock.OnStockListener;
import com.talrevex.orderplace.object.popup.stock.PopStockList;
import com.talrevex.orderplace.utils.AppUtil;
import com.talrevex.orderplace.utils.SharedPreferencesUtilsForCM;
import com.talrevex.orderplace.utils.TWCAUtil;
import com.talrevex.orderplace.utils.http.AnalyzeJson;
import com.talrevex.orderplace.utils.http.ApiUtils;
import com.talrevex.orderplace.utils.http.HttpUtils;
import com.project.util.AlertDialog;
import com.project.util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.koin.java.KoinJavaComponent;

/**
 * Besides the three click-style callbacks it receives, it is also the HTTP finish listener for
 * both the margin query and the order submit, and onFinish tells them apart by the runtime type of
 * the result object.
 */
public class ContentView extends LayoutHolder implements OnFifehOrderListener, OnStockListener, HttpUtils.OnHttpApiFinishListener, View.OnClickListener {

    /**
     * Read once in init; both search and quote requests use it, and onResume starts no poll when
     * it is the empty string.
     */
    private String serverUrl;
    /**
     * Only the value "stock_sell" selects the sell side; any other value, including null, selects
     * buy.
     */
    private String stockType;
    /**
     * Preset quantity from setStockData; setUIChenge uses it once on the first fill and then
     * clears it, so later refills fall back to intAmount.
     */
    private String stockNum;
    /**
     * Non-null only between setStockData and its first search result; HttpSearchStock uses it to
     * treat that result as a preset lookup instead of a typed search.
     */
    private String stockId;
    private SharedPreferencesUtilsForCM spCMUtil;
    /**
     * The handles are kept so a newer search or quote request can cancel the one still running.
     */
    private AsyncTask httpSearchStock, httpGetPrice;

    /**
     * Request object for quote polling; null means no stock is chosen, and the submit button then
     * does nothing. Each response's statusCode is copied back into it for the next request.
     */
    private AskTickInfo mAskTickInfo;
    /**
     * Merged latest quote; null until the first response for the chosen stock, and the tag
     * selectors and limit buttons ignore input while it is null.
     */
    private ResponseStockInstantData mStockInfo;
    private PopStockList mPopStockList;
    /**
     * Null means the form has not yet been filled from a quote; setUIChenge fills the price and
     * amount once and then sets this.
     */
    private String strPrice;
    /**
     * Both flags are checked at the end of each successful quote to decide whether to poll again.
     */
    private boolean IsStop, IsMarketClosed = true;

    private int intAmount = 1;
    /**
     * One order object is reused for the whole screen. The listeners set side, session type and
     * condition piece by piece, and the submit button adds the rest just before sending.
     */
    private ItemResultOrder itemOrder;
    /**
     * Replaced by the parsed margin response in onFinish.
     */
    private ItemRequestMargin itemMargin;

    public ContentView(Context context) {
        super(context);

        init(context);
    }

    public ContentView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    @Override
    public void init(Context context) {
        super.init(context);

        initListener();
        // The popup is anchored on nameL and reports the picked stock back through onData.
        mPopStockList = new PopStockList(mContext, nameL);
        mPopStockList.setOnStockListener(this);

        spCMUtil = new SharedPreferencesUtilsForCM(mContext);
        // Read once here, so a server preference changed later is not seen by this view.
        serverUrl = spCMUtil.getCM_Server();

        // Starts with ord_bs, ord_type and ord_cond unset; they stay unset until a button or tag
        // listener assigns them.
        itemOrder = new ItemResultOrder();
    }

    /**
     * Puts the quote labels back to placeholders and colours the header and submit button by
     * stockType. The quantity remark uses "1" when stateTag is on position 2 and "1000" otherwise.
     */
    private void setDefault() {
        price.setText("-- --");
        speed.setText("-- --");
        rate.setText("-- --%");

        if ("stock_sell".equals(stockType)) {
            stockL.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green2));
            click.setText(R.string.order_button_sell);
            click.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green2));
        } else {
            stockL.setBackgroundColor(Color.RED);
            click.setText(R.string.order_button_buy);
            click.setBackgroundColor(Color.RED);
        }

        String remarks_format = mContext.getString(R.string.order_remarks_text);
        String strRemarks = (stateTag.getIntPosition() == 2) ? String.format(remarks_format, "1") : String.format(remarks_format, "1000");
        remarks.setText(strRemarks);
    }

    private void initListener() {
        limitUp.setOnClickListener(this);
        limitDown.setOnClickListener(this);
        unch.setOnClickListener(this);

        // The cast requires mContext to be an Activity; cancelling closes it without setting a
        // result.
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).finish();
            }
        });

        click.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a chosen stock there is nothing to order, so the tap is ignored
                // silently.
                if (mAskTickInfo == null) {
                    return;
                }

                String mtoken = AppUtil.getMemberToken(mContext);
                // With an empty member token no order can be built, and the tap is ignored without
                // any message.
                if ("".equals(mtoken)) {
                    return;
                }

                // The stored member account id is sent with the order and is also the first part
                // of the signed text.
                String id = mPrefs.getString("member_account", "");

                // Null when no login data is stored, when it cannot be decrypted, or when no
                // account position has been saved.
                ItemRequestLogin.ItemAccount itemA = getAccount();
                if (itemA == null) {
                    return;
                }

                TWCAUtil twca = new TWCAUtil(mContext, itemA.idno);
                itemOrder.token = mtoken;
                itemOrder.id = id;
                itemOrder.ip = new Utils().getIPAddress();
                itemOrder.broker_id = itemA.broker_id;
                itemOrder.account = itemA.account;
                // The signature covers the member id followed by the 14-digit timestamp string,
                // and the same timestamp goes out as sign_time, so both must come from this one
                // call.
                itemOrder.sign_time = AppUtil.dateToString(new Date(), "yyyyMMddHHmmss");
                itemOrder.sign = twca.getSign(id + itemOrder.sign_time);
                itemOrder.cert_hex_sn = twca.getSN();

                // An empty certificate serial shows an alert and stops here, so no confirmation
                // dialog and no request follow.
                if ("".equals(itemOrder.cert_hex_sn)) {
                    AlertDialog mAlertDialog = new AlertDialog();
                    mAlertDialog.showAlartDialog(mContext, mContext.getString(R.string.alert_ok), new AlertDialog.OnAlertClickListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }, null, null, mContext.getString(R.string.order_cert_empty));
                    return;
                }

                // The flag is read from the checkbox whether or not it is visible. The buy-side
                // styling in setUIChenge unchecks it when it hides it.
                if (mCheckBox.isChecked()) {
                    itemOrder.is_first_sell = "Y";
                } else {
                    itemOrder.is_first_sell = "N";
                }

                // Takes the typed price first; the limit-up and limit-down cases below overwrite
                // it with "0".
                itemOrder.ord_price = String.valueOf(priceEdit.getEdit());
                // 1: limit up, 2: limit down, 3: reference price
                switch (priceEdit.getType()) {
                    case -1:
                    case 0:
                        itemOrder.price_type = " ";
                        break;
                    case 1:
                        itemOrder.price_type = "2";
                        itemOrder.ord_price = "0";
                        break;
                    case 2:
                        itemOrder.price_type = "3";
                        itemOrder.ord_price = "0";
                        break;
                    case 3:
                        itemOrder.price_type = "1";
                        break;
                }

                // The cast drops any fraction, so an edit value of 2.7 becomes a quantity of 2.
                final int edit = (int) amountEdit.getEdit();
                itemOrder.ord_qty = String.valueOf(edit);

                String checkFormat = mContext.getString(R.string.order_check_format);
                AlertDialog mAlertDialog = new AlertDialog();
                // Only the OK button sends the order, and the reply comes back to onFinish as an
                // ItemRequestOrder. The message is filled from the account and user name, the
                // stock text, and the labels built by getCheckType, getPriceType and
                // getCheckOrdQty.
                mAlertDialog.showAlartDialogW(
                        mContext,
                        mContext.getString(R.string.alert_cancel),
                        new AlertDialog.OnAlertClickListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                dialog.dismiss();
                            }
                        },
                        mContext.getString(R.string.alert_ok),
                        new AlertDialog.OnAlertClickListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                dialog.dismiss();
                                new ApiUtils(mContext).httpOrderSand(itemOrder, ContentView.this);
                            }
                        },
                        String.format(checkFormat,
                                itemOrder.account + " " + itemA.username,
                                editStock.getText().toString(),
                                getCheckType(),
                                getPriceType(),
                                getCheckOrdQty()));
            }
        });

        // Focusing the stock field clears the current stock and stops polling, so each new search
        // starts from an empty field with the price and amount editors disabled.
        editStock.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (httpGetPrice != null) {
                        httpGetPrice.cancel(true);
                    }
                    mAskTickInfo = null;
                    editStock.setText("");
                    priceEdit.setEnable(false);
                    amountEdit.setEnable(false);
                }
            }
        });

        editStock.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text that still holds a space after trimming closes the popup instead of
                // searching. This is how the "name id" text set by onData avoids starting a new
                // search.
                if ("".equals(s.toString())) {
                    mPopStockList.close();
                } else {
                    String strSearch = s.toString().trim();
                    if (strSearch.contains(" ")) {
                        mPopStockList.close();
                    } else {
                        // Cancelling with true stops the older task's onPostExecute, so only the
                        // latest keystroke's results reach the popup.
                        if (httpSearchStock != null) {
                            httpSearchStock.cancel(true);
                        }
                        httpSearchStock = new HttpSearchStock().execute(strSearch);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Price taps on the five-level bid/ask view arrive in onClick(String).
        mFifthOderView.setOnItemClickListener(this);

        // Positions 0, 1 and 2 set ord_type to "0", "P" and "2"; other positions leave it
        // unchanged. Before any quote arrives it returns false and sets nothing.
        stateTag.setOnItemClickListener(new OnItemClickListener() {
            @Override
        public boolean onItem(int position) {

                if (mStockInfo == null) {
                    return false;
                }

                if (position == 0) {
                    itemOrder.ord_type = "0";
                }

                if (position == 1) {
                    itemOrder.ord_type = "P";
                }

                if (position == 2) {
                    itemOrder.ord_type = "2";
                }

                setUIChenge(false);
                return true;
            }
        });

        // Positions 0, 1 and 2 set ord_cond to "0", "3" and "4"; like stateTag, it refuses the
        // selection while no quote is present.
        typeTag.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public boolean onItem(int position) {

                if (mStockInfo == null) {
                    return false;
                }

                switch (position) {
                    case 0:
                        itemOrder.ord_cond = "0";
                        break;
                    case 1:
                        itemOrder.ord_cond = "3";
                        break;
                    case 2:
                        itemOrder.ord_cond = "4";
                        break;
                }

                setUIChenge(false);
                return true;
            }
        });

        sellButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sellTypeState();
            }
        });

        buyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                buyTypeState();
            }
        });
    }

    /**
     * Sets the side and restyles the form. isPrice is false here, so the price editor is reset to
     * the last close when a quote exists.
     */
    private void buyTypeState() {
        itemOrder.ord_bs = "B";
        setUIChenge(false);
    }

    private void sellTypeState() {
        itemOrder.ord_bs = "S";
        setUIChenge(false);
    }

    /**
     * price_type is checked first, then the after-hours type "P"; if neither matches, the raw
     * order price is shown. For example, price_type " " with ord_type "0" and ord_price "52.3"
     * gives "52.3".
     */
    private String getPriceType() {
        if ("1".equals(itemOrder.price_type)) {
            return "平盤";
        } else if ("2".equals(itemOrder.price_type)) {
            return "漲停";
        } else if ("3".equals(itemOrder.price_type)) {
            return "跌停";
        } else if ("P".equals(itemOrder.ord_type)) {
            return "定價";
        }

        return itemOrder.ord_price;
    }

    /**
     * Adds a unit suffix to the quantity: shares for ord_type "2", and 1000-share units otherwise.
     * So ord_qty "3" with ord_type "0" gives "3" followed by the unit text.
     */
    private String getCheckOrdQty() {

        String result = itemOrder.ord_qty;

        if ("2".equals(itemOrder.ord_type)) {
            result += "股";
        } else {
            result += "單位(1單位=1000股)";
        }

        return result;
    }

    /**
     * Builds comma-separated labels for the side, first-sell flag, session type and condition,
     * then drops the trailing comma. For example, B, "0", "0" gives three labels joined by two
     * commas. At least one label must match, or substring(0, -1) throws.
     */
    private String getCheckType() {
        String result = "";

        if ("B".equals(itemOrder.ord_bs)) {
            result += "買進,";
        }

        if ("S".equals(itemOrder.ord_bs)) {
            if ("Y".equals(itemOrder.is_first_sell)) {
                result += "現先賣,";
            }

            if ("N".equals(itemOrder.is_first_sell)) {
                result += "賣出,";
            }
        }

        if ("0".equals(itemOrder.ord_type)) {
            result += "整股,";
        }

        if ("2".equals(itemOrder.ord_type)) {
            result += "零股,";
        }

        if ("P".equals(itemOrder.ord_type)) {
            result += "盤後,";
        }

        if ("0".equals(itemOrder.ord_cond)) {
            result += "現股,";
        }

        if ("3".equals(itemOrder.ord_cond)) {
            result += "融資,";
        }

        if ("4".equals(itemOrder.ord_cond)) {
            result += "融券,";
        }

        return result.substring(0, result.length() - 1);
    }

    /**
     * Decrypts the stored login JSON with a key from resources, parses it with Gson, and returns
     * the account at the saved index. A decrypt exception is only logged, and the method then
     * returns null.
     */
    private ItemRequestLogin.ItemAccount getAccount() {
        int position = mPrefs.getInt("account_position", -1);
        String loginS = mPrefs.getString("login_data", null);
        String result = null;

        try {
            result = AppUtil.Decrypt(loginS, mContext.getString(R.string.app_public_key));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A saved position of -1 means no account has been selected.
        if (result != null && position != -1) {
            ItemRequestLogin itemR = new Gson().fromJson(result, ItemRequestLogin.class);
            return itemR.data.accounts.get(position);
        }

        return null;
    }

    /**
     * Reloads the title account and clears the stop flag. It restarts the quote poll only when a
     * server URL is set and a stock was already chosen.
     */
    public void onResume() {
        mTitleView.reloadAccount();
        IsStop = false;
        if (!"".equals(serverUrl)) {
            if (mAskTickInfo != null) {
                httpGetPrice = new HttpGetPrice().execute(mAskTickInfo);
            }
        }
    }

    /**
     * Cancelling the running task ends the poll chain, because each request is started from the
     * previous one's onPostExecute.
     */
    public void onPause() {
        IsStop = true;
        if (httpGetPrice != null) {
            httpGetPrice.cancel(true);
        }
    }

    @Override
    public void onClick(String data) {
        // A price tapped on the bid/ask ladder is copied into the price editor as typed text.
        priceEdit.setEdit(data);
    }

    @Override
    public void onData(String stock_id, String stock_name) {

        itemOrder.stock_id = stock_id;
        // The "name id" text contains a space, so the text watcher closes the popup instead of
        // searching again.
        editStock.setText(stock_name + " " + stock_id);

        // Moving focus to this container takes it off the stock field, so the next tap on that
        // field triggers its clearing focus listener again. The soft keyboard is then hidden.
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editStock.getWindowToken(), 0);

        // The existing request object is reused with only commKey changed, so it still carries the
        // previous stock's statusCode until the first new quote replaces it.
        if (mAskTickInfo == null) {
            mAskTickInfo = new AskTickInfo(stock_id);
        } else {
            mAskTickInfo.commKey = stock_id;
        }

        if (httpGetPrice != null) {
            httpGetPrice.cancel(true);
        }

        // Clearing both makes the next quote a full replacement and lets setUIChenge refill the
        // price and amount for the new stock.
        mStockInfo = null;
        strPrice = null;
        httpGetPrice = new HttpGetPrice().execute(mAskTickInfo);
        // The market lookup and the margin query run alongside the quote poll. Their results land
        // in itemOrder.market_id and onFinish.
        new HttpGetStockType().execute(mAskTickInfo.commKey);

        new ApiUtils(mContext).httpMarginData(stock_id, this);
    }

    @Override
    public void onFinish(Object object, HttpUtils httpUtils) {

        if (object instanceof ItemRequestMargin) {
            try {
                // 資券資料
                itemMargin = (ItemRequestMargin) object;
                String api_name = mContext.getString(R.string.api_margin_data);
                // The raw response_data is parsed again for the named API; a null parse hides the
                // margin remark.
                itemMargin = new AnalyzeJson(httpUtils.getHttpClient()).analyzeJsonObject(itemMargin.response_data, api_name, ItemRequestMargin.class);

                if (itemMargin != null) {
                    String remarks_format = mContext.getString(R.string.order_remarks_text);
                    // Recomputes the quantity remark from stateTag using the same rule as
                    // setDefault.
                    String strRemarks = (stateTag.getIntPosition() == 2) ? String.format(remarks_format, "1") : String.format(remarks_format, "1000");
                    remarks.setText(strRemarks);
                    remarks2.setText(AppUtil.getRemarks(itemMargin));

                    // The margin remark is shown only when the condition is "3" or "4".
                    if ("3".equals(itemOrder.ord_cond) || "4".equals(itemOrder.ord_cond)) {
                        remarks2.setVisibility(VISIBLE);
                    } else {
                        remarks2.setVisibility(INVISIBLE);
                    }

                    // The first-sell checkbox appears only when the margin data flag is "X" and
                    // the side is sell.
                    if ("X".equals(itemMargin.data.現股當沖註記) && "S".equals(itemOrder.ord_bs)) {
                        mCheckBox.setVisibility(VISIBLE);
                    } else {
                        mCheckBox.setVisibility(INVISIBLE);
                    }

                    // A value of "1" in this field shows a warning alert, but the order can still
                    // be placed.
                    if ("1".equals(itemMargin.data.處置)) {
                        AlertDialog mAlertDialog = new AlertDialog();
                        mAlertDialog.showAlartDialog(mContext, mContext.getString(R.string.alert_ok), new AlertDialog.OnAlertClickListener() {
                            @Override
                            public void onClick(Dialog dialog) {
                                dialog.dismiss();
                            }
                        }, null, null, mContext.getString(R.string.order_alert_warning));
                    }
                } else {
                    remarks2.setVisibility(INVISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (object instanceof ItemRequestOrder) {

            // 下單回傳資料
            ItemRequestOrder orderResult = (ItemRequestOrder) object;
            ItemRequestOrder mData;
            String api_name = mContext.getString(R.string.api_order_sand);
            // A null parse shows nothing. On success, the OK button sets RESULT_OK and closes the
            // host Activity.
            mData = new AnalyzeJson(httpUtils.getHttpClient()).analyzeJsonObject(orderResult.response_data, api_name, ItemRequestOrder.class);

            if (mData != null) {
                AlertDialog mAlertDialog = new AlertDialog();
                mAlertDialog.showAlartDialog(mContext, mContext.getString(R.string.alert_ok), new AlertDialog.OnAlertClickListener() {
                    @Override
                    public void onClick(Dialog dialog) {
                        dialog.dismiss();
                        ((Activity) mContext).setResult(Activity.RESULT_OK);
                        ((Activity) mContext).finish();
                    }
                }, null, null, mContext.getString(R.string.order_ok));
            }
        }
    }

    @Override
    public void onClick(View view) {

        // The limit buttons do nothing before the first quote, or while the after-hours type "P"
        // is selected.
        if (mStockInfo == null) {
            return;
        }

        if ("P".equals(itemOrder.ord_type)) {
            return;
        }

        view.getId();
        int id = R.id.content_button_limitprice;

        // Types 1, 2 and 3 are passed along with the displayed price; on submit they become
        // price_type "2", "3" and "1", and the two limit types send price "0".
        if (view.getId() == R.id.content_button_limitup) {
            priceEdit.setEdit(1, String.valueOf(mStockInfo.limitUp));
        }

        if (view.getId() == R.id.content_button_limitdown) {
            priceEdit.setEdit(2, String.valueOf(mStockInfo.limitDown));
        }

        if (view.getId() == R.id.content_button_unch) {
            priceEdit.setEdit(3, String.valueOf(mStockInfo.refPrice));
        }
    }

    /**
     * Entry point for the host. It resets the form and, when code is non-null, starts a preset
     * search. For example, code "1234", type "stock_sell" and num "5" with a single match selects
     * the stock, switches to sell, and fills 5 when the first quote arrives.
     */
    public void setStockData(String code, String type, String num) {
        setDefault();

        if (code != null) {
            stockId = code;
            stockType = type;
            stockNum = num;
            httpSearchStock = new HttpSearchStock().execute(stockId);
        }
    }

    public class HttpSearchStock extends AsyncTask<String, Integer, ItemQueryStock> {
        private ItemQueryStock item = new ItemQueryStock();

        @Override
        protected ItemQueryStock doInBackground(String... strings) {
            try {
                // Runs on a background thread; an exception returns null, and the popup then stays
                // as it was.
                item.stocks = ChipKService.searchStock(serverUrl, strings[0]);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            return item;
        }

        @Override
        protected void onPostExecute(ItemQueryStock result) {
            if (result != null) {
                // A null stockId means the search came from typed text, so the popup list is
                // updated or shown.
                if (stockId == null) {
                    if (mPopStockList.isShowing()) {
                        mPopStockList.updataList(result);
                    } else {
                        mPopStockList.show(result);
                    }
                } else {
                    // stockId is cleared first so later searches count as typed. Exactly one match
                    // selects it and sets the side from stockType; otherwise the list is shown for
                    // the user to choose.
                    stockId = null;
                    if (result.stocks.size() == 1) {
                        onData(result.stocks.get(0).stockId, result.stocks.get(0).stockName);

                        if ("stock_sell".equals(stockType)) {
                            sellTypeState();
                        } else {
                            buyTypeState();
                        }
                    } else {
                        if (mPopStockList.isShowing()) {
                            mPopStockList.updataList(result);
                        } else {
                            mPopStockList.show(result);
                        }
                    }
                }
            }
        }
    }

    /**
     * Each execution makes one quote request, and onPostExecute starts the next one. This chain
     * forms the polling loop that the cancel calls elsewhere break.
     */
    public class HttpGetPrice extends AsyncTask<AskTickInfo, Integer, ResponseStockInstantData> {
        @Override
        protected ResponseStockInstantData doInBackground(AskTickInfo... tickInfo) {
            try {
                java.net.HttpURLConnection url = ChipKService.prepareGetStockInstantData(serverUrl, tickInfo[0]);
                ResponseStockInstantData mData = ChipKService.getStockInstantData(url);

                // Only responseCode 0 counts as data; any other code, like an exception, returns
                // null.
                if (mData.responseCode == 0) {
                    return mData;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(ResponseStockInstantData result) {
            if (result != null) {
                ResponseStockInstantData mData = result;

                // The first response replaces the stored quote whole. Later partial packets copy
                // only their own group of fields, so the other fields keep their earlier values.
                if (mStockInfo == null) {
                    mStockInfo = mData;
                } else {
                    // packageDataType: 1 full data, 2 price data, 3 bid/ask data, other market status
                    switch (mData.packageDataType) {
                        case 1:
                            mStockInfo = mData;
                            break;
                        case 2:
                            mStockInfo.refPrice = mData.refPrice;
                            mStockInfo.closePrice = mData.closePrice;
                            mStockInfo.priceChange = mData.priceChange;
                            mStockInfo.quoteChange = mData.quoteChange;
                            mStockInfo.openPrice = mData.openPrice;
                            mStockInfo.ceilingPrice = mData.ceilingPrice;
                            mStockInfo.prevClose = mData.prevClose;
                            mStockInfo.lowestPrice = mData.lowestPrice;
                            mStockInfo.tickQty = mData.tickQty;
                            mStockInfo.totalQty = mData.totalQty;
                            mStockInfo.askQty = mData.askQty;
                            mStockInfo.bidQty = mData.bidQty;
                            break;
                        case 3:
                            mStockInfo.buyPr1 = mData.buyPr1;
                            mStockInfo.sellPr1 = mData.sellPr1;
                            mStockInfo.buyPr2 = mData.buyPr2;
                            mStockInfo.sellPr2 = mData.sellPr2;
                            mStockInfo.buyPr3 = mData.buyPr3;
                            mStockInfo.sellPr3 = mData.sellPr3;
                            mStockInfo.buyPr4 = mData.buyPr4;
                            mStockInfo.sellPr4 = mData.sellPr4;
                            mStockInfo.buyPr5 = mData.buyPr5;
                            mStockInfo.sellPr5 = mData.sellPr5;
                            mStockInfo.buyQty1 = mData.buyQty1;
                            mStockInfo.buyQty2 = mData.buyQty2;
                            mStockInfo.buyQty3 = mData.buyQty3;
                            mStockInfo.buyQty4 = mData.buyQty4;
                            mStockInfo.buyQty5 = mData.buyQty5;
                            mStockInfo.sellQty1 = mData.sellQty1;
                            mStockInfo.sellQty2 = mData.sellQty2;
                            mStockInfo.sellQty3 = mData.sellQty3;
                            mStockInfo.sellQty4 = mData.sellQty4;
                            mStockInfo.sellQty5 = mData.sellQty5;
                            break;
                        default:
                            mStockInfo.marketTime = mData.marketTime;
                            mStockInfo.isMarketClosed = mData.isMarketClosed;
                            mStockInfo.statusCode = mData.statusCode;
                            break;
                    }
                }

                // These two copies are written on the UI thread. IsMarketClosed starts true, so
                // polling below stops until a response reports the market open. The statusCode
                // copy goes into the next request.
                IsMarketClosed = mStockInfo.isMarketClosed;
                mAskTickInfo.statusCode = mStockInfo.statusCode;

                // The pattern is replaced with "0.00", so values always show two decimals; for
                // example, 52.3 is shown as "52.30".
                DecimalFormat df = new DecimalFormat("#.##");
                df.applyPattern("0.00");

                price.setText(df.format(mStockInfo.closePrice));
                rate.setText(df.format(mStockInfo.quoteChange) + "%");

                // Colour follows the sign of priceChange. Only positive changes get a "+" prefix,
                // because DecimalFormat already writes the minus sign for negative values.
                if (mStockInfo.priceChange > 0) {
                    price.setTextColor(Color.RED);
                    speed.setTextColor(Color.RED);
                    rate.setTextColor(Color.RED);
                    speed.setText("+" + df.format(mStockInfo.priceChange));
                    arrow.setBackgroundResource(R.mipmap.icon_arrow_up);
                } else if (mStockInfo.priceChange < 0) {
                    price.setTextColor(ContextCompat.getColor(mContext, R.color.green2));
                    speed.setTextColor(ContextCompat.getColor(mContext, R.color.green2));
                    rate.setTextColor(ContextCompat.getColor(mContext, R.color.green2));
                    speed.setText(df.format(mStockInfo.priceChange));
                    arrow.setBackgroundResource(R.mipmap.icon_arrow_down);
                } else {
                    price.setTextColor(Color.WHITE);
                    speed.setTextColor(Color.WHITE);
                    rate.setTextColor(Color.WHITE);
                    speed.setText(df.format(mStockInfo.priceChange));
                    arrow.setBackground(null);
                }

                List<String> lBuy = new ArrayList<>();
                lBuy.add(String.valueOf(mStockInfo.buyPr1));
                lBuy.add(String.valueOf(mStockInfo.buyPr2));
                lBuy.add(String.valueOf(mStockInfo.buyPr3));
                lBuy.add(String.valueOf(mStockInfo.buyPr4));
                lBuy.add(String.valueOf(mStockInfo.buyPr5));

                List<String> lSell = new ArrayList<>();
                lSell.add(String.valueOf(mStockInfo.sellPr1));
                lSell.add(String.valueOf(mStockInfo.sellPr2));
                lSell.add(String.valueOf(mStockInfo.sellPr3));
                lSell.add(String.valueOf(mStockInfo.sellPr4));
                lSell.add(String.valueOf(mStockInfo.sellPr5));

                List<String> lBuyAmount = new ArrayList<>();
                lBuyAmount.add(String.valueOf(mStockInfo.buyQty1));
                lBuyAmount.add(String.valueOf(mStockInfo.buyQty2));
                lBuyAmount.add(String.valueOf(mStockInfo.buyQty3));
                lBuyAmount.add(String.valueOf(mStockInfo.buyQty4));
                lBuyAmount.add(String.valueOf(mStockInfo.buyQty5));

                List<String> lSellAmount = new ArrayList<>();
                lSellAmount.add(String.valueOf(mStockInfo.sellQty1));
                lSellAmount.add(String.valueOf(mStockInfo.sellQty2));
                lSellAmount.add(String.valueOf(mStockInfo.sellQty3));
                lSellAmount.add(String.valueOf(mStockInfo.sellQty4));
                lSellAmount.add(String.valueOf(mStockInfo.sellQty5));

                // Bid share is rounded to a whole percent. For example, bidQty 300 and totalQty
                // 1200 give 25, and the ask side gets 75.
                int bid = (int) Math.round((double) mStockInfo.bidQty / (double) mStockInfo.totalQty * 100);

                mPercentView.setOpenPrice((float) mStockInfo.refPrice);
                mPercentView.setData(bid, 100 - bid);
                mFifthOderView.setOpenPrice((float) mStockInfo.refPrice);
                mFifthOderView.setData(lBuy, lBuyAmount, lSell, lSellAmount);
                // Passing true leaves the user's price alone, except on the first fill for a new
                // stock.
                setUIChenge(true);

                // Polling continues only while the view is not paused and the latest quote says
                // the market is open.
                if (!IsStop && !IsMarketClosed) {
                    httpGetPrice = new HttpGetPrice().execute(mAskTickInfo);
                }

            } else {
                // A null result starts another request at once, without checking IsStop or
                // IsMarketClosed.
                httpGetPrice = new HttpGetPrice().execute(mAskTickInfo);
            }
        }
    }

    /**
     * Looks up the stock's market through the StockStatusUseCase obtained from Koin, blocking on
     * the background thread. Twse maps to "S" and Tpex to "O"; an empty list, another market or an
     * exception also gives "S". onPostExecute stores the result in market_id on the UI thread.
     */
    public class HttpGetStockType extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... StockCode) {
            try {

                List<StockStatus> stockStatus = KoinJavaComponent.get(StockStatusUseCase.class)
                        .invoke(Collections.singletonList(StockCode[0]))
                        .blockingGet();

                if(stockStatus.isEmpty()) {
                    return "S";
                }

                State.Market stockType = stockStatus.get(0).getMarket();

                if(stockType == State.Market.Twse.INSTANCE) {
                    return "S";
                } else if(stockType == State.Market.Tpex.INSTANCE) {
                    return "O";
                } else {
                    return "S";
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return "S";
        }

        @Override
        protected void onPostExecute(String result) {
            itemOrder.market_id = result;
        }
    }

    /**
     * The first block fills the limits, price and amount once per stock. The rest restyles the
     * form for the side in ord_bs and does nothing while the side is unset. isPrice is true for
     * quote updates, which keep the current price; false comes from user selections, which reset
     * the price to the last close.
     */
    public void setUIChenge(boolean isPrice) {

        if (strPrice == null && mStockInfo != null) {

            strPrice = String.valueOf(mStockInfo.closePrice);
            priceEdit.setLimitData((float) mStockInfo.limitUp, (float) mStockInfo.limitDown);
            priceEdit.setEdit(String.valueOf(mStockInfo.closePrice));

            amountEdit.setEnable(true);
            if (stockNum == null) {
                // Without a preset quantity, the amount starts at intAmount, which is 1.
                amountEdit.setEdit(String.valueOf(intAmount));
            } else {
                amountEdit.setEdit(stockNum);
                stockNum = null;
            }
        }

        if ("B".equals(itemOrder.ord_bs)) {
            buyButton.setTextColor(Color.WHITE);
            buyButton.setBackgroundResource(R.drawable.bg_button_white2);
            sellButton.setTextColor(ContextCompat.getColor(mContext, R.color.gary3));
            sellButton.setBackgroundResource(R.drawable.bg_button_gary);

            stockL.setBackgroundColor(Color.RED);
            click.setText(R.string.order_button_buy);
            click.setBackgroundColor(Color.RED);

            mCheckBox.setVisibility(INVISIBLE);
            mCheckBox.setChecked(false);

            // For each ord_type the remark uses "1000", or "1" for odd lots. If ord_type is unset,
            // the remark becomes the empty string.
            String strRemarks = "";
            String remarks_format = mContext.getString(R.string.order_remarks_text);
            if ("0".equals(itemOrder.ord_type)) {
                strRemarks = String.format(remarks_format, "1000");
                typeTag.setEnable(true);
                priceEdit.setEnable(true);

                if (mStockInfo != null && !isPrice) {
                    priceEdit.setEdit(String.valueOf(mStockInfo.closePrice));
                }
            }

            if ("P".equals(itemOrder.ord_type)) {
                strRemarks = String.format(remarks_format, "1000");
                typeTag.setEnable(true);
                priceEdit.setEnable(false);

                if (mStockInfo != null && !isPrice) {
                    priceEdit.setEdit(0, String.valueOf(mStockInfo.closePrice));
                }
            }

            if ("2".equals(itemOrder.ord_type)) {
                strRemarks = String.format(remarks_format, "1");
                // Odd-lot orders force the condition selector to position 0 and lock it.
                typeTag.setIntPosition(0);
                typeTag.setEnable(false);
                priceEdit.setEnable(true);

                if (mStockInfo != null && !isPrice) {
                    priceEdit.setEdit(String.valueOf(mStockInfo.closePrice));
                }
            }

            remarks.setText(strRemarks);

            // On the buy side the margin remark is hidden only for condition "0"; an unset
            // condition shows it.
            if ("0".equals(itemOrder.ord_cond)) {
                remarks2.setVisibility(INVISIBLE);
            } else {
                remarks2.setVisibility(VISIBLE);
            }

        } else if ("S".equals(itemOrder.ord_bs)) {
            sellButton.setTextColor(Color.WHITE);
            sellButton.setBackgroundResource(R.drawable.bg_button_white2);
            buyButton.setTextColor(ContextCompat.getColor(mContext, R.color.gary3));
            buyButton.setBackgroundResource(R.drawable.bg_button_gary);

            stockL.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green2));
            click.setText(R.string.order_button_sell);
            click.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green2));

            String strRemarks = "";
            String remarks_format = mContext.getString(R.string.order_remarks_text);
            if ("0".equals(itemOrder.ord_type)) {
                strRemarks = String.format(remarks_format, "1000");
                typeTag.setEnable(true);
                priceEdit.setEnable(true);

                if (mStockInfo != null && !isPrice) {
                    priceEdit.setEdit(String.valueOf(mStockInfo.closePrice));
                }

                // For a regular-lot sell, a cash condition shows the first-sell checkbox and hides
                // the margin remark; other conditions do the reverse.
                if ("0".equals(itemOrder.ord_cond)) {
                    mCheckBox.setVisibility(VISIBLE);
                    remarks2.setVisibility(INVISIBLE);
                } else {
                    mCheckBox.setVisibility(INVISIBLE);
                    remarks2.setVisibility(VISIBLE);
                }
            }

            if ("P".equals(itemOrder.ord_type)) {
                strRemarks = String.format(remarks_format, "1000");
                typeTag.setEnable(true);
                priceEdit.setEnable(false);

                if (mStockInfo != null && !isPrice) {
                    priceEdit.setEdit(0, String.valueOf(mStockInfo.closePrice));
                }

                // After-hours and odd-lot sells hide the first-sell checkbox.
                mCheckBox.setVisibility(INVISIBLE);
            }

            if ("2".equals(itemOrder.ord_type)) {
                strRemarks = String.format(remarks_format, "1");
                typeTag.setIntPosition(0);
                typeTag.setEnable(false);
                priceEdit.setEnable(true);

                if (mStockInfo != null && !isPrice) {
                    priceEdit.setEdit(String.valueOf(mStockInfo.closePrice));
                }

                mCheckBox.setVisibility(INVISIBLE);
            }

            remarks.setText(strRemarks);
        }
    }
}
