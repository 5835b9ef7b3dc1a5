/*
 * Drives the report-download flow against a stub server. The workbench opens the report menu, the
 * quality-report button opens the month list, a row opens one report, and its download button
 * fetches the file. Each test sets its canned answers before the first screen opens, because the
 * screens ask for their data as they load. The second test points the file URL at a separate
 * server that answers with a failure, and checks that neither the download count nor the share
 * step follows.
 */
package com.priledor.view.down;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jieguanyi.JobTestBase;
import com.jieguanyi.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicBoolean;

/** Report downloads: the monthly quality reports, one report, and downloading it to share. */
public class DownTest extends JobTestBase {

	@Test
	public void aReportIsDownloadedAndShared() throws Exception {
		// The second report has an empty fileUrl and no jianchaList; only the first report is
		// opened below.
		server.setAnswer("/app/downloadPinzhiList", "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":1,\"baogaoList\":["
				+ "{\"dataId\":17,\"title\":\"品质月报\",\"month\":\"2024-05\",\"fileUrl\":\"" + server.baseUrl() + "/files/may.pdf\",\"downloadSum\":3,"
				+ "\"jianchaList\":[{\"name\":\"大堂\",\"avgStr\":\"95.0\"},{\"name\":\"车库\",\"avgStr\":\"90.5\"}]},"
				+ "{\"dataId\":16,\"title\":\"品质月报\",\"month\":\"2024-04\",\"fileUrl\":\"\",\"downloadSum\":0}]}");
		DownMainActivity reports = fromWorkbench(R.id.gzt_ly_down, DownMainActivity.class);
		reports.findViewById(R.id.btn_pinzhi).performClick();
		DownLoadActivity list = follow(reports, DownLoadActivity.class);
		ListView months = list.findViewById(R.id.myd_listview);
		assertEquals(2, rows(months));
		// The list carries header views, so rows are read through the wrapped adapter, where index
		// 0 is the first report.
		View first = ((HeaderViewListAdapter) months.getAdapter()).getWrappedAdapter().getView(0, null, months);
		assertEquals("2024-05", ((TextView) first.findViewById(R.id.tv_date)).getText().toString());
		assertEquals("已下载：3次", ((TextView) first.findViewById(R.id.tv_down_num)).getText().toString());

		// Position 1 is the first report once the header is counted, which the two-item
		// jianchaList checked below confirms.
		tapRow(months, 1);
		DownDetailActivity report = follow(list, DownDetailActivity.class);
		assertEquals("品质月报", text(report, R.id.tv_title));
		assertEquals(2, ((ListView) report.findViewById(R.id.jc_listview)).getAdapter().getCount());
		assertEquals(View.GONE, report.findViewById(R.id.ts_listview).getVisibility());

		report.findViewById(R.id.btn_down).performClick();
		// The file request is awaited before the count request, so the count is checked only after
		// the file was fetched.
		awaitRequest("/files/may.pdf");
		assertEquals("17", awaitRequest("/app/addDownload").fields().get("dataId"));
		// The share is a chooser that wraps a send intent.
		Intent share = awaitNext(report);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
	}

	@Test
	public void aReportFileTheServerCannotFindIsNeitherCountedNorShared() throws Exception {
		AtomicBoolean asked = new AtomicBoolean();
		HttpServer files = notFoundServer(asked);
		try {
			server.setAnswer("/app/downloadPinzhiList", "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":1,\"baogaoList\":["
					+ "{\"dataId\":17,\"title\":\"品质月报\",\"month\":\"2024-05\",\"fileUrl\":\"http://127.0.0.1:" + files.getAddress().getPort()
					+ "/files/may.pdf\",\"downloadSum\":3}]}");
			DownMainActivity reports = fromWorkbench(R.id.gzt_ly_down, DownMainActivity.class);
			reports.findViewById(R.id.btn_pinzhi).performClick();
			DownLoadActivity list = follow(reports, DownLoadActivity.class);
			tapRow(list.findViewById(R.id.myd_listview), 1);
			DownDetailActivity report = follow(list, DownDetailActivity.class);
			report.findViewById(R.id.btn_down).performClick();
			// Polls at most 50 times at 20 ms, about one second, until the file server has been
			// asked; settle then lets the app handle the failed answer.
			for (int i = 0; i < 50 && !asked.get(); i++) {
				Thread.sleep(20);
			}
			settle();
			assertFalse(requested("/app/addDownload"));
			assertNull(shadowOf(report).getNextStartedActivity());
		} finally {
			// Stops the extra server even when an assertion fails, so its port is not left open.
			files.stop(0);
		}
	}
}
