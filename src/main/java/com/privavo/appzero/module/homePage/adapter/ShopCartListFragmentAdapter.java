/*
 * RecyclerView adapter for shopping-cart rows: each row shows a product's image, title,
 * two-decimal price, category and count, and has minus and plus buttons that change the count
 * locally and then pass it to ShopCartFragment through its static instance. Selection lives in
 * selectMap, keyed by adapter position, and every change to it is mirrored to the fragment through
 * freshBottomData, freshChooseAll and isAll. Edit mode only decides whether each row's selection
 * area is shown. Rows leave the list either by index, through freshList after delposition is set,
 * or as a group through delSelect, and getSelectIds joins the selected ids into one
 * comma-separated string.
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
import com.privavo.appzero.module.count.ShopCartFragment;
import com.privavo.appzero.module.homePage.bean.ShopCartListBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ShopCartListFragmentAdapter extends RecyclerView.Adapter<ShopCartListFragmentAdapter
		.SimpleAdapterViewHolder> implements View.OnClickListener {

	/**
	 * Stays null until setOnItemClickListener is called, and onClick does nothing while it is
	 * null.
	 */
	private OnItemClickListener mOnItemClickListener = null;
	private DisplayImageOptions options;
	private Context context;
	/**
	 * The constructor and setData keep the caller's list reference, so addData, freshList and
	 * delSelect change that same list.
	 */
	public List<ShopCartListBean> dataList = new ArrayList<ShopCartListBean>();
	private String edittable;
	/**
	 * Read only in onBindViewHolder; setIsEdit does not call notifyDataSetChanged, so rows already
	 * on screen change only after the caller refreshes the adapter.
	 */
	private boolean isEdit;
	/**
	 * Keys are positions in dataList and values are the beans at those positions; the click
	 * handler compares its size with dataList.size() to decide whether everything is selected.
	 */
	public HashMap<Integer, ShopCartListBean> selectMap = new HashMap<>();
	/**
	 * When a position has an entry here, its text replaces the bean's count in that row at bind
	 * time.
	 */
	public HashMap<Integer,String> hashMap =new HashMap<>();
	/**
	 * Index that freshList removes; the caller sets it before calling freshList.
	 */
	public int delposition;
	public ShopCartListFragmentAdapter(List<ShopCartListBean> list, Context context) {
		this.dataList = list;
		this.context = context;
		if (options == null) {
			options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true)
					.displayer(new SimpleBitmapDisplayer()).build();
		}
	}

	/**
	 * selectMap is not cleared here, so any existing keys now point at positions in the new list.
	 */
	public void setData(List<ShopCartListBean> data) {
		dataList = data;
		notifyDataSetChanged();

	}

	public void addData(List<ShopCartListBean>  data) {
		dataList.addAll(data);
		notifyDataSetChanged();

	}

	@Override
	public void onClick(View v) {
		if (mOnItemClickListener != null) {
			// The tag is the row position, set at the end of onBindViewHolder.
			mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
		}
	}

	public static interface OnItemClickListener {
		void onItemClick(View view, int position);
	}

	@Override
	public SimpleAdapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating with the parent but attachToRoot false applies the parent's layout params and
		// leaves attaching to the RecyclerView.
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.shop_cart_item, parent, false);
		SimpleAdapterViewHolder vh = new SimpleAdapterViewHolder(v, true);
		// One adapter-wide listener serves every row and reads the position back from the row's
		// tag.
		v.setOnClickListener(this);
		return vh;

	}

	@Override
	public void onBindViewHolder(SimpleAdapterViewHolder holder, final int position) {
		final ShopCartListBean bean = getItem(position);
		ImageLoader.getInstance().displayImage(NetworkConstants.IMG_SERVE + bean.getPic(),
				holder.iv_img, ImageLoaderUtils
						.createRGBOptions(R.drawable.default_loading_img));
        holder.name.setText(bean.getTitle());
		// pref_price is parsed as a double and shown with two decimals, for example "12.5" becomes
		// "¥12.50"; text that is not a number throws NumberFormatException.
		holder.price.setText("¥" + new DecimalFormat("0.00").format(Double.parseDouble(bean.getPref_price())));
		holder.tv_cate.setText("种类:"+bean.getCate());
		holder.tv_count.setText(bean.getNum());
		// Every row writes into the one field edittable, so it holds whichever count text changed
		// last. A recycled row drops its earlier watcher.
		holder.tv_count.removeTextChangedListener(holder.countWatcher);
		holder.countWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				edittable = "";
				edittable = s.toString();

			}
		};
		holder.tv_count.addTextChangedListener(holder.countWatcher);
		// This runs after the watcher is attached, so the override text also reaches edittable.
		if (hashMap.get(position)!=null){
			holder.tv_count.setText(hashMap.get(position));
		}

		// A new listener pair is made on each bind, capturing this bind's bean and position.
		holder.btn_add.setOnClickListener(new UpdateShopCartAddListener(bean,position));
		holder.btn_submit.setOnClickListener(new UpdateShopCartListener(bean,position));
		if(isEdit) {
			holder.ll_select_area.setVisibility(View.VISIBLE);
		} else {
			holder.ll_select_area.setVisibility(View.GONE);
		}

			if(selectMap.containsKey(position)){
                holder.select.setBackgroundResource(R.drawable.project_pay_check);
            } else {
                holder.select.setBackgroundResource(R.drawable.project_pay_uncheck);
            }
			// Toggles this position in selectMap, refreshes the fragment's bottom bar and
			// select-all state, then redraws every row so the check icons match.
			holder.ll_select_area.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    if(selectMap.containsKey(position)) {
                        selectMap.remove(position);
                    } else {
                        selectMap.put(position,bean);
                    }
                    ShopCartFragment.instance.freshBottomData();
					//判断是否已经全选
                    if(selectMap.size() == dataList.size()) {
                        ShopCartFragment.instance.freshChooseAll(true);
						ShopCartFragment.instance.isAll = true;
                    } else {
                        ShopCartFragment.instance.freshChooseAll(false);
						ShopCartFragment.instance.isAll = false;
                    }
					notifyDataSetChanged();
				}
			});
		// onClick reads this tag back as the position.
		holder.itemView.setTag(position);
	}

	@Override
	public int getItemCount() {
		return dataList.size();
	}

	public ShopCartListBean getItem(int position) {
		// Positions at or past the end give null; negative positions go to List.get and throw
		// IndexOutOfBoundsException.
		return position < dataList.size() ? dataList.get(position) : null;
	}

	/**
	 * Constructed with isItem false, every view field stays null.
	 */
	public class SimpleAdapterViewHolder extends RecyclerView.ViewHolder {
		public CircleImageView iv_img;
		public TextView name, price, old_price;
		public  TextView   tv_count,tv_cate ;

		public ImageButton btn_add, btn_submit;
		public LinearLayout ll_select_area;
		public ImageView select;
		/**
		 * Kept on the holder so the next bind can remove it before adding a new one.
		 */
		public TextWatcher countWatcher;

		public SimpleAdapterViewHolder(View view, boolean isItem) {
			super(view);
			if (isItem) {
				iv_img = (CircleImageView) view.findViewById(R.id.img_icon);
				iv_img.setIsCircle(false);
				iv_img.setRoundRect(5);
				name = (TextView) view.findViewById(R.id.tv_title);
				price = (TextView) view.findViewById(R.id.tv_price);
				btn_add = (ImageButton) view.findViewById(R.id.button_in);
				btn_submit = (ImageButton) view.findViewById(R.id.button_out);
				old_price = (TextView) view.findViewById(R.id.tv_old_price);
				tv_count = (TextView) view.findViewById(R.id.tv_count);
				ll_select_area = (LinearLayout) view.findViewById(R.id.ll_select_area);
                select = (ImageView) view.findViewById(R.id.iv_select);
                tv_cate = (TextView) view.findViewById(R.id.tv_cate);
			}
		}
	}

	public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}

	public boolean isEdit() {
		return isEdit;
	}

	public void setIsEdit(boolean edit) {
		isEdit = edit;

	}
	/**
	 * Removes by index, so delposition must be from 0 to size-1. The removed row leaves selectMap,
	 * and the keys after it move up one, as their rows do.
	 */
	public void freshList(){

		// delposition is an int, so this calls List.remove(int index), not remove(Object).
		dataList.remove(delposition);
		HashMap<Integer, ShopCartListBean> shifted = new HashMap<>();
		for (Map.Entry<Integer, ShopCartListBean> entry : selectMap.entrySet()) {
			if (entry.getKey() != delposition) {
				// Example: with selected keys {0, 2, 3} and delposition 2, key 2 is dropped and
				// key 3 becomes 2, giving {0, 2}.
				shifted.put(entry.getKey() > delposition ? entry.getKey() - 1 : entry.getKey(), entry.getValue());
			}
		}
		// The shifted keys go into a new map, so the loop never changes selectMap while iterating
		// over it.
		selectMap = shifted;
		notifyDataSetChanged();
	}

	//全选
	public void chooseAll(boolean isChoose) {
		// Clearing first means chooseAll(false) leaves nothing selected, while true puts every
		// index from 0 to size-1.
		selectMap.clear();
		if(isChoose) {
			for(int i = 0; i < dataList.size(); i++) {
                selectMap.put(i,dataList.get(i));
            }
		}

		notifyDataSetChanged();
	}

	//获取购物车中选中的ids
	public String getSelectIds() {
		// Ids come out in HashMap iteration order rather than list order, so selected ids 7 and 9
		// may give "7,9" or "9,7".
		String str = "";
		Set set = selectMap.entrySet();
		Iterator iter = set.iterator();

		while (iter.hasNext()) {
			Map.Entry e = (Map.Entry) iter.next();
			ShopCartListBean shopCartListBean = (ShopCartListBean) e.getValue();
			str+= shopCartListBean.getId()+",";

		}
		// Without a selection there is no trailing comma to drop.
		return str.isEmpty() ? str : str.substring(0,str.length()-1);
	}

	public void clearSelect(){
		selectMap.clear();
	}

	/**
	 * Each selected bean is removed from dataList with List.remove(Object); the map holds the same
	 * instances taken from dataList, and the selection is cleared afterwards because its position
	 * keys no longer match the shortened list.
	 */
	public void delSelect() {
		Set set = selectMap.entrySet();
		Iterator iter = set.iterator();

		while (iter.hasNext()) {
			Map.Entry e = (Map.Entry) iter.next();
			ShopCartListBean shopCartListBean = (ShopCartListBean) e.getValue();
			dataList.remove(shopCartListBean);
		}
		clearSelect();
		notifyDataSetChanged();

	}

	/**
	 * Handles the minus button: when the count is at or below the bean's minimum sell number it
	 * only shows a toast; otherwise it lowers the count by one, for example 3 becomes 2 with a
	 * minimum of 2, after which the next press only shows the toast.
	 */
	private class UpdateShopCartListener implements View.OnClickListener {

		private ShopCartListBean bean;
		private int position;
		private String num;
		public UpdateShopCartListener(ShopCartListBean bean,int position) {
			this.bean = bean;
			this.position=position;
		}

		@Override
		public void onClick(View v) {

			int count_num = Integer.parseInt(bean.getNum());
			if (count_num<=Integer.parseInt(bean.getMinSellNum())){
				Toast.makeText(context,"数量不能小于"+bean.getMinSellNum(),Toast.LENGTH_SHORT).show();
			}else {
				dataList.get(position).setNum(""+ --count_num);
				num =dataList.get(position).getNum();
				// A selected row's bean is updated too, and the bottom bar is refreshed so totals
				// use the new count.
				if(selectMap.containsKey(position)) {
					selectMap.get(position).setNum(""+ count_num);
					num = selectMap.get(position).getNum();
					ShopCartFragment.instance.freshBottomData();
				}

				notifyDataSetChanged();

				// Sends the product id, the new count text and the category to the fragment after
				// the local update.
				ShopCartFragment.instance.updateShopCartNum(bean.getProductId(), num,bean.getCate());
			}
		}
	}

	/**
	 * Handles the plus button: it raises the count by one with no upper bound, updates a selected
	 * entry and the bottom bar the same way as the minus button, and then passes the bean's new
	 * count to the fragment.
	 */
	private class  UpdateShopCartAddListener implements  View.OnClickListener{
		private ShopCartListBean bean;
		private int position;
		private String num;
		public UpdateShopCartAddListener(ShopCartListBean bean,int position) {
			this.bean = bean;
			this.position=position;
		}

		@Override
		public void onClick(View v) {

			int count_num = Integer.parseInt(bean.getNum());
	            dataList.get(position).setNum(""+ ++count_num);
				num =dataList.get(position).getNum();
				if (selectMap.containsKey(position)){
					selectMap.get(position).setNum(""+ count_num);
					num = selectMap.get(position).getNum();
					ShopCartFragment.instance.freshBottomData();
				}

				notifyDataSetChanged();
			System.out.println("0321------->>>>>"+num);
				ShopCartFragment.instance.updateShopCartNum(bean.getProductId(), bean.getNum(),bean.getCate());

		}
	}
	/**
	 * A click only installs a key listener on the given EditText; the count is applied later, when
	 * Enter is pressed down, from the text edittable last recorded.
	 */
	private class UpdateShopCartNumListener implements View.OnClickListener {

		private ShopCartListBean bean;
		private int position;
		private String num;
		private EditText editText;
		public UpdateShopCartNumListener(EditText editText ,ShopCartListBean bean, int position) {
			this.bean = bean;
			this.position=position;
			this.editText = editText;
		}

		@Override
		public void onClick(View v) {
			// 输入完后按回车键提交数量
			editText.setOnKeyListener(new View.OnKeyListener()
			{
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
						InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
						if (imm.isActive()) {
							imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
						}
						// edittable must hold an integer here, or parseInt throws
						// NumberFormatException; values below 1 only show a toast.
						int count_num = Integer.parseInt(edittable);
						if (count_num <1){
							Toast.makeText(context,"数量不能小于1",Toast.LENGTH_SHORT).show();
						}else {
							dataList.get(position).setNum("" + edittable);
							num = dataList.get(position).getNum();
							if (selectMap.containsKey(position)) {
								selectMap.get(position).setNum("" + edittable);
								num = selectMap.get(position).getNum();
								ShopCartFragment.instance.freshBottomData();
							}

							notifyDataSetChanged();

							ShopCartFragment.instance.updateShopCartNum(bean.getProductId(), bean.getNum(),bean.getCate());
						}
						return true;//这里务必要return true 否则无效。
					}
					return false;
				}
			});


		}
	}


}
