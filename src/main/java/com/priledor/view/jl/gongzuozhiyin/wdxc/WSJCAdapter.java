/*
 * List adapter that draws each entry of a caller-owned `NewJianChaList` list as a row with an
 * avatar, names, an inspection count and action buttons. The caller changes the list in place and
 * calls `notifyDataSetChanged`. Row clicks are forwarded through the `operwsjcClick` listener set
 * with `setOperwsjcClick`, so the owning screen decides what each action does. Rows are recycled
 * through `ViewHolder`, so every bind resets visibility, text and listeners.
 */
package com.priledor.view.jl.gongzuozhiyin.wdxc;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrara.model.NewJianChaList;
import com.jieguanyi.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;
import java.util.List;

public class WSJCAdapter extends BaseAdapter {
	private Context mContext;
	private List<NewJianChaList> jianchalist ;
	/**
	 * Static, so it is replaced on each construction and shared by every instance; it is keyed by
	 * position.
	 */
	private static HashMap<Integer, Boolean> isSelected;
	
	public WSJCAdapter(Context context, List<NewJianChaList> list) {
		mContext = context;
		jianchalist = list;
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
	}
	
	//初始化isSelected的数据
	private void initDate(){
		// Fills false only for the list size at construction; an empty list leaves the map empty.
		for(int i=0; i<jianchalist.size();i++) {
			getIsSelected().put(i,false);
		}
	}

	@Override
	public int getCount() {
		return jianchalist.size();
	}

	@Override
	public Object getItem(int position) {
		return jianchalist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is used as the row id.
		return position;
	}


	@Override
	public View getView(int position, View view, ViewGroup parent) {
		final NewJianChaList bean = jianchalist.get(position);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		final ViewHolder holder;
		// A new view and holder are created only when there is no recycled view; otherwise the
		// holder is read back from the tag.
		if (view == null) {
			view = inflater.inflate(R.layout.activity_wsjc_item, null);
			holder = new ViewHolder();
			holder.img_head = (ImageView) view.findViewById(R.id.img_head);
			holder.realName = (TextView) view.findViewById(R.id.realName);
			holder.name = (TextView) view.findViewById(com.hekr.push.R.id.name);
			holder.jcSum = (TextView) view.findViewById(R.id.jcSum);
			holder.doType = (TextView) view.findViewById(R.id.doType);
			holder.btn_zn = (TextView) view.findViewById(R.id.btn_zn);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		// A null or empty guide name hides the guide button.
		if(TextUtils.isEmpty(bean.getGuideName())){
			holder.btn_zn.setVisibility(View.GONE);
		}else{
			holder.btn_zn.setVisibility(View.VISIBLE);
		}
		holder.btn_zn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The row's bean is stored on the button and read back from `v`, which is the same
				// view.
				holder.btn_zn.setTag(R.id.one,bean);
				if (operwsjcClick != null) {
					NewJianChaList jilibean = (NewJianChaList) v.getTag(R.id.one);
					operwsjcClick.LookClick(v,jilibean);
				}
			}
		});
		
		DisplayImageOptions options;
		// Sex 1 uses the male placeholder and any other value the female one; the large radius
		// makes the avatar round.
		if (bean.getSex() == 1) { // 设置图片为圆形
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.avatar_man)
					.showImageForEmptyUri(R.drawable.avatar_man)
					.showImageOnFail(R.drawable.avatar_man).cacheInMemory(true)
					.cacheOnDisc(true)
					.displayer(new RoundedBitmapDisplayer(360)).build();
		} else {
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.avatar_woman)
					.showImageForEmptyUri(R.drawable.avatar_woman)
					.showImageOnFail(R.drawable.avatar_woman)
					.cacheInMemory(true).cacheOnDisc(true)
					.displayer(new RoundedBitmapDisplayer(360)).build();
		}
		ImageLoader.getInstance().displayImage(bean.getAvatarUrl(),
				holder.img_head, options); // 加载网络图片

		holder.realName.setText(bean.getRealName());
		holder.name.setText(bean.getName());
		
		
		// For example, a `jcSum` of 3 shows "已检3次＞＞" and opens details on tap; 0 shows "未检查" in
		// red, and `setClickable(false)` keeps a listener left on a recycled row from firing.
		if (bean.getJcSum()==0) {
			holder.jcSum.setText("未检查");
			holder.jcSum.setTextColor(view.getResources().getColor(R.color.red));
			holder.jcSum.setClickable(false);
		}else{
			holder.jcSum.setText("已检"+bean.getJcSum()+"次＞＞");
			holder.jcSum.setTextColor(view.getResources().getColor(R.color.biaotilan));
			holder.jcSum.setClickable(true);
			holder.jcSum.setOnClickListener(new OnClickListener() {//点击已检
				
				@Override
				public void onClick(View v) {
					if (operwsjcClick != null) {
						operwsjcClick.Details(bean.getDeptId(),bean.getJianchaId());
					}
				}
			});
		}
		
		// With `doType` non-zero, the label depends on the count: "检查" with a filled background at
		// 0, otherwise "继续检查".
		if(bean.getDoType()==0){//不显示检查按钮
			holder.doType.setVisibility(View.GONE);
		}else{
			//显示检查按钮
			holder.doType.setVisibility(View.VISIBLE);
			if (bean.getJcSum()==0) {
				holder.doType.setText("检查");
				holder.doType.setTextColor(view.getResources().getColor(R.color.white));
				holder.doType.setBackgroundDrawable(view.getResources().getDrawable(R.drawable.btn_shape_sumbit_cheng1));
			}else{
				holder.doType.setText("继续检查");
				holder.doType.setBackgroundColor(view.getResources().getColor(R.color.white));
				holder.doType.setTextColor(view.getResources().getColor(R.color.biaotilan));
			}
		}
		// Set even when the button is hidden; the item's name is passed as the inspection name.
		holder.doType.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (operwsjcClick != null) {
					operwsjcClick.Add(bean.getDeptId(),bean.getJianchaId(), bean.getName());
				}
			}
		});
		
		return view;
	}
	
	class ViewHolder {  
        private ImageView img_head;
        private TextView realName , name , jcSum,doType,btn_zn; 
        
    }
	
	/**
	 * Null until the owner calls `setOperwsjcClick`; each click checks for null first.
	 */
	private operwsjcClick operwsjcClick;

	public interface operwsjcClick {
        void Details(long deptId,long jianchaId); //点已检
        void Add(long deptId,long jianchaId , String jianchaName); //检查
        void LookClick(View v,NewJianChaList jianChaList);
    }
	 public void setOperwsjcClick(operwsjcClick listener) {
		 operwsjcClick = listener;
    }

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		WSJCAdapter.isSelected = isSelected;
	}
	
	

}
