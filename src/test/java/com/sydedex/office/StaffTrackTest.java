package com.sydedex.office;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import officeserver.OfficeServer;

import org.junit.Test;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.sydedex.edk.R;
import com.sydedex.office.net.response.QueryTimeResponseBean.QueryTimeItem;
import com.sydedex.office.ui.StaffDetailActivity;
import com.sydedex.office.ui.StaffPosActivity;
import com.sydedex.office.ui.dialog.DatePopupWindow;
import com.sydedex.office.ui.dialog.TimeNodePopupWindow;

/** Locate a subordinate and replay the track the tracking job uploaded. */
public class StaffTrackTest extends ColleaguesTest {

	private static AMap map(StaffPosActivity pos) {
		return ((MapView) pos.findViewById(R.id.map)).getMap();
	}

	private static Marker marker(StaffPosActivity pos, String title) {
		for (Marker m : map(pos).getMarkers()) {
			if (title.equals(m.getTitle())) {
				return m;
			}
		}
		return null;
	}

	private static StaffPosActivity locate() {
		StaffDetailActivity detail = subordinateDetail();
		click(detail, R.id.location_btn);
		return open(nextStarted(detail));
	}

	/** Picks the row'th entry of a DatePopupWindow/TimeNodePopupWindow and hands its result back. */
	private static void pick(StaffPosActivity pos, Intent popupIntent, int row) {
		Activity popup = open(popupIntent);
		LinearLayout rows = (LinearLayout) popup.findViewById(R.id.track_date_content_id);
		click(rows.getChildAt(row), R.id.lin_id);
		back(pos, popupIntent, popup);
	}

	private static int progress(StaffPosActivity pos) {
		return ((SeekBar) pos.findViewById(R.id.stack_progress_id)).getProgress();
	}

	private static void idleFor(long ms) {
		long end = System.currentTimeMillis() + ms;
		until(() -> System.currentTimeMillis() > end);
	}

	/** Plays until the car has moved, pauses, and checks that it stays; returns the progress it stays at. */
	private static int playThenPause(StaffPosActivity pos) {
		click(pos, R.id.stack_speed_pouse);
		until(() -> progress(pos) >= 1);
		click(pos, R.id.stack_speed_pouse);
		int paused = progress(pos);
		LatLng car = marker(pos, "车位").getPosition();
		idleFor(600);
		assertEquals(paused, progress(pos));
		assertEquals(car, marker(pos, "车位").getPosition());
		return paused;
	}

	@Test
	public void lastPositionThenReplayADaysTrack() {
		upload(OfficeServer.DEMO_USER_ID,
				new Object[] { 39.9000, 116.3900, "2024-05-06 09:00:00" },
				new Object[] { 39.9010, 116.3910, "2024-05-06 09:01:00" },
				new Object[] { 39.9020, 116.3920, "2024-05-06 09:02:00" },
				new Object[] { 39.9100, 116.4000, "2024-05-06 14:00:00" },
				new Object[] { 39.9110, 116.4010, "2024-05-06 14:05:00" },
				new Object[] { 39.9088, 116.3975, "2024-05-07 10:00:00" });
		StaffPosActivity pos = locate();

		// the last position, with the server's place name and time in the info window
		until(() -> marker(pos, "体验用户") != null);
		Marker last = marker(pos, "体验用户");
		assertEquals(39.9088, last.getPosition().latitude, 1e-6);
		assertTrue(last.isInfoWindowShown());
		View info = pos.findViewById(R.id.map);
		assertEquals("示例企业总部", shown(info, R.id.address_tv));
		assertEquals("2024-05-07 10:00:00", shown(info, R.id.telephone_tv));

		// track: the days with points, newest first
		click(pos, R.id.exchange_ll);
		Intent dates = nextStarted(pos);
		assertEquals(DatePopupWindow.class.getName(), dates.getComponent().getClassName());
		assertEquals(Arrays.asList("2024-05-07", "2024-05-06"), dates.getSerializableExtra("track_date"));
		pick(pos, dates, 1);

		// the day's time slots, split where the points stop for more than ten minutes
		Intent slots = nextStarted(pos);
		assertEquals(TimeNodePopupWindow.class.getName(), slots.getComponent().getClassName());
		@SuppressWarnings("unchecked")
		List<QueryTimeItem> items = (List<QueryTimeItem>) slots.getSerializableExtra("track_timenode");
		List<String> shown = new ArrayList<String>();
		for (QueryTimeItem t : items) {
			shown.add(t.getStartTime() + "-->" + t.getEndTime());
		}
		assertEquals(Arrays.asList("09:00:00-->09:02:00", "14:00:00-->14:05:00"), shown);
		pick(pos, slots, 0);

		// the slot's three points: start and end markers, the car on the first point
		until(() -> marker(pos, "车位") != null);
		assertEquals("2024-05-06", shown(pos, R.id.select_date_id));
		assertEquals("09:00:00-->09:02:00", shown(pos, R.id.select_time_node_id));
		assertEquals(3, map(pos).getMarkers().size());
		assertEquals(39.9000, marker(pos, "车位").getPosition().latitude, 1e-6);
		SeekBar bar = (SeekBar) pos.findViewById(R.id.stack_progress_id);
		assertEquals(3, bar.getMax());

		// faster: four halvings, then the button gives out; slower: one step back
		View faster = pos.findViewById(R.id.stack_speed_up);
		View slower = pos.findViewById(R.id.stack_speed_down);
		assertFalse(slower.isEnabled());
		for (int i = 0; i < 5; i++) {
			click(pos, R.id.stack_speed_up);
		}
		assertFalse(faster.isEnabled());
		click(pos, R.id.stack_speed_down);
		assertTrue(faster.isEnabled() && slower.isEnabled());

		// play, pause (the car stays), play on to the end (back to the start)
		int paused = playThenPause(pos);
		click(pos, R.id.stack_speed_pouse);
		final int[] max = { paused };
		until(() -> {
			max[0] = Math.max(max[0], progress(pos));
			return max[0] == 3 && progress(pos) == 0;
		});
		assertEquals(39.9000, marker(pos, "车位").getPosition().latitude, 1e-6);

		// played again (the speed was reset at the end), it pauses as the first time; stop returns to the first point
		assertFalse(slower.isEnabled());
		for (int i = 0; i < 4; i++) {
			click(pos, R.id.stack_speed_up);
		}
		playThenPause(pos);
		click(pos, R.id.stack_sotp_btn);
		assertEquals(0, progress(pos));
		assertEquals(39.9000, marker(pos, "车位").getPosition().latitude, 1e-6);
		idleFor(400);
		assertEquals(0, progress(pos));
	}

	@Test
	public void aSubordinateWithoutPointsHasNoPositionOrTrack() {
		StaffPosActivity pos = locate();
		until(() -> "该员工没有位置信息！".equals(toast()));
		assertTrue(map(pos).getMarkers().isEmpty());
		click(pos, R.id.exchange_ll);
		until(() -> "无轨迹数据".equals(toast()));
	}
}
