/*
 * Fills a grid with the items of one category, chosen by selectItem from a list of per-category
 * lists. When categoryBeanList has entries, getCount and getView each re-read dataList at
 * selectItem, so a new selection shows up the next time the grid asks for its cells. A category
 * with items gets three columns of name-and-picture cells, while a null or empty one gets a single
 * no-data cell in one column. Taps on a data cell go to the OnContentItemClick listener with the
 * position, title and id.
 */
package fensazo.com.cuican.view.sort.adapters;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import fensazo.com.cuican.R;
import fensazo.com.cuican.view.customview.RadiuImageView;
import fensazo.com.cuican.view.sort.bean.CategoryBean;

import java.util.List;

public class ContentItemAdapter extends BaseAdapter {
    private Context context;
    private GridView gridView;
    /**
     * The selected category's items, reassigned from categoryBeanList by getCount and getView
     * rather than passed in.
     */
    private List<CategoryBean> dataList;
    private List<List<CategoryBean>> categoryBeanList;
    /**
     * Index into categoryBeanList. It must be in range whenever that list is non-empty, because
     * getCount and getView call get with it and an out-of-range index throws.
     */
    private int selectItem = 0;

    public int getSelectItem() {
        return selectItem;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    /**
     * A null or empty dataList reports 1, so the grid still asks for one cell: the no-data view.
     * dataList is re-read here from the selected category, so the count matches what getView reads.
     */
    @Override
    public int getCount() {
        if (categoryBeanList != null && categoryBeanList.size() > 0) {
            dataList = categoryBeanList.get(getSelectItem());
        }
        if (dataList == null||dataList.size()==0) {
            return 1;
        }
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // For an empty category getCount reports 1 but this returns null at position 0, so the
        // no-data cell has no item behind it.
        return dataList != null && position < dataList.size() ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    /**
     * The grid is kept so getView can switch its column count between the data and no-data
     * layouts.
     */
    public ContentItemAdapter(Context context, List<List<CategoryBean>> categoryBeanList, GridView gridView){
        this.context = context;
        this.categoryBeanList = categoryBeanList;
        this.gridView = gridView;

    }
    /**
     * Shared across getView calls, so it is cleared at the start of each before being refilled or
     * read from the tag.
     */
    private ViewHold viewHold;
    private OnContentItemClick onContentItemClick;
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (categoryBeanList != null) {
            viewHold = null;
            if (convertView==null){
                convertView = View.inflate(context, R.layout.item_sort_content,null);
                viewHold = new ViewHold();
                viewHold.tv_name = convertView.findViewById(R.id.item_home_name);
                viewHold.iv_icon = convertView.findViewById(R.id.item_riv);
                viewHold.ll_item_content_sort = convertView.findViewById(R.id.ll_item_content_sort);
                convertView.setTag(viewHold);
            }else {
                viewHold = (ViewHold) convertView.getTag();
            }
            Log.e("categoryBeanList","categoryBeanList的size"+categoryBeanList.size());
            if (categoryBeanList != null && categoryBeanList.size() > 0) {
                dataList = categoryBeanList.get(getSelectItem());
                if (dataList != null && dataList.size() > 0) {
                    // 设置列数
                    gridView.setNumColumns(3);
                    // Each data cell is inflated fresh here and replaces the view prepared above,
                    // so the holder filled below belongs to the view that is returned.
                    convertView = View.inflate(context, R.layout.item_sort_content, null);
                    viewHold = new ViewHold();
                    viewHold.tv_name = convertView.findViewById(R.id.item_home_name);
                    viewHold.iv_icon = convertView.findViewById(R.id.item_riv);
                    viewHold.ll_item_content_sort = convertView.findViewById(R.id.ll_item_content_sort);
                    convertView.setTag(viewHold);
                    viewHold.tv_name.setText(dataList.get(position).getTitle());
                    // Glide shows the placeholder until the image at the item's URL has loaded.
                    Glide.with(context).load(dataList.get(position).getImgUrl()).placeholder(R.drawable.zhanweitu).into(viewHold.iv_icon);
                    viewHold.ll_item_content_sort.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // dataList is read when the tap happens, not when the cell was built,
                            // so the title and id come from the category selected at tap time, at
                            // the position captured for this cell.
                            if (onContentItemClick!=null&&dataList!=null&&dataList.size()>0){
                                onContentItemClick.onItemClick(v,position,dataList.get(position).getTitle(),dataList.get(position).getId());
                            }
                        }
                    });
                } else {
                    // One column lets the lone no-data cell take the whole row.
                    gridView.setNumColumns(1);
                    convertView = View.inflate(context, R.layout.item_sort_content_no_data,null);
                    convertView.setTag(viewHold);
                }
            }
        }
        return convertView;
    }
    public void setOnContentItemClick(OnContentItemClick onContentItemClick){
        this.onContentItemClick = onContentItemClick;
    }
    public interface OnContentItemClick{
        void onItemClick(View view,int position,String name,int id);
    }

    /**
     * Caches the three child views of the item layout so a recycled view can reuse them without
     * another findViewById.
     */
    private static class ViewHold {
        LinearLayout ll_item_content_sort;
        RadiuImageView iv_icon;
        TextView tv_name;
    }
}
