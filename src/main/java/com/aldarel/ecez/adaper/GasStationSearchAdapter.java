package com.aldarel.ecez.adaper;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldarel.ecez.R;
import com.aldarel.ecez.module.baichuan.Contact;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市搜索列表。每个首字母的第一行显示该字母；点击城市时把城市名及其经纬度
 * （extras "city"、"latitude"、"longitude"）以 RESULT_OK 交回上一页并关闭本页
 */
public class GasStationSearchAdapter extends RecyclerView.Adapter<GasStationSearchAdapter.ItemViewHolder> {
    private Activity mActivity;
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
            holder.index.setVisibility(View.GONE);
        }
        holder.name.setText(contact.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("city", contact.getName());
                // 地理编码取城市经纬度，取不到时不带经纬度（上一页只更新城市名）
                try {
                    List<Address> addresses = new Geocoder(mActivity).getFromLocationName(contact.getName(), 1);
                    if (addresses != null && addresses.size() > 0) {
                        intent.putExtra("latitude", addresses.get(0).getLatitude());
                        intent.putExtra("longitude", addresses.get(0).getLongitude());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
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
