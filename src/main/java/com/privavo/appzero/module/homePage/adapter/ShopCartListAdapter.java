/*
 * Shows shopping-cart rows in a RecyclerView: an image, a title, the price to two decimals, the
 * category and the quantity. Each row's buttons raise or lower the quantity. The new count is
 * written into dataList and, if the row is checked, into selectMap. The handlers then call the
 * hosting activity to refresh totals and send the count on. selectMap maps list positions to
 * checked beans, and the select-all, delete and id-joining methods read or rebuild it. The Context
 * passed in must be a ShopCart, because the click handlers cast it to that type.
 */
package com.privavo.appzero.module.homePage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.privavo.appzero.R;
import com.privavo.appzero.common.data.mode.NetworkConstants;
import com.privavo.appzero.common.utils.ImageLoaderUtils;
import com.privavo.appzero.common.widgets.view.CircleImageView;
import com.privavo.appzero.module.homePage.activity.ShopCart;
import com.privavo.appzero.module.homePage.bean.ShopCartListBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 类描述:列表适配器
 */
public class ShopCartListAdapter
        extends RecyclerView.Adapter<ShopCartListAdapter.SimpleAdapterViewHolder>
        implements View.OnClickListener {
    /**
     * It is set only through setOnItemClickListener, and onClick skips the callback while it is
     * null.
     */
    private OnItemClickListener mOnItemClickListener = null;

    /**
     * The constructor and setData store the caller's list reference, so addData, freshList and
     * delSelect change that same list.
     */
    public List<ShopCartListBean> dataList = new ArrayList<ShopCartListBean>();


    /**
     * Maps each checked row's adapter position to its bean. freshList re-keys it after a removal
     * so the keys keep matching rows, and the select-all check compares its size with dataList.
     */
    public HashMap<Integer, ShopCartListBean> selectMap = new HashMap<Integer, ShopCartListBean>();

    private Context context;
    /**
     * Decides whether bound rows show the selection area, and only affects rows bound after it
     * changes.
     */
    private boolean isEdit;
    /**
     * The index that freshList removes, so callers set it before calling freshList.
     */
    public int delposition;
    /**
     * Maps a position to count text that replaces the bean's count when that row is bound; only
     * onBindViewHolder reads it.
     */
    public HashMap<Integer,String> hashMap = new HashMap<>();
    /**
     * Holds the text of the most recent edit in any row's count field, shared by all rows.
     */
    private String edittable;

    public ShopCartListAdapter(List<ShopCartListBean> list, Context context)
    {
        this.dataList = list;
        this.context = context;
        // Image options that cache in memory and on disk and apply EXIF orientation.
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)//缓存至内存
                .cacheOnDisk(true)//缓存至存储卡
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }
    private DisplayImageOptions options;
    /**
     * Swaps the list and redraws every row; selectMap is not cleared, so its position keys now
     * point into the new list.
     */
    public void setData(List<ShopCartListBean> list)
    {
        this.dataList = list;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list, which is the caller's own list when it came from the
     * constructor or setData.
     */
    public void addData(List<ShopCartListBean> list)
    {
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Row click handler: the position comes from the tag set at the end of onBindViewHolder, and
     * the cast requires that tag to be an Integer.
     */
    @Override
    public void onClick(View v)
    {
        if (mOnItemClickListener != null)
        {
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    @Override
    public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shop_cart_item, parent, false);
        SimpleAdapterViewHolder vh = new SimpleAdapterViewHolder(v, true);
        // This one adapter listens on every row's root view, and onClick tells rows apart by their
        // tag.
        v.setOnClickListener(this);
        return vh;
    }

    @Override
    public void onBindViewHolder(final SimpleAdapterViewHolder holder, final int position)
    {
        // getItem gives null at or past the end of the list, and the getter calls below would then
        // throw.
        final ShopCartListBean bean = getItem(position);

        //显示图像
        String url = NetworkConstants.IMG_SERVE + bean.getPic();//图片URL
        // The loading drawable is shown until the URL's image arrives.
        ImageLoader.getInstance()
                .displayImage(url, holder.iv_img, ImageLoaderUtils.createRGBOptions(R.drawable.default_loading_img));

        //商品名
        holder.name.setText(bean.getTitle());

        //现价
        double par =Double.parseDouble(bean.getPref_price());
        // The pattern "0.00" always gives two decimals: "12.5" shows as "12.50" and "3" as "3.00".
        // parseDouble throws on a non-numeric price.
        DecimalFormat df = new DecimalFormat("0.00");
        String p=df.format(par);

        holder.price.setText("¥" + p);

        holder.tv_cate.setText("种类" + ":" +bean.getCate());
        holder.tv_count.setText(bean.getNum());

        // edittable keeps the latest text typed into any bound count field. The Enter handler
        // reads it later instead of the field itself. A recycled row drops its earlier watcher.
        holder.tv_count.removeTextChangedListener(holder.countWatcher);
        // The watcher is kept on the holder so that the next bind of this row can remove it first.
        holder.countWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                edittable="";
                edittable=s.toString();
            }
        };
        holder.tv_count.addTextChangedListener(holder.countWatcher);

        // A stored entry for this position replaces the count just taken from the bean.
        if(hashMap.get(position)!=null)
        {
            holder.tv_count.setText(hashMap.get(position));
        }
        // Both listeners capture the position at bind time. Every count change calls
        // notifyDataSetChanged, so rows are rebound with fresh listeners.
        holder.btn_add.setOnClickListener(new UpdateShopCartAddListener(bean,position));

        holder.btn_submit.setOnClickListener(new UpdateShopCartListener(bean,position));

        if (isEdit)
        {
            holder.ll_select_area.setVisibility(View.VISIBLE);
        }else{
            holder.ll_select_area.setVisibility(View.GONE);
        }

        // The checkbox image shows whether this position is in selectMap.
        if (selectMap.containsKey(position))
        {
            holder.select.setBackgroundResource(R.drawable.project_pay_check);
        }else{
            holder.select.setBackgroundResource(R.drawable.project_pay_uncheck);
        }

        // Toggles this row in selectMap and asks the activity to recompute the bottom totals. It
        // then syncs the select-all state: with 3 rows and 2 already checked, checking the third
        // makes the size 3, equal to 3, so select-all turns on.
        holder.ll_select_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectMap.containsKey(position))
                {
                    selectMap.remove(position);

                }else{
                    selectMap.put(position,bean);
                }
                ((ShopCart)context).freshBottomData();
                if (selectMap.size() == dataList.size())
                {
                    ((ShopCart)context).freshChooseAll(true);
                    ((ShopCart)context).isAll = true ;
                }else{
                    ((ShopCart)context).freshChooseAll(false);
                    ((ShopCart)context).isAll = false ;
                }
                // Redraws every row so each checkbox image matches the map.
                notifyDataSetChanged();
            }
        });

        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount()
    {
        return dataList.size();
    }

    //获取对象
    public ShopCartListBean getItem(int position)
    {
        // Only positions at or past the end give null; a negative position is passed straight to
        // List.get.
        return position < dataList.size() ? dataList.get(position) : null;
    }

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        mOnItemClickListener = listener;
    }

    /**
     * Holds the row's child views plus the current count watcher, so rebinding does not repeat
     * view lookups.
     */
    public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView iv_img;
        public TextView name;
        public TextView price;
        public TextView old_price;
        public TextView tv_cate;
        public TextView tv_count;
        public ImageButton btn_add;
        public ImageButton btn_submit;
        public LinearLayout ll_select_area;
        public ImageView select;
        public TextWatcher countWatcher;



        /**
         * When isItem is false, every view field stays null; onCreateViewHolder always passes
         * true.
         */
        public SimpleAdapterViewHolder(View view, boolean isItem)
        {
            super(view);
            if (isItem)
            {
                iv_img = (CircleImageView) view.findViewById(R.id.img_icon);
                // Shows the image as a rounded rectangle with a 5.0 radius instead of a circle.
                iv_img.setIsCircle(false);
                iv_img.setRoundRect(5.0f);
                name = (TextView) view.findViewById(R.id.tv_title);
                price = (TextView) view.findViewById(R.id.tv_price);
                btn_add = (ImageButton)view.findViewById(R.id.button_in);
                btn_submit = (ImageButton) view.findViewById(R.id.button_out);
                old_price = (TextView)view.findViewById(R.id.tv_old_price);
                tv_count = (TextView) view.findViewById(R.id.tv_count);
                ll_select_area = (LinearLayout) view.findViewById(R.id.ll_select_area);
                select = (ImageView) view.findViewById(R.id.iv_select);
                tv_cate = (TextView) view.findViewById(R.id.tv_cate);

            }
        }
    }

    public static interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Increment handler for one row.
     */
    private class UpdateShopCartAddListener implements View.OnClickListener {

        private ShopCartListBean bean;
        private int position;
        private String num;

        public UpdateShopCartAddListener(ShopCartListBean bean, int position) {
            this.bean = bean;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Reads the count from the bean captured at bind time and adds one with no upper
            // limit, so "4" becomes "5". The new value goes to the list entry and, if the row is
            // checked, to the checked bean before the totals refresh.
            int count_num = Integer.parseInt(this.bean.getNum());
            ShopCartListBean bean = dataList.get(position);
            bean.setNum(""+(count_num+1));
            num = dataList.get(position).getNum();

            if (selectMap.containsKey(position))
            {
                selectMap.get(position).setNum(""+(count_num+1));
                num = selectMap.get(position).getNum();
                ((ShopCart)context).freshBottomData();
            }

            notifyDataSetChanged();
            System.out.println("0321------->>>>>"+num);
            ((ShopCart)context).updateShopCartNum(this.bean.getProductId(),this.bean.getNum(),this.bean.getCate());
        }
    }
    /**
     * Decrement handler for one row, bounded by the bean's minimum sell number.
     */
    private class UpdateShopCartListener implements View.OnClickListener {

        private ShopCartListBean bean;
        private int position;
        private String num;

        public UpdateShopCartListener(ShopCartListBean bean, int position) {
            this.bean = bean;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            int count_num = Integer.parseInt(this.bean.getNum());
            // The count stops at the minimum: with a minimum of 2, a count of 2 shows a toast and
            // stays, while a count of 3 becomes 2.
            if(count_num<=Integer.parseInt(this.bean.getMinSellNum()))
            {
                Toast.makeText(context,"数量不能小于"+this.bean.getMinSellNum(),Toast.LENGTH_SHORT).show();
            }else {
                ShopCartListBean bean = dataList.get(position);
                bean.setNum("" + (count_num - 1));
                num = dataList.get(position).getNum();

                if (selectMap.containsKey(position)) {
                    selectMap.get(position).setNum("" + (count_num - 1));
                    num = selectMap.get(position).getNum();
                    ((ShopCart) context).freshBottomData();
                }

                // After the redraw, the activity gets num, which is the value just read back from
                // the updated bean.
                notifyDataSetChanged();
                ((ShopCart) context).updateShopCartNum(this.bean.getProductId(), num,this.bean.getCate());
            }
        }
    }

    /**
     * Quantity-entry handler: a click only installs a key listener on the EditText, and the typed
     * count is applied when Enter is pressed.
     */
    private class UpdateShopCartNumListener implements View.OnClickListener {

        private ShopCartListBean bean;
        private int position;
        private EditText editText;
        private String num;

        public UpdateShopCartNumListener(EditText editText,ShopCartListBean bean, int position) {
            this.bean = bean;
            this.position = position;
            this.editText = editText;
        }

        @Override
        public void onClick(View v) {

            editText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // It acts only on key-down, so one Enter press applies once, and returning
                    // true consumes it; other keys return false and typing goes on as usual.
                    if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The soft keyboard is hidden before the typed value is checked.
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);

                        }
                        // Values below 1 are rejected, so the smallest accepted entry is 1.
                        // Non-numeric or empty text makes parseInt throw NumberFormatException.
                        if(Integer.parseInt(edittable)<1)
                        {
                            Toast.makeText(context,"数量不能小于1",Toast.LENGTH_SHORT).show();
                        }else {
                            // Stores the text as typed: "07" passes the check because it parses to
                            // 7, but it is saved as "07".
                            dataList.get(position).setNum(edittable);
                            num = dataList.get(position).getNum();

                            if (selectMap.containsKey(position)) {
                                selectMap.get(position).setNum(edittable);
                                num = selectMap.get(position).getNum();
                                ((ShopCart) context).freshBottomData();
                            }

                            notifyDataSetChanged();
                            ((ShopCart)context).updateShopCartNum(bean.getProductId(),bean.getNum(),bean.getCate());
                        }
                        return true;
                    }
                    return false;
                }
            });

        }
    }


    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Nothing is redrawn here; rows change visibility only when rebound, for example after
     * notifyDataSetChanged.
     */
    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public void freshList()
    {
        // delposition must be set to a valid index before this is called. Otherwise List.remove
        // throws IndexOutOfBoundsException. The removed row leaves selectMap, and the keys after it
        // move up one, as their rows do.
        dataList.remove(delposition);
        // With rows 0 to 3 checked and delposition 1, the new map has keys 0, 1 and 2, holding the
        // beans that were at 0, 2 and 3.
        HashMap<Integer, ShopCartListBean> shifted = new HashMap<Integer, ShopCartListBean>();
        for (Map.Entry<Integer, ShopCartListBean> entry : selectMap.entrySet()) {
            if (entry.getKey() != delposition) {
                shifted.put(entry.getKey() > delposition ? entry.getKey() - 1 : entry.getKey(), entry.getValue());
            }
        }
        selectMap = shifted;
        notifyDataSetChanged();
    }

    /**
     * Empties the selection first. When isAll is true, it adds every position, so 4 rows give keys
     * 0 to 3. When false, the selection stays empty.
     */
    public void chooseAll(boolean isAll)
    {
        selectMap.clear();
        if(isAll)
        {
            for (int i = 0 ; i< dataList.size() ; i++)
            {
                selectMap.put(i,dataList.get(i));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Builds a comma-separated list of the ids of the checked beans.
     */
    public String getSelectIds()
    {
        String str = "";//拼接得到的id字符串
        Iterator iterator = ShopCartListAdapter.this.selectMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            ShopCartListBean bean = (ShopCartListBean) entry.getValue();
            str += (bean.getId() + ",");
        }
        // The trailing comma is dropped; no selection gives "". With ids 7 and 9 selected this
        // gives "7,9". Order follows HashMap iteration, not list order.
        return str.isEmpty() ? str : str.substring(0, str.length() - 1);
    }

    /**
     * Empties the selection without redrawing; callers refresh the rows themselves.
     */
    public void clearSelect()
    {
        selectMap.clear();
    }

    /**
     * Removes each checked bean from the list. List.remove(Object) drops the first equal element,
     * so the position keys play no part and removal order does not matter. It then clears the
     * selection and redraws.
     */
    public void delSelect()
    {
        Iterator iterator = ShopCartListAdapter.this.selectMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            ShopCartListBean bean = (ShopCartListBean) entry.getValue();
            dataList.remove(bean);
        }
        clearSelect();
        notifyDataSetChanged();
    }

}
