/*
 * Screen for recording a new customer visit. The user picks a customer and then a contact from
 * server lists, sets a time, a place and a content text, and can attach up to four photos. Each
 * server request is sent as a Command through the shared Controller with this activity's handler,
 * and the handler reacts when the reply arrives. Submitting runs in two stages: the visit is added
 * first, and the returned visit id is then used to upload the photos. The activity closes only
 * after the last needed stage succeeds.
 */
package com.sydedex.office.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.LocationManagerProxy;
import com.sydedex.edk.R;
import com.sydedex.office.MyApplication;
import com.sydedex.office.controller.Command;
import com.sydedex.office.controller.Constant;
import com.sydedex.office.controller.Controller;
import com.sydedex.office.datedialog.DateTimePickerDialog;
import com.sydedex.office.net.request.CustomerListRequestBean;
import com.sydedex.office.net.request.ImageRequestBean;
import com.sydedex.office.net.request.PersonListRequestBean;
import com.sydedex.office.net.request.PiceterModle;
import com.sydedex.office.net.request.VisitAddRequestBean;
import com.sydedex.office.net.response.BaseResponseBean;
import com.sydedex.office.net.response.NearCustomerListResponseBean;
import com.sydedex.office.net.response.PersonListResponseBean;
import com.sydedex.office.net.response.VisitAddResponesBean;
import com.sydedex.office.utils.DateTimeUtil;
import com.sydedex.office.utils.ImageUtil;
import com.sydedex.office.utils.LocationUtils;
import com.sydedex.office.utils.SharedPreferencesUtil;
import com.sydedex.office.utils.ToastUtil;
import com.sydedex.office.utils.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *	新增拜访信息页面
 */
public class AddVisitActivity extends BaseActivity implements View.OnClickListener ,View.OnLongClickListener{
	
	/**
	 * Request code for the location picker. Its reply is matched in onActivityResult together with
	 * Constant.VISIT_LOCATION_RESULT_CODE.
	 */
	private static final int VISIT_LOCATION_REQUEST_CODE = 2;
	/** 客户名称 */
	private TextView mCustomerNameTV;
	/** 联系人名称 */
	private TextView mPersonNameTV;
	/** 拜访时间 */
	private TextView mVisitTimeTV;
	/** 客户名称   */
	private LinearLayout mCustomerLL;
	/** 联系人名称  */
	private LinearLayout mPersonNameLL;
	/** 拜访时间名称  */
	private LinearLayout mVisitTimeLL;
	/** 拜访照片  */
	private LinearLayout mTakePhoteLL;
	/** 拜访内容  */
	private EditText mContentET;
	/**
	 * Customer passed in under the "nearCustomer" extra. When present, it fixes the customer for
	 * this visit.
	 */
	private NearCustomerListResponseBean.NearCustomer mCustomer;
	private String[] personNames;
	private String[] customeNames;
	/**
	 * Id sent with the visit and with the contact list request. It is set from the intent extras
	 * or from the customer chosen in the dialog.
	 */
	private String mCustomerId;
	private String mPersonId;
	private TextView mTitleTV;
	private String mUserId;
	/**
	 * Stays null until the add-visit request succeeds. onRightBtnClick uses it to retry only the
	 * photo upload, so the visit is not added a second time.
	 */
	private String mVisitId;
	/**
	 * Any non-null value means the caller supplied the customer id and name as extras.
	 */
	private String switch_activity;
	private String mCustomerName;
	/**
	 * Customers in server order. A position in the picker dialog indexes this list directly.
	 */
	private List<NearCustomerListResponseBean.NearCustomer> mCustomers;
	private ArrayList<PersonListResponseBean.Person> mPersons;
	public LinearLayout mTakePhotoLL1;
	public LinearLayout mTakePhotoLL2;
	public LinearLayout mTakePhotoLL3;
	public LinearLayout mTakePhotoLL4;
	public LinearLayout mTakePhotoLL5;
	private ImageView mTakePhotoIV1;
	private ImageView mTakePhotoIV2;
	private ImageView mTakePhotoIV3;
	private ImageView mTakePhotoIV4;
	/**
	 * Set when a photo is added and cleared only after a successful upload. It decides whether an
	 * added visit still needs its photos uploaded before the screen closes.
	 */
	private boolean isTakePhoto = false;
	/**
	 * Request code for picking an image from the gallery. Unlike the camera branch, its result is
	 * handled without checking resultCode.
	 */
	public static final int CONSULT_DOC_PICTURE = 1000;
	public static final int CONSULT_DOC_CAMERA = 1001;
	/**
	 * Item indexes in the photo-source dialog: 0 is the gallery and 1 is the camera.
	 */
	private int SELECT_PICTURE = 0;
	private int SELECT_CAMERA = 1;
	/**
	 * Chosen photo paths in the order they were added. List index i is shown in thumbnail slot i +
	 * 1 and becomes entry i of getPaths().
	 */
	private List<PiceterModle> mPicterModles;
	private View mContentView;
	private String imageName;
	private MyApplication mApp;
	private ImageView photoIV;
	private Bitmap bmp;
	private ImageView iv;
	private TextView mVisitAddress;
	private LinearLayout mVisitAddressLL;
	/**
	 * File the camera is asked to write into. getResizeImagePath falls back to it when the camera
	 * result carries no URI.
	 */
	private Uri outputFileUri;
	/**
	 * Request code for TimePickerActivity, whose reply carries "selectDate".
	 */
	private static final int REQUESTCODE = 1;
	private LocationManagerProxy aMapLocManager = null;
	
