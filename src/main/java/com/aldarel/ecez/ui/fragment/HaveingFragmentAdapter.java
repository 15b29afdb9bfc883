/*
 * RecyclerView adapter that binds records into verify_list_itme rows in one of two modes chosen at
 * construction. Type 1 shows only the data_no panel stretched to nearly the screen size, used for
 * the empty placeholder. Any other type shows the station name, a status label, a price, the
 * creation time and the code. It also forwards row clicks with their position. The list is kept by
 * reference, so the owner can add to it and call notifyDataSetChanged.
 */
package com.aldarel.ecez.ui.fragment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.aldarel.ecez.R;
import com.aldarel.ecez.module.baichuan.YunChargeHistoryEx;

import java.util.ArrayList;

public class HaveingFragmentAdapter extends RecyclerView.Adapter<HaveingFragmentAdapter.ItemViewHolder> {
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemClickListener mOnItemClickListener;
    private ArrayList<YunChargeHistoryEx> list;
    private int type;
    private Activity mContext;
    /**
     * Only read in type 1, to size the empty-state panel from the display.
     */
    private WindowManager dm;

    public HaveingFragmentAdapter(Activity context, ArrayList<YunChargeHistoryEx> reportRecordBeen, int type) {
        mContext = context;
        // The list is stored without copying; HaveingFragment appends to this same object for
        // later pages.
        list = reportRecordBeen;
        this.type = type;
        dm = context.getWindowManager();

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.verify_list_itme, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        final ItemViewHolder viewHolder = holder;
        final YunChargeHistoryEx verfing = list.get(position);
        if (type == 1) {
            int width = dm.getDefaultDisplay().getWidth();
            int height = dm.getDefaultDisplay().getHeight();
            viewHolder.data_no.setVisibility(View.VISIBLE);
            viewHolder.data_ok.setVisibility(View.GONE);
            // Example: a 1080×1920 display gives a 1080×1784 panel, since 16*8 + 8 = 136 pixels
            // are subtracted from the height.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width,height-16*8 - 8);
            viewHolder.data_no.setLayoutParams(params);
        } else {
            viewHolder.data_no.setVisibility(View.GONE);
            viewHolder.data_ok.setVisibility(View.VISIBLE);
            if(verfing!=null&&viewHolder!=null){
                // The add row and the countdown are hidden on every bind in this mode, so recycled
                // rows never show them.
                viewHolder.verif_add_ll.setVisibility(View.GONE);
                    viewHolder.mCvCountdownView.setVisibility(View.GONE);
                viewHolder.name.setText(verfing.getStationName());

                // Status 0 shows getMoney(); statuses -1, 1 and 2 show getBillAmount(). Any other
                // value leaves the label and price text from the holder's previous bind, and the
                // gray color set for status 2 is not reset in the other cases.
                switch (verfing.getBillStatus()) {
                    case -1:  //待验证
                        viewHolder.billStatus.setText("待验证");
                        viewHolder.price.setText( "￥"+verfing.getBillAmount());
                        break;
                    case 0: //已完成
                        viewHolder.billStatus.setText("已完成");
                        viewHolder.price.setText("￥"+verfing.getMoney());
                        break;
                    case 1:  //进行中
                        viewHolder.billStatus.setText("进行中");
                        viewHolder.price.setText("￥"+verfing.getBillAmount());
                        break;
                    case 2://已取消
                        viewHolder.billStatus.setText("已取消");
                        viewHolder.billStatus.setTextColor(mContext.getResources().getColor(R.color.gray_text));
                        viewHolder.price.setText("￥"+verfing.getBillAmount());
                        break;
                }
                viewHolder.cretetime.setText(verfing.getCreateTime());
                viewHolder.add_code.setText("加气码:"+verfing.getAppCode());
                // The click listener is attached only if one was set before this bind;
                // HaveingFragment sets it right after setAdapter. The position passed on is the
                // one captured at bind time.
                if (mOnItemClickListener != null) {
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnItemClickListener.onItemClick(viewHolder.itemView, position);
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Size of the shared list, so appended items count once notifyDataSetChanged is called.
        return list.size();
    }

    public void setOnItemClickListener(HaveingFragmentAdapter.OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private TextView billStatus;
        private TextView cretetime;
        private TextView price;
        private TextView add_code;
        private LinearLayout data_no;
        private LinearLayout data_ok;
        private LinearLayout verif_add_ll;
        private CountdownView mCvCountdownView;
        /**
         * Looks each child view up once per inflated row; binds then reuse these references.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            mCvCountdownView= (CountdownView) itemView.findViewById(R.id.timeTv);
            name = (TextView) itemView.findViewById(R.id.name);
            billStatus = (TextView) itemView.findViewById(R.id.billStatus);
            cretetime = (TextView) itemView.findViewById(R.id.cretetime);
            price = (TextView) itemView.findViewById(R.id.price);
           add_code = (TextView) itemView.findViewById(R.id.add_code);
            verif_add_ll = (LinearLayout) itemView.findViewById(R.id.verif_add_ll);
            data_no = (LinearLayout) itemView.findViewById(R.id.data_no);
            data_ok = (LinearLayout) itemView.findViewById(R.id.data_ok);
        }
        public CountdownView getCvCountdownView() {
            return mCvCountdownView;
        }
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

   public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

}
