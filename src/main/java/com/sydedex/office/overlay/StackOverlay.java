/*
 * Plays back a track of LatLng points on an AMap map. A control bar with play/pause, faster,
 * slower, stop and a progress bar is inflated into the given layout. A background thread started
 * by toStart() posts one point per sleepTime to the inner UI handler, which moves a car marker,
 * picks its icon from 36 heading images, pans the map when the car nears the screen edge, advances
 * progress and reports it to the caller's handler as TRACK_DISPLAY. The flags isRun, isStop and
 * isPause and the progress counter are shared by both threads, and stop() and playOver() rewind to
 * the first point. Construct it on a thread with a Looper, since the inner Handler binds to that
 * thread.
 */
package com.sydedex.office.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.sydedex.edk.R;
import com.sydedex.office.controller.Constant;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StackOverlay implements Runnable {
	private String className = getClass().getName();
	Context context;
	/*
	 * 声明地图对象
	 */
	AMap amap;
	Path path = null;
	Paint mPaint = null;
	int width, height;
	private Handler mHandler;
	/**
	 * Index of the next point to play, which is also the number of points already shown. Only the
	 * UI handler increments it; stop(), toStop() and reset() set it back to 0.
	 */
	int progress = 0;
	/**
	 * Number of net speed-ups, kept within 0..4 by toSpeedUp and toSpeedDown; each step halves or
	 * doubles sleepTime.
	 */
	int speedNum = 0;
	List<LatLng> points = null;
	/**
	 * 点对应的时间集合
	 */
	ArrayList<Date> dates = null;
	/**
	 * Cached points.size(), marking the end of playback; setPoints updates it together with the
	 * seek bar maximum.
	 */
	private int len;
	int bar_view_height = 70;
	/**
	 * Delay in ms between playback steps; the thread reads it on every pass, so a speed change
	 * takes effect at the next step.
	 */
	int sleepTime = INTERVAL_TIME;
	static int INTERVAL_TIME = 1000;
	public final static int ERROR = 1001;
	/**
	 * True from toStart until resetState; decides whether the play/pause button pauses the current
	 * run or starts a new one.
	 */
	public boolean isStart = false;
	public boolean isRun = false;
	boolean isPause = false;
	boolean isStop = true;
	private RelativeLayout frameLayout;

	/**
	 * Current car position; oPoint holds the previous one, so draw() paints the car only from the
	 * second step on.
	 */
	LatLng carPoint;
	LatLng oPoint;

	Bitmap car = null;
	private Marker carMarker;
	private float scale;

	private boolean visible;

	/**
	 * 控件
	 */
	private View bar;
	ImageButton pauseBtn;
	ImageButton speedUpBtn;
	ImageButton speedDownBtn;
	SeekBar skbProgress;
	ImageButton stopBtn;

	/**
	 * Newest playback thread; run() returns once it is no longer this thread, so only the latest
	 * thread drives playback.
	 */
	private Thread thread;

	/**
	 * 播放消息类型
	 */
	final int reDraw = 0x000a;
	final int playOver = 0x000b;
	/**
	 * Performs every view and map update on behalf of the playback thread: reDraw advances one
	 * point and playOver rewinds.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			case reDraw:
				if (carMarker != null) {
					carMarker.remove();
				}
				LatLng geoPoint = (LatLng) msg.obj;
				/**
				 * 记录上一个车辆位置
				 */
				if (carPoint != null) {
					oPoint = carPoint;
				}
				// The icon faces from this point toward points[progress+1], so it must be computed
				// before progress is incremented below.
				if (points.size() > progress) {
					LatLonPoint llp = new LatLonPoint(points.get(progress).latitude,
							points.get(progress).longitude);
					PoiItem poiItem = new PoiItem("", llp, "车位", "");
					int resID = getResId(geoPoint);
					addMarkers(poiItem, resID);
				}
				// 车辆的点不在屏幕范围内时移动地图
				Projection proj = amap.getProjection();
				Point point = proj.toScreenLocation(geoPoint);
				carPoint = geoPoint;
				// testPointOfMap leaves a 50 px margin on three sides and 150 px at the bottom;
				// outside that area the camera recentres on the car at the current zoom.
				if (!testPointOfMap(point)) {
					CameraUpdate cameraUpdate = CameraUpdateFactory
							.newLatLngZoom(geoPoint, amap.getCameraPosition().zoom);
					amap.moveCamera(cameraUpdate);
				}
				// The seek bar maximum is len, so it reads len after the last point.
				skbProgress.setProgress((progress + 1));
				progress++;
				// Tells the owner the new progress, for example 1 after the first point.
				Message message = new Message();
				message.what = Constant.TRACK_DISPLAY;
				message.obj = progress;
				mHandler.sendMessage(message);
				break;
			case playOver:
				playOver();
				break;
			}
		}
	};

	public StackOverlay(Context context, AMap amap, RelativeLayout layout,
                        List<LatLng> points, Handler handler) {
		this.amap = amap;
		this.points = points;
		this.context = context;
		this.frameLayout = layout;
		// points must be non-null. An empty list places no marker, and playback then ends on the
		// thread's first pass.
		this.len = points.size();
		DisplayMetrics dm = new DisplayMetrics();
		dm = context.getResources().getDisplayMetrics();
		width = dm.widthPixels;
		height = dm.heightPixels;
		this.scale = dm.density;
		// Converts dp to px with rounding: 70 dp at density 3.0 gives (int) 210.5 = 210.
		bar_view_height = (int) (bar_view_height * scale + 0.5f);
		this.mHandler = handler;
		// init() reads context, frameLayout, points and len, so it has to run after those fields
		// are set.
		init();
		Log.e(className, "point size = " + points.size());
	}

	private void init() {
		car = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.car1);
		path = new Path();
		// Red 6 px stroke with round joins and caps, used by draw() for the travelled line.
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(Color.RED);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(6);

		/*
		 * 添加播放控件
		 */
		bar = LayoutInflater.from(context).inflate(R.layout.stack_bar, null);

		// Full width along the bottom of the layout; the right margin leaves 15 dp plus the
		// zoom-in icon's height free, e.g. 30 + 72 = 102 px at density 2 with a 72 px icon.
		RelativeLayout.LayoutParams parames = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		parames.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		parames.addRule(RelativeLayout.ALIGN_RIGHT);
		// 获取图片

		Drawable draw = context.getResources().getDrawable(
				R.drawable.ic_zoomin_normal);
		int drawHeight = ((BitmapDrawable) draw).getBitmap().getHeight();
		parames.rightMargin = initScreenScale(15) + drawHeight;
		parames.leftMargin = initScreenScale(5);
		parames.bottomMargin = 10;
		frameLayout.addView(bar, parames);
		visible = true;

		pauseBtn = (ImageButton) bar.findViewById(R.id.stack_speed_pouse);
		pauseBtn.setOnClickListener(clickListener);

		speedUpBtn = (ImageButton) bar.findViewById(R.id.stack_speed_up);
		speedUpBtn.setOnClickListener(clickListener);

		speedDownBtn = (ImageButton) bar.findViewById(R.id.stack_speed_down);
		speedDownBtn.setOnClickListener(clickListener);

		stopBtn = (ImageButton) bar.findViewById(R.id.stack_sotp_btn);
		stopBtn.setOnClickListener(clickListener);
		// Playback starts at the base speed (speedNum 0), so slowing down stays disabled until the
		// first speed-up.
		speedDownBtn.setEnabled(false);
		speedDownBtn.setBackgroundResource(R.drawable.ic_pre_no_user);
		skbProgress = (SeekBar) bar.findViewById(R.id.stack_progress_id);
		// One seek bar step per point.
		skbProgress.setMax(len);
		skbProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {

			}

		});
		// Shows the car at the first point before playback starts, facing points[1] because
		// progress is 0.
		if (points.size() > progress) {
			LatLonPoint llp = new LatLonPoint(points.get(progress).latitude,
					points.get(progress).longitude);
			PoiItem poiItem = new PoiItem("", llp, "车位", "");
			addMarkers(poiItem, getResId(points.get(0)));
		}
	}

	/**
	 * Converts dp to px, rounding to nearest: 15 dp at density 2.0 gives 30.
	 */
	private int initScreenScale(int dpi) {
		float d = context.getResources().getDisplayMetrics().density;
		return (int) (dpi * d + 0.5f);
	}

	/**
	 * Swaps the track without resetting progress or the marker; skbProgress must already exist,
	 * which the constructor guarantees.
	 */
	public void setPoints(List<LatLng> points) {
		this.points = points;
		this.len = points.size();
		skbProgress.setMax(len);
	}

	/**
	 * 重置状态
	 */
	private void resetState() {
		isStart = false;
		isRun = false;
		isPause = false;
		// With isStop true and isRun false, the playback thread returns at its next loop check.
		isStop = true;
		sleepTime = INTERVAL_TIME;
		pauseBtn.setBackgroundResource(R.drawable.a_play);
		speedUpBtn.setEnabled(true);
		speedDownBtn.setEnabled(false);
		speedUpBtn.setBackgroundResource(R.drawable.a_quick);
		speedDownBtn.setBackgroundResource(R.drawable.ic_pre_no_user);
		speedNum = 0;
	}

	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each click also logs an analytics event. While a run is active the pause button
			// pauses; otherwise it starts a new run.
			if (pauseBtn == v) {
				MobclickAgent.onEvent(context, "Play_Pause_Click");
				if (isStart == true) {
					onPause();
				} else {
					toStart();
				}
			} else if (speedUpBtn == v) {
				MobclickAgent.onEvent(context, "Speed_Up_Click");
				toSpeedUp();

			} else if (speedDownBtn == v) {
				MobclickAgent.onEvent(context, "Speed_Down_Click");
				toSpeedDown();

			} else if (stopBtn == v) {
				MobclickAgent.onEvent(context, "Stop_Click");
				stop();
			}

		}

	};

	private int seepUpTimes = 0;
	private int seepDownTimes = 0;

	/**
	 * 暂停
	 */
	private void onPause() {
		// Once playback has ended, a press rewinds state instead of toggling. Otherwise it flips
		// isPause, which the thread checks on each pass to hold the current point.
		if (isPlayOver) {
			// 如果播放已经结束,重置
			reset();
		} else {
			isPause = !isPause;
			setPauseBackgroun();
		}
	}

	/**
	 * 设置播放背景图片
	 */
	private void setPauseBackgroun() {
		if (isPause) {
			pauseBtn.setBackgroundResource(R.drawable.a_play);
		} else {
			pauseBtn.setBackgroundResource(R.drawable.a_pause);
		}
	}

	/**
	 * 加速
	 */
	private void toSpeedUp() {
		// Each press halves the delay with integer division: 1000, 500, 250, 125, then 62 ms after
		// four presses. A fifth press only greys out the button.
		if (speedNum < 4) {
			sleepTime = sleepTime / 2;
			speedNum++;
			speedUpBtn.setEnabled(true);
			speedDownBtn.setEnabled(true);
			speedUpBtn.setBackgroundResource(R.drawable.a_quick);
			speedDownBtn.setBackgroundResource(R.drawable.a_pre);
		} else {
			speedUpBtn.setBackgroundResource(R.drawable.ic_quick_no_use);
			speedUpBtn.setEnabled(false);
		}
	}

	/**
	 * 减速
	 */
	private void toSpeedDown() {
		// Doubles the delay one step at a time; at speedNum 0 a press only disables the button.
		if (speedNum > 0) {
			sleepTime = sleepTime * 2;
			speedNum--;
			speedUpBtn.setEnabled(true);
			speedDownBtn.setEnabled(true);
			speedUpBtn.setBackgroundResource(R.drawable.a_quick);
			speedDownBtn.setBackgroundResource(R.drawable.a_pre);
		} else {
			speedDownBtn.setBackgroundResource(R.drawable.ic_pre_no_user);
			speedDownBtn.setEnabled(false);
		}
	}

	/**
	 * 中断Run线程，等待复位
	 */
	public void toStop() {
		// Stops the thread through the flags and reports progress 0 to the owner, but leaves the
		// marker and the seek bar where they are.
		resetState();
		progress = 0;
		Message message = new Message();
		message.what = Constant.TRACK_DISPLAY;
		message.obj = progress;
		mHandler.sendMessage(message);
	}

	/**
	 * 停止
	 */
	public void stop() {
		toStop();
		progress = 0;
		// Unlike toStop, this also rewinds the display: the marker goes back to the first point,
		// facing the second, and the seek bar goes to 0.
		if (carMarker != null) {
			carMarker.remove();
		}
		skbProgress.setProgress(progress);
		LatLonPoint llp = null;
		if (points.size() > progress) {
			llp = new LatLonPoint(points.get(progress).latitude,
					points.get(progress).longitude);
			PoiItem poiItem = new PoiItem("", llp, "车位", "");
			addMarkers(poiItem, getResId(points.get(0)));
		}
	}

	boolean isPlayOver = false;

	/**
	 * 播放结束
	 */
	private void playOver() {
		// Set before stop() so that onPause can tell a finished run from a paused one.
		isPlayOver = true;
		stop();
	}

	/**
	 * 重置
	 */
	private void reset() {
		// Clears progress, speed and the drawn path, but leaves the buttons and the marker as they
		// are.
		progress = 0;
		sleepTime = INTERVAL_TIME;
		speedNum = 0;
		isPlayOver = false;
		path.reset();
	}

	/**
	 * 播放
	 */
	public void toStart() {
		// Each call starts a new thread; the previous one exits once it sees isStop, !isRun or
		// that it is no longer the current thread. The flags are set before the thread starts, which would otherwise
		// end at once on a stale isRun.
		isStart = true;
		isStop = false;
		isRun = true;
		isPause = false;
		// 播放结束后重新播放，暂停键仍为暂停
		isPlayOver = false;
		thread = new Thread(this);
		thread.start();
		// isPause was just cleared, so the button shows the pause icon.
		setPauseBackgroun();
	}

	public void remove() {
		// Stops playback first; the visible flag keeps the bar from being removed twice.
		toStop();
		if (visible) {
			frameLayout.removeView(bar);
			visible = false;
		}
	}

	public void add() {
		// The bar must not already have a parent, so call this only after remove().
		frameLayout.addView(bar);
		visible = true;
	}

	public boolean isVisible() {
		return visible;
	}

	public void draw(Canvas canvas, AMap amap, boolean shadow) {
		// Only while running: rebuilds the path through points 0..progress-1 in current screen
		// coordinates on every call, so it follows map pans and zooms.
		if (isRun) {
			path.reset();
			for (int i = 0; i < progress; i++) {
				LatLng geoPoint = points.get(i);
				Projection proj = amap.getProjection();
				Point point = proj.toScreenLocation(geoPoint);
				if (i == 0) {
					path.moveTo(point.x, point.y);
				} else {
					path.lineTo(point.x, point.y);
				}
			}
			canvas.drawPath(path, mPaint);
			if (carPoint != null && oPoint != null) {
				canvas.save();
				Projection proj = amap.getProjection();
				Point point = proj.toScreenLocation(carPoint);
				// Offsets the bitmap 15 px left of the projected point and its full height above
				// it.
				canvas.drawBitmap(car, point.x - 15, point.y
						- car.getHeight(), null);
				canvas.restore();
			}
		}
	}

	private Matrix mMatrix = new Matrix();

	/**
	 * Fills smatrix with a rotation by angle degrees plus a translation to (centerX, centerY). The
	 * radian value is PI/(180/angle): 90 gives PI/2, and 0 gives PI/Infinity = 0.
	 */
	private Matrix getMyMatrix(Matrix smatrix, float angle, int centerX,
			int centerY) {
		smatrix.reset();
		float radian = (float) (Math.PI / (180 / angle));
		float cosValue = (float) Math.cos(radian);
		float sinValue = (float) Math.sin(radian);
		smatrix.setValues(new float[] { cosValue, -sinValue, centerX,
				sinValue, cosValue, centerY, 0, 0, 1 });
		return smatrix;
	}

	/**
	 * Heading that getAngle returns when there is no next point.
	 */
	private int lastAngle;

	private int getResId(LatLng sLatlng) {
		int resID;
		LatLng eLatlng = null;
		// The last index has no successor, so getAngle falls back to lastAngle.
		if (progress < len - 1) {
			eLatlng = points.get(progress + 1);
		}
		resID = getResId(sLatlng, eLatlng);
		return resID;
	}

	/**
	 * 获得两点坐标之间的角度
	 * 
	 * @param sLatlng
	 * @param eLatlng
	 * @return
	 */
	private int getAngle(LatLng sLatlng, LatLng eLatlng) {
		int angle;
		if (eLatlng == null) {
			angle = lastAngle;
		} else {
			Location sLocation = new Location("GPS");
			Location eLocation = new Location("GPS");
			sLocation.setLatitude(sLatlng.latitude);
			sLocation.setLongitude(sLatlng.longitude);
			eLocation.setLatitude(eLatlng.latitude);
			eLocation.setLongitude(eLatlng.longitude);
			// bearingTo gives degrees east of true north in -180..180; the int cast truncates
			// toward zero.
			angle = (int) sLocation.bearingTo(eLocation);
		}
		return angle;
	}

	/**
	 * 获得资源ID
	 * 
	 * @param sLatlng
	 * @param eLatlng
	 * @return
	 */
	private int getResId(LatLng sLatlng, LatLng eLatlng) {
		int angle = getAngle(sLatlng, eLatlng);
		// Shifts -180..-1 into 180..359, so the angle is now 0..359.
		if (angle < 0) {
			angle = angle + 360;
		}
		int resID = 0;
		// Rounds to the nearest 10 degrees: 97 gives 102/10 = 10, which selects car11; 356 gives
		// 36, which wraps to 0 and selects car1.
		int mycase = (angle + 5) / 10;
		if (mycase >= 36) {
			mycase = mycase - 36;
		}
		switch (mycase) {
		case 0:
			resID = R.drawable.car1;
			break;
		case 1:
			resID = R.drawable.car2;
			break;
		case 2:
			resID = R.drawable.car3;
			break;
		case 3:
			resID = R.drawable.car4;
			break;
		case 4:
			resID = R.drawable.car5;
			break;
		case 5:
			resID = R.drawable.car6;
			break;
		case 6:
			resID = R.drawable.car7;
			break;
		case 7:
			resID = R.drawable.car8;
			break;
		case 8:
			resID = R.drawable.car9;
			break;
		case 9:
			resID = R.drawable.car10;
			break;
		case 10:
			resID = R.drawable.car11;
			break;
		case 11:
			resID = R.drawable.car12;
			break;
		case 12:
			resID = R.drawable.car13;
			break;
		case 13:
			resID = R.drawable.car14;
			break;
		case 14:
			resID = R.drawable.car15;
			break;
		case 15:
			resID = R.drawable.car16;
			break;
		case 16:
			resID = R.drawable.car17;
			break;
		case 17:
			resID = R.drawable.car18;
			break;
		case 18:
			resID = R.drawable.car19;
			break;
		case 19:
			resID = R.drawable.car20;
			break;
		case 20:
			resID = R.drawable.car21;
			break;
		case 21:
			resID = R.drawable.car22;
			break;
		case 22:
			resID = R.drawable.car23;
			break;
		case 23:
			resID = R.drawable.car24;
			break;
		case 24:
			resID = R.drawable.car25;
			break;
		case 25:
			resID = R.drawable.car26;
			break;
		case 26:
			resID = R.drawable.car27;
			break;
		case 27:
			resID = R.drawable.car28;
			break;
		case 28:
			resID = R.drawable.car29;
			break;
		case 29:
			resID = R.drawable.car30;
			break;
		case 30:
			resID = R.drawable.car31;
			break;
		case 31:
			resID = R.drawable.car32;
			break;
		case 32:
			resID = R.drawable.car33;
			break;
		case 33:
			resID = R.drawable.car34;
			break;
		case 34:
			resID = R.drawable.car35;
			break;
		case 35:
			resID = R.drawable.car36;
			break;
		}
		return resID;
	}

	/**
	 * 添加车辆标记
	 * 
	 * @param poiItem
	 * @param resID
	 */
	private void addMarkers(PoiItem poiItem, int resID) {
		if (amap != null) {
			MarkerOptions markerOptions = new MarkerOptions()
					.position(
							new LatLng(poiItem.getLatLonPoint().getLatitude(),
									poiItem.getLatLonPoint().getLongitude()))
					.title(poiItem.getTitle()).snippet(poiItem.getSnippet())
					.icon(BitmapDescriptorFactory.fromResource(resID));
			// Centres the icon on the point. carMarker keeps only the newest marker, so callers
			// remove the old one before adding another.
			markerOptions.anchor(0.5f, 0.5f);
			carMarker = amap.addMarker(markerOptions);
		}
	}

	/**
	 * 验证点在屏幕内的范围
	 * 
	 * @param point
	 */
	private boolean testPointOfMap(Point point) {
		boolean b = false;
		// width and height are the full display size read at construction; with 1080x1920 this
		// accepts x in 50..1030 and y in 50..1770.
		if (point.x >= 50 && point.x <= width - 50 && point.y >= 50
				&& point.y <= height - 150) {
			b = true;
		}
		return b;
	}

	@Override
	public void run() {
		// Any exception, including an interrupt during sleep, ends the thread quietly.
		try {
			while (isRun) {
				// Each pass returns if playback was stopped or superseded, posts one reDraw unless
				// paused, posts playOver once progress reaches len, then sleeps.
				if (isStop || thread != Thread.currentThread())
					return;
				if (isPause) {
					// 已暂停，不推进播放
				} else {
					if (progress < len) {
						sendMsg();
					}
				}
				// progress is advanced on the UI thread, so this sees len only after the last
				// reDraw has been handled. With len 3, points 0..2 go out on three passes and
				// playOver on a later one.
				if (progress >= len) {
					handler.sendEmptyMessage(playOver);
				}
				Thread.sleep(sleepTime);
			}
		} catch (Exception e) {
		}
	}

	private void sendMsg() {
		Message msg = new Message();
		msg.what = reDraw;
		// Reads points[progress] on this thread; the handler uses it as the new car position.
		msg.obj = points.get(progress);
		handler.sendMessage(msg);
	}

}