	/**
	 * 处理网络请求的结果
	 */
	Handler handler = new Handler()
	{
		// msg.what names the request that finished, and cmd._isSuccess is 200 or 500. Any other
		// status only dismisses the waiting dialog and does nothing else.
		public void handleMessage(android.os.Message msg)
		{
			ToastUtil.dimissWaitingDialog();//去除等待框
			// On success, the names array is rebuilt before the dialog opens, so each dialog row
			// lines up with an entry in mCustomers.
			if (msg.what == Constant.CUSTOMELIST)
			{
				Command cmd = (Command) msg.obj;
				switch (cmd._isSuccess)
				{
				case 200:
					NearCustomerListResponseBean bean = (NearCustomerListResponseBean) cmd._resData;
					mCustomers = bean.getItemList();
					getCustomerName();
					showAllCustomersDialog("所有客户", customeNames);
					break;
				// On failure, the server message is shown if a response body came back, and the
				// screen stays as it is.
				case 500:
					NearCustomerListResponseBean responeBean = (NearCustomerListResponseBean) cmd._resData;
					if (responeBean != null)
					{
						showToast(responeBean.getMsg());
					}
					break;
				}
			}
			//初始化客户联系人
			if (msg.what == Constant.PERSONLIST)
			{
				// Same flow as the customer list, but filling mPersons and personNames.
				ToastUtil.dimissWaitingDialog();
				Command cmd = (Command) msg.obj;
				switch (cmd._isSuccess)
				{
				case 200:
					PersonListResponseBean bean = (PersonListResponseBean) cmd._resData;
					mPersons = bean.getItemList();
					getPersonName();
					showAllCustomersDialog("客户联系人", personNames);
					break;
				case 500:
					PersonListResponseBean responeBean = (PersonListResponseBean) cmd._resData;
					if (responeBean != null)
					{
						showToast(responeBean.getMsg());
					}
					break;
				}
			}
			
			//新增拜访
			if (msg.what == Constant.VISITDEADD)
			{
				ToastUtil.dimissWaitingDialog();
				Command cmd = (Command) msg.obj;
				switch (cmd._isSuccess)
				{
				// The visit is saved at this point. Without photos the screen closes with
				// ADD_VISTI_RESULT_CODE; with photos, closing waits for the upload reply.
				case 200:
					VisitAddResponesBean bean = (VisitAddResponesBean) cmd._resData;
					mVisitId = bean.getVisitId();
					// If this upload then fails, mVisitId is kept, so a second submit goes
					// straight to updateVisitPhoto.
					if (isTakePhoto)
					{
						updateVisitPhoto();//上传拜访照片
					}else 
					{
						setResult(Constant.ADD_VISTI_RESULT_CODE);
						finish();
					}
					break;
				case 500:
					ToastUtil.dimissWaitingDialog();
					VisitAddResponesBean responeBean = (VisitAddResponesBean) cmd._resData;
					if (responeBean != null)
					{
						showToast(responeBean.getMsg());
					}
					break;
				}
			}
			// Final stage of submitting, reached only after the visit has been added.
			if (msg.what == Constant.IMAGE_UPLOAD)
			{
				// The flag is cleared only when the upload succeeds. If the upload fails, the
				// screen stays open with the visit already saved.
				ToastUtil.dimissWaitingDialog();
				Command cmd = (Command) msg.obj;
				switch (cmd._isSuccess)
				{
				// Sets the same result code as the no-photo path, so the caller cannot tell
				// whether photos were attached.
				case 200:
					isTakePhoto = false;
					BaseResponseBean bean = (BaseResponseBean) cmd._resData;
					setResult(Constant.ADD_VISTI_RESULT_CODE);
					finish();
					break;
				case 500:
					BaseResponseBean responeBean = (BaseResponseBean) cmd._resData;
					if (responeBean != null)
					{
						showToast(responeBean.getMsg());
					}
					break;
				}
			}
		};
	};
	
	
	/**
	 * Views already exist here because addContentView runs findViews. The title view is used as
	 * well, and it is assigned in initTitleView.
	 */
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mUserId = SharedPreferencesUtil.getInstance(this).readUserId();
		mCustomer = (NearCustomerListResponseBean.NearCustomer) getIntent().getSerializableExtra("nearCustomer");

