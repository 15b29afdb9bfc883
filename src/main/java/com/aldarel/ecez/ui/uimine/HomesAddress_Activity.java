/*
 * Lets the user pick a province and then a city from two side-by-side lists, and returns both to
 * the caller. The incoming "province", "city" and "title" extras are matched against
 * Constants_utils.getProvinceCity() to preselect rows. arrayCity holds the cities of the province
 * being shown and is the very list adapter_city reads, so it is cleared and refilled in place. The
 * In indices keep the caller's selection and the Out indices the one made here; both adapters read
 * them in getView to pick the white row and the check mark, and tapping a city sets RESULT_OK and
 * finishes.
 */
package com.aldarel.ecez.ui.uimine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.aldarel.ecez.R;
import com.aldarel.ecez.ui.BaseActivity;
import com.aldarel.ecez.ui.IntegralShop.BeansProvinceCity;
import com.aldarel.ecez.utils.Constants_utils;

import java.util.ArrayList;

public class HomesAddress_Activity extends BaseActivity
{
    @BindView(R.id.listProvince)
    ListView listProvince;
    @BindView(R.id.listCity)
    ListView listCity;

    /**
     * provinceIn and cityIn come from the extras and may be null or the text "null"; provinceOut
     * is set only when a province row is tapped or the incoming name is found, and stays null
     * otherwise.
     */
    private String provinceIn;//选中的省
    private String cityIn;//选中的市
    private String provinceOut;//选中的省
    private String cityOut;//选中的市

    /**
     * The In indices keep the caller's original position; the city check follows int_cityIn only
     * while int_provinceOut still equals int_provinceIn, and -1 means no city row is checked.
     */
    private int int_provinceIn = 0;//选中的省
    private int int_cityIn = -1;//选中的市
    private int int_provinceOut = 0;//选中的省
    private int int_cityOut = 0;//选中的市

    private String str_title;

    private Context context = this;

    private ArrayList<BeansProvinceCity> provinceCity;

    private MyAdapterProvince adapter;

    private MyAdapterCity adapter_city;

    /**
     * Shared by reference with adapter_city; the province click handler refills it and then
     * notifies, so this list object must not be reassigned.
     */
    ArrayList<String> arrayCity = new ArrayList<>();

    @Override
    protected void getBundleExtras(Bundle extras) {
        provinceIn = extras.getString("province");
        cityIn = extras.getString("city");
        str_title = extras.getString("title");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_homesaddress;
    }

