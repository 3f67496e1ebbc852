/*
 * Adapter delegate that claims list positions holding a BasicLayoutItem, inflates item_basic for
 * them and fills its two text views with the item's title, content and content color. The
 * delegation adapter asks isForViewType first, then creates and binds holders through this class.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.table;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.privovio.chipk.R;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

import java.util.List;

class BasicAdapterDelegate extends AdapterDelegate<List<Object>> {

    private LayoutInflater inflater;

    public BasicAdapterDelegate(Activity activity) {
        inflater = activity.getLayoutInflater();
    }

    @Override
    protected boolean isForViewType(@NonNull List<Object> items, int position) {
        // Matching by runtime type lets the mixed List<Object> also carry rows that other
        // delegates handle.
        return items.get(position) instanceof BasicLayoutItem;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new BasicViewHolder(inflater.inflate(R.layout.item_basic, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull List<Object> items,
                                    int position,
                                    @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List<Object> payloads) {

        // The cast is guarded, so a holder of another type is left untouched.
        if (holder instanceof BasicViewHolder) {

            BasicViewHolder basicHolder = (BasicViewHolder) holder;
            basicHolder.bind((BasicLayoutItem) items.get(position));
        }

    }

    static class BasicViewHolder extends RecyclerView.ViewHolder {

        private TextView tv1;
        private TextView tv2;

        BasicViewHolder(View itemView) {
            super(itemView);


            tv1 = itemView.findViewById(R.id.textView92);
            tv2 = itemView.findViewById(R.id.textView93);
        }


        public void bind(BasicLayoutItem basicLayoutItem) {
            tv1.setText(basicLayoutItem.title);
            tv2.setText(basicLayoutItem.content);
            // Every item from BasicLayoutItem.parse uses -1, which as an ARGB color int is
            // 0xFFFFFFFF, opaque white.
            tv2.setTextColor(basicLayoutItem.contentColor);
        }
    }
}
