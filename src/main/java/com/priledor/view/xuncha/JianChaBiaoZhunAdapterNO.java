/*
 * Adapter for standards that were not violated. It is built from the same Biaozhun items as
 * JianChaBiaoZhunAdapter but inflates jiancha_biaozhun_list_item_no. Each row shows the name, the
 * HTML content, a three-column grid of reference photos with a cankao label, and a list of course
 * names; tapping a course opens WebMainActivity with the course's "url". Rows are recycled through
 * ViewHolder, and a static position-to-boolean map, reset on each construction, holds selection
 * state shared by every instance.
 */
package com.priledor.view.xuncha;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.Biaozhun;
import com.belrara.model.CourseList;
import com.belrara.model.ImgItem;
import com.jieguanyi.R;
import com.priledor.view.WebMainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

/**
 * 没有违反标准
 */
public class JianChaBiaoZhunAdapterNO extends BaseAdapter {

	private Context mContext;
	private List<Biaozhun> nameItem;

	// 记录各项的选中状况
	private static HashMap<Integer, Boolean> isSelected;
	private ArrayList<ItemEntity> itemEntities;
	
	private String s = "";
	
	private int imgWidth;
	private SimpleAdapter simpleAdapter;

	public JianChaBiaoZhunAdapterNO(Context context, List<Biaozhun> nameItems) {
		mContext = context;
		nameItem =nameItems;
		// The map is static, so a new instance replaces the one any earlier instance filled.
		// initDate then sets one false entry per item, so two items give {0=false, 1=false}.
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
	}
	// 初始化isSelected的数据
	private void initDate() {
		// Writes through getIsSelected, so the constructor must assign the map before this runs.
		for (int i = 0; i < nameItem.size(); i++) {
			getIsSelected().put(i, false);
		}
	}
	@Override
	public int getCount() {
		return nameItem.size();
	}

	@Override
	public Object getItem(int position) {
		return nameItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup arg2) {
		ViewHolder holder=null;
		Biaozhun stu = nameItem.get(pos);
		LayoutInflater inflater=LayoutInflater.from(mContext);
		// New rows are inflated and their children cached in the tag, while recycled rows take the
		// cached holder. For that reason everything below resets each field for the current item.
		if (convertView==null) {
			convertView=inflater.inflate(R.layout.jiancha_biaozhun_list_item_no, null);
			holder=new ViewHolder();
			
			holder.view1=(TextView)convertView.findViewById(R.id.view1);
			holder.view2=(ImageView)convertView.findViewById(R.id.view2);
			holder.view3=(TextView)convertView.findViewById(R.id.view3);
			holder.imgListview = (ListView) convertView.findViewById(R.id.imgListview);
			holder.cankao = (TextView) convertView.findViewById(R.id.cankao);
			holder.listView4ScrollView = (ListView4ScrollView) convertView.findViewById(R.id.listview4scrollview);
			
			convertView.setTag(holder);
			
		} else {
			holder=(ViewHolder)convertView.getTag();
		}
		

		holder.view1.setText(stu.getName());
		holder.view3.setText(Html.fromHtml( stu.getContent()));
		
		// getImgList() must return a list. With no photos the grid is hidden and cankao reads
		// "参考照片：无". Otherwise every big-image URL goes into one three-column ItemEntity.
		if(stu.getImgList().size()>0){
			holder.imgListview.setVisibility(View.VISIBLE);
			holder.cankao.setText("参考照片：");
			itemEntities = new ArrayList<ItemEntity>();
			
			ArrayList<String> imgUrls = new ArrayList<String>();
			for (int i = 0; i < stu.getImgList().size(); ++i) {
				imgUrls.add(((ImgItem) stu.getImgList().get(i)).getBigImg());
			}
			
			ItemEntity itemEntity = new ItemEntity("","","", 3, imgWidth, 1, imgUrls);
			itemEntities.add(itemEntity);
			ListItemAdapter listItemAdapter =new ListItemAdapter(mContext,itemEntities);
			holder.imgListview.setAdapter(listItemAdapter);
		}else{
			holder.imgListview.setVisibility(View.GONE);
			holder.cankao.setText("参考照片：无");
		}
		
		final List<CourseList> courseLists = stu.getCourseList();
		List<Map<String, String>> arrayList =new ArrayList<Map<String,String>>();
        // Null and empty course lists both hide the inner list, so a row with no courses takes up
        // no space for it.
        if(courseLists!=null&&courseLists.size()>0){
        	holder.listView4ScrollView.setVisibility(View.VISIBLE);
        	for(int i =0;i<courseLists.size();i++){
        	 CourseList cl=courseLists.get(i);
    		Map<String, String> map=new HashMap<String, String>();
    		map.put("view1", cl.getName());
    		arrayList.add(map);}
        }else{
        	holder.listView4ScrollView.setVisibility(View.GONE);
        }
		
		
		// Each course name is stored under "view1" and bound by SimpleAdapter to R.id.view1 in
		// doc_list_item.
		String[] from ={"view1"};
		int[] to = {R.id.view1};
		simpleAdapter=new SimpleAdapter(mContext, arrayList, R.layout.doc_list_item, from, to){};
		
		holder.listView4ScrollView.setAdapter(simpleAdapter);
		// The click position indexes courseLists, the list captured for this row. The listener can
		// only fire while the list is visible, that is, when the row has at least one course.
		holder.listView4ScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos, long arg3) {
				String url = courseLists.get(pos).getUrl();
				Intent intent = new Intent(mContext, WebMainActivity.class);
				intent.putExtra("url", url);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
	
    
    /**
     * Holds one row's child views so recycled rows skip the lookups.
     */
    class ViewHolder{
    	private TextView view1;
    	private ImageView view2;
    	private TextView view3;
    	private ListView imgListview;
    	private TextView cankao;
    	private ListView4ScrollView listView4ScrollView;
    }
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	/**
	 * Because the field is static, this swaps the selection map for every instance at once.
	 */
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		JianChaBiaoZhunAdapterNO.isSelected = isSelected;
	}
	
}
