package com.priledor.view.zhuguan.gongzuozhiying.zyzn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jieguanyi.R;
import com.priledor.view.zhuguan.gongzuozhiying.GuideTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Job 6 of the supervisor's work guide: work guides and choosing their people. */
public class ZYZNTest extends GuideTestBase {

	@Test
	public void aWorkGuideIsAddedAndItsPeopleChosen() throws Exception {
		server.setAnswer("/app/xinZuoyeZhinan", "{\"code\":\"000000\",\"zuoyeList\":[{\"name\":\"阳光小区\",\"postList\":["
				+ "{\"dataId\":91,\"name\":\"大堂保洁\",\"content\":\"每日湿拖\",\"realNameStr\":\"孙丽\",\"deptName\":\"阳光小区\"},"
				+ "{\"dataId\":92,\"name\":\"车库保洁\",\"content\":\"每周冲洗\",\"realNameStr\":\"周强\",\"deptName\":\"阳光小区\"}]}]}");
		server.setAnswer("/app/childDeptListQry", "{\"code\":\"000000\",\"nameList\":[{\"dataId\":5,\"name\":\"一组\"},{\"dataId\":6,\"name\":\"二组\"}]}");
		PBDGMainActivity scheduling = entry(PBDGMainActivity.class);
		scheduling.findViewById(R.id.pbdg_btn_zhinan).performClick();
		ZYZNMainActivity guides = follow(scheduling, ZYZNMainActivity.class);
		ListView posts = (ListView) row((ListView) guides.findViewById(R.id.zyzn_list), 0).findViewById(R.id.post_list);
		assertEquals("车库保洁", ((TextView) row(posts, 1).findViewById(R.id.tv_post_name)).getText().toString());

		guides.findViewById(R.id.top_caozuo).performClick();
		ZYZNAddActivity add = follow(guides, ZYZNAddActivity.class);
		add.findViewById(R.id.top_caozuo).performClick();
		assertEquals("岗位名称未填", awaitDialogMessage());
		assertFalse(requested("/app/gwZuoyeZhinanDo"));
		add.findViewById(R.id.btn_choose).performClick();
		ListView groups = (ListView) popup().findViewById(R.id.listview_pop);
		groups.performItemClick(row(groups, 1), 1, 1);
		assertEquals("二组", text(add, R.id.tv_childDept_name));
		((EditText) add.findViewById(R.id.ed_name)).setText("电梯保洁");
		((EditText) add.findViewById(R.id.ed_content)).setText("每日擦拭轿厢");
		add.findViewById(R.id.top_caozuo).performClick();
		Map<String, String> sent = awaitRequest("/app/gwZuoyeZhinanDo").fields();
		assertEquals("1", sent.get("doType"));
		assertEquals("电梯保洁", sent.get("name"));
		assertEquals("每日擦拭轿厢", sent.get("content"));
		assertEquals("6", sent.get("childDeptId"));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(add.isFinishing());

		View first = row(posts, 0);
		first.findViewById(R.id.btn_details).performClick();
		ZYZNDetailsActivity details = follow(guides, ZYZNDetailsActivity.class);
		server.setAnswer("/app/zuoyeZhinanOption", "{\"code\":\"000000\",\"categoryList\":[]}");
		details.findViewById(R.id.tv_realNameStr).performClick();
		ZYZNChooseActivity choose = follow(details, ZYZNChooseActivity.class);
		assertEquals("91", awaitRequest("/app/zuoyeZhinanOption").fields().get("dataId"));
		choose.findViewById(R.id.btn_ok).performClick();
		assertTrue(choose.isFinishing());
	}
}
