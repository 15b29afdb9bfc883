/*
 * Shows saved collection entries in RecyclerView rows from my_collection_list_item, with a title,
 * info text, a picture and, for one business type, fuel prices. Each row has a cancel button and a
 * go-here button. Cancelling posts the entry's collectionId through RequestJsonManager while a
 * CustomProgress dialog is open, and a SUCCESS reply removes the entry from the shared list and
 * refreshes the view. Go-here passes the entry's coordinates to Constants_utils.openNavigation.
 * The constructor's list is held by reference and edited in place by that deletion, and row click
 * and long-click callbacks come from the setters.
 */
package com.aldarel.ecez.adaper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.aldarel.ecez.R;
import com.aldarel.ecez.module.baichuan.CollectionBean;
import com.aldarel.ecez.utils.Constants_utils;
import com.aldarel.ecez.utils.CustomProgress;
import com.aldarel.ecez.utils.HttpConstant;
import com.aldarel.ecez.voller.RequestJsonListener;
import com.aldarel.ecez.voller.RequestJsonManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectionAdapter extends RecyclerView.Adapter<MyCollectionAdapter.ItemViewHolder> {
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private ArrayList<CollectionBean.Collection> collections;
    private Context mContext;
    /**
     * Tag string passed as the first argument to RequestJsonManager.post for each delete request.
     */
    private String deleteCollectioninfo = "deleteCollectioninfo";

    public MyCollectionAdapter(Context context, ArrayList<CollectionBean.Collection> collections) {
        this.collections = collections;
        this.mContext = context;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.my_collection_list_item, parent, false);
        return new ItemViewHolder(itemView);
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // A null entry returns before anything is set, leaving the recycled row exactly as it was.
        CollectionBean.Collection collection = collections.get(position);
        if (collection == null || holder == null) {
            return;
        }
        // Any exception thrown while binding is caught here, such as a null bizId. Binding then
        // stops, so the rest of the row, including its click handlers,
        // stays as the recycled view had it.
        try {
            holder.collection_title.setText(collection.getTitle());
            holder.collection_dizhi.setText(collection.getInfo());
            // Glide shows ic_launcher while loading and e_icon_default_square if the picture fails
            // to load.
            Glide.with(mContext).load(collection.getPicUrl()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.e_icon_default_square).into(holder.collection_iv);
            // bizId 1 or 2 hides both price rows, and 5 shows them and fills all four prices. Any
            // other value leaves visibility and prices as the recycled row had them.
            switch (collection.getBizId()) {
                case "1":
                    holder.my_cng_ll.setVisibility(View.GONE);
                    holder.my_lng_ll.setVisibility(View.GONE);
                    break;
                case "2":
                    holder.my_cng_ll.setVisibility(View.GONE);
                    holder.my_lng_ll.setVisibility(View.GONE);
                    break;
                case "5":
                    holder.my_cng_ll.setVisibility(View.VISIBLE);
                    holder.my_lng_ll.setVisibility(View.VISIBLE);
                    holder.collection_lng.setText(formatPrice(collection.getLngPrice(), "元/kg"));
                    holder.collection_cng.setText(formatPrice(collection.getCngPrice(), "元/m³"));
                    holder.collection_92.setText(formatPrice(collection.getGasPrice92(), "元/L"));
                    holder.collection_0.setText(formatPrice(collection.getDervPrice0(), "元/L"));
                    break;
            }
            // The handlers are reattached on every bind so that they capture this holder, and they
            // read the entry from the list at click time rather than using the item bound here.
            holder.cancel_collection_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CollectionBean.Collection collection = collections.get(holder.getAdapterPosition() - 1);
                    deleteCollectioninfo(holder, collection.getCollectionId());
                }
            });
            holder.go_here_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CollectionBean.Collection collection = collections.get(holder.getAdapterPosition() - 1);
                    Constants_utils.openNavigation(mContext, collection.getLatitude(), collection.getLongitude());
                }
            });
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The layout position is read when the click happens, so it follows any
                        // moves made since binding.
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
                        // Returning true consumes the long press, so the row's click listener does
                        // not also fire.
                        return true;
                    }
                });
            }
        } catch (Exception e) {
        }
    }


    @Override
    public int getItemCount() {
        return collections.size();
    }

    /**
     * Appends the unit to a price string, and turns an exact "0" into "0.00". For example, ("0",
     * "元/L") gives "0.00元/L", ("6.5", "元/L") gives "6.5", "元/L" joined as "6.5元/L", and "0.0"
     * stays "0.0元/L". A null price returns an empty string, which blanks the TextView instead of
     * showing "null" followed by the unit.
     */
    private String formatPrice(String price, String unit) {
        if (price == null) {
            return "";
        }
        return "0".equals(price) ? "0.00" + unit : price + unit;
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

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.mOnItemLongClickListener = listener;
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    /**
     * Caches each child view of a collection row so that binding and the click handlers reach them
     * without searching again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView collection_iv;
        TextView collection_title, collection_dizhi, collection_juli, collection_cng, collection_0, collection_lng, collection_92;
        LinearLayout my_cng_ll, my_lng_ll, cancel_collection_ll, go_here_ll;

        public ItemViewHolder(View itemView) {
            super(itemView);
            collection_iv = (ImageView) itemView.findViewById(R.id.collection_iv);
            collection_title = (TextView) itemView.findViewById(R.id.collection_title_tv);
            collection_dizhi = (TextView) itemView.findViewById(R.id.collection_dizhi_tv);
            collection_juli = (TextView) itemView.findViewById(R.id.collection_juli_tv);
            my_lng_ll = (LinearLayout) itemView.findViewById(R.id.my_lng_ll);
            collection_lng = (TextView) itemView.findViewById(R.id.collection_lng_tv);
            collection_92 = (TextView) itemView.findViewById(R.id.collection_92_tv);
            my_cng_ll = (LinearLayout) itemView.findViewById(R.id.my_cng_ll);
            collection_cng = (TextView) itemView.findViewById(R.id.collection_cng_tv);
            collection_0 = (TextView) itemView.findViewById(R.id.collection_0_tv);
            cancel_collection_ll = (LinearLayout) itemView.findViewById(R.id.cancel_collection_ll);
            go_here_ll = (LinearLayout) itemView.findViewById(R.id.go_here_ll);
        }
    }

    /**
     * 取消收藏的网络请求
     *
     * @param holder
     */
    private void deleteCollectioninfo(final ItemViewHolder holder, String collectionId) {
        // Opens the progress dialog before sending. The callbacks below close it on a non-SUCCESS
        // result, a JSON parse error, requestFail, requestError and getSubmitToken.
        CustomProgress.getInstance(mContext).openprogress();
        JSONObject jsonObject = new JSONObject();
        // A JSONException here is only logged, and the request is still sent with whatever the
        // object holds.
        try {
            jsonObject.put("collectionId", collectionId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestJsonManager.getInstance().post(deleteCollectioninfo, true, true, HttpConstant.DELE_COLLECTION, jsonObject, new RequestJsonListener() {
            @Override
            public void requestSuccess(JSONObject response) {
                if (response != null) {
                    try {
                        String resultType = response.getString("resultType");
                        // Only resultType "SUCCESS" removes the entry; a missing resultType makes
                        // getString throw, which the catch below handles by closing the dialog.
                        if ("SUCCESS".equals(resultType)) {
                            CustomProgress.getInstance(mContext).closeprogress();
                            // The list shared with the caller is edited in place, so the caller's
                            // list loses the entry too.
                            collections.remove(holder.getAdapterPosition() - 1);
                            notifyItemRemoved(holder.getAdapterPosition());
                            // Calling notifyDataSetChanged after notifyItemRemoved makes every
                            // visible row rebind, which refreshes the handlers and positions of
                            // the rows after the removed one.
                            notifyDataSetChanged();
                        } else {
                            CustomProgress.getInstance(mContext).closeprogress();
                        }
                    } catch (JSONException e) {
                        CustomProgress.getInstance(mContext).closeprogress();
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void requestFail(String e) {
                CustomProgress.getInstance(mContext).closeprogress();
            }

            @Override
            public void requestError(String e) {
                CustomProgress.getInstance(mContext).closeprogress();
            }

            @Override
            public void getSubmitToken(String e) {
                CustomProgress.getInstance(mContext).closeprogress();
            }
        });
    }

}
