/*
 * Shows GasBean.Datas entries as rows of name, distance and address, and forwards taps to an
 * optional listener along with the row's layout position. The listener is checked when a row is
 * bound, so it must be set before binding for taps to reach it.
 */
package com.aldarel.ecez.adaper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldarel.ecez.R;
import com.aldarel.ecez.module.baichuan.GasBean;

import java.util.ArrayList;

/**
 * 支持在线购气的站点列表：每行显示站名、距离和地址
 */
public class PurchaseGasAdapter extends RecyclerView.Adapter<PurchaseGasAdapter.ItemViewHolder> {
    /**
     * Null until setOnItemClickListener is called.
     */
    private OnItemClickListener mOnItemClickListener;
    private ArrayList<GasBean.Datas> gasDates;
    private Context mContext;

    public PurchaseGasAdapter(Context context, ArrayList<GasBean.Datas> gasDates) {
        this.mContext = context;
        this.gasDates = gasDates;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_purchase_gas, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        GasBean.Datas gasData = gasDates.get(position);
        holder.name.setText(gasData.get_name());
        // 列表接口不一定返回距离（米），没有时不显示
        holder.distance.setText(TextUtils.isEmpty(gasData.get_distance()) ? "" : gasData.get_distance() + "m");
        holder.address.setText(gasData.get_address());
        // Checked on each bind, so a listener set later applies only to rows bound afterwards.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 列表有刷新头，位置比数据下标大 1（PurchaseGasActivity 会减 1）
                    mOnItemClickListener.onItemClick(holder.itemView, holder.getLayoutPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return gasDates.size();
    }

    /**
     * 单击事件监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView distance;
        TextView address;

        ItemViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.purchase_gas_name);
            distance = (TextView) itemView.findViewById(R.id.purchase_gas_distance);
            address = (TextView) itemView.findViewById(R.id.purchase_gas_address);
        }
    }
}