    @Override
    protected void initViewsAndEvents() {

        LinearLayout goback = (LinearLayout) findViewById(R.id.title_back_btn);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants_utils.isFastClick()) {
                    return;
                }
                finish();
            }
        });

        /**
         * 标题
         */
        TextView title = (TextView) findViewById(R.id.title_text);
        title.setText(str_title);

        provinceCity = Constants_utils.getProvinceCity();
        // No incoming province: the first province's cities are shown with nothing checked,
        // int_provinceOut stays 0 so row 0 is white, and provinceOut stays null so a city tap
        // falls back to searching for its province.
        if(TextUtils.isEmpty(provinceIn) || "null".equals(provinceIn))
        {
            int_provinceIn = 0;
            int_cityIn = -1;

            ArrayList<String> sss = provinceCity.get(int_provinceIn).getCity();
            for (int j = 0; j < sss.size(); j++)
            {
                String ss = sss.get(j);
                arrayCity.add(ss);
            }
        }
        else
        {
            // Exact-name search; on a match both In and Out indices point at that row, its cities
            // are copied, and the position of cityIn is recorded if present. Example: provinceIn
            // is the 3rd entry and cityIn its 5th city, so the indices become 2 and 4. With no
            // match arrayCity stays empty and every index keeps its default.
            for (int i = 0; i < provinceCity.size(); i++) {
                String str = provinceCity.get(i).getProvince();
                if (str.equals(provinceIn)) {
                    int_provinceIn = i;
                    int_provinceOut = i;
                    provinceOut = str;
                    ArrayList<String> ss = provinceCity.get(i).getCity();
                    for (int j = 0; j < ss.size(); j++) {
                        String sss = ss.get(j);
                        if (sss.equals(cityIn)) {
                            int_cityIn = j;
                            int_cityOut = j;
                        }

                        arrayCity.add(sss);
                    }
                    break;
                }
            }
        }

        adapter = new MyAdapterProvince(context, provinceCity);
        listProvince.setAdapter(adapter);
        // The listener uses adapter_city, which is created only below; this works because a row
        // tap can arrive only after initViewsAndEvents has returned.
        listProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {//省
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // getItemId returns the position, so ids equals i.
                long ids = adapterView.getAdapter().getItemId(i);
                arrayCity.clear();
                ArrayList<String> ss = provinceCity.get(((int) ids)).getCity();
                for(int ll = 0;ll < ss.size();ll++)
                {
                    arrayCity.add(ss.get(ll));
                }

                adapter_city.notifyDataSetChanged();//市

                int_provinceOut = ((int) ids);
                // -1 clears the check in the new province; since int_provinceOut now differs from
                // int_provinceIn, the city adapter reads int_cityOut. Tapping the original
                // province again makes them equal, and the caller's city is checked again.
                int_cityOut = -1;
                provinceOut = provinceCity.get(((int) ids)).getProvince();
                adapter.notifyDataSetChanged();
            }
        });

        listProvince.setSelection(int_provinceIn);

        adapter_city = new MyAdapterCity(context, arrayCity);
        listCity.setAdapter(adapter_city);

        listCity.setSelection(int_cityIn);

    }

    /*
        省份
    */
    private class MyAdapterProvince extends BaseAdapter
    {
        private ArrayList<BeansProvinceCity> list;
        private LayoutInflater inflater;
        private Context context;

        MyAdapterProvince(Context context, ArrayList<BeansProvinceCity> data) {
            list = data;
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int arg0) {
            return list.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A recycled row carries its ViewHolder in the tag, so inflation and view lookup
            // happen once per row view.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.activity_userinfo_itemprovince, null);
                holder.text = (TextView) convertView.findViewById(R.id.item_province);
                holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.item_provinceLayout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.text.setText(list.get(position).getProvince());

            // White marks the province whose cities are listed, gray the rest.
            if(position == int_provinceOut)
            {
                holder.itemLayout.setBackgroundColor(getResources().getColor(R.color.white));
            }
            else
            {
                holder.itemLayout.setBackgroundColor(getResources().getColor(R.color.gray_background));
            }

            return convertView;
        }

        class ViewHolder {
            TextView text;
            LinearLayout itemLayout;
        }
    }

    /*
           市
       */
    private class MyAdapterCity extends BaseAdapter
    {
        private ArrayList<String> list;
        private LayoutInflater inflater;
        private Context context;

        MyAdapterCity(Context context, ArrayList<String> data) {
            list = data;
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int arg0) {
            return list.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.activity_userinfo_itemcity, null);
                holder.text = (TextView) convertView.findViewById(R.id.item_cityName);
                holder.img = (ImageView) convertView.findViewById(R.id.item_citySelect);
                holder.item_cityLayout = (LinearLayout) convertView.findViewById(R.id.item_cityLayout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.text.setText(list.get(position));

            // Example: caller's selection is province 2, city 4; while province 2 is shown row 4
            // is checked, after tapping province 5 int_cityOut is -1 and no row is checked.
            if(int_provinceIn != int_provinceOut)//切换了省
            {
                if(position == int_cityOut)//选中的市
                {
                    holder.img.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.img.setVisibility(View.GONE);
                }
            }
            else
            {
                if(position == int_cityIn)
                {
                    holder.img.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.img.setVisibility(View.GONE);
                }
            }

            // The position is set again on every bind, so a recycled row reports the row it now
            // shows, not the one it was created for.
            holder.item_cityLayout.setTag(position);
            holder.item_cityLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = (int) view.getTag();

                    // pos indexes arrayCity, the same list this adapter shows, so it names the
                    // city on screen.
                    cityOut = arrayCity.get(pos);
                    Intent it = new Intent();

                    // A province is put directly when the user tapped one or the incoming one matched.
                    if(!TextUtils.isEmpty(provinceOut) && !"null".equals(provinceOut))
                    {
                        it.putExtra("province", provinceOut);
                    }
                    else
                    {
                        // Searches every province for a city with this exact name; the break
                        // leaves only the inner loop, so with the name under several provinces the
                        // last match's name ends in the extra, and with no match no "province"
                        // extra is put.
                        for (int i = 0; i < provinceCity.size(); i++)
                        {
                            BeansProvinceCity bb = provinceCity.get(i);
                            ArrayList<String> ss = bb.getCity();
                            for (int j = 0; j < ss.size(); j++)
                            {
                                if(cityOut.equals(ss.get(j)))
                                {
                                    it.putExtra("province", bb.getProvince());
                                    break;
                                }
                            }
                        }
                    }

                    it.putExtra("city", cityOut);

                    // The caller always gets "city" here, and "province" whenever one was found.
                    setResult(RESULT_OK, it);

                    finish();
                }
            });

            return convertView;
        }

        class ViewHolder
        {
            TextView text;
            ImageView img;
            LinearLayout item_cityLayout;
        }

    }
}
