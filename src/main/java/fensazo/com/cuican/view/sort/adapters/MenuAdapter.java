/*
 * Feeds a list of menu labels to a list and marks the row at selectItem: orange text, a visible
 * orange marker and a white row background. Every other row gets black text, a hidden marker and a
 * whitesmoke background. Each row view keeps its ViewHolder in its tag so recycled views skip the
 * lookups.
 */
package fensazo.com.cuican.view.sort.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fensazo.com.cuican.R;

import java.util.List;

public class MenuAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    private int selectItem = 0;

    public MenuAdapter(Context context, List<String> list) {
        this.list = list;
        this.context = context;
    }

    public int getSelectItem() {
        return selectItem;
    }

    /**
     * Only stores the index; rows change their look when the list next calls getView.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
        return null == list ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_menu_sort, null);
            viewHolder.tv_menu = convertView.findViewById(R.id.tv_menu);
            viewHolder.rl_menu = convertView.findViewById(R.id.rl_menu);
            viewHolder.ll_menu = convertView.findViewById(R.id.ll_menu);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the text color, the marker's visibility and the row background, so a
        // recycled row never keeps the look of the position it showed before.
        if (position == selectItem) {
            viewHolder.tv_menu.setTextColor(context.getResources().getColor(R.color.orange));
            viewHolder.rl_menu.setBackgroundResource(R.color.orange);
            viewHolder.rl_menu.setVisibility(View.VISIBLE);
            viewHolder.ll_menu.setBackgroundResource(R.color.white);
        } else {
            viewHolder.tv_menu.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.rl_menu.setVisibility(View.INVISIBLE);
            viewHolder.ll_menu.setBackgroundResource(R.color.whitesmoke);
        }
        viewHolder.tv_menu.setText(list.get(position));
        return convertView;
    }

    /**
     * Holds the label, the marker and the row container of one inflated row.
     */
    static class ViewHolder {
        private TextView tv_menu;
        private RelativeLayout rl_menu;
        private LinearLayout ll_menu;
    }
}
