/*
 * Binds bill rows to list items, each with a countdown to the bill's deadline, or shows one
 * full-screen no-data item. The constructor turns each row's remaining seconds into an absolute
 * end time in milliseconds, kept in mDataList at the same index as the row. onBindViewHolder and
 * the attach listener from dealWithLifeCycle both compute the time left from that end time, so a
 * row scrolled away and back resumes at the clock's current value. ItemViewHolder keeps the
 * original text styling so refreshTime can undo what showTimedOut changes when a holder is reused.
 * Clicks reach the caller through OnItemClickListener with the bound position.
 */
package com.aldarel.ecez.ui.fragment;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Paint;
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
import java.util.List;

public class VerifyingFragmentAdapter extends RecyclerView.Adapter<VerifyingFragmentAdapter.ItemViewHolder> {
    private Activity mContext;
    /**
     * 1 draws every item as the no-data view; 0 draws bill rows with countdowns. Only type 0 fills
     * mDataList, so it must not be read for type 1.
     */
    private int type;
    private WindowManager dm;
    private ArrayList<YunChargeHistoryEx> list;
    private OnItemClickListener mOnItemClickListener;
    private List<ItemInfo> mDataList;
    long curTime;



    public VerifyingFragmentAdapter(Activity context, ArrayList<YunChargeHistoryEx> reportRecordBeen,int type) {
        mContext = context;
        this.list = reportRecordBeen;
        this.type=type;
        dm = context.getWindowManager();

        // Example: a residue time of 90 gives a countdown of 90000 ms, and the end time is that
        // plus the clock reading taken after the loop, so a row bound 5 seconds later has 85000 ms
        // left.
        if (type==0){
            curTime = System.currentTimeMillis();
            mDataList = new ArrayList<>();
            for (int i = 0; i < reportRecordBeen.size(); i++) {
                mDataList.add(new ItemInfo(reportRecordBeen.get(i).getResidueTime()*1000L));//切换倒计时时间毫秒
            }
            long initTime = System.currentTimeMillis();
            for (ItemInfo itemInfo : mDataList) {
                itemInfo.setEndTime(itemInfo.getCountdown() + initTime);
            }
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.verify_list_itme, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        final ItemViewHolder viewHolder = holder;
        YunChargeHistoryEx verfing = list.get(position);
        if (type==1){
            // The no-data item is sized to the full screen width and to the screen height less a
            // fixed 113 + 23 pixels.
            int w_screen = dm.getDefaultDisplay().getWidth();//屏幕固定宽度
            int h_screen = dm.getDefaultDisplay().getHeight();//高
            viewHolder.data_no.setVisibility(View.VISIBLE);
            viewHolder.data_ok.setVisibility(View.GONE);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w_screen, h_screen-(113+23));
            viewHolder.data_no.setLayoutParams(params);
        }else {
        viewHolder.data_no.setVisibility(View.GONE);
        viewHolder.data_ok.setVisibility(View.VISIBLE);
            ItemInfo curItemInfo = mDataList.get(position);
            if (verfing != null && viewHolder != null && curItemInfo != null) {
                // Time left is recomputed from the stored end time on every bind, so rebinding
                // never resets the countdown to its full length; zero or less shows the row as
                // timed out at once.
                viewHolder.bindData(viewHolder, (curItemInfo.getEndTime() - System.currentTimeMillis()));
                dealWithLifeCycle(holder, position);
                viewHolder.name.setText(verfing.getStationName());

                // When a countdown reaches zero the row is styled as timed out and the whole list
                // is rebound; each expired row then gets a non-positive time left and stays timed
                // out.
                viewHolder.mCvCountdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                    @Override
                    public void onEnd(CountdownView cv) {
                        //倒计时完成 去除倒计时
                        viewHolder.showTimedOut();
                        notifyDataSetChanged();//刷新一次
                    }
                });

                // Maps bill status -1, 0, 1 and 2 to their labels; the fragment's request asks for
                // status -1.
                switch (verfing.getBillStatus()) {
                    case -1:
                        //-1待验证
                        viewHolder.billStatus.setText("待验证");
                        break;
                    case 0:
                        //0已完成
                        viewHolder.billStatus.setText("已完成");
                        break;
                    case 1:
                        //1进行中
                        viewHolder.billStatus.setText("进行中");
                        break;
                    case 2:
                        //2已取消
                        viewHolder.billStatus.setText("已取消");
                        break;
                }
                viewHolder.cretetime.setText(verfing.getCreateTime());
                viewHolder.add_code.setText("加气码:" + verfing.getAppCode());
                viewHolder.price.setText("￥" + verfing.getBillAmount());
                // The click listener is attached only if one was set before binding; the position
                // captured here is the one passed to onItemClick.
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
        return list.size();
    }

