/*
 * Shows one business-trip application received as an intent extra and lets the user check in at
 * its start city, up to five destination cities and on return, or delete or edit the application.
 * onCreate reads the trip and fills the views through initData, then uses the state code to decide
 * whether rows can be tapped and whether earlier check-ins are fetched. Check-in, check-in lookup
 * and delete requests are queued as Commands on the Controller, and their replies come back to the
 * shared handler keyed by message code. Between a tap and its reply, the tapped row is kept in
 * switchCitySingIn and the sent timestamp in time.
 */
package com.sydedex.office.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.sydedex.edk.R;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.net.request.DeleteEvectionRequestBean;
import com.sydedex.office.net.request.EvectionCityRegistRequestBean;
import com.sydedex.office.net.request.SinginCityRequestBean;
import com.sydedex.office.net.response.BaseResponseBean;
import com.sydedex.office.net.response.EvectionApplyResponseBean;
import com.sydedex.office.net.response.EvectionCityRegistResponseBean;
import com.sydedex.office.utils.DateTimeUtil;
import com.sydedex.office.utils.LocationUtils;
import com.sydedex.office.utils.SharedPreferencesUtil;

import java.util.List;

/**
 * @category 出差详情界面
 * 
 */
public class EvectionDetailActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * The One to Five TV fields show the destination names, while mEvectionStartCityTV is bound to
	 * the start city's check-in time view, not its name.
	 */
	private TextView mStateTV, mSinginOneTV, mSinginTwoTV, mSingInThreeTV,
			mSingInFourTV, mSingInFiveTV, mEvectionStartCityTV;
	private TextView mSingInStartCityTV;
	/**
	 * Despite their names, the One to Five CityTV fields are bound to the singInTime views and
	 * show check-in times, and mEvectionBackTV shows the return check-in time.
	 */
	private TextView mSinginOneCityTV, mSinginTwoCityTV, mSinginThreeCityTV,
			mSinginFourCityTV, mSinginFiveCityTV, mEvectionArriveTimeTV,
			mEvectionBackTV, mEvectionStartTimeTV;
	/**
	 * The five tappable destination rows, hidden by initData when their slot is empty and disabled
	 * once a check-in is recorded for them.
	 */
	private LinearLayout mSingInOneRL, mSingInTwoRL, mSingInThreeRL,
			mSingInFourRL, mSingInFiveRL;
	/**
	 * Each line image is hidden or shown together with its row, so an empty slot leaves no stray
	 * divider.
	 */
	private ImageView mSinginOneIV, mSinginTwoIV, mSinginThreeIV,
			mSinginFourIV, mSinginFiveIV, mSingOneLineIV, mSingTwoLineIV,
			mSingThreeLineIV, mSingFourLineIV, mSingFiveLineIV;
	private ImageView mStartCityIV;
	private TextView mStartCityTimeTV;
	private TextView mEvectionDestinationTV;
	private Button mBackBtn, mDeleteBtn, mEditBtn;
	private TextView mTitleTV, mApprovePeopleTV;
	private View mContentView;
	private LocationUtils mLocUtils;
	/**
	 * The trip on display, taken from the launching intent and replaced by the edited copy in
	 * onActivityResult.
	 */
	private EvectionApplyResponseBean.EvectionApplyItem mItem;
	private LinearLayout mStartSinginRL, mEndSingInRL;
	/**
	 * Written in onClick just before a check-in is sent and read only when its reply arrives, so a
	 * second tap before the reply redirects the update to the newer row.
	 */
	private int switchCitySingIn;
	/**
	 * time is the check-in timestamp shown on success, and the desCity fields, set by initData,
	 * both label rows and are matched against server records.
	 */
	private String time, desCity1, desCity2, desCity3, desCity4, desCity5,
			startCity;
	/**
	 * Compared with "1" (shown as not reviewed) and "2" (shown as approved), and any other value
	 * is treated as rejected.
	 */
	private String mEvectionState;
	private String mUserId;
	private SharedPreferencesUtil mPreference;

	/**
	 * Receives Controller replies for the three request kinds, and each carries a Command whose
	 * _isSuccess is 200 on success or 500 on failure, with any other code ignored.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == Constant.GET_EVECTION_REGIST_CITY) {
				Command cmd = (Command) msg.obj;

				EvectionCityRegistResponseBean bean = new EvectionCityRegistResponseBean();
				switch (cmd._isSuccess) {
				case 200:
					bean = (EvectionCityRegistResponseBean) cmd._resData;
					initSingInCity(bean);
					break;
				case 500:
					bean = (EvectionCityRegistResponseBean) cmd._resData;
					// A failed lookup may come without a body, in which case no message is shown.
					if (bean != null) {
						showToast(bean.getMsg());
					}
					break;

				default:
					break;
				}
			} else if (msg.what == Constant.CITY_SINGIN) {
				Command cmd = (Command) msg.obj;
				BaseResponseBean bean = (BaseResponseBean) cmd._resData;
				// A missing body returns before the status is checked, so even a 200 reply then
				// leaves the rows unchanged and shows no message.
				if (bean == null) {
					return;
				}

				switch (cmd._isSuccess) {
				case 200:
					// switchCitySingIn records which row was tapped when the sign-in was sent, so
					// the reply updates that row. Values 1 to 5 are the destination rows, 6 is the
					// return row and 7 is the start city.
					switch (switchCitySingIn) {
					case 1:
						// The displayed time is the one captured when the request was sent, not a
						// server time, and disabling the row stops a second check-in for the same
						// city.
						mSinginOneCityTV.setText(time + "(已签到)");
						mSinginOneIV
								.setBackgroundResource(R.drawable.ic_not_singin_city);
						mSingInOneRL.setEnabled(false);
						break;

					case 2:
						mSinginTwoCityTV.setText(time + "(已签到)");
						mSinginTwoIV
								.setBackgroundResource(R.drawable.ic_not_singin_city);
						mSingInTwoRL.setEnabled(false);
						break;
					case 3:
						mSinginThreeCityTV.setText(time + "(已签到)");
						mSinginThreeIV
								.setBackgroundResource(R.drawable.ic_not_singin_city);
						mSingInThreeRL.setEnabled(false);
						break;
					case 4:
						mSinginFourCityTV.setText(time + "(已签到)");
						mSinginFourIV
								.setBackgroundResource(R.drawable.ic_not_singin_city);
						mSingInFourRL.setEnabled(false);
						break;
					case 5:
						mSinginFiveCityTV.setText(time + "(已签到)");
						mSinginFiveIV
								.setBackgroundResource(R.drawable.ic_not_singin_city);
						mSingInFiveRL.setEnabled(false);
						break;
					case 7:
						mEvectionStartCityTV.setText(time + "(已签到)");
						mStartCityIV
								.setBackgroundResource(R.drawable.ic_not_singin_city);
						mStartSinginRL.setEnabled(false);
						break;
					case 6:
						// The return row has no icon of its own, so only its text and enabled
						// state change.
						mEvectionBackTV.setText(time + "(已签到)");
						mEndSingInRL.setEnabled(false);
						break;
					default:
						break;
					}
					showToast(bean.getMsg());
					break;
				case 500:
					showToast(bean.getMsg());
					break;

				default:
					break;
				}
			} else if (msg.what == Constant.DELETE_EVECTION_CODE) {
				Command cmd = (Command) msg.obj;
				BaseResponseBean bean = (BaseResponseBean) cmd._resData;
				if (bean == null) {
					return;
				}

				switch (cmd._isSuccess) {
				case 200:
					showToast(bean.getMsg());
					// Reports a changed list to the caller before closing, so it can refresh.
					setResult(Constant.ADD_EVECTION_RESULT_CODE);
					finish();
					break;
				case 500:
					showToast(bean.getMsg());
					break;

				default:
					break;
				}
			}
		}
	};
	private String[] registCitys, registTimes, distCitys;
	private List<EvectionCityRegistResponseBean.CityRegistBean> cityRegistBeans;
	/**
	 * Set only after a successful edit, so the back button reports a change just in that case.
	 */
	private boolean isUpdateEvection = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra must be present, because getState is called on it straight away.
		mItem = (EvectionApplyResponseBean.EvectionApplyItem) getIntent().getSerializableExtra(
				"evectionApplyItem");
		mPreference = SharedPreferencesUtil.getInstance(this);
		mEvectionState = mItem.getState();
		mUserId = mPreference.readUserId();
		initData();
		// For an approved trip, every icon first gets the can-check-in drawable and rows stay
		// enabled, and the lookup reply later greys out and disables the rows already checked in.
		if (mEvectionState.equals("2")) {
			getEvectionCitySingIn();
			mSinginOneIV.setBackgroundResource(R.drawable.ic_singin_city);
			mSinginTwoIV.setBackgroundResource(R.drawable.ic_singin_city);
			mSinginThreeIV.setBackgroundResource(R.drawable.ic_singin_city);
			mSinginFourIV.setBackgroundResource(R.drawable.ic_singin_city);
			mSinginFiveIV.setBackgroundResource(R.drawable.ic_singin_city);
			mStartCityIV.setBackgroundResource(R.drawable.ic_singin_city);
			mDeleteBtn.setVisibility(View.INVISIBLE);
			mEditBtn.setVisibility(View.INVISIBLE);
		} else if (mEvectionState.equals("1")) {
			setCitySingInNotCilked();
		} else {
			// A rejected trip still fetches its check-ins for display, but every row is locked and
			// both buttons are hidden.
			getEvectionCitySingIn();
			mSingInOneRL.setEnabled(false);
			mSingInTwoRL.setEnabled(false);
			mSingInThreeRL.setEnabled(false);
			mSingInFiveRL.setEnabled(false);
			mSingInFourRL.setEnabled(false);
			mStartSinginRL.setEnabled(false);
			mEndSingInRL.setEnabled(false);
			mDeleteBtn.setVisibility(View.INVISIBLE);
			mEditBtn.setVisibility(View.INVISIBLE);
		}
		// Only citySingIn reads mLocUtils, and it runs from row taps.
		mLocUtils = LocationUtils.getIntances(this);
	}

	/**
	 * Locks every check-in row and hides its time text, and is used for trips awaiting review and
	 * again after an edit.
	 */
	private void setCitySingInNotCilked() {
		mSingInOneRL.setEnabled(false);
		mSingInTwoRL.setEnabled(false);
		mSingInThreeRL.setEnabled(false);
		mSingInFourRL.setEnabled(false);
		mSingInFiveRL.setEnabled(false);
		mStartSinginRL.setEnabled(false);
		mEndSingInRL.setEnabled(false);
		// mStartSinginRL is disabled twice.
		mStartSinginRL.setEnabled(false);
		setTimeViewInvisible();
	}

	private void setTimeViewInvisible() {
		// The return time view is not hidden here, so it stays visible even when the other times
		// are hidden.
		mSinginOneCityTV.setVisibility(View.INVISIBLE);
		mSinginTwoCityTV.setVisibility(View.INVISIBLE);
		mSinginThreeCityTV.setVisibility(View.INVISIBLE);
		mSinginFourCityTV.setVisibility(View.INVISIBLE);
		mSinginFiveCityTV.setVisibility(View.INVISIBLE);
		mEvectionStartCityTV.setVisibility(View.INVISIBLE);
	}

	/**
	 * Queues a lookup of this user's recorded check-ins for the trip, whose reply reaches
	 * initSingInCity through the handler.
	 */
	private void getEvectionCitySingIn() {
		EvectionCityRegistRequestBean bean = new EvectionCityRegistRequestBean();
		bean.setUserId(mUserId);
		bean.setTravelId(mItem.getTravelId());
		bean.setType("");

		Command comm = new Command(Constant.GET_EVECTION_REGIST_CITY, handler);
		comm._param = bean;
		Controller.getInstance().addCommand(comm);

	}

	// 初始化签到城市
	private void initSingInCity(EvectionCityRegistResponseBean bean) {
		// Marks each row that already has a server check-in. For example, with desCity1 "A" and
		// desCity2 "B", a type "2" record for "B" sets row two's time text, swaps its icon and
		// disables it. A null slot never matches, since equals(null) is false.
		List<EvectionCityRegistResponseBean.CityRegistBean> citys;
		citys = bean.getBeans();
		for (int i = 0; i < citys.size(); i++) {
			String city = citys.get(i).getRegisterCity();
			String registerTime = citys.get(i).getInputTime();
			// Rows are matched by city name, not by position. If two slots share a name, only the
			// first matching row in this chain is marked. Names that match no slot are ignored.
			// A return check-in (type 3) carries the start city, so it goes to the return row by type.
			if ("3".equals(citys.get(i).getType())) {
				mEvectionBackTV.setText(registerTime + "(已签到)");
				mEndSingInRL.setEnabled(false);
			} else if (city.equals(desCity1)) {
				mSinginOneCityTV.setText(registerTime + "(已签到)");
				mSinginOneIV
						.setBackgroundResource(R.drawable.ic_not_singin_city);
				mSingInOneRL.setEnabled(false);
			} else if (city.equals(desCity2)) {
				mSinginTwoCityTV.setText(registerTime + "(已签到)");
				mSinginTwoIV
						.setBackgroundResource(R.drawable.ic_not_singin_city);
				mSingInTwoRL.setEnabled(false);
			} else if (city.equals(desCity3)) {
				mSinginThreeCityTV.setText(registerTime + "(已签到)");
				mSinginThreeIV
						.setBackgroundResource(R.drawable.ic_not_singin_city);
				mSingInThreeRL.setEnabled(false);
			} else if (city.equals(desCity4)) {
				mSinginFourCityTV.setText(registerTime + "(已签到)");
				mSinginFourIV
						.setBackgroundResource(R.drawable.ic_not_singin_city);
				mSingInFourRL.setEnabled(false);
			} else if (city.equals(desCity5)) {
				mSinginFiveCityTV.setText(registerTime + "(已签到)");
				mSinginFiveIV
						.setBackgroundResource(R.drawable.ic_not_singin_city);
				mSingInFiveRL.setEnabled(false);
			} else if(city.equals(startCity)){
				mEvectionStartCityTV.setText(registerTime + "(已签到)");
				mStartCityIV
						.setBackgroundResource(R.drawable.ic_not_singin_city);
				mStartSinginRL.setEnabled(false);
			}
		}

	}

	/**
	 * Needs the views bound by findViews, so it can only run after addContentView has done so.
	 */
	private void initData() {
		if (mEvectionState.equals("1")) {
			mStateTV.setText("未审核");
		} else if (mEvectionState.equals("2")) {
			mStateTV.setText("审核通过");
		} else {
			mStateTV.setText("拒绝申请");
		}
		distCitys = new String[5];
		desCity1 = mItem.getDestCity1();
		// Example: an empty destCity3 makes row three and its line GONE, so later rows close up
		// with no gap.
		if (desCity1 == null || desCity1.equals("")) {
			mSingInOneRL.setVisibility(View.GONE);
			mSingOneLineIV.setVisibility(View.GONE);
		} else {
			mSingInOneRL.setVisibility(View.VISIBLE);
			mSingOneLineIV.setVisibility(View.VISIBLE);
			mSinginOneTV.setText(desCity1);
		}
		desCity2 = mItem.getDestCity2();
		if (desCity2 == null || desCity2.equals("")) {
			mSingInTwoRL.setVisibility(View.GONE);
			mSingTwoLineIV.setVisibility(View.GONE);
		} else {
			mSingInTwoRL.setVisibility(View.VISIBLE);
			mSingTwoLineIV.setVisibility(View.VISIBLE);
			mSinginTwoTV.setText(desCity2);
		}
		desCity3 = mItem.getDestCity3();
		if (desCity3 == null || desCity3.equals("")) {
			mSingInThreeRL.setVisibility(View.GONE);
			mSingThreeLineIV.setVisibility(View.GONE);
		} else {
			mSingInThreeRL.setVisibility(View.VISIBLE);
			mSingThreeLineIV.setVisibility(View.VISIBLE);
			mSingInThreeTV.setText(desCity3);
		}
		desCity4 = mItem.getDestCity4();
		if (desCity4 == null || desCity4.equals("")) {
			mSingInFourRL.setVisibility(View.GONE);
			mSingFourLineIV.setVisibility(View.GONE);
		} else {
			mSingInFourRL.setVisibility(View.VISIBLE);
			mSingFourLineIV.setVisibility(View.VISIBLE);
			mSingInFourTV.setText(desCity4);
		}
		desCity5 = mItem.getDestCity5();
		if (desCity5 == null || desCity5.equals("")) {
			mSingInFiveRL.setVisibility(View.GONE);
			mSingFiveLineIV.setVisibility(View.GONE);
		} else {
			mSingInFiveRL.setVisibility(View.VISIBLE);
			mSingFiveLineIV.setVisibility(View.VISIBLE);
			mSingInFiveTV.setText(desCity5);
		}
		startCity = mItem.getStartCity();
		mSingInStartCityTV.setText(startCity);
		// The arrival field shows the trip's end date and the start field its start date.
		mEvectionArriveTimeTV.setText(mItem.getEndDate());
		mEvectionStartTimeTV.setText(mItem.getStartDate());
		String desc = mItem.getTravelDesc();
		// With an empty description the view keeps whatever text the layout gave it.
		if (desc != null && !desc.equals("")) {
			mEvectionDestinationTV.setText(desc);
		}
		// The approver field is filled from the trip's user name.
		mApprovePeopleTV.setText(mItem.getUserName());
	}

	@Override
	protected void initTitleView(TextView title, Button btnLeft, Button btnRight, RelativeLayout mTitleRL) {
		// The base title bar is hidden because the inflated layout carries its own title text and
		// left, right and delete buttons.
		mTitleRL.setVisibility(View.GONE);
	}
	
	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		// findViews must run before initViews, which attaches listeners to the views it found.
		mContentView = inflater.inflate(R.layout.evection_apply_detail, null);
		findViews();
		initViews();
		return mContentView;
	}

	private void initViews() {
		mTitleTV.setText("出差详情");
		// All rows and buttons share onClick, and a row disabled with setEnabled(false) no longer
		// delivers taps there.
		mBackBtn.setOnClickListener(this);

		mSingInFiveRL.setOnClickListener(this);
		mSingInFourRL.setOnClickListener(this);
		mSingInThreeRL.setOnClickListener(this);
		mSingInTwoRL.setOnClickListener(this);
		mSingInOneRL.setOnClickListener(this);
		mStartSinginRL.setOnClickListener(this);
		mEndSingInRL.setOnClickListener(this);
		mDeleteBtn.setOnClickListener(this);
		mEditBtn.setOnClickListener(this);
	}

	private void findViews() {
		mStateTV = (TextView) mContentView.findViewById(R.id.evection_status_tv);
		mSinginOneTV = (TextView) mContentView.findViewById(R.id.singin_one_tv);
		mSinginTwoTV = (TextView) mContentView.findViewById(R.id.singin_two_tv);
		mSingInThreeTV = (TextView) mContentView.findViewById(R.id.singin_three_tv);
		mSingInFourTV = (TextView) mContentView.findViewById(R.id.singin_four_tv);
		mSingInFiveTV = (TextView) mContentView.findViewById(R.id.singin_five_tv);
		mEvectionStartCityTV = (TextView) mContentView.findViewById(R.id.start_city_singInTime_tv);
		mSingInStartCityTV = (TextView) mContentView.findViewById(R.id.start_city_tv);

		mSinginOneCityTV = (TextView) mContentView.findViewById(R.id.singInTime_one_tv);
		mSinginTwoCityTV = (TextView) mContentView.findViewById(R.id.singInTime_two_tv);
		mSinginThreeCityTV = (TextView) mContentView.findViewById(R.id.singInTime_three_tv);
		mSinginFourCityTV = (TextView) mContentView.findViewById(R.id.singInTime_four_tv);
		mSinginFiveCityTV = (TextView) mContentView.findViewById(R.id.singInTime_five_tv);

		mEvectionArriveTimeTV = (TextView) mContentView.findViewById(R.id.evection_arrive_time_tv);
		mEvectionBackTV = (TextView) mContentView.findViewById(R.id.evection_back_time_tv);
		mEvectionStartTimeTV = (TextView) mContentView.findViewById(R.id.evection_start_time_tv);

		mSingInOneRL = (LinearLayout) mContentView.findViewById(R.id.singin_one_rl);
		mSingInTwoRL = (LinearLayout) mContentView.findViewById(R.id.singin_two_rl);
		mSingInThreeRL = (LinearLayout) mContentView.findViewById(R.id.singin_three_rl);
		mSingInFourRL = (LinearLayout) mContentView.findViewById(R.id.singin_four_rl);
		mSingInFiveRL = (LinearLayout) mContentView.findViewById(R.id.singin_five_rl);

		mSinginOneIV = (ImageView) mContentView.findViewById(R.id.singin_one_iv);
		mSinginTwoIV = (ImageView) mContentView.findViewById(R.id.singin_two_iv);
		mSinginThreeIV = (ImageView) mContentView.findViewById(R.id.singin_three_iv);
		mSinginFourIV = (ImageView) mContentView.findViewById(R.id.singin_four_iv);
		mSinginFiveIV = (ImageView) mContentView.findViewById(R.id.singin_five_iv);

		mSingOneLineIV = (ImageView) mContentView.findViewById(R.id.singin_one_line_iv);
		mSingTwoLineIV = (ImageView) mContentView.findViewById(R.id.singin_two_line_iv);
		mSingThreeLineIV = (ImageView) mContentView.findViewById(R.id.singin_three_line_iv);
		mSingFourLineIV = (ImageView) mContentView.findViewById(R.id.singin_four_line_iv);
		mSingFiveLineIV = (ImageView) mContentView.findViewById(R.id.singin_five_line_iv);

		mEvectionDestinationTV = (TextView) mContentView.findViewById(R.id.evection_destination_tv);
		mStartCityIV = (ImageView) mContentView.findViewById(R.id.start_city_iv);
		mStartCityTimeTV = (TextView) mContentView.findViewById(R.id.start_city_tv);

		mStartSinginRL = (LinearLayout) mContentView.findViewById(R.id.evection_startTime_rl);
		mEndSingInRL = (LinearLayout) mContentView.findViewById(R.id.evection_end_time_rl);

		mBackBtn = (Button) mContentView.findViewById(R.id.btn_left);
		mDeleteBtn = (Button) mContentView.findViewById(R.id.btn_delete);
		mEditBtn = (Button) mContentView.findViewById(R.id.btn_right);

		mTitleTV = (TextView) mContentView.findViewById(R.id.tv_title);
		mApprovePeopleTV = (TextView) mContentView.findViewById(R.id.approve_people_tv);
	}

	/**
	 * Each check-in row stores its marker before sending. Destinations send their own name with
	 * type "2", while the start and return rows both send startCity, with types "1" and "3".
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			if (isUpdateEvection) {
				setResult(Constant.ADD_EVECTION_RESULT_CODE);
			}
			finish();
			break;
		case R.id.btn_delete:
			deleteEvection();
			break;
		case R.id.btn_right:
			editEvection();
			break;
		case R.id.singin_one_rl:
			switchCitySingIn = 1;
			citySingIn(desCity1, "2");
			break;
		case R.id.singin_two_rl:
			switchCitySingIn = 2;
			citySingIn(desCity2, "2");
			break;
		case R.id.singin_three_rl:
			switchCitySingIn = 3;
			citySingIn(desCity3, "2");
			break;
		case R.id.singin_four_rl:
			switchCitySingIn = 4;
			citySingIn(desCity4, "2");
			break;
		case R.id.singin_five_rl:
			switchCitySingIn = 5;
			citySingIn(desCity5, "2");
			break;
		case R.id.evection_startTime_rl:
			switchCitySingIn = 7;
			citySingIn(startCity, "1");
			break;
		case R.id.evection_end_time_rl:
			switchCitySingIn = 6;
			citySingIn(startCity, "3");
			break;

		default:
			break;
		}
	}

	/**
	 * Passes the current trip under the key "evection", and onActivityResult handles the result.
	 */
	private void editEvection() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("evection", mItem);
		intent.putExtras(bundle);
		intent.setClass(EvectionDetailActivity.this,
				AddEvectionApplyActivity.class);
		startActivityForResult(intent, Constant.EDIT_EVECTION_REQUEST_CODE);
	}

	/**
	 * The trip's travelId is sent as the evection id, and a successful reply closes this screen.
	 */
	private void deleteEvection() {
		DeleteEvectionRequestBean bean = new DeleteEvectionRequestBean();
		Command comm = new Command(Constant.DELETE_EVECTION_CODE, handler);
		bean.setEvectionId(mItem.getTravelId());
		bean.setUserId(mUserId);
		comm._param = bean;
		Controller.getInstance().addCommand(comm);
	}

	private void citySingIn(String city, String type) {
		// The time is taken before the location check, so a tap with no fix still overwrites time
		// and switchCitySingIn but sends nothing and gets no reply.
		time = DateTimeUtil.getStringDate(System.currentTimeMillis());
		SinginCityRequestBean bean = new SinginCityRequestBean();
		bean.setUserId(mUserId);
		bean.setTravelId(mItem.getTravelId());
		bean.setType(type);
		AMapLocation amapLocation = mLocUtils.getLoaction();
		if (amapLocation == null) {
			showToast("您还未定位，请先定位");
			return;
		}
		// Coordinates are turned into strings by concatenation, so a latitude of 31.2 is sent as
		// "31.2".
		bean.setLatitude(amapLocation.getLatitude() + "");
		bean.setLongitude(amapLocation.getLongitude() + "");
		// The city is sent by name, and the server records it under that name, which
		// initSingInCity later matches.
		bean.setRegisterCity(city);
		bean.setRegisterTime(time);
		Command comm = new Command(Constant.CITY_SINGIN, handler);
		comm._param = bean;
		Controller.getInstance().addCommand(comm);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a finished edit with the edit result code is handled, and data must then hold the
		// edited trip under "evection".
		if (requestCode == Constant.EDIT_EVECTION_REQUEST_CODE
				&& resultCode == Constant.EDIT_EVECTION_RESULT_CODE) {
			mItem = (EvectionApplyResponseBean.EvectionApplyItem) data.getSerializableExtra("evection");
			initData();
			// This runs after initData so rows it re-shows are still locked. Rows hidden earlier
			// are shown or hidden by initData to match the edited trip.
			setCitySingInNotCilked();
			// Records the change so the back button reports it to the caller.
			isUpdateEvection = true;
		}
	}

}
