/*
 * Checks two adapters under Robolectric. MenuAdapter marks one selected row, the first by default,
 * with orange text, a visible marker and a white row; every other row gets black text, a hidden
 * marker and whitesmoke. ContentItemAdapter lays out the selected category's items with one grid
 * column per item, a placeholder picture and a click callback carrying position, title and id. An
 * empty category gets a single no-data cell.
 */
package fensazo.com.cuican.view.sort.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import fensazo.com.cuican.R;
import fensazo.com.cuican.view.sort.bean.CategoryBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SortAdaptersTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own resumed activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Lays the view out, then once more: the grid adapter sets the column count while the grid
     * measures, which the grid takes up at its next layout.
     */
    private static void layout(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getChildAt counts on-screen rows, so these positions match adapter positions only because
     * these short lists start at the top and show every row.
     */
    private void assertRow(ListView list, int position, int textColor, int markerVisibility, int rowColor) {
        View row = list.getChildAt(position);
        assertEquals(textColor, ((TextView) row.findViewById(R.id.tv_menu)).getCurrentTextColor());
        assertEquals(markerVisibility, row.findViewById(R.id.rl_menu).getVisibility());
        // The row background has to be a ColorDrawable for this cast.
        assertEquals(rowColor, ((ColorDrawable) row.findViewById(R.id.ll_menu).getBackground()).getColor());
    }

    @Test
    public void menuHighlightsTheSelectedRow() {
        int orange = activity.getColor(R.color.orange), black = activity.getColor(R.color.black);
        int white = activity.getColor(R.color.white), whitesmoke = activity.getColor(R.color.whitesmoke);
        ListView list = new ListView(activity);
        activity.setContentView(list);
        MenuAdapter adapter = new MenuAdapter(activity, Arrays.asList("手机", "电脑", "家电"));
        list.setAdapter(adapter);
        layout(list);
        assertEquals(3, list.getChildCount());
        assertEquals("电脑", ((TextView) list.getChildAt(1).findViewById(R.id.tv_menu)).getText().toString());
        assertRow(list, 0, orange, View.VISIBLE, white);
        assertRow(list, 1, black, View.INVISIBLE, whitesmoke);

        // setSelectItem alone redraws nothing; notifyDataSetChanged plus a layout rebinds the
        // rows, moving the highlight from row 0 to row 2.
        adapter.setSelectItem(2);
        adapter.notifyDataSetChanged();
        layout(list);
        assertRow(list, 0, black, View.INVISIBLE, whitesmoke);
        assertRow(list, 2, orange, View.VISIBLE, white);
    }

    @Test
    public void gridShowsTheSelectedCategory() {
        // Three categories: three full items, one item without a picture, and none.
        List<List<CategoryBean>> categories = new ArrayList<>();
        categories.add(JSON.parseArray("[{\"id\":11,\"title\":\"手机\",\"imgUrl\":\"/pics/11.png\"},"
                + "{\"id\":12,\"title\":\"平板\",\"imgUrl\":\"/pics/12.png\"},{\"id\":13,\"title\":\"耳机\",\"imgUrl\":\"/pics/13.png\"}]", CategoryBean.class));
        categories.add(JSON.parseArray("[{\"id\":21,\"title\":\"电视\"}]", CategoryBean.class));
        categories.add(new ArrayList<CategoryBean>());
        GridView grid = new GridView(activity);
        activity.setContentView(grid);
        // The adapter is given the grid so it can set the column count itself.
        ContentItemAdapter adapter = new ContentItemAdapter(activity, categories, grid);
        final List<Object> clicked = new ArrayList<>();
        adapter.setOnContentItemClick((view, position, title, id) -> clicked.addAll(Arrays.asList(position, title, id)));
        grid.setAdapter(adapter);
        layout(grid);
        // Three items give three columns, so all of them fit on one row.
        assertEquals(3, grid.getNumColumns());
        assertEquals(3, grid.getChildCount());
        View cell = grid.getChildAt(1);
        assertEquals("平板", ((TextView) cell.findViewById(R.id.item_home_name)).getText().toString());
        ImageView picture = cell.findViewById(R.id.item_riv);
        // The cell shows the zhanweitu drawable, identified by the resource it was created from.
        assertEquals(R.drawable.zhanweitu, shadowOf(picture.getDrawable()).getCreatedFromResId());
        cell.findViewById(R.id.ll_item_content_sort).performClick();
        // Tapping the second cell reports position 1, its title and its id 12.
        assertEquals(Arrays.asList(1, "平板", 12), clicked);

        adapter.setSelectItem(1);
        adapter.notifyDataSetChanged();
        layout(grid);
        // Category 1 holds one item, so one cell.
        assertEquals(1, grid.getChildCount());

        adapter.setSelectItem(2);
        adapter.notifyDataSetChanged();
        layout(grid);
        // The empty category drops to one column, whose only cell is a bare TextView with the
        // no-data text.
        assertEquals(1, grid.getNumColumns());
        assertEquals(1, grid.getChildCount());
        assertEquals("暂无数据", ((TextView) grid.getChildAt(0)).getText().toString());
    }
}