		mTitleTV.setText("新增客户拜访");
		mApp = MyApplication.getInstace();

		// When both sources are present, the nearCustomer block below runs second and its id and
		// name win. Either source disables the customer row so it cannot be changed.
		switch_activity = getIntent().getStringExtra("switch_activity");
		if (switch_activity != null)
		{
			mCustomerId = getIntent().getStringExtra("customerId");
			mCustomerName = getIntent().getStringExtra("customerName");
			mCustomerNameTV.setText(mCustomerName);
			mCustomerLL.setEnabled(false);
		}
		if (mCustomer != null)
		{
			mCustomerId = mCustomer.getCustomeId();
			mCustomerName = mCustomer.getCustomeNm();
			mCustomerNameTV.setText(mCustomerName);
			mCustomerLL.setEnabled(false);
		}
		
		mPicterModles = new ArrayList<PiceterModle>();
		
		// Pre-fills the visit address from the location LocationUtils already holds, using the
		// "desc" extra with spaces removed. If there is no location or no description, the field
		// keeps its layout default.
		AMapLocation location = LocationUtils.getIntances(this).getLoaction();
		if (location != null)
		{
			String desc = "";
			Bundle locBundle = location.getExtras();  
			if (locBundle != null) {  
			    desc = locBundle.getString("desc");  
			}
			if (desc != null)
			{
				mVisitAddress.setText(desc.replace(" ", ""));
			}
		}
	}

	/**
	 * Keeps the title view so onCreate can set the heading, and gives the right button the submit
	 * background.
	 */
	@Override
	protected void initTitleView(TextView title, Button btnLeft, Button btnRight, RelativeLayout mTitleRL)
	{
		mTitleTV = title;
		btnRight.setBackgroundResource(R.drawable.selector_title_submit);
	}

	@Override
	public void onLiftBtnClick(View view)
	{
		finish();
	}

	/**
	 * Submit entry point. A retry after a failed upload sends only the photos for the saved
	 * mVisitId. Otherwise it validates the form and adds the visit.
	 */
	public void onRightBtnClick(View view)
	{
		if (!Util.CheckNetwork(this))
		{
			setNetworkDialog(this);
		} else if (mVisitId != null && isTakePhoto)
		{
			updateVisitPhoto();//上传拜访照片
		} else
		{
			addVisit();//新增拜访
		}
	}

	/**
	 * findViews must run before initViews, because initViews attaches listeners to the fields
	 * findViews assigns.
	 */
	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater)
	{
		mContentView = inflater.inflate(R.layout.layout_add_visit, null);
		findViews();
		initViews();
		return mContentView;
	}

	/**
	 * The four thumbnail slots get both listeners: a tap opens the viewer and a long press removes
	 * the photo. Slot 5 is the add-photo button.
	 */
	private void initViews()
	{
		mCustomerLL.setOnClickListener(this);
		mPersonNameLL.setOnClickListener(this);
		mVisitTimeLL.setOnClickListener(this);
		mTakePhotoLL5.setOnClickListener(this);
		mTakePhotoLL1.setOnClickListener(this);
		mTakePhotoLL2.setOnClickListener(this);
		mTakePhotoLL3.setOnClickListener(this);
		mTakePhotoLL4.setOnClickListener(this);
		mTakePhotoLL1.setOnLongClickListener(this);
		mTakePhotoLL2.setOnLongClickListener(this);
		mTakePhotoLL3.setOnLongClickListener(this);
		mTakePhotoLL4.setOnLongClickListener(this);
		mVisitAddressLL.setOnClickListener(this);
	}

	private void findViews()
	{
		mCustomerNameTV = (TextView) mContentView.findViewById(R.id.customer_name_tv);
		mPersonNameTV = (TextView) mContentView.findViewById(R.id.person_name_tv);
		mVisitTimeTV = (TextView) mContentView.findViewById(R.id.visit_time_tv);
		mCustomerLL = (LinearLayout) mContentView.findViewById(R.id.customer_name_rl);
		mPersonNameLL = (LinearLayout) mContentView.findViewById(R.id.person_name_rl);
		mVisitTimeLL = (LinearLayout) mContentView.findViewById(R.id.visit_time_rl);
		mTakePhoteLL = (LinearLayout) mContentView.findViewById(R.id.take_photo_rl);
		mContentET = (EditText) mContentView.findViewById(R.id.visit_content_et);
		
		mTakePhotoLL1 = (LinearLayout) mContentView.findViewById(R.id.take_photo_1);
		mTakePhotoLL2 = (LinearLayout) mContentView.findViewById(R.id.take_photo_2);
		mTakePhotoLL3 = (LinearLayout) mContentView.findViewById(R.id.take_photo_3);
		mTakePhotoLL4 = (LinearLayout) mContentView.findViewById(R.id.take_photo_4);
		mTakePhotoLL5 = (LinearLayout) mContentView.findViewById(R.id.take_photo_5);
		
		mTakePhotoIV1 = (ImageView) mContentView.findViewById(R.id.take_photo_iv_1);
		mTakePhotoIV2 = (ImageView) mContentView.findViewById(R.id.take_photo_iv_2);
		mTakePhotoIV3 = (ImageView) mContentView.findViewById(R.id.take_photo_iv_3);
		mTakePhotoIV4 = (ImageView) mContentView.findViewById(R.id.take_photo_iv_4);
		mVisitAddress = (TextView) mContentView.findViewById(R.id.visit_address_tv);
		mVisitAddressLL = (LinearLayout) mContentView.findViewById(R.id.visit_address_ll);
	}

	/**
	 * Both list pickers check the network before sending a request. The person picker also needs a
	 * customer name on screen, because the contact list is fetched for mCustomerId.
	 */
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.customer_name_rl:
			if (!Util.CheckNetwork(this))
			{
				setNetworkDialog(this);
			}else 
			{
				getCustomerList();
			}
			break;
			
		case R.id.person_name_rl:
			if (!Util.CheckNetwork(this))
			{
				setNetworkDialog(this);
			}else 
			{
				if (TextUtils.isEmpty(mCustomerNameTV.getText().toString()))
				{
					showToast("请先选择客户");
				}else
				{
					getPersonList();
				}
			}
			break;
			
		case R.id.visit_time_rl:
			// Passes the current time text so the picker can start from it. The chosen value comes
			// back under REQUESTCODE.
			Intent intent = new Intent(AddVisitActivity.this, TimePickerActivity.class);
			intent.putExtra("transforDate", mVisitTimeTV.getText().toString());
			startActivityForResult(intent, REQUESTCODE);
			break;
			
		case R.id.visit_address_ll:
			showVisitLocationActivity();
			break;
			
		// Slots 1 to 4 open the viewer at indexes 0 to 3, which match positions in mPicterModles.
		case R.id.take_photo_1://附件图片1
			showVisitPicAcit(0);
			break;
			
		case R.id.take_photo_2://附件图片2
			showVisitPicAcit(1);
			break;
			
		case R.id.take_photo_3://附件图片3
			showVisitPicAcit(2);
			break;
			
		case R.id.take_photo_4://附件图片4
			showVisitPicAcit(3);
			break;
			
		case R.id.take_photo_5:
			takePhoto();
			break;

		default:
			break;
		}
	}
	
	/**
	 * The picked place returns through onActivityResult as a "desc" extra.
	 */
	private void showVisitLocationActivity()
	{
		Intent intent = new Intent();
		intent.setClass(this, VisitLocationActivity.class);
		startActivityForResult(intent, VISIT_LOCATION_REQUEST_CODE);
	}
	
	/**
	 * Sends every path plus the tapped index, so the viewer can start at that photo and page
	 * through the rest.
	 */
	private void showVisitPicAcit(int index)
	{
		Intent intent  = new Intent();
		intent.setClass(this, ShowVisitPicActivity.class);
		intent.putExtra("index", index);
		intent.putExtra("witch_activity", "AddVisitActivity");
		Bundle bundle = new Bundle();
		bundle.putStringArray("paths", getPaths());
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	/**
	 * Copies paths in list order. With no photos it returns an empty array, not null.
	 */
	private String[] getPaths()
	{
		String[] paths = new String[mPicterModles.size()];
		for (int i = 0; i < mPicterModles.size(); i++) {
			paths[i] = mPicterModles.get(i).getPath();
		}
		return paths;
	}
	
	/**
	 * Coordinates from the last location, as strings, filled in by addVisit.
	 */
	private String mLat,mLog;
	/**
	 * 新增拜访
	 */
	private void addVisit()
	{
		// Returns null after the first failed field, which has already shown its own toast.
		VisitAddRequestBean bean = getDataFromView();
		if (bean != null)
		{
			// A visit cannot be sent without a location. In that case only a toast is shown and
			// the user must locate first.
			AMapLocation amapLocation = LocationUtils.getIntances(this).getLoaction();
			if (amapLocation == null)
			{
				showToast("您还未定位，请先定位");
			}else 
			{
				mLat = amapLocation.getLatitude() + "";
				mLog = amapLocation.getLongitude() + "";
				if (mLog != null&&!mLog.equals("")&&mLat != null&&!mLat.equals(""))
				{
					bean.setLat(mLat);
					bean.setLongt(mLog);
					// _isWaiting is false, and this activity shows its own waiting dialog, which
					// handleMessage dismisses when the reply arrives.
					Command comm = new Command(Constant.VISITDEADD, handler);
					comm._param = bean;
					comm._isWaiting = false;
					Controller.getInstance().addCommand(comm);
					ToastUtil.showWaitingDialog(this, "正在提交数据...");
				}
			}
		}
	}
	
	/**
	 * Checks fields in a fixed order (customer, contact, time, content) and stops at the first
	 * empty one. The checks read the displayed text, not the stored ids. Content is trimmed, so
	 * text made only of spaces counts as empty.
	 */
	private VisitAddRequestBean getDataFromView()
	{
		VisitAddRequestBean bean = new VisitAddRequestBean();
		String customerName = mCustomerNameTV.getText().toString();
		if (TextUtils.isEmpty(customerName))
		{
			showToast("您必须选择客户名称");
			bean = null;
		} else
		{
			bean.setCustomeId(mCustomerId);
			String personName = mPersonNameTV.getText().toString();
			if (TextUtils.isEmpty(personName))
			{
				showToast("您必须选择联系人名称");
				bean = null;
			} else
			{
				bean.setPersonId(mPersonId);
				String visitTime = mVisitTimeTV.getText().toString();
				if (TextUtils.isEmpty(visitTime))
				{
					showToast("您必须选择拜访时间");
					bean = null;
				} else
				{
					bean.setVisitTime(visitTime);
					String content = mContentET.getText().toString().trim();
					if (TextUtils.isEmpty(content))
					{
						showToast("您必须填写拜访内容");
						bean = null;
					} else
					{
						bean.setContent(content);
						bean.setUserId(mUserId);
					}
				}
			}
		}
		return bean;
	}
	
	
	/**
	 * Offers the gallery or the camera. Both routes end in onActivityResult, which adds the
	 * resulting path to mPicterModles.
	 */
	private void takePhoto()
	{
		final CharSequence[] items =
			{ "相册", "相机" };
		AlertDialog dlg = new AlertDialog.Builder(this).setTitle("选择图片来源")
				.setItems(items, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int item)
					{
						if (item == SELECT_PICTURE)
						{
							// 打开android默认的相册，并获得选择的图片信息
							Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
							intent.addCategory(Intent.CATEGORY_OPENABLE);
							intent.setType("image/*");
							startActivityForResult(Intent.createChooser(intent, "选择图片"), CONSULT_DOC_PICTURE);
						} else
						{
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							// Names the file after the current time in milliseconds, for example
							// 1700000000000.jpg, in the external storage root. The URI is kept
							// because the camera may return no data.
							imageName = System.currentTimeMillis() + ".jpg";
							outputFileUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), imageName));
							intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
							startActivityForResult(intent, Constant.REQUEST_TO_TAKE_PICTURE);
						}
					}
				}).create();
		dlg.show();
	}

	/**
	 * 得到联系人列表
	 */
	private void getPersonList()
	{
		// The reply is handled in the PERSONLIST branch of the handler.
		PersonListRequestBean bean = new PersonListRequestBean(mUserId,mCustomerId);
		Command comm = new Command(Constant.PERSONLIST, handler);
		comm._param = bean;
		comm._isWaiting = false;
		Controller.getInstance().addCommand(comm);
		ToastUtil.showWaitingDialog(this, null);
	}
	
	/**
	 * 请求获得客户列表
	 */
	private void getCustomerList()
	{
		// Sends type "1" with empty keyword and paging fields. The reply is handled in the
		// CUSTOMELIST branch.
		String userId = SharedPreferencesUtil.getInstance(this).readUserId();
		CustomerListRequestBean bean = new CustomerListRequestBean();
		bean.setUserId(userId);
		bean.setType("1");
		bean.setKeyNm("");
		bean.setPageSize("");
		bean.setCurrentPage("");

		Command comm = new Command(Constant.CUSTOMELIST, handler);
		comm._param = bean;
		comm._isWaiting = false;
		Controller.getInstance().addCommand(comm);
		ToastUtil.showWaitingDialog(this, null);

	}
	
	/**
	 * 获得联系人姓名列表
	 */
	private void getPersonName()
	{
		// Rebuilds the names in mPersons order, so row i of the dialog is mPersons.get(i).
		personNames = new String[mPersons.size()];
		for (int i = 0; i < mPersons.size(); i++)
		{
			personNames[i] = mPersons.get(i).getPersonNm();
		}
	}
	/**
	 * 获得客户姓名列表
	 */
	private void getCustomerName()
	{
		// Rebuilds the names in mCustomers order, so row i of the dialog is mCustomers.get(i).
		customeNames = new String[mCustomers.size()];
		for (int i = 0; i < mCustomers.size(); i++)
		{
			customeNames[i] = mCustomers.get(i).getCustomeNm();
		}
	}
	
	/**
	 * 显示所有客户信息对话框
	 */
	private void showAllCustomersDialog(String title,String[] strs)
	{
		// One dialog serves both pickers. The title string decides whether a tapped row sets the
		// customer or the contact.
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.layout_leave_type);
		TextView mTitleTV = (TextView) window.findViewById(R.id.leave_type_dialog_title);
		ListView mLeaveTypeLV = (ListView) window.findViewById(R.id.leave_type_lv);
		LeaveTypeAdapter adapter = new LeaveTypeAdapter(strs);
		mLeaveTypeLV.setAdapter(adapter);
		mTitleTV.setText(title);
		mLeaveTypeLV.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The comparison must use the same literal that the CUSTOMELIST branch passes in,
				// or a customer tap would be treated as a contact.
				if (title.equals("所有客户"))
				{
					mCustomerNameTV.setText(strs[position]);
					mCustomerId = mCustomers.get(position).getCustomeId();
					// Clearing the contact text forces a new contact choice, because
					// getDataFromView rejects an empty contact name.
					mPersonNameTV.setText("");
				}else 
				{
					mPersonNameTV.setText(strs[position]);
					mPersonId = mPersons.get(position).getPersonId();
				}
				dialog.dismiss();
			}
		});
	}

	/**
	 * Rows for the picker dialog, backed by a plain string array. The item id is the position.
	 */
	public class LeaveTypeAdapter extends BaseAdapter
	{
		String[] strs;

		public LeaveTypeAdapter(String[] strs)
		{
			this.strs = strs;
		}

		public int getCount()
		{
			return strs.length;
		}

		public Object getItem(int position)
		{
			return strs[position];
		}

		public long getItemId(int position)
		{
			return position;
		}

		/**
		 * Each call inflates a new row and sets its text to strs[position].
		 */
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View view = LayoutInflater.from(AddVisitActivity.this).inflate(R.layout.leave_type_item, null);
			TextView leaveType = (TextView) view.findViewById(R.id.leave_type_tv);
			leaveType.setText(strs[position]);
			return view;
		}

	}

	
	public void showDialog() {  
		DateTimePickerDialog dateTimePicKDialog=new DateTimePickerDialog(this,System.currentTimeMillis());
		dateTimePicKDialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
			
			@Override
			public void OnDateTimeSet(AlertDialog dialog, long date) {
				String dateStr = DateTimeUtil.getStringDate(date);
				mVisitTimeTV.setText(dateStr);
				Toast.makeText(AddVisitActivity.this, "您输入的日期是："+dateStr, Toast.LENGTH_LONG).show();
			}
		});
		dateTimePicKDialog.setCanceledOnTouchOutside(true);  
		dateTimePicKDialog.show();  
	}  
	
	private void updateVisitPhoto()
	{
		// Uploads every current path under the visit id returned by the add request. The reply
		// lands in the IMAGE_UPLOAD branch.
		ImageRequestBean bean = new ImageRequestBean();
		String[] paths = getPaths();
		for (int i = 0; i < paths.length; i++) {
			Log.i(TAG, "path" + paths[i]);
		}
		bean.setUserId(mUserId);
		bean.setVisitId(mVisitId);
		bean.setImageFileNames(paths);
		Command comm = new Command(Constant.IMAGE_UPLOAD, handler);
		comm._param = bean;
		comm._isWaiting = false;
		Controller.getInstance().addCommand(comm);
		ToastUtil.showWaitingDialog(this, "正在上传图片...");
	}
	
	/**
	 * Gallery and camera results each add one path and redraw the thumbnails. The time and
	 * location pickers only update their text fields.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// A gallery result is taken whenever data is present. getResizeImagePath then reads its
		// URI.
		if (requestCode == CONSULT_DOC_PICTURE)
		{
			if (data != null)
			{
				isTakePhoto = true;
				getResizeImagePath(data);
				PiceterModle modle = new PiceterModle();
				modle.setPath(picPath);
				mPicterModles.add(modle);
				try
				{
					setPicToView();
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}else if (requestCode == Constant.REQUEST_TO_TAKE_PICTURE&&resultCode == Activity.RESULT_OK)
		{
			// The photo is stored only if external storage is mounted. Otherwise the result is
			// just logged and no path is added.
			isTakePhoto = true;
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{
				getResizeImagePath(data);
				PiceterModle modle = new PiceterModle();
				modle.setPath(picPath);
				mPicterModles.add(modle);
				try
				{
					setPicToView();
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}else {
				Log.i("TestFile", "SD card is not avaiable/writeable right now.");
			}
		}else if (requestCode == REQUESTCODE&&resultCode == Activity.RESULT_OK)
		{
			// An empty or missing date leaves the current time text unchanged.
			String dateStr = data.getStringExtra("selectDate");
			if (!TextUtils.isEmpty(dateStr)) {
				mVisitTimeTV.setText(dateStr);
			}
		}else if (requestCode == VISIT_LOCATION_REQUEST_CODE&&resultCode == Constant.VISIT_LOCATION_RESULT_CODE)
		{
			// 未定位就返回时 desc 为 null，地点不变
			String desc = data.getStringExtra("desc");
			if (desc != null)
			{
				mVisitAddress.setText(desc.replace(" ", ""));
			}
		}
	}
	/**
	 * Written by getResizeImagePath and read right after it in onActivityResult.
	 */
	private String picPath = null;//返回的图片的路径

	/**
	 * 获取指定尺寸的图片路径
	 * @param data
	 */
	private void getResizeImagePath(Intent data) {
		// A gallery URI is resolved to a file path through the MediaStore DATA column. With no
		// URI, the camera output file is used instead.
		Uri uri = data != null ? data.getData() : null;
		if (uri == null) {
			picPath = outputFileUri.getPath();
		} else {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = managedQuery(uri, proj, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			picPath = cursor.getString(column_index);
		}
		Log.i(TAG, "picPath------->" + picPath);
		File orgFile = new File(picPath);
		// Size in whole kilobytes. It stays 0 when the file does not exist, which skips
		// compression.
		long size = 0L;// 原始图片的大小(KB)
		if (orgFile.exists()) {
			size = orgFile.length() / 1024;
		}
		Log.e("==========", "size=" + size);
		// 获取选中图片的角度
		int degree = ImageUtil.getBitmapDegree(picPath);

		// 超过200k时进行压缩
		if (size > 200) {
			// The scale is 1 / (sqrt(size / 200) + 1), and size / 200 is integer division. For 900
			// KB: 900 / 200 = 4, sqrt gives 2, plus 1 gives 3, so pc is about 0.33. For 300 KB: 1,
			// then 2, so pc is 0.5.
			float pc = ((float) Math.sqrt((double) (size / 200))) + 1;
			pc = (float) (1.0 / pc);
			Log.e("====######====", "pc=" + pc);
			// 得到原始图片的bitmap
			Bitmap b = BitmapFactory.decodeFile(picPath);
			Bitmap bb = ImageUtil.resize_img(b, pc, degree);
			b.recycle();
			// The rotated, scaled copy keeps the original file name. Its saved path replaces
			// picPath, so the smaller file is what gets uploaded.
			String filename = picPath
					.substring(picPath.lastIndexOf("/") + 1);
			File file = ImageUtil.saveMyBitmap(filename, bb);
			Log.e("##########", "width=" + bb.getWidth() + "--->height="
					+ bb.getHeight() + "-->file size is " + file.length());
			bb.recycle();
			picPath = file.getPath();
		}
	}


	/**
	 * Shows the slot and fits the bitmap to the width and height of the bg_take_photo drawable.
	 */
	private void showImage(Bitmap bitmap,LinearLayout photoLL,ImageView photoIV) throws Exception {
		photoLL.setVisibility(View.VISIBLE);
		BitmapDrawable showDrawable = (BitmapDrawable) (getResources()
				.getDrawable(R.drawable.bg_take_photo));
		int width = showDrawable.getBitmap().getWidth();
		int height = showDrawable.getBitmap().getHeight();
		photoIV.setImageBitmap(ImageUtil.zoomBitmap(bitmap, width,height));
	}

	private void alert() {
		Dialog dialog = new AlertDialog.Builder(this).setTitle("提示")
				.setMessage("您选择的不是有效的图片").setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								picPath = null;
							}
						}).create();
		dialog.show();
	}
	
	/**
	 * Hides all four slots and then shows one per stored path, in order. The add button stays
	 * visible while there are fewer than four photos and is hidden once the fourth is shown.
	 */
	private void setPicToView() throws Exception
	{
		mTakePhotoLL1.setVisibility(View.GONE);
		mTakePhotoLL2.setVisibility(View.GONE);
		mTakePhotoLL3.setVisibility(View.GONE);
		mTakePhotoLL4.setVisibility(View.GONE);
		
		for (int i = 0; i < mPicterModles.size(); i++)
		{
			String path = mPicterModles.get(i).getPath();
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			if (i == 0)
			{
				showImage(bitmap, mTakePhotoLL1, mTakePhotoIV1);
				mTakePhotoLL5.setVisibility(View.VISIBLE);
			}else if (i == 1)
			{
				showImage(bitmap, mTakePhotoLL2, mTakePhotoIV2);
				mTakePhotoLL5.setVisibility(View.VISIBLE);
			}else if (i == 2)
			{
				showImage(bitmap, mTakePhotoLL3, mTakePhotoIV3);
				mTakePhotoLL5.setVisibility(View.VISIBLE);
			}else if (i == 3)
			{
				showImage(bitmap, mTakePhotoLL4, mTakePhotoIV4);
				mTakePhotoLL5.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Removes the photo at the pressed slot's index and redraws. Later photos move down one slot,
	 * so indexes stay in step with mPicterModles.
	 */
	public boolean onLongClick(View view) {
		switch (view.getId()) {
		case R.id.take_photo_1:
			mPicterModles.remove(0);
			break;

		case R.id.take_photo_2:
			mPicterModles.remove(1);
			break;

		case R.id.take_photo_3:
			mPicterModles.remove(2);
			break;

		case R.id.take_photo_4:
			mPicterModles.remove(3);
			break;

		default:
			break;
		}
		try {
			setPicToView();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returning true consumes the long press, so no click follows.
		return true;
	}
}
