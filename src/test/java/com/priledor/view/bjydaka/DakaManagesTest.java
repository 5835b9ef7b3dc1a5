/*
 * Checks clock-in from the management screen opened by the workbench's 打卡管理 tile. The screen loads
 * the day from /app/bjyClock. Its clock button shows a confirm panel, and that panel's button
 * posts to /app/bjyClockAdd. On a listed wifi, the post uses railType 1 with the wifi entry's name
 * as address. Off wifi, it uses railType 2 with the located address. The second test shows two
 * things. On the wifi, a failed location fix does not block the clock-in. The wifi is read again
 * when the screen resumes, so leaving it while away switches back to the location.
 */
package com.priledor.view.bjydaka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.jieguanyi.JobTestBase;
import com.jieguanyi.R;
import com.priledor.view.AttendanceSteps;
import com.priledor.view.GongzuotaiMainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import standin.StandInServer;

/** Attendance: clocking in from the clock-in management screen, by wifi when on a listed one. */
public class DakaManagesTest extends JobTestBase {

	@Test
	public void clockInFromTheManagementScreen() throws Exception {
		// The MAC set here differs only in case from the second wifiList entry, so the request
		// naming 门岗 shows the match ignores case.
		AttendanceSteps.onWifi("A4:5E:60:12:3B:7D");
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
		// Set after login but before the tile is tapped, because the screen asks for the day as it
		// opens.
		server.setAnswer("/app/bjyClock", "{\"code\":\"000000\",\"realName\":\"李主管\",\"sex\":2,\"nowDate\":\"2024-05-20 星期一\","
				+ "\"gpsList\":[{\"sort\":1,\"dataId\":501,\"type\":1,\"timeStr\":\"07:56\",\"name\":\"上班打卡\",\"locationAddress\":\"张杨路1500号\",\"imgList\":[]},"
				+ "{\"sort\":2,\"dataId\":502,\"type\":2,\"timeStr\":\"10:30\",\"name\":\"巡查签到\",\"locationAddress\":\"张杨路1500号3号楼\",\"imgList\":[]}],"
				+ "\"wifiList\":[{\"dataId\":7,\"name\":\"物业办公室\",\"macName\":\"a4:5e:60:12:3b:7c\"},{\"dataId\":8,\"name\":\"门岗\",\"macName\":\"a4:5e:60:12:3b:7d\"}]}");
		home.findViewById(R.id.gzt_ly_dakaguanli).performClick();
		DakaManagesActivity screen = follow(home, DakaManagesActivity.class);
		awaitRequest("/app/bjyClock");
		assertEquals("李主管", text(screen, R.id.tv_name));
		assertEquals("2024-05-20 星期一", text(screen, R.id.tv_tmie));
		assertEquals(2, ((ListView) screen.findViewById(R.id.GpsList)).getAdapter().getCount());

		screen.findViewById(R.id.img_btn_daka).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ly_tanchuan).getVisibility());
		// The clear leaves only what the confirm button causes, so the later bjyClock check proves
		// the day is asked for again after the clock-in.
		server.clear();
		screen.findViewById(R.id.btn_tanchuan).performClick();
		StandInServer.Request sent = awaitRequest("/app/bjyClockAdd");
		// On the wifi, railType 1 is sent and the address is the wifi entry's name.
		assertEquals("1", sent.fields().get("railType"));
		assertEquals("门岗", sent.fields().get("locationAddress"));
		assertEquals(View.GONE, screen.findViewById(R.id.ly_tanchuan).getVisibility());
		settle();
		// the screen asks for the day's records again
		assertTrue(server.requests().stream().anyMatch(r -> r.path().equals("/app/bjyClock")));
	}

	/**
	 * A day with no records and the same two wifi entries, answered each time the screen opens.
	 */
	private static final String DAY = "{\"code\":\"000000\",\"realName\":\"李主管\",\"sex\":2,\"nowDate\":\"2024-05-20 星期一\",\"gpsList\":[],"
			+ "\"wifiList\":[{\"dataId\":7,\"name\":\"物业办公室\",\"macName\":\"a4:5e:60:12:3b:7c\"},{\"dataId\":8,\"name\":\"门岗\",\"macName\":\"a4:5e:60:12:3b:7d\"}]}";

	@Test
	public void theWifiClockInGoesByTheWifiThePhoneIsOnNow() throws Exception {
		AttendanceSteps.onWifi("A4:5E:60:12:3B:7D");
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
		server.setAnswer("/app/bjyClock", DAY);
		// indoors on the listed wifi the location gives its failure value: the wifi is enough
		System.setProperty("standin.location.lat", "4.9E-324");
		System.setProperty("standin.location.lng", "4.9E-324");
		// The finally clears both properties even when an assertion fails, so the failed-fix value
		// cannot leak into the rest of the test.
		try {
			home.findViewById(R.id.gzt_ly_dakaguanli).performClick();
			DakaManagesActivity indoors = follow(home, DakaManagesActivity.class);
			indoors.findViewById(R.id.img_btn_daka).performClick();
			// Eight seconds of main-looper time let timed work run; the panel must still be
			// showing, since the wifi is enough.
			shadowOf(Looper.getMainLooper()).idleFor(8, TimeUnit.SECONDS);
			assertEquals(View.VISIBLE, indoors.findViewById(R.id.ly_tanchuan).getVisibility());
			indoors.findViewById(R.id.btn_tanchuan).performClick();
			assertEquals("1", awaitRequest("/app/bjyClockAdd").fields().get("railType"));
		} finally {
			System.clearProperty("standin.location.lat");
			System.clearProperty("standin.location.lng");
		}

		// outdoors the screen opens on the wifi; the user walks off it and comes back to the screen
		home.findViewById(R.id.gzt_ly_dakaguanli).performClick();
		// Built with a controller instead of follow so the screen can be paused and resumed later;
		// awaitNext supplies the intent the tile click started.
		ActivityController<DakaManagesActivity> controller = Robolectric.buildActivity(DakaManagesActivity.class, awaitNext(home)).setup();
		DakaManagesActivity screen = controller.get();
		settle();
		// The wifi is dropped and the answers are renewed while the screen is up. pause and resume
		// then prove that resume reloads the day and reads the wifi again.
		AttendanceSteps.onWifi(null);
		server.clear();
		server.setAnswer("/app/bjyClock", DAY);
		controller.pause().resume();
		awaitRequest("/app/bjyClock");
		screen.findViewById(R.id.img_btn_daka).performClick();
		screen.findViewById(R.id.btn_tanchuan).performClick();
		StandInServer.Request sent = awaitRequest("/app/bjyClockAdd");
		// Off the wifi, railType 2 is sent with the located address; no address property is set in
		// this test, so this is the location's default.
		assertEquals("2", sent.fields().get("railType"));
		assertEquals("北京市东城区东长安街", sent.fields().get("locationAddress"));
	}
}
