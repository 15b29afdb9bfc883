/*
 * Binds Contact entries to city rows: each row shows the name, and the index letter only on the
 * first row of a group. A tap sends a POST to the city list endpoint with an empty body. On
 * success it searches the returned result array for a cityName equal to the tapped name, adds the
 * coordinates to the result intent and finishes the host activity. On failure or error the message
 * is shown as a toast.
 */
package com.aldarel.ecez.adaper;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldarel.ecez.R;
import com.aldarel.ecez.module.baichuan.Contact;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.utils.ToastAlone;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 城市搜索列表。每个首字母的第一行显示该字母；点击城市时把城市名及其经纬度
 * （extras "city"、"latitude"、"longitude"）以 RESULT_OK 交回上一页并关闭本页
 */
public class GasStationSearchAdapter extends RecyclerView.Adapter<GasStationSearchAdapter.ItemViewHolder> {
    /**
     * Receives the result and is finished, so it must be the page that was started for a result.
     */
    private Activity mActivity;
    /**
     * Held by reference, and group headers assume that entries with the same index sit next to
     * each other.
     */
    private ArrayList<Contact> contacts;

    public GasStationSearchAdapter(Activity activity, ArrayList<Contact> contacts) {
        this.mActivity = activity;
        this.contacts = contacts;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_gasstation_search_city, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final Contact contact = contacts.get(position);
        // 与上一行首字母相同时不再显示字母
        if (position == 0 || !TextUtils.equals(contact.getIndex(), contacts.get(position - 1).getIndex())) {
            holder.index.setVisibility(View.VISIBLE);
            holder.index.setText(contact.getIndex());
        } else {
            // Set explicitly because a recycled holder may still show the letter from its previous
            // row.
            holder.index.setVisibility(View.GONE);
        }
        holder.name.setText(contact.getName());
        // contact is final, so the callbacks below use this row's entry even after the holder is
        // rebound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 城市经纬度取自城市列表接口（city/list 每个城市带 latitude、longitude）
                RequestJsonManager.getInstance().post("getCityLatLng", false, false, HttpConstant.City_list, new JSONObject(), new RequestJsonListener() {
                    @Override
                    public void requestSuccess(JSONObject response) {
                        Intent intent = new Intent();
                        intent.putExtra("city", contact.getName());
                        JSONArray result = response.optJSONArray("result");
                        // A missing result array skips the loop, so the city goes back without
                        // coordinates. If several entries share the name, the last match wins.
                        for (int i = 0; result != null && i < result.length(); i++) {
                            JSONObject city = result.optJSONObject(i);
                            if (contact.getName().equals(city.optString("cityName"))) {
                                // optDouble returns 0 when the key is missing or not a number.
                                intent.putExtra("latitude", city.optDouble("latitude", 0));
                                intent.putExtra("longitude", city.optDouble("longitude", 0));
                            }
                        }
                        // Runs even when no city matched, so the caller must handle absent
                        // latitude and longitude extras.
                        mActivity.setResult(Activity.RESULT_OK, intent);
                        mActivity.finish();
                    }

                    @Override
                    public void requestFail(String e) {
                        // The page stays open, so the user can tap again.
                        ToastAlone.showToast(mActivity, e, Constants_utils.times);
                    }

                    @Override
                    public void requestError(String e) {
                        ToastAlone.showToast(mActivity, e, Constants_utils.times);
                    }

                    @Override
                    public void getSubmitToken(String e) {
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView index;
        TextView name;

        ItemViewHolder(View itemView) {
            super(itemView);
            index = (TextView) itemView.findViewById(R.id.search_city_index);
            name = (TextView) itemView.findViewById(R.id.search_city_name);
        }
    }
}
