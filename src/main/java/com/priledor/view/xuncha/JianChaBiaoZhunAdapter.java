/*
 * Adapter for a list of violated standards. Each row shows a standard's name, its HTML content, a
 * chosen or unchosen icon, a grid of reference photos and a list of course names. getView reuses
 * rows through ViewHolder but rebuilds the photo and course adapters on every call, and tapping a
 * course opens WebMainActivity with that course's "url". Selection state lives in a static
 * position-to-boolean map that every instance shares and each construction replaces.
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
 * 违反标准
 */
public class JianChaBiaoZhunAdapter extends BaseAdapter {

	private Context mContext;
	private List<Biaozhun> nameItem;

	// 记录各项的选中状况
	private static HashMap<Integer, Boolean> isSelected;
	private ArrayList<ItemEntity> itemEntities;
	
	private String s = "";
	
	private int imgWidth;
	
	private SimpleAdapter simpleAdapter;

	public JianChaBiaoZhunAdapter(Context context, List<Biaozhun> nameItems) {
		mContext = context;
		nameItem =nameItems;
		// Because the field is static, assigning a new map here discards the one any earlier
		// instance filled. initDate then marks positions 0 to size-1 as false, so 3 standards give
		// {0=false, 1=false, 2=false}.
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
	}
	// 初始化isSelected的数据
	private void initDate() {
		// Fills the map through getIsSelected, so it has to run after the constructor creates the
		// map.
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
		// The row position doubles as its id.
		return position;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup arg2) {
		ViewHolder holder=null;
		Biaozhun stu = nameItem.get(pos);
		LayoutInflater inflater=LayoutInflater.from(mContext);
		// A recycled convertView already carries its ViewHolder in the tag, so the six
		// findViewById lookups happen only for newly inflated rows. Because rows are reused, each
		// branch below resets both visibility and text.
		if (convertView==null) {
			convertView=inflater.inflate(R.layout.jiancha_biaozhun_list_item, null);
			holder=new ViewHolder();
			
			holder.view1=(TextView)convertView.findViewById(R.id.view1);
			holder.view2=(ImageView)convertView.findViewById(R.id.view2);
			holder.view3=(TextView)convertView.findViewById(R.id.view3);
			holder.imgListview = (ListView) convertView.findViewById(R.id.imgListview);
			holder.tv = (TextView) convertView.findViewById(R.id.tv);
			holder.listView4ScrollView = (ListView4ScrollView) convertView.findViewById(R.id.listview4scrollview);

			
			convertView.setTag(holder);
			
		} else {
			holder=(ViewHolder)convertView.getTag();
		}
		

		holder.view1.setText(stu.getName());
		holder.view3.setText(Html.fromHtml( stu.getContent()));
		// isChoose picks the icon: true shows biaozhun3 and false shows biaozhun2.
		if (stu.isChoose()){
			holder.view2.setImageResource(R.drawable.biaozhun3);
		}else{
			holder.view2.setImageResource(R.drawable.biaozhun2);
		}
		
		List<ImgItem> imgList = stu.getImgList();
		// getImgList() must return a list here. An empty list hides the photo grid and the label
		// reads "参考照片：无". Photos always use three columns in this adapter, whatever their count.
		if(stu.getImgList().size()>0){
			holder.imgListview.setVisibility(View.VISIBLE);
			holder.tv.setText("参考照片：");
			itemEntities = new ArrayList<ItemEntity>();
			
			ArrayList<String> imgUrls = new ArrayList<String>();
			for (int i = 0; i < imgList.size(); ++i) {
				imgUrls.add(imgList.get(i).getBigImg());
			}
			
			ItemEntity itemEntity = new ItemEntity("","","", 3, imgWidth, 1, imgUrls);
			itemEntities.add(itemEntity);
			ListItemAdapter listItemAdapter =new ListItemAdapter(mContext,itemEntities);
			holder.imgListview.setAdapter(listItemAdapter);
		}else{
			holder.imgListview.setVisibility(View.GONE);
			holder.tv.setText("参考照片：无");
		}
		final List<CourseList> courseLists = stu.getCourseList();
		List<Map<String, String>> arrayList =new ArrayList<Map<String,String>>();
        // Only a null course list hides the inner list; an empty one stays visible with an adapter
        // of zero rows.
        if(courseLists!=null){
        	holder.listView4ScrollView.setVisibility(View.VISIBLE);
        	for(int i =0;i<courseLists.size();i++){
       	    CourseList cl=courseLists.get(i);
    		Map<String, String> map=new HashMap<String, String>();
    		map.put("view1", cl.getName());
    		arrayList.add(map);
        	}
        }else{
        	holder.listView4ScrollView.setVisibility(View.GONE);
        }
		
		
		// Each course becomes a one-entry map, and SimpleAdapter binds its "view1" value to
		// R.id.view1 in doc_list_item.
		String[] from ={"view1"};
		int[] to = {R.id.view1};
		simpleAdapter=new SimpleAdapter(mContext, arrayList, R.layout.doc_list_item, from, to){
			
		};
		
		holder.listView4ScrollView.setAdapter(simpleAdapter);
		// The inner pos shadows the row position and indexes courseLists, the list captured for
		// this row, so tapping the second course name opens the second course's url.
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
     * Caches a row's child views so getView need not search the layout again when the row is
     * reused.
     */
    class ViewHolder{
    	private TextView view1;
    	private ImageView view2;
    	private TextView view3;
    	private ListView imgListview;
    	private TextView tv;
    	private ListView4ScrollView listView4ScrollView;
    }
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	/**
	 * Since the field is static, this replaces the map for every instance at once.
	 */
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		JianChaBiaoZhunAdapter.isSelected = isSelected;
	}
	
}
