/*
 * Binds official stock picks to rows and handles clicks on them. Each row's info value is
 * formatted by a DecimalFormat chosen from the column description passed to setDescription. Rows
 * are diffed by RecommendStockItemCallback, and a bind that carries a payload is passed to the
 * holder as a partial update. A tap on a locked row logs the click and offers the VIP purchase
 * page. A tap on an unlocked row opens the chip detail screen with the ids and names of all
 * unlocked rows, so the user can move between them there.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import com.privovio.chipk.R;
import com.privovio.chipk.screen.mainpage.recommendStock.PickStockPageType;
import com.privovio.chipk.screen.purchase.BaseInAppBillingActivity;
import com.privovio.chipk.screen.stockbargainingchip.StockBargainingChipActivity;
import com.privovio.chipk.screen.stockbargainingchip.SubPageTab;
import com.privovio.mobilebackend.chipk.variable.OfficialPickStock;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import module.chipk.FlurryModule;

class RecommendStockAdapter extends ListAdapter<OfficialPickStock, RecommendStockViewHolder> implements RecommendStockViewHolder.ItemClickedListener {
    // View type shared with the pager's common RecycledViewPool
    static final int ITEM_TYPE_NORMAL = 5231;

    private DecimalFormat infoFormatter;
    private String description;
    private final PickStockPageType page;

    RecommendStockAdapter(@NonNull DiffUtil.ItemCallback<OfficialPickStock> diffCallback, PickStockPageType page) {
        super(diffCallback);
        this.page = page;
    }

    /**
     * Every row reports the same type, so holders from the shared pool fit any page's list.
     */
    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE_NORMAL;
    }

    @Override
    public RecommendStockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_stock, parent, false);
        return new RecommendStockViewHolder(v);
    }

    /**
     * A full bind; the last argument false tells the holder it is not a partial update.
     */
    @Override
    public void onBindViewHolder(RecommendStockViewHolder holder, int position) {
        holder.bind(getItem(position), infoFormatter, colorInfoText(), this, false);
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendStockViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // A non-empty payload comes from RecommendStockItemCallback when only the price
            // changed, so the holder gets true and can update just part of the row.
            holder.bind(getItem(position), infoFormatter, colorInfoText(), this, true);
        }
    }

    /**
     * Only the leaderboard page asks the holder to color the info text.
     */
    private boolean colorInfoText() {
        return page == PickStockPageType.LEADER_BOARD;
    }

    /**
     * infoFormatter stays null until this runs, and bind passes it to the holder as it is. A null
     * description throws NullPointerException in the switch.
     */
    public void setDescription(String description) {
        this.description = description;
        infoFormatter = getInfoFormatter(description);
    }

    /**
     * Quoting % keeps DecimalFormat from multiplying the value by 100, so 12.5 prints as "12.5%".
     * On the BEAR page the minus sign is literal text, giving "-12.5%". "0天" prints 3.0 as "3天",
     * "0.##倍" prints 2.5 as "2.5倍", and any other label falls back to "0.##".
     */
    private DecimalFormat getInfoFormatter(String description) {
        infoFormatter = new DecimalFormat();
        switch (description) {
            case "連O天\n買超":
            case "連O天\n賣超":
                infoFormatter.applyPattern("0天");
                break;
            case "賣超是平\n常的O倍":
            case "買超是平\n常的O倍":
                infoFormatter.applyPattern("0.##倍");
                break;
            case "籌碼\n集中度":
                infoFormatter.applyPattern(page == PickStockPageType.BEAR ? "-0.##'%'" : "0.##'%'");
                break;
            case "大戶\n持股增加":
            case "大戶\n持股減少":
                infoFormatter.applyPattern("0.##'%'");
                break;
            case "投信買超\n佔股本比":
                infoFormatter.applyPattern("#0.##'%'");
                break;
            default:
                infoFormatter.applyPattern("0.##");
        }
        return infoFormatter;
    }

    private Intent getItemClickIntent(Context context, int position, SubPageTab tab) {
        // The start position is the clicked stock's index in the unlocked names list. With two
        // rows of the same name, indexOf returns the first.
        return StockBargainingChipActivity.createCheckTrialLimitIntent(context, getStockId(), getStockName(), getStockName().indexOf(getItem(position).stockName), tab);
    }

    /**
     * Locked rows are skipped here and in getStockName, so the id and name lists line up index by
     * index.
     */
    private ArrayList<String> getStockId() {
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            OfficialPickStock item = getItem(i);
            if (!item.isLocked) ids.add(item.stockId);
        }
        return ids;
    }

    private ArrayList<String> getStockName() {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < getItemCount(); i++) {
            OfficialPickStock item = getItem(i);
            if (!item.isLocked) names.add(item.stockName);
        }
        return names;
    }

    @Override
    public void itemClicked(int adapterPosition, Context context) {
        if (getItem(adapterPosition).isLocked) {
            // Only the trust buy ratio label marks this list, so it tells the two locked
            // lists apart in logging.
            if ("投信買超\n佔股本比".equals(description))
                FlurryModule.logMysteryBrokerClickedLock("投信鎖碼上漲點擊鎖頭", getLockClickedParameter());
            else FlurryModule.logMysteryBrokerClickedLock("法人同步買超點擊鎖頭", getLockClickedParameter());

            new AlertDialog.Builder(context)
                    .setTitle(R.string.vip_exclusive)
                    .setMessage(R.string.vip_exclusive_stock_message)
                    .setPositiveButton(R.string.goto_vip_page, (dialog, which) -> context.startActivity(BaseInAppBillingActivity.createIntent(context, "官方選股", true)))
                    .setNegativeButton(R.string.alert_dialog_cancel, null)
                    .show();
        } else context.startActivity(getItemClickIntent(context, adapterPosition, (page == PickStockPageType.BULL || page == PickStockPageType.BEAR) ? SubPageTab.Realtime : SubPageTab.LegalPerson));
    }

    /**
     * Every lock click is logged with the same single From entry.
     */
    private HashMap<String, String> getLockClickedParameter() {
        HashMap<String, String> param = new HashMap<>();
        param.put("From", "整排開鎖");
        return param;
    }
}
