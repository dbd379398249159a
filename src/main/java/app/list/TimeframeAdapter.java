/*
 * Shows one row per timeframe of Snapshot data: the timeframe key in upper case, the snapshot time
 * as HH:mm, and ten icons, one per indicator value, each picked from seven trend drawables.
 * populate copies only the seven known keys, m1 to d1, into a LinkedHashMap in that fixed order
 * and keeps the same keys in an array. Position n maps to keys[n] and then to its Snapshot.
 * setFrames repopulates from a new map and refreshes every row.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core2.DrawableIds;
import app.core2.IdResources;
import app.core2.IdResourcesB;
import app.model.Snapshot;
import app.util.AppUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class TimeframeAdapter extends RecyclerView.Adapter {
    
        private LayoutInflater inflater;

        /**
         * Insertion order is the display order; populate sets a new map each time, so it is not
         * null after construction.
         */
        private LinkedHashMap<String, Snapshot> timeframes;
        /**
         * Parallel to timeframes: same keys, same order and same size, so a position indexes both.
         */
        private String[] keys;

        static class ViewHolder extends RecyclerView.ViewHolder {
            View root;
            TextView titleView;
            TextView timeView;
            ImageView icon1;
            ImageView icon2;
            ImageView icon3;
            ImageView icon4;
            ImageView icon5;
            ImageView icon6;
            ImageView icon7;
            ImageView icon8;
            ImageView icon9;
            ImageView icon10;

            ViewHolder(View v) {
                super(v);
                root = v;
                titleView = v.findViewById(IdResources.timeframe_title);
                timeView = v.findViewById(IdResources.timeframe_time);
                icon1 = v.findViewById(IdResources.timeframe_icon_1);
                icon2 = v.findViewById(IdResources.timeframe_icon_2);
                icon3 = v.findViewById(IdResources.timeframe_icon_3);
                icon4 = v.findViewById(IdResources.timeframe_icon_4);
                icon5 = v.findViewById(IdResources.timeframe_icon_5);
                icon6 = v.findViewById(IdResources.timeframe_icon_6);
                icon7 = v.findViewById(IdResources.timeframe_icon_7);
                icon8 = v.findViewById(IdResources.timeframe_icon_8);
                icon9 = v.findViewById(IdResources.timeframe_icon_9);
                icon10 = v.findViewById(IdResources.timeframe_icon_10);
            }
        }

        /**
         * A null or empty map gives zero rows.
         */
        public TimeframeAdapter(HashMap<String, Snapshot> items) {
            populate(items);
        }

        private Snapshot getFrame(int pos) {
            return timeframes.get(keys[pos]);
        }

        private String getKey(int pos) {
            return keys[pos];
        }

        private void populate(HashMap<String, Snapshot> items) {
            timeframes = new LinkedHashMap<>();
            if (items == null || items.size() == 0) {
                // An empty array keeps keys and timeframes the same size, so getItemCount returns
                // 0 and nothing indexes into keys.
                keys = new String[0];
                return;
            }
            // Copy the known timeframes in a fixed order, shortest first
            if (items.containsKey("m1")) {
                timeframes.put("m1", items.get("m1"));
            }
            if (items.containsKey("m5")) {
                timeframes.put("m5", items.get("m5"));
            }
            if (items.containsKey("m15")) {
                timeframes.put("m15", items.get("m15"));
            }
            if (items.containsKey("m30")) {
                timeframes.put("m30", items.get("m30"));
            }
            if (items.containsKey("h1")) {
                timeframes.put("h1", items.get("h1"));
            }
            if (items.containsKey("h4")) {
                timeframes.put("h4", items.get("h4"));
            }
            if (items.containsKey("d1")) {
                timeframes.put("d1", items.get("d1"));
            }
            // Keys come out in insertion order; for example, input holding h1, w1 and m5 gives
            // [m5, h1], and w1 is dropped.
            keys = timeframes.keySet().toArray(new String[0]);
        }

        /**
         * Values 1 to 7 each select a trend drawable. Any other value sets nothing, so the icon
         * keeps whatever this recycled view last showed.
         */
        private void setIconResource(int value, ImageView icon) {
            switch (value) {
                case 1:
                    icon.setImageResource(DrawableIds.ic_trend_1);
                    break;
                case 2:
                    icon.setImageResource(DrawableIds.ic_trend_2);
                    break;
                case 3:
                    icon.setImageResource(DrawableIds.ic_trend_3);
                    break;
                case 4:
                    icon.setImageResource(DrawableIds.ic_trend_4);
                    break;
                case 5:
                    icon.setImageResource(DrawableIds.ic_trend_5);
                    break;
                case 6:
                    icon.setImageResource(DrawableIds.ic_trend_6);
                    break;
                case 7:
                    icon.setImageResource(DrawableIds.ic_trend_7);
                    break;
                default:
                    break;

            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((TimeframeAdapter.ViewHolder)holder, position);
        }

        public void setFrames(HashMap<String, Snapshot> items) {
            populate(items);
            // The whole key list may be reordered or resized, so every row is refreshed rather
            // than single positions.
            notifyDataSetChanged();
        }

        public void bindItem(ViewHolder holder, int pos) {
            holder.titleView.setText(getKey(pos).toUpperCase());
            // The snapshot date is read as "yyyy-MM-dd HH:mm:ss" and shown as hours and minutes,
            // for example "2000-01-01 14:05:00" becomes "14:05".
            holder.timeView.setText(AppUtils.reformatDate("yyyy-MM-dd HH:mm:ss", "HH:mm", getFrame(pos).getDate()));
            // The icons follow a fixed order: the four moving averages first, then MACD, Bollinger
            // bands, Ichimoku, stochastic, Williams and zigzag.
            setIconResource(getFrame(pos).getMa10(), holder.icon1);
            setIconResource(getFrame(pos).getMa20(), holder.icon2);
            setIconResource(getFrame(pos).getMa50(), holder.icon3);
            setIconResource(getFrame(pos).getMa100(), holder.icon4);
            setIconResource(getFrame(pos).getMacd(), holder.icon5);
            setIconResource(getFrame(pos).getBbands(), holder.icon6);
            setIconResource(getFrame(pos).getIchimoku(), holder.icon7);
            setIconResource(getFrame(pos).getStochastic(), holder.icon8);
            setIconResource(getFrame(pos).getWilliams(), holder.icon9);
            setIconResource(getFrame(pos).getZigzag(), holder.icon10);

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (inflater == null) {
                inflater = LayoutInflater.from(parent.getContext());
            }
            // viewType is the layout resource id from getItemViewType, so it is inflated directly.
            View row = inflater.inflate(viewType, parent, false);
            return new TimeframeAdapter.ViewHolder(row);
        }

        @Override
        public int getItemCount() {
            if (timeframes == null) {
                return 0;
            }
            return timeframes.size();
        }

        @Override
        public long getItemId(int i) {
            // The id is the hash of the Snapshot at this position, reached through keys[i].
            return getFrame(i).hashCode();
        }

        @Override
        public int getItemViewType(int position) {
            // There is only one row type, and its layout id doubles as the view type.
            return IdResourcesB.item_timeframe;
        }

}
