/*
 * Shows a list of broker-and-stock rows for the fragment and decides what a tap on a row does.
 * Rows arrive through submitList and are diffed with the given callback. Each bind tells the
 * holder whether DiffUtil supplied a payload. Taps come back from the view holder through
 * itemClicked: a locked row offers a dialog that leads to the purchase screen, and an unlocked row
 * opens the broker's chart behind the trial-limit check.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.mystery;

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
import com.privovio.chipk.screen.kchart.BrokerageChartActivity;
import com.privovio.chipk.screen.purchase.BaseInAppBillingActivity;
import com.privovio.chipk.screen.trial.CheckTrialLimitActivity;
import com.privovio.chipk.screen.trial.TrialType;

import java.util.HashMap;
import java.util.List;

import module.chipk.FlurryModule;

class MysteryBrokerAdapter extends ListAdapter<MysteryBroker, MysteryBrokerViewHolder> implements MysteryBrokerViewHolder.ItemClickedListener {
    private static final int MYSTERY_ITEM = 0x1470;

    /**
     * Source label sent with every analytics call from this adapter; the fragment sets it from its
     * broker type.
     */
    private final String from;

    MysteryBrokerAdapter(DiffUtil.ItemCallback<MysteryBroker> diffCallback, String from) {
        super(diffCallback);
        this.from = from;
    }

    @NonNull
    @Override
    public MysteryBrokerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mystery_broker, parent, false);
        return new MysteryBrokerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MysteryBrokerViewHolder holder, int position) {
        holder.bind(getItem(position), this, false);
    }

    @Override
    public void onBindViewHolder(@NonNull MysteryBrokerViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a new row or no payload from DiffUtil, so the row gets a
        // full bind; any payload, such as the price marker from the item callback, gets the
        // partial bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            holder.bind(getItem(position), this, true);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so one constant view type serves every position.
        return MYSTERY_ITEM;
    }

    @Override
    public void itemClicked(int position, Context context) {
        MysteryBroker item = getItem(position);
        if (item.isLocked()) {
            FlurryModule.logMysteryBrokerClickedLock(
                    from,
                    getLockClickedParameter()
            );
            new AlertDialog.Builder(context)
                    .setTitle(R.string.vip_exclusive)
                    .setMessage(R.string.vip_exclusive_mystery_broker_message)
                    .setPositiveButton(R.string.goto_vip_page, (dialog, which) -> {
                        FlurryModule.logClickGoToBuyFromMysteryBroker(
                                from,
                                getLockClickedParameter()
                        );
                        context.startActivity(BaseInAppBillingActivity.createIntent(
                                context,
                                "官方選股",
                                true
                        ));
                    })
                    .setNegativeButton(R.string.alert_dialog_cancel, null)
                    .show();
        } else {
            FlurryModule.logClickPoint(from);
            Intent intent = BrokerageChartActivity.createIntent(
                    context,
                    item.getBrokerId(),
                    item.getBrokerName(),
                    item.getStockId(),
                    item.getStockName(),
                    true
            );
            // The chart intent is not started directly; it is wrapped in the trial-limit screen's
            // intent with the chip-analysis trial type, and that screen receives it as its target.
            context.startActivity(CheckTrialLimitActivity.createIntent(
                    context,
                    TrialType.ChipAnalysis,
                    intent
            ));
        }
    }

    /**
     * Builds a new one-entry map on each call, so the two logging calls never share a map.
     */
    private HashMap<String, String> getLockClickedParameter() {
        HashMap<String, String> map = new HashMap<>();
        map.put("From", "整排開鎖");
        return map;
    }
}
