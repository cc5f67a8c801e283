package com.sydedex.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.List;

import officeserver.OfficeServer;

import org.junit.Test;

import com.sydedex.edk.R;
import com.sydedex.office.adapter.MyPagerAdapter;
import com.sydedex.office.ui.KQListActivity;
import com.sydedex.office.ui.NewMainActivity;

/** 考勤页的当日看板与天气，和三个月的考勤记录 */
public class BoardTest extends AttendanceBase {

	@Test
	public void boardShowsTodayAndWeather() {
		hours("00:00", "23:59");
		punched(OfficeServer.MANAGER_USER_ID, "08:50:00", "1", "0");
		punched(OfficeServer.DEMO_USER_ID, "00:15:00", "3", "15");
		NewMainActivity main = mainScreen();
		until(() -> shown(main, R.id.sign_info_view).length() > 0);
		assertEquals("2人(100%)签到      0人(0%)未签到", shown(main, R.id.sign_info_view));
		assertEquals("98分", shown(main, R.id.score_view));
		assertEquals("第2名", shown(main, R.id.rank_view));
		assertEquals("1次", shown(main, R.id.later_view));
		assertEquals("0次", shown(main, R.id.leave_view));
		assertEquals("0次", shown(main, R.id.kuang_view));

		// 天气取自第一次定位
		fix(31.2304, 121.4737, "上海市黄浦区");
		until(() -> shown(main, R.id.weather_view).length() > 0);
		assertEquals("多云    28℃", shown(main, R.id.weather_view));
		ImageView icon = (ImageView) main.findViewById(R.id.weather_imageview);
		assertEquals(R.drawable.ic_weather1, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void historyOfThreeMonths() throws Exception {
		hours("00:00", "23:59");
		punched(OfficeServer.DEMO_USER_ID, "00:15:00", "3", "15");
		NewMainActivity main = mainScreen();
		click(main, R.id.score_lin_view);
		KQListActivity history = open(nextStarted(main));
		until(() -> ((ListView) page(history, 0).findViewById(R.id.kq_history_list)).getAdapter() != null);

		View month = page(history, 0);
		assertEquals("98", shown(month, R.id.score_view));
		assertEquals("1次", shown(month, R.id.later_view));
		assertEquals("第2名，击败了0%的同事", shown(month, R.id.sign_info_view));
		ListView list = (ListView) month.findViewById(R.id.kq_history_list);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("上班:00:15", shown(row, R.id.kq_singin_time));
		assertEquals("迟到:15分钟", shown(row, R.id.kq_later_long));
		assertTrue(shown(row, R.id.kq_sing_date).startsWith(LocalDate.now().toString()));

		// 入职前的月份没有记录
		View before = page(history, 1);
		until(() -> "100".equals(shown(before, R.id.score_view)));
		assertEquals("0次", shown(before, R.id.later_view));
		assertNull(((ListView) before.findViewById(R.id.kq_history_list)).getAdapter());
	}

	@SuppressWarnings("unchecked")
	static View page(KQListActivity a, int index) {
		try {
			MyPagerAdapter adapter = (MyPagerAdapter) ((ViewPager) a.findViewById(R.id.vPager)).getAdapter();
			Field f = MyPagerAdapter.class.getDeclaredField("mListViews");
			f.setAccessible(true);
			return ((List<View>) f.get(adapter)).get(index);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}
}
