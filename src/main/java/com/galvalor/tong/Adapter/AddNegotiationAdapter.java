/*
 * The constructor parses the raw reply once and keeps each unit as a JSONObject. getView then
 * formats a row from that object whenever the list asks. The unit list never changes after
 * construction, so showing new data needs a new adapter.
 */
package com.galvalor.tong.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvalor.tong.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the units taking part in a negotiation record ("typeName：unitName"), read from the raw
 * record response: data.unitList. A body without that list gives an empty list.
 */
public class AddNegotiationAdapter extends BaseAdapter {
    private Context mContext;
    private List<JSONObject> units = new ArrayList<>();

    public AddNegotiationAdapter(Context context, String json) {
        this.mContext = context;
        try {
            JSONObject data = new JSONObject(json).optJSONObject("data");
            // optJSONObject and optJSONArray return null instead of throwing when the key is
            // missing or holds another type. So a reply with no data object or no unitList leaves
            // units empty and the list shows nothing.
            JSONArray array = data == null ? null : data.optJSONArray("unitList");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    // getJSONObject throws when an element is not an object, which ends the loop
                    // early. Units added before it stay: for [obj, 5, obj] only the first is kept.
                    units.add(array.getJSONObject(i));
                }
            }
        } catch (JSONException e) {
            // Malformed JSON or a non-object element is only logged. The adapter still works with
            // whatever units were read before the failure.
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return units.size();
    }

    @Override
    public Object getItem(int position) {
        return units.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_text, null);
            holder = new ViewHolder();
            holder.tv_text = convertView.findViewById(R.id.tv_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JSONObject unit = units.get(position);
        // optString yields an empty string for a missing key, so a unit without typeName shows as
        // "：unitName".
        holder.tv_text.setText(unit.optString("typeName") + "：" + unit.optString("unitName"));
        return convertView;
    }

    private static class ViewHolder {
        TextView tv_text;
    }
}
