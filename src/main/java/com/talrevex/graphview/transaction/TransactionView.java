/*
 * Shows a list of trade records under a header row and a 1 dp white divider, with a yellow frame
 * laid over the whole view and hidden at start. setItemData filters the comma-separated records on
 * an AsyncTask and passes them to AdapterListView, which formats each row and colors prices
 * against the reference from setReference. Taps on the list feed a double-tap callback. A single
 * tap toggles the frame, locks or unlocks an attached RecyclerView and reports the new state with
 * the stored position. ViewHolders read the mode when they are created, so setListMode should come
 * before data arrives.
 */
package com.talrevex.graphview.transaction;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevex.graphview.CrossLayoutManager;
import com.talrevex.graphview.ItemPriceMatch;
import com.talrevex.graphview.OnDoubleClickListener;
import com.talrevex.graphview.OnTouchEventListener;
import com.talrevex.graphview.R;
import com.project.object.textview.AutoResizeTextView;
import com.project.util.Utils;
import com.project.util.resolution.SetResolution;

import java.text.DecimalFormat;

public class TransactionView extends RelativeLayout implements View.OnTouchListener {
    public static int NONMode = 0;     //一般
    public static int DetailMode = 1;  //個股
    public static int BIGMode = 2;     //大盤

    /**
     * ViewHolders read this once, in their constructor, so rows that already exist keep the sizes
     * of the mode that was in effect when they were built.
     */
    private int mode = NONMode;
    private SharedPreferences mPrefs;
    private Context mContext;

    /**
     * While false, the list shows at most 30 rows; see getItemCount.
     */
    private boolean showAll = false;

    private AdapterListView adapter;
    private RecyclerView mListView;
    private View frame;
    private View headerView;

    public TransactionView(Context context) {
        super(context);
        init(context);
    }

    public TransactionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Holds the scale factor stored under SetResolution.RateX, which sizes both the header and
        // the rows.
        mPrefs = mContext.getSharedPreferences(SetResolution.UserData, Context.MODE_PRIVATE);

        LinearLayout content = new LinearLayout(mContext);
        addView(content, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.setOrientation(LinearLayout.VERTICAL);

        // The header, the divider and then the list fill the vertical LinearLayout from top to
        // bottom, in this order.
        content.addView(setHeaderView());

        content.addView(setLineView());

        content.addView(setListView());

        // The frame is added to this RelativeLayout after the content, so it is drawn on top of
        // the whole list.
        setSelectFrame();
    }

