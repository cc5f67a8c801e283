/*
 * Shows one staff member, passed in the "staff" extra, on an AMap map, either as a single
 * current-position marker or as a recorded track for a chosen day and time span. Each request goes
 * to Controller as a Command carrying handler, and the replies come back through that one Handler,
 * which switches on msg.what: STAFF_LOCATION draws the marker, QUERYDATE opens the date page,
 * QUERYTIME opens the time-node page and QUERYTRACK draws the track. The two pages are activities
 * whose results reach onActivityResult, which sends the next request in the chain. exchange
 * switches between position mode and track mode. The StackOverlay is given the same handler, whose
 * TRACK_DISPLAY branch paints the part of the track already covered.
 */
package com.sydedex.office.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.sydedex.edk.R;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.net.request.StaffLocationRequest;
import com.sydedex.office.net.response.QueryDateResponseBean;
import com.sydedex.office.net.response.QueryTimeResponseBean;
import com.sydedex.office.net.response.QueryTrackResponseBean;
import com.sydedex.office.net.response.StaffListResponseBean;
import com.sydedex.office.net.response.StaffLocationResponseBean;
import com.sydedex.office.overlay.StackOverlay;
import com.sydedex.office.ui.dialog.DatePopupWindow;
import com.sydedex.office.ui.dialog.TimeNodePopupWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 员工位置轨迹查看
 */
public class StaffPosActivity extends BaseActivity implements AMap.OnMapLoadedListener,AMap.InfoWindowAdapter,View.OnClickListener{

	private MapView mapView;
	private AMap aMap;
	/**
	 * Holds only the red covered-part polyline from the TRACK_DISPLAY branch, so that line can be
	 * removed before the next one is drawn; the blue full route is never kept here.
	 */
	private Polyline line;//移动点的轨迹
	/**
	 * Stays true until a QUERYDATE success or any QUERYTRACK reply; while true, a date reply
	 * replaces dateList outright.
	 */
	private boolean isFistDownTrack = true;
	
	private RelativeLayout mainLayout;
	/**
	 * 轨迹点list
	 */
	private ArrayList<QueryTrackResponseBean.TrackItem> tracknodeList;
	/**
	 * 时间节点list
	 */
	private ArrayList<QueryTimeResponseBean.QueryTimeItem> nodeList;
	private ArrayList<String> dateList;
	private StaffListResponseBean.Staff mStaff;
	/**
	 * 员工姓名
	 */
	@SuppressWarnings("unused")
	private String mUserName;
	/**
	 * 员工id
	 */
	private String mUserId;
	private LatLng mLatlng;
	/**
	 * Track points in reply order. showTrack rebuilds this list, and the overlay and the
	 * TRACK_DISPLAY branch index into it; it stays null until the first track reply.
	 */
	private ArrayList<LatLng> geoPointList;
	private LinearLayout mChooseDateLL;
	private LinearLayout mChooseTiemLL;
	private TextView tvSelectDate;
	private TextView tvSelectNode;
	private LinearLayout exchangeLL;
	private TextView exchangeView;
	private View mContentView;
	//播放控件
	private StackOverlay stackOverlay;
	/**
	 * The date chosen on the date page; it is put in front of the node's start and end times when
	 * the track is requested.
	 */
	private String select_date;
	/**
	 * True while the map is in position mode; exchange reads it to pick the other mode and then
	 * flips it.
	 */
	private boolean isShowLoation = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// mapView is assigned only in addContentView, so this relies on that method having run
		// before this line.
		mapView.onCreate(savedInstanceState);
		// Every request below reads the user id from mStaff.
		mStaff=(StaffListResponseBean.Staff) getIntent().getSerializableExtra("staff");
		// Order matters: the map is fetched, then the listeners are set on it, then the position
		// is requested. The reply can only be drawn once aMap exists.
		init();
		setAmap();
		
