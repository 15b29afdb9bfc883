package com.aldarel.ecez.sortchineselibe;

import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 城市按拼音首字母排序，非字母归入 "#" 排在最后；侧边栏的字母能定位到这些分类
 */
@RunWith(RobolectricTestRunner.class)
public class CitySortTest {

    @Test
    public void citiesSortByPinyinLetterAndSideBarHandsOnTheLetter() {
        CharacterParser parser = CharacterParser.getInstance();
        List<SortModel> cities = new ArrayList<>();
        for (String name : new String[]{"深圳", "8号城", "北京", "广州", "上海", "鞍山"}) {
            SortModel model = new SortModel();
            model.setName(name);
            String letter = parser.getSelling(name).substring(0, 1).toUpperCase();
            model.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
            cities.add(model);
        }
        Collections.sort(cities, new PinyinComparator());

        List<String> names = new ArrayList<>();
        for (SortModel model : cities) {
            names.add(model.getName());
            assertTrue(Arrays.asList(SideBar.b).contains(model.getSortLetters()));
        }
        assertEquals(Arrays.asList("鞍山", "北京", "广州", "深圳", "上海", "8号城"), names);

        // 按在侧边栏 "S" 上：回调该字母并在提示框中显示
        SideBar sideBar = new SideBar(RuntimeEnvironment.getApplication(), null);
        TextView dialog = new TextView(RuntimeEnvironment.getApplication());
        final List<String> touched = new ArrayList<>();
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                touched.add(s);
            }
        });
        sideBar.layout(0, 0, 30, SideBar.b.length * 10);
        float y = Arrays.asList(SideBar.b).indexOf("S") * 10 + 5;
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        assertEquals(Collections.singletonList("S"), touched);
        assertEquals("S", dialog.getText().toString());
    }
}
