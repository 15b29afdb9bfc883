/*
 * Binds a list of HelpBean records to RecyclerView rows inflated from my_help_list_item. Each row
 * shows two images, a display name, a service-state label, a description and a creation time. The
 * list given to the constructor is kept by reference and read by position in both onBindViewHolder
 * and getItemCount, so the caller's edits to it show up after the usual notify calls. Click and
 * long-click callbacks are stored by the setters and attached to each row only at bind time, so a
 * listener set after rows are bound reaches them only once they are rebound.
 */
package com.aldarel.ecez.adaper;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldarel.ecez.R;
import com.aldarel.ecez.module.baichuan.HelpBean;
import com.aldarel.ecez.utils.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HelpListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    /**
     * Held by reference and never copied; a null list makes getItemCount throw
     * NullPointerException.
     */
    private ArrayList<HelpBean> beanArrayList;
    /**
     * Used to build the image display options and to load the default placeholder drawable.
     */
    private Context mContext;

    public HelpListAdapter(Context context, ArrayList<HelpBean> beanArrayList) {
        mContext = context;
        this.beanArrayList = beanArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.my_help_list_item, parent, false);
        return new ItemViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // A null entry skips filling the views, but the click listeners below are still wired, so
        // the row keeps whatever a recycled view last showed.
        HelpBean helpBean = beanArrayList.get(position);
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder.
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        if (helpBean != null && itemViewHolder != null) {
            // Both images fall back to e_icon_default_square; the owner image takes a second
            // ImageLoaderHelper options variant that is also passed 90.
            ImageLoader.getInstance().displayImage(
                    helpBean.getPhotoUrl(),
                    itemViewHolder.photoUrl,
                    ImageLoaderHelper.getInstance(mContext).getDisplayOptions(mContext.getResources().getDrawable(R.mipmap.e_icon_default_square)));
            ImageLoader.getInstance().displayImage(
                    helpBean.getOwnerPic(),
                    itemViewHolder.ownerPic,
                    ImageLoaderHelper.getInstance(mContext).getDisplayOptions(90, mContext.getResources().getDrawable(R.mipmap.e_icon_default_square)));
            // Prefers the nickname, and falls back to the owner name when the nickname is null or
            // empty. For example, a nickname of "" with an owner name set shows the owner name.
            itemViewHolder.ownerName.setText(TextUtils.isEmpty(helpBean.getNickname()) ? helpBean.getOwnerName() : helpBean.getNickname());
            // State codes map to labels: 1 awaiting response, 2 in service, 3 awaiting review, 4
            // and 5 both cancelled, 6 closed, 7 completed. A null state throws
            // NullPointerException from the string switch. Any other code leaves the label
            // unchanged, which on a recycled row is the previous item's text.
            switch (helpBean.getServiceState()) {
                case "1":
                    itemViewHolder.serviceState.setText("待响应");
                    break;
                case "2":
                    itemViewHolder.serviceState.setText("服务中");
                    break;
                case "3":
                    itemViewHolder.serviceState.setText("待评价");
                    break;
                case "4":
                    itemViewHolder.serviceState.setText("已取消");
                    break;
                case "5":
                    itemViewHolder.serviceState.setText("已取消");
                    break;
                case "6":
                    itemViewHolder.serviceState.setText("已关闭");
                    break;
                case "7":
                    itemViewHolder.serviceState.setText("已完成");
                    break;
            }
            itemViewHolder.description.setText(helpBean.getDescription());
            itemViewHolder.createTime.setText(helpBean.getCreateTime());
        }
        if (mOnItemClickListener != null) {
            // The position is read at click time through getLayoutPosition instead of being
            // captured at bind time, so it stays correct after items move without a rebind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    mOnItemClickListener.onItemClick(holder.itemView, position);
                }
            });
        }

        if (mOnItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int position = holder.getLayoutPosition();
                    mOnItemLongClickListener.onItemLongClick(holder.itemView, position);
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }

    }

    @Override
    public int getItemCount() {

        return beanArrayList.size();
    }


    /**
     * Looks up each child view once, when the row is created, so binding does not repeat
     * findViewById.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView createTime, description, serviceState, ownerName;
        ImageView photoUrl, ownerPic;

        public ItemViewHolder(View itemView) {
            super(itemView);
            createTime = (TextView) itemView
                    .findViewById(R.id.createTime);
            description = (TextView) itemView
                    .findViewById(R.id.description);
            photoUrl = (ImageView) itemView
                    .findViewById(R.id.photoUrl);
            serviceState = (TextView) itemView
                    .findViewById(R.id.serviceState);
            ownerName = (TextView) itemView
                    .findViewById(R.id.ownerName);
            ownerPic = (ImageView) itemView
                    .findViewById(R.id.ownerPic);
        }

    }

    /**
     * 单击事件监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

}