		showStaffLocation();
	}




	private void init() {
		if (aMap == null) {
			aMap = mapView.getMap();
		}
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}


	@Override
	protected void initTitleView(TextView title, Button btnLeft,Button btnRight, RelativeLayout mTitleRL) {
		btnRight.setVisibility(View.GONE);
		title.setText("员工位置轨迹");
	}
	
	@Override
	public void onLiftBtnClick(View view) {
		this.finish();
	}

	@Override
	protected View addContentView(FrameLayout rootView,LayoutInflater inflater) {
		mContentView=inflater.inflate(R.layout.layout_weimap, null);
		mapView=(MapView) mContentView.findViewById(R.id.map);
		// The same layout may be used by other screens; here its weimap_location_ll part is
		// hidden.
		mContentView.findViewById(R.id.weimap_location_ll).setVisibility(View.GONE);
		tvSelectDate=(TextView) mContentView.findViewById(R.id.select_date_id);
		tvSelectNode=(TextView) mContentView.findViewById(R.id.select_time_node_id);
		mainLayout=(RelativeLayout) mContentView.findViewById(R.id.main_layout);
		
		mChooseDateLL=(LinearLayout) mContentView.findViewById(R.id.select_date_ll);
		mChooseTiemLL=(LinearLayout) mContentView.findViewById(R.id.select_time_ll);
		mChooseDateLL.setOnClickListener(this);
		mChooseTiemLL.setOnClickListener(this);
		exchangeLL=(LinearLayout) mContentView.findViewById(R.id.exchange_ll);
		exchangeView=(TextView) mContentView.findViewById(R.id.exchange_view);
		exchangeLL.setOnClickListener(this);

		return mContentView;
	}
	
		/**
		 * 在地图上添加marker
		 */
		private void addMarkerToMap(StaffLocationResponseBean staff) {
			// Reads mLatlng, which the STAFF_LOCATION branch sets just before the call. The
			// snippet is the position text and the input time joined by one space, and
			// showInfoWindow opens the popup at once.
			ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
			giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_market));
			StringBuffer buffer = new StringBuffer();
			
			String sipnnet=staff.getPosDesc()+" "+staff.getInputTime();
			buffer.append(sipnnet);
			
			aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
					.position(mLatlng)
					.title(mStaff.getUserName()).snippet(buffer.toString()).icons(giflist).perspective(true).draggable(true).period(100)).showInfoWindow();
			
		}
		/**
		 * The snippet is "时间：" plus the GPS time, a "#", then "地址：" with nothing after it. The
		 * frame period is 50 here, against 100 in the overload above.
		 */
		private void addMarkerToMap(LatLng latlng,QueryTrackResponseBean.TrackItem bean,String title) {
			ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
			giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.ic_location_market));
			StringBuffer buffer = new StringBuffer();
			buffer.append("时间："+bean.getGpstime());
			buffer.append("#");
			buffer.append("地址：");
			aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
					.position(latlng)
					.title(title).snippet(buffer.toString()).icons(giflist).perspective(true).draggable(true).period(50)).showInfoWindow();
		}
		
		/**
		 * 事件
		 */
		public void setAmap() {
			// Repeats the null check from init, so this also works if it is called first.
			if (aMap == null) {
				aMap = mapView.getMap();
			}
			aMap.setOnMapLoadedListener(this);// 设置amap加载成功事件监听器
			aMap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式
		}


		/**
		 * 监听amap地图加载成功事件回调
		 */
		@Override
		public void onMapLoaded() {
			
		}

		/**
		 * 监听自定义infowindow窗口的infocontents事件回调
		 */
		@Override
		public View getInfoContents(Marker marker) {
				// Each call inflates a fresh layout_map_pos_popu and fills it through render;
				// getInfoWindow below does the same.
				View infoContent = getLayoutInflater().inflate(
						R.layout.layout_map_pos_popu, null);
				render(marker, infoContent);
				return infoContent;
		}

		/**
		 * 监听自定义infowindow窗口的infowindow事件回调
		 */
		@Override
		public View getInfoWindow(Marker marker) {
			 View infoWindow = getLayoutInflater().inflate(
					R.layout.layout_map_pos_popu, null);
				render(marker, infoWindow);
			return infoWindow;
		}
		
		/**
		 * 自定义infowinfow窗口
		 */
		public void render(Marker marker, View view) {
			// A null marker title is shown as an empty string.
			TextView titleUi = ((TextView) view.findViewById(R.id.title));
			String title = marker.getTitle();
			if (title != null) {
				titleUi.setText(marker.getTitle());
			} else {
				titleUi.setText("");
			}
			TextView addressTV=(TextView) view.findViewById(R.id.address_tv);
			TextView telephoneTV=(TextView) view.findViewById(R.id.telephone_tv);
			// The address and time rows come from the field bean, the last staff-location reply,
			// and not from the marker. When bean is null they keep what the layout inflates with.
			if(bean!=null){
				addressTV.setText(bean.getPosDesc());
				telephoneTV.setText(bean.getInputTime());
			}
		}

		
		
		private void moveToPosition(LatLng latlng) {
			// Always zooms to level 14, whatever the current zoom is.
			CameraUpdate update=	CameraUpdateFactory.newLatLngZoom(latlng, 14);
			aMap.moveCamera(update);
		}
		
		/**
		 * 获取员工位置信息
		 */
		private void showStaffLocation(){
			
			// The request carries two ids: the logged-in user's id and the staff member's id as
			// the sub-user id. The reply reaches handler under STAFF_LOCATION.
			Command comm = new Command(Constant.STAFF_LOCATION, handler);
			StaffLocationRequest bean = new StaffLocationRequest();
			String subUserId=mStaff.getUserId();
			bean.setUserId(Constant.getLoginResponseBean(this).getUserId());
			bean.setSubUserId(subUserId);
			comm._param = bean;
			comm._isWaiting = true;
			Controller.getInstance().addCommand(comm);
		}
		
		
		/**
		 * The last staff-location reply, read by render. The locals named bean in the other
		 * branches shadow this field and leave it unchanged.
		 */
		private StaffLocationResponseBean bean=null;
		Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				
				if(msg.what==Constant.STAFF_LOCATION){
					Command cmd = (Command) msg.obj;
					switch (cmd._isSuccess) {
					case 200:
						bean = (StaffLocationResponseBean) cmd._resData;
						// A null reply or an empty position text counts as "no position". A toast
						// is shown and nothing is drawn.
						if(bean==null||bean.getPosDesc()==null||bean.getPosDesc().equals("")){
							showToast("该员工没有位置信息！");
							return;
						}
						// Latitude and longitude arrive as text; Double.parseDouble throws on null
						// or on text that is not a number.
						mLatlng=new LatLng(Double.parseDouble(bean.getLatitude()),Double.parseDouble(bean.getLongitude()));
						addMarkerToMap(bean);
						moveToPosition(mLatlng);
						break;
						
					case 500:
						bean = (StaffLocationResponseBean) cmd._resData;
						if (bean != null) {
							showToast(bean.getMsg());
						} else {
							showToast("服务器出错，请联系管理员！");
						}
						break;
					default:
						break;
					}
				}else if(msg.what==Constant.QUERYDATE){
					
					Command cmd = (Command) msg.obj;
					switch (cmd._isSuccess) {
					case 200:
						
						// This local bean shadows the field, so the position shown by render is
						// untouched.
						QueryDateResponseBean bean = (QueryDateResponseBean) cmd._resData;
						// On the first query, or when the existing list is empty, the whole date
						// list is taken. On later queries only the first returned date, taken to
						// be today, is put in front of the existing list.
						if(isFistDownTrack||dateList==null||dateList.isEmpty()){
							dateList=bean.getItemList();
							isFistDownTrack=false;
						}else{
							// Here dateList is non-empty from an earlier reply.
							if(bean.getItemList().size()!=0){
								String toadyList=bean.getItemList().get(0);
								dateList.add(0, toadyList);
							}
						}
						toSelectDatePage();
						break;
					case 500:
						
						if (cmd._resData == null) {
							Toast.makeText(StaffPosActivity.this, getResources().getString(R.string.getDataError), Toast.LENGTH_LONG).show();
						} else {
							QueryDateResponseBean bean1 = (QueryDateResponseBean) cmd._resData;
							Toast.makeText(StaffPosActivity.this,bean1.getMsg(), Toast.LENGTH_LONG).show();
						}
						break;
					default:
						break;
					}
				}else if(msg.what==Constant.QUERYTIME){
					
					Command cmd = (Command) msg.obj;
					switch (cmd._isSuccess) {
					case 200:
						
						QueryTimeResponseBean bean = (QueryTimeResponseBean) cmd._resData;
						// nodeList is replaced even by an empty reply; in that case only a toast
						// is shown and the node page does not open.
						nodeList=bean.getItemList();
						if(nodeList==null||nodeList.size()==0){
							Toast.makeText(StaffPosActivity.this, "当天没有行车轨迹！", Toast.LENGTH_LONG).show();
							return;
						}
						toTimeNodePage();
						break;
					case 500:
						
						if (cmd._resData == null) {
							Toast.makeText(StaffPosActivity.this,getResources().getString(R.string.getDataError), Toast.LENGTH_LONG).show();
						} else {
							QueryTimeResponseBean bean1 = (QueryTimeResponseBean) cmd._resData;
							Toast.makeText(StaffPosActivity.this,bean1.getMsg(), Toast.LENGTH_LONG).show();
						}
						break;
					default:
						break;
					}
					
				}else if(msg.what==Constant.QUERYTRACK){
					
					// Cleared before the result is checked, so even a failed track reply ends the
					// first-download state.
					isFistDownTrack=false;
					Command cmd = (Command) msg.obj;
					switch (cmd._isSuccess) {
					case 200:
						// Clearing first removes the position marker and any earlier track, so
						// only the new track remains.
						aMap.clear();
						QueryTrackResponseBean bean = (QueryTrackResponseBean) cmd._resData;
						tracknodeList=bean.getItemList();
						showTrack();
						break;
					case 500:
						if (cmd._resData == null) {
							Toast.makeText(StaffPosActivity.this,getResources().getString(R.string.getDataError), Toast.LENGTH_LONG).show();
						} else {
							QueryTrackResponseBean bean1 = (QueryTrackResponseBean) cmd._resData;
							Toast.makeText(StaffPosActivity.this,bean1.getMsg(), Toast.LENGTH_LONG).show();
						}
						break;
					default:
						break;
					}
				}else if(msg.what==Constant.TRACK_DISPLAY){
					// The previous red segment is removed first, so at most one covered-part line
					// exists at a time.
					if (line != null&&line.isVisible()){
						line.remove();
					}
					Integer progress=(Integer) msg.obj;
					// With 10 points and progress 3, a red line joins points 0 to 2 and the camera
					// moves to point 2. A progress of 10 or more draws nothing after the removal
					// above.
					if(progress>0){
						if (geoPointList.size()> progress) {
							line =drawRoute(true, geoPointList.subList(0, progress));
							moveToPosition(geoPointList.get(progress-1));
						}
					}else{
						// A progress of 0 or below recentres on the first point without drawing;
						// this needs geoPointList to hold at least one point.
						moveToPosition(geoPointList.get(0));
					}
				}
				
				
				
			};
		};
		
		/**
		 * 添加查询轨迹的日期指令
		 */
		private void addTrackDateCmd(){
			if(dateList!=null&&dateList.size()!=0){
				// removeAll with the list itself empties it in place.
				dateList.removeAll(dateList);
			}
			Command cmd = new Command(Constant.QUERYDATE, handler);
			// The date query takes only the staff member's user id.
			cmd._param = mStaff.getUserId();
			cmd._isWaiting = true;
			Controller.getInstance().addCommand(cmd);
		}
		
		/**
		 * 添加获取指定时间的轨迹的节点的指令
		 * @param date
		 */
		private void addTrackTimeNodeCmd(String date){
			Command cmd = new Command(Constant.QUERYTIME, handler);
			cmd._param = mStaff.getUserId();
			// The time-node query takes the user id and the chosen date.
			cmd._param1=date;
			cmd._isWaiting = true;
			Controller.getInstance().addCommand(cmd);
		}
		
		/**
		 * 获取指定时间段的轨迹信息
		 * @param startTime
		 * @param endTime
		 */
		private void addTrackinfoCmd(String startTime,String endTime){
			Command cmd = new Command(Constant.QUERYTRACK, handler);
			cmd._param = mStaff.getUserId();
			// The start and end values are full strings of date and time, built in
			// onActivityResult.
			cmd._param1=startTime;
			cmd._param2=endTime;
			cmd._isWaiting = true;
			Controller.getInstance().addCommand(cmd);
		}
		/**
		 * 跳转到选择日期的界面
		 */
		private void toSelectDatePage(){
			// Request code 5 is sent, but onActivityResult matches on the result code 505, not on
			// the request code.
			if(dateList == null){
				showToast("无轨迹数据");
				return;
			}else{
				Intent intent = new Intent(this, DatePopupWindow.class);
				intent.putExtra("track_date", dateList);
				startActivityForResult(intent, 5);
			}
		}
		
		/**
		 * 跳转到选择时间节点的界面
		 */
		private void toTimeNodePage() {
			// A null nodeList does nothing, with no message to the user.
			if(nodeList!=null){
				Intent intent = new Intent(this, TimeNodePopupWindow.class);
				intent.putExtra("track_timenode", nodeList);
				startActivityForResult(intent, 6);
			}
		}

		private void showTrack() {
			// A new list is built on each call, so the TRACK_DISPLAY indices always refer to the
			// current track. An empty reply leaves it empty and nothing is drawn.
			geoPointList = new ArrayList<LatLng>();
			if (tracknodeList == null||tracknodeList.size()==0){
				return;
			}else{
				for (int i = 0; i < tracknodeList.size(); i++) {
					QueryTrackResponseBean.TrackItem node = tracknodeList.get(i);
					LatLng latlng = new LatLng(Double.parseDouble(node.getLatitude()), 
							Double.parseDouble(node.getLongitude()));
					geoPointList.add(latlng);
				}
			}
			// Steps in order: the blue full route, centre on the start, the overlay, then a bounds
			// fit that replaces that centring, then the start and end markers. A one-point track
			// puts both markers on the same spot.
			drawRoute(false, geoPointList);
			moveToPosition(geoPointList.get(0));
			drawDisplay();
			//自动缩放
			autoFitMap(geoPointList);
			//开始点、结束点
			addMarkers(geoPointList.get(0), R.drawable.ic_track_start);
			addMarkers(geoPointList.get(geoPointList.size()-1), R.drawable.ic_tract_end);
		}
		
		
		/**
		 * 画轨迹
		 * @param covered
		 * @param list
		 * @return
		 */
		private Polyline drawRoute(boolean covered, List<LatLng> list) {
			PolylineOptions polylineOptions = new PolylineOptions();
			polylineOptions.addAll(list);
			// Both lines are 12 px wide. The covered part is opaque red, drawn over the opaque
			// blue full route.
			if (covered) {// 覆盖，画红色
				polylineOptions.color(Color.argb(255, 255, 0, 0)).width(12);
			} else {// 原始路线，画蓝色
				polylineOptions.color(Color.argb(255, 0, 0, 255)).width(12);
			}

			return aMap.addPolyline(polylineOptions);
		}
		
		
		private void drawDisplay() {
			// An existing overlay is reused. It gets the new points and is removed, if visible,
			// before add, so it is never on the map twice.
			if (stackOverlay != null) {
				stackOverlay.setPoints(geoPointList);
				if (stackOverlay.isVisible()) {
					stackOverlay.remove();
				}
				stackOverlay.add();
			} else {
				stackOverlay = new StackOverlay(this, aMap, mainLayout,
						geoPointList,handler);
			}
		}
		@SuppressWarnings("unused")
		private void stopStack() {
			if (stackOverlay != null) {
				stackOverlay.toStop();
			}
		}
		
		/**
		 * 自动缩放
		 * @param geoList
		 */
		private void autoFitMap(ArrayList<LatLng> geoList){
			// An empty or null list leaves the camera as it was.
			if(geoList == null || geoList.size()==0){
				return;
			}
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for(int i=0;i<geoList.size();i++){
				//把所有点都include进去
				builder.include(geoList.get(i));
			}
			
			LatLngBounds bounds = builder.build();
			// Moves the camera to the smallest view that holds every point, with 20 px of padding.
			aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 20));
		}
		
		private Marker addMarkers(LatLng latlng,int resID){
			MarkerOptions markerOptions = new MarkerOptions()  
			.position(latlng)  
			.icon(BitmapDescriptorFactory  
			.fromResource(resID));  
			// Anchor (0.5, 1.0) puts the icon's bottom centre on the point, while the position
			// marker is centred with (0.5, 0.5).
			markerOptions.anchor(0.5f, 1.0f);
			return aMap.addMarker(markerOptions);
		}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Branches on the result codes 505 and 506 set by the picker pages and ignores
			// requestCode. In both branches data is used without a null check.
			if(resultCode==505){
				select_date = data.getStringExtra("select_date");
				tvSelectDate.setText(select_date);
				mChooseDateLL.setVisibility(View.VISIBLE);
				addTrackTimeNodeCmd(select_date);
			}
			if(resultCode==506){
				Serializable obj=data.getSerializableExtra("select_timenode");
				if(obj!=null){
					QueryTimeResponseBean.QueryTimeItem select_timenode=(QueryTimeResponseBean.QueryTimeItem) obj;
					// Relies on select_date from an earlier 505 result. With that date D and a
					// node from 08:00 to 09:30, the range sent is "D 08:00" to "D 09:30".
					addTrackinfoCmd(select_date+" "+select_timenode.getStartTime(), select_date+" "+select_timenode.getEndTime());
					tvSelectNode.setText(select_timenode.getStartTime()+"-->"+select_timenode.getEndTime());
					mChooseTiemLL.setVisibility(View.VISIBLE);
				}
				
			}
			
		}


		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.select_date_ll://选择日期
				toSelectDatePage();
				break;
			case R.id.select_time_ll://选择时间节点
				toTimeNodePage();
				break;
			case R.id.exchange_ll:
				exchange();
				break;
			default:
				break;
			}
		}
		
		private void exchange(){
			// In position mode, switch to track mode: ask for the dates and clear the map. The
			// reply opens the date page.
			if(isShowLoation){
				addTrackDateCmd();
				aMap.clear();
				exchangeView.setText("显示位置");
				isShowLoation=false;
			}else{
				// The request is sent before the map is cleared; its reply is drawn later through
				// handler, onto the cleared map.
				showStaffLocation();
				aMap.clear();
				mChooseDateLL.setVisibility(View.GONE);
				mChooseTiemLL.setVisibility(View.GONE);
				
				if(stackOverlay != null) {
					stackOverlay.remove();
				}
				// Set to null so the next track builds a new StackOverlay instead of reusing this
				// one.
				stackOverlay = null;
				exchangeView.setText("显示轨迹");
				isShowLoation=true;
			}
		}
		
}
