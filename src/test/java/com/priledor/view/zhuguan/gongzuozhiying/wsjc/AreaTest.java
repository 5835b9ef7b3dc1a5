package com.priledor.view.zhuguan.gongzuozhiying.wsjc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.jieguanyi.R;
import com.priledor.view.zhuguan.gongzuozhiying.GuideTestBase;

import org.junit.Test;

/** Job 9 of the supervisor's work guide: complaints and rectifications by area, down to a building. */
public class AreaTest extends GuideTestBase {

	private static final String AREAS = "{\"code\":\"000000\",\"dateQuery\":\"2024-06\",\"dateShow\":\"当前\",\"nameList\":["
			+ "{\"name\":\"南区\",\"deptList\":[{\"dataId\":301,\"name\":\"7号楼\"},{\"dataId\":302,\"name\":\"8号楼\"}]},"
			+ "{\"name\":\"北区\",\"deptList\":[{\"dataId\":303,\"name\":\"9号楼\"}]}]}";

	/** Taps the building at the position of the first area and returns the screen it opens. */
	private Intent building(Activity screen, int position) throws Exception {
		View area = row((ListView) screen.findViewById(R.id.standard_listview), 0);
		assertEquals("南区", ((TextView) area.findViewById(R.id.regoin_name)).getText().toString());
		ListView buildings = (ListView) area.findViewById(R.id.standard_listview_lv);
		buildings.performItemClick(row(buildings, position), position, position);
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void complaintsAndRectificationsOpenABuilding() throws Exception {
		server.setAnswer("/app/tousuQuyuList", AREAS);
		NewTouSuActivity complaints = entry(NewTouSuActivity.class);
		assertEquals("/app/tousuQuyuList", awaitRequest("/app/tousuQuyuList").path().substring(0, 18));
		Intent opened = building(complaints, 1);
		assertEquals(TSDeptActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("302", opened.getStringExtra("deptId"));
		assertEquals("2024-06", opened.getStringExtra("dateQuery"));

		server.setAnswer("/app/jianchaQuyuZgList", AREAS);
		NewZhengGaiActivity rectifications = open(NewZhengGaiActivity.class, new Intent(complaints, NewZhengGaiActivity.class));
		opened = building(rectifications, 0);
		assertEquals(ZGDeptActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("301", opened.getStringExtra("deptId"));
	}
}
