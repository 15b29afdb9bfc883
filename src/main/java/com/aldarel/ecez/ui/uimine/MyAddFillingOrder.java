/*
 * Hosts four order-list fragments under a row of four tab labels, each with an underline view, and
 * shows one fragment at a time. initView fills the label, underline and fragment arrays, all in
 * the index order 0 verifying, 1 haveing, 2 completed, 3 canceled. clickEvent refreshes the tapped
 * fragment and records its index, then changeTab hides the current fragment, shows the new one and
 * restyles the labels. All three arrays must be filled before the first click, since changeTab and
 * changeText index into them.
 */
package com.aldarel.ecez.ui.uimine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aldarel.ecez.R;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.ui.fragment.CanceledFragment;
import com.aldarel.ecez.ui.fragment.CompletedFragment;
import com.aldarel.ecez.ui.fragment.HaveingFragment;
import com.aldarel.ecez.ui.fragment.VerifyingFragment;

public class MyAddFillingOrder extends BaseActivity {

    @BindView(R.id.title_text)
    TextView title_text;

    //待审核
    @BindView(R.id.verifying)
    TextView verifying;
    //待兑换
    @BindView(R.id.haveing)
    TextView haveing;
    //已完成
    @BindView(R.id.completed)
    TextView completed;
    //已取消
    @BindView(R.id.canceled)
    TextView canceled;

    @BindView(R.id.line_o)
    TextView line_o;
    @BindView(R.id.line_t)
    TextView line_t;
    @BindView(R.id.line_s)
    TextView line_s;
    @BindView(R.id.line_f)
    TextView line_f;




    /**
     * All three arrays share the same tab order, so one index selects a label, its underline and
     * its fragment.
     */
    private TextView[] textViews;// 顶部textView数组
    private TextView[] textLineViews;// 顶部textLineView数组
    private Fragment[] fragments;// fragment数组
    /**
     * Defaults to 0, matching the verifying fragment that setupFragment shows first.
     */
    private int currentTabIndex;// 当前选中的选项卡的index
    /**
     * Set by clickEvent just before changeTab reads it.
     */
    private int index;// 要切换到的选项卡index
    private VerifyingFragment verifyingFragment;
    private HaveingFragment haveingFragment;
    private CompletedFragment completedFragment;
    private CanceledFragment canceledFragment;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_my_add_fill_order;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {

    }

    @Override
    protected void initViewsAndEvents() {
        title_text.setText("购气订单");

        initView();
    }

    private void initView() {
        setupTextViews();
        setupFragment();
        setupTextLineViews();
    }

    private void setupTextLineViews() {
        if (textLineViews == null) {
            textLineViews = new TextView[4];
            textLineViews[0] = line_o;
            textLineViews[1] = line_t;
            textLineViews[2] = line_s;
            textLineViews[3] = line_f;
            // Only the first underline is made visible here, matching the tab shown at start.
            textLineViews[0].setVisibility(View.VISIBLE);
        }
    }

    private void setupFragment() {
        FragmentManager fm = getSupportFragmentManager();
        if (fragments == null) {
            // After the activity is recreated, the manager may still hold fragments added under
            // these tags; they are reused only if all four are found, otherwise four new instances
            // replace them.
            verifyingFragment = (VerifyingFragment) fm.findFragmentByTag("verifying");
            haveingFragment = (HaveingFragment) fm.findFragmentByTag("haveing");
            completedFragment = (CompletedFragment) fm.findFragmentByTag("completed");
            canceledFragment = (CanceledFragment) fm.findFragmentByTag("canceled");
            if (verifyingFragment == null || haveingFragment == null
                    || completedFragment == null || canceledFragment == null) {
                verifyingFragment = new VerifyingFragment();
                haveingFragment = new HaveingFragment();
                completedFragment = new CompletedFragment();
                canceledFragment = new CanceledFragment();
            }
            fragments = new Fragment[]{verifyingFragment, haveingFragment, completedFragment, canceledFragment};
        }
        FragmentTransaction ft = fm
                .beginTransaction();
        // All four are added only when the verifying fragment is not yet attached, because reused
        // fragments are already added.
        if (!verifyingFragment.isAdded()) {
            ft.add(R.id.add_fill_order_frame, verifyingFragment, "verifying")
                    .add(R.id.add_fill_order_frame, haveingFragment, "haveing")
                    .add(R.id.add_fill_order_frame, completedFragment, "completed")
                    .add(R.id.add_fill_order_frame, canceledFragment, "canceled");
        }
        // Whether the fragments are new or restored, the screen starts on the first tab with the
        // other three hidden.
        ft.hide(haveingFragment)
                .hide(completedFragment).hide(canceledFragment);
        ft.show(verifyingFragment);
        ft.commit();
    }

    private void setupTextViews() {
        if(textViews == null){
            textViews = new TextView[4];
            textViews[0] = verifying;
            textViews[1] = haveing;
            textViews[2] = completed;
            textViews[3] = canceled;
            // Only the first label starts green.
            textViews[0].setTextColor(getResources().getColor(R.color.green));
        }
    }

    @OnClick(R.id.title_back_btn)
    void back() {
        finish();
    }

    @OnClick({R.id.verifying, R.id.haveing, R.id.completed, R.id.canceled})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.verifying://待审核
                index = 0;
                // The tapped fragment is refreshed even when it is already the current tab; in
                // that case changeTab then does nothing.
                verifyingFragment.onRefresh();
                break;
            case R.id.haveing://待兑换
                haveingFragment.onRefresh();
                index = 1;
                break;
            case R.id.completed://已完成
                completedFragment.onRefresh();
                index = 2;
                break;
            case R.id.canceled://已取消
                canceledFragment.onRefresh();
                index = 3;
                break;
        }
        changeTab();
    }

    /**
     * 切换选项
     */
    private void changeTab() {
        // Tapping the visible tab changes nothing here.
        if (currentTabIndex != index) {
            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            ft.hide(fragments[currentTabIndex]);
            // A target that was never attached is added, and the outgoing fragment is removed
            // instead of only hidden.
            if (!fragments[index].isAdded()) {
                ft.add(R.id.add_fill_order_frame, fragments[index]);

            ft.remove(fragments[currentTabIndex]);
            }
            ft.show(fragments[index]).commit();
            // changeText reads currentTabIndex as the old tab before updating it: going from 0 to
            // 2, label 2 turns green, label 0 gray, underline 2 shows, underline 0 hides, and
            // currentTabIndex becomes 2.
            changeText();
        }
    }

    private void changeText() {
        textViews[index].setTextColor(getResources().getColor(R.color.green));
        textViews[currentTabIndex].setTextColor(getResources().getColor(R.color.text_gray));
        textLineViews[index].setVisibility(View.VISIBLE);
        textLineViews[currentTabIndex].setVisibility(View.INVISIBLE);
        currentTabIndex = index;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the arrays' references to views and fragments.
        textViews = null;
        fragments = null;
        textLineViews = null;
    }
}