    // 视图附着时按结束时间重新开始倒计时，分离时停止
    private void dealWithLifeCycle(final ItemViewHolder holder, final int position) {
        // Removing the previous listener first keeps a reused holder from carrying listeners for
        // earlier positions, which would restart its clock from another row's end time.
        if (holder.lifeCycleListener != null) {
            holder.getCvCountdownView().removeOnAttachStateChangeListener(holder.lifeCycleListener);
        }
        holder.lifeCycleListener = new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                int pos = position;
                // Reads the end time for the position captured when this listener was made.
                ItemInfo item = mDataList.get(pos);
                holder.refreshTime(holder, item.getEndTime() - System.currentTimeMillis());
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                holder.getCvCountdownView().stop();
            }
        };
        holder.getCvCountdownView().addOnAttachStateChangeListener(holder.lifeCycleListener);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private CountdownView mCvCountdownView;
        private TextView name, billStatus, cretetime, price, add_code,daojs;
        LinearLayout data_no,data_ok;
        private View.OnAttachStateChangeListener lifeCycleListener;
        private ColorStateList codeColors, daojsColors;
        private int codeFlags;
        private CharSequence daojsText;

        public ItemViewHolder(View itemView) {
            super(itemView);
            mCvCountdownView = (CountdownView) itemView.findViewById(R.id.timeTv);
            name = (TextView) itemView.findViewById(R.id.name);
            billStatus = (TextView) itemView.findViewById(R.id.billStatus);
            cretetime = (TextView) itemView.findViewById(R.id.cretetime);
            price = (TextView) itemView.findViewById(R.id.price);
            add_code = (TextView) itemView.findViewById(R.id.add_code);
            daojs = (TextView) itemView.findViewById(R.id.dao_jis_shi);
            data_no =  (LinearLayout) itemView.findViewById(R.id.data_no);
            data_ok =  (LinearLayout) itemView.findViewById(R.id.data_ok);
            // The original colors, paint flags and text are saved once, because showTimedOut
            // overwrites them and a reused holder must be restored when it shows a live countdown.
            codeColors = add_code.getTextColors();
            codeFlags = add_code.getPaintFlags();
            daojsColors = daojs.getTextColors();
            daojsText = daojs.getText();
        }

        public void bindData(final ItemViewHolder holder, long endTime) {
            refreshTime(holder, endTime);
        }

        /**
         * leftTime is in milliseconds. Zero or negative stops the view rather than starting it,
         * and shows the row as timed out.
         */
        public void refreshTime(ItemViewHolder holder, long leftTime) {
            if (leftTime > 0) {
                mCvCountdownView.setVisibility(View.VISIBLE);
                add_code.setTextColor(codeColors);
                add_code.setPaintFlags(codeFlags);
                daojs.setTextColor(daojsColors);
                daojs.setText(daojsText);
                mCvCountdownView.start(leftTime); // Millisecond
            } else {
                mCvCountdownView.stop();
                showTimedOut();
            }
        }

        private void showTimedOut() {
            mCvCountdownView.setVisibility(View.GONE);
            add_code.setTextColor(mContext.getResources().getColor(R.color.base_msg_color));
            // setFlags replaces the whole paint flag set with strike-through only; refreshTime
            // restores the saved flags for live rows.
            add_code.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间横线
            daojs.setTextColor(mContext.getResources().getColor(R.color.base_msg_color));
            daojs.setText("超时已撤销");
        }

        public CountdownView getCvCountdownView() {
            return mCvCountdownView;
        }
    }

    public interface OnItemClickListener {
        //  点击事件的处理方法，参数view表示item的视图，position表示item的位置
        void onItemClick(View view, int position);
    }

    // 用于设置item的监听器
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