    private View setLineView(){
        View line = new View(mContext);
        line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.convertDpToPixel( mContext, 1)));
        line.setBackgroundColor(Color.WHITE);
        return line;
    }

    private View setHeaderView() {
        // The header inflates the same layout as a row, so setListMode can size and label it
        // exactly like the rows.
        headerView = View.inflate(mContext, R.layout.adapter_list_transaction, null);
        return headerView;
    }

    private void setSelectFrame() {
        frame = new View(mContext);
        LinearLayout.LayoutParams fLP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(frame, fLP);
        frame.setBackgroundResource(R.drawable.frame_yellow);
        frame.setVisibility(View.GONE);
    }

    private View setListView() {
        mListView = new RecyclerView(mContext);

        LinearLayoutManager cLM = new LinearLayoutManager(mContext);
        cLM.setOrientation(RecyclerView.VERTICAL);
        mListView.setLayoutManager(cLM);
        // Touches go through onTouch, which always returns false, so the RecyclerView still
        // receives the event and scrolls.
        mListView.setOnTouchListener(this);


        LayoutParams bLP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mListView.setLayoutParams(bLP);

        return mListView;
    }

    /**
     * Counts the taps made inside the current 250 ms window; clickRunnable sets it back to 0 when
     * the window ends.
     */
    private int doubleClick;
    private Handler handler = new Handler();
    private Runnable clickRunnable = new Runnable() {
        @Override
        public void run() {
            doubleClick = 0;
        }
    };
    private OnDoubleClickListener doubleListener;

    /**
     * Set when the finger moves while the frame is visible, so lifting after a drag leaves the
     * frame open.
     */
    private boolean isMove;
    /**
     * A tap is counted on ACTION_DOWN and acted on at ACTION_UP. With a listener set, the first
     * down makes doubleClick 1 and starts the 250 ms reset, and its up sees 1 and toggles the
     * frame. A second down within 250 ms makes the count 2, resets it to 0 and fires onDouble.
     * That second up then sees 0, so the frame is not toggled again.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMove = false;
                // The counter only moves when a double-click listener is set. Without one,
                // doubleClick stays 0 and the frame toggle at ACTION_UP never runs.
                if (doubleListener != null) {
                    doubleClick++;
                    if (doubleClick >= 2) {
                        doubleClick = 0;
                        doubleListener.onDouble();
                    } else {
                        handler.postDelayed(clickRunnable, 250);
                    }
                }

                if (mScrollView != null) {
                    // Stops the outer ScrollView from taking over the gesture while a finger is on
                    // the list; ACTION_UP releases it.
                    mScrollView.requestDisallowInterceptTouchEvent(true);
                }

                break;
            case MotionEvent.ACTION_MOVE:
                if (frame.getVisibility() == View.VISIBLE) {
                    isMove = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (doubleClick == 1) {
                    if (frame.getVisibility() == View.VISIBLE) {
                        if (isMove) {
                            // A drag over the visible frame leaves the frame shown.
                            return false;
                        }
                        frame.setVisibility(View.GONE);
                        // Hiding the frame re-enables scrolling of the attached RecyclerView and
                        // reports false with the current position. Its layout manager has to be a
                        // CrossLayoutManager because of the cast.
                        if (mRecyclerView != null) {
                            ((CrossLayoutManager) mRecyclerView.getLayoutManager()).setScrollEnabled(true);
                            if (touchListener != null) {
                                touchListener.onEvent(false, intPosition);
                            }
                        }
                    } else {
                        frame.setVisibility(View.VISIBLE);
                        // Showing the frame freezes scrolling of the attached RecyclerView and
                        // reports true with the position set by setPosition.
                        if (mRecyclerView != null) {
                            ((CrossLayoutManager) mRecyclerView.getLayoutManager()).setScrollEnabled(false);
                            if (touchListener != null) {
                                touchListener.onEvent(true, intPosition);
                            }
                        }
                    }
                }
                if (mScrollView != null) {
                    mScrollView.requestDisallowInterceptTouchEvent(false);
                }
                break;
        }

        return false;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        doubleListener = listener;
    }

    /**
     * The reference price used to color rows. A value of 0 means it is not set, and
     * onBindViewHolder then skips all coloring.
     */
    private float reference;

    /**
     * Passed unchanged to OnTouchEventListener.onEvent whenever the frame is toggled.
     */
    private int intPosition;

    public void setScrollView(ScrollView sv) {
        mScrollView = sv;
    }

    private ScrollView mScrollView;

    /**
     * Each size is a design unit times the stored RateX factor. For example, RateX 1.5 in NONMode
     * gives a header 72 px high and a time column 180 px wide. If RateX was never stored, the
     * factor defaults to 0 and the sizes become 0. NONMode also hides the sell and buy columns. A
     * value other than the three constants changes no sizes but still sets the labels.
     */
    public void setListMode(int Mode) {
        mode = Mode;
        LinearLayout layout = headerView.findViewById(R.id.adapter_list_transaction_layout);
        AutoResizeTextView sell = headerView.findViewById(R.id.adapter_list_transaction_sell);
        AutoResizeTextView buy = headerView.findViewById(R.id.adapter_list_transaction_buy);
        AutoResizeTextView time = headerView.findViewById(R.id.adapter_list_transaction_time);
        AutoResizeTextView price = headerView.findViewById(R.id.adapter_list_transaction_price);
        AutoResizeTextView amount = headerView.findViewById(R.id.adapter_list_transaction_amount);
        if (Mode == NONMode) {
            layout.getLayoutParams().height = (int) (48 * mPrefs.getFloat(SetResolution.RateX, 0));
            time.getLayoutParams().width = (int) (120 * mPrefs.getFloat(SetResolution.RateX, 0));
            time.getLayoutParams().height = (int) (48 * mPrefs.getFloat(SetResolution.RateX, 0));
            sell.setVisibility(View.GONE);
            buy.setVisibility(View.GONE);
        }
        if (Mode == DetailMode) {
            layout.getLayoutParams().height = (int) (48 * mPrefs.getFloat(SetResolution.RateX, 0));
            time.getLayoutParams().width = (int) (100 * mPrefs.getFloat(SetResolution.RateX, 0));
            time.getLayoutParams().height = (int) (48 * mPrefs.getFloat(SetResolution.RateX, 0));
        }
        if (Mode == BIGMode) {
            layout.getLayoutParams().height = (int) (96 * mPrefs.getFloat(SetResolution.RateX, 0));
            time.getLayoutParams().width = (int) (240 * mPrefs.getFloat(SetResolution.RateX, 0));
            time.getLayoutParams().height = (int) (96 * mPrefs.getFloat(SetResolution.RateX, 0));
        }
        time.setText(R.string.transaction_header_time);
        sell.setText(R.string.transaction_header_sell);
        buy.setText(R.string.transaction_header_buy);
        price.setText(R.string.transaction_header_price);
        amount.setText(R.string.transaction_header_amount);
    }

    /**
     * A null item is ignored. Otherwise each call starts its own background task, and every task
     * that finishes replaces the adapter data.
     */
    public void setItemData(ItemPriceMatch item) {
        if (item == null) {
            return;
        }
        new PassTryMatch().execute(item);
    }

    /**
     * Only getItemCount reads this, and nothing is refreshed here, so the change appears at the
     * next bind or data update.
     */
    public void setShowAll(boolean isShowAll) {
        showAll = isShowAll;
    }

    /**
     * Text that cannot be parsed is ignored and the old reference stays. The list is redrawn only
     * when the value really changes and an adapter exists.
     */
    public void setReference(String price) {
        try {
            float p = Float.valueOf(price);
            if (reference != p) {
                reference = p;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } catch (Exception e) {
        }
    }

    private RecyclerView mRecyclerView;

    /**
     * The external list whose scrolling onTouch turns on and off. If it is left null, the frame
     * still toggles but nothing is locked or reported.
     */
    public void setRecyclerView(RecyclerView rl) {
        mRecyclerView = rl;

    }

    /**
     * Only hides the frame; it neither re-enables scrolling of the attached RecyclerView nor calls
     * the touch listener.
     */
    public void clearFrame() {
        frame.setVisibility(View.GONE);
    }

    /**
     * Runs the time filter off the UI thread, then hands the result to the adapter on the UI
     * thread.
     */
    private class PassTryMatch extends AsyncTask<ItemPriceMatch, Integer, ItemPriceMatch> {

        @Override
        protected ItemPriceMatch doInBackground(ItemPriceMatch... item) {
            // A null item or a null match list yields null, and onPostExecute then leaves the list
            // as it was.
            if (item[0] == null) {
                return null;
            }
            if (item[0].match == null) {
                return null;
            }

            try {
                // Drop entries at 08:xx and between 13:25 and 13:29
                for (int i = item[0].match.size() - 1; i >= 0; i--) {
                    // The loop walks from the end, so a removal never shifts the indexes still to
                    // be visited. Rows with exactly four fields have no timestamp and are kept.
                    // The last six characters of field 4 are read as hhmmss: a value ending in
                    // 132700 gives h 13 and m 27 and is dropped, while one ending in 130000 stays.
                    // The list inside the passed item is changed in place.
                    String[] temp = item[0].match.get(i).split(",");
                    if (temp.length == 4) continue;
                    String t = temp[4].substring(temp[4].length() - 6, temp[4].length());
                    int h = Integer.valueOf(t.substring(0, 2));
                    int m = Integer.valueOf(t.substring(2, 4));
                    if (h == 8) {
                        item[0].match.remove(item[0].match.get(i));
                    }
                    if (h == 13) {
                        if (m < 30 && m > 24) {
                            item[0].match.remove(item[0].match.get(i));
                        }
                    }
                }

                return item[0];
            } catch (Exception e) {
                // Any parse failure, such as a field 4 that is too short, discards the whole
                // update rather than part of it.
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

        }

        @Override
        protected void onPostExecute(ItemPriceMatch item) {
            if (item == null) {
                return;
            }
            // The first result creates the adapter and attaches it; later results are swapped into
            // that same adapter.
            if (adapter == null) {
                adapter = new AdapterListView(item);
                mListView.setAdapter(adapter);
            } else {
                adapter.setUpdata(item);
            }
        }


    }

    private class AdapterListView extends RecyclerView.Adapter<AdapterListView.ViewHolder> {
        private ItemPriceMatch itemPM;

        public AdapterListView(ItemPriceMatch item) {
            itemPM = item;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = View.inflate(mContext, R.layout.adapter_list_transaction, null);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            try {
                // applyPattern replaces "#.##", so every value shows two decimals; 12.5 appears as
                // 12.50.
                DecimalFormat df = new DecimalFormat("#.##");
                df.applyPattern("0.00");
                String[] temp = itemPM.match.get(position).split(",");
                // Four-field rows use field 3 as the time, field 0 as the price and field 1 as the
                // amount. They leave sell and buy empty and get no coloring.
                if(temp.length == 4){
                    holder.time.setText(temp[3]);
                    holder.price.setText(df.format(Float.valueOf(temp[0])));
                    holder.sell.setText("");
                    holder.buy.setText("");
                    holder.amount.setText(temp[1]);
                }else {
                    // Longer rows hold the price in field 0, the amount in 1, the timestamp in 4,
                    // buy in 5 and sell in 6. The time shown is the last six characters of field
                    // 4, written as hh:mm:ss.
                    float price = Float.valueOf(temp[0]);
                    float sell = Float.valueOf(temp[6]);
                    float buy = Float.valueOf(temp[5]);
                    String t = temp[4].substring(temp[4].length() - 6, temp[4].length());
                    String h = t.substring(0, 2);
                    String m = t.substring(2, 4);
                    String s = t.substring(4, 6);
                    holder.time.setText(h + ":" + m + ":" + s);

                    holder.price.setText(df.format(price));
                    holder.amount.setText(temp[1]);
                    holder.sell.setText(df.format(sell));
                    holder.buy.setText(df.format(buy));

                    // Price, sell and buy are each white when equal to the reference,
                    // price_fallen2 when below it and red when above it.
                    if (reference != 0) {
                        if (reference == price) {
                            holder.price.setTextColor(Color.WHITE);
                        } else if (reference > price) {
                            holder.price.setTextColor(ContextCompat.getColor(mContext, R.color.price_fallen2));
                        } else {
                            holder.price.setTextColor(Color.RED);
                        }

                        if (reference == sell) {
                            holder.sell.setTextColor(Color.WHITE);
                        } else if (reference > sell) {
                            holder.sell.setTextColor(ContextCompat.getColor(mContext, R.color.price_fallen2));
                        } else {
                            holder.sell.setTextColor(Color.RED);
                        }

                        if (reference == buy) {
                            holder.buy.setTextColor(Color.WHITE);
                        } else if (reference > buy) {
                            holder.buy.setTextColor(ContextCompat.getColor(mContext, R.color.price_fallen2));
                        } else {
                            holder.buy.setTextColor(Color.RED);
                        }

                        // The amount is red when the trade price equals the field 6 value,
                        // price_fallen2 when it equals the field 5 value, and white otherwise. If
                        // both match, the field 6 test wins.
                        if (price == sell) {
                            holder.amount.setTextColor(Color.RED);
                        } else if (price == buy) {
                            holder.amount.setTextColor(ContextCompat.getColor(mContext, R.color.price_fallen2));
                        } else {
                            holder.amount.setTextColor(Color.WHITE);
                        }
                    }
                }

            } catch (Exception e) {

            }
        }

        /**
         * Capped at 30 rows unless showAll is set; for example, 45 filtered entries show as 30.
         */
        @Override
        public int getItemCount() {
            if (itemPM == null || itemPM.match == null) {
                return 0;
            }
            if (showAll) {
                return itemPM.match.size();
            } else {
                if (itemPM.match.size() > 30) {
                    return 30;
                } else {
                    return itemPM.match.size();
                }
            }
        }

        /**
         * Sizes the row from mode when the holder is built, using the same factors setListMode
         * applies to the header, so the columns line up.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            AutoResizeTextView sell;
            AutoResizeTextView buy;
            AutoResizeTextView time;
            AutoResizeTextView price;
            AutoResizeTextView amount;


            public ViewHolder(View itemView) {
                super(itemView);
                LinearLayout layout = itemView.findViewById(R.id.adapter_list_transaction_layout);

                sell = itemView.findViewById(R.id.adapter_list_transaction_sell);
                buy = itemView.findViewById(R.id.adapter_list_transaction_buy);
                time = itemView.findViewById(R.id.adapter_list_transaction_time);
                price = itemView.findViewById(R.id.adapter_list_transaction_price);
                amount = itemView.findViewById(R.id.adapter_list_transaction_amount);

                if (mode == NONMode) {
                    layout.getLayoutParams().height = (int) (48 * mPrefs.getFloat(SetResolution.RateX, 0));
                    time.getLayoutParams().width = (int) (120 * mPrefs.getFloat(SetResolution.RateX, 0));
                    time.getLayoutParams().height = (int) (48 * mPrefs.getFloat(SetResolution.RateX, 0));
                    sell.setVisibility(View.GONE);
                    buy.setVisibility(View.GONE);
                }
                if (mode == DetailMode) {
                    layout.getLayoutParams().height = (int) (48 * mPrefs.getFloat(SetResolution.RateX, 0));
                    time.getLayoutParams().width = (int) (100 * mPrefs.getFloat(SetResolution.RateX, 0));
                    time.getLayoutParams().height = (int) (48 * mPrefs.getFloat(SetResolution.RateX, 0));
                }
                if (mode == BIGMode) {
                    layout.getLayoutParams().height = (int) (96 * mPrefs.getFloat(SetResolution.RateX, 0));
                    time.getLayoutParams().width = (int) (240 * mPrefs.getFloat(SetResolution.RateX, 0));
                    time.getLayoutParams().height = (int) (96 * mPrefs.getFloat(SetResolution.RateX, 0));
                }

            }
        }

        /**
         * Replaces the whole data set and redraws every row.
         */
        public void setUpdata(ItemPriceMatch item) {
            itemPM = item;
            notifyDataSetChanged();
        }
    }

    private OnTouchEventListener touchListener;

    public void setOnTouchEventListener(OnTouchEventListener l) {
        touchListener = l;
    }

    /**
     * Stores the position that onTouch passes to the touch listener when the frame toggles.
     */
    public void setPosition(int position) {
        intPosition = position;
    }

}
