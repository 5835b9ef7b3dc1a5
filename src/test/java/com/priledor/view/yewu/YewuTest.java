package com.priledor.view.yewu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.jieguanyi.JobTestBase;
import com.jieguanyi.R;
import com.priledor.view.YewuMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Business projects: the list, one project's basics, and a new project. */
public class YewuTest extends JobTestBase {

	@Test
	public void aProjectIsReadAndAdded() throws Exception {
		// Two projects are listed; the second, id 30, is the one opened below.
		server.setAnswer("/app/yewuQry", "{\"code\":\"000000\",\"yewuList\":["
				+ "{\"id\":31,\"deptName\":\"东湖医院保洁\",\"realName\":\"王管理\",\"statusStr\":\"洽谈中\",\"typeStr\":\"医院保洁\",\"address\":\"东湖路1号\",\"infoSource\":\"电话咨询\",\"tenderMode\":\"议标\"},"
				+ "{\"id\":30,\"deptName\":\"科技园物业\",\"realName\":\"李主管\",\"statusStr\":\"已签约\",\"typeStr\":\"园区保洁\",\"address\":\"科技路9号\",\"infoSource\":\"招标网\",\"tenderMode\":\"公开招标\"}]}");
		// Type choices for the add screen's popup: position 0 is id 3, position 1 is id 4.
		server.setAnswer("/app/xiangmuTypeQry", "{\"code\":\"000000\",\"nameList\":[{\"id\":3,\"name\":\"医院保洁\"},{\"id\":4,\"name\":\"学校保洁\"}]}");
		YewuMainActivity projects = fromWorkbench(R.id.gzt_ly_yewu, YewuMainActivity.class);
		ListView list = projects.findViewById(R.id.list);
		assertEquals(2, rows(list));
		// Position 2 lands on the second project, 科技园物业, as the basics assertions that follow
		// show.
		tapRow(list, 2);
		JibenDetails basics = follow(projects, JibenDetails.class);
		assertEquals("科技园物业", text(basics, com.hekr.push.R.id.name));
		assertEquals("科技路9号", text(basics, R.id.address));

		projects.findViewById(R.id.add).performClick();
		XiangmuAdd add = follow(projects, XiangmuAdd.class);
		((EditText) add.findViewById(R.id.address)).setText("滨湖路66号");
		// Only the address is filled in, so a missing name must raise this prompt and send no
		// /app/xiangmuAdd request.
		add.findViewById(R.id.send_button).performClick();
		assertEquals("请输入项目名称", awaitDialogMessage());
		assertFalse(requested("/app/xiangmuAdd"));

		((EditText) add.findViewById(com.hekr.push.R.id.name)).setText("滨湖中学保洁");
		add.findViewById(R.id.tv_type).performClick();
		// Picks popup row 1, 学校保洁, whose id 4 is expected below as the type field.
		tapRow((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview_pop), 1);
		((EditText) add.findViewById(R.id.info_source)).setText("老客户介绍");
		add.findViewById(R.id.send_button).performClick();
		Map<String, String> sent = awaitRequest("/app/xiangmuAdd").fields();
		assertEquals("滨湖中学保洁", sent.get("name"));
		assertEquals("4", sent.get("type"));
		assertEquals("滨湖路66号", sent.get("address"));
		assertEquals("老客户介绍", sent.get("infoSource"));
		assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
		// After a successful add the screen must start the project list again.
		assertEquals(YewuMainActivity.class.getName(), awaitNext(add).getComponent().getClassName());
	}
}
