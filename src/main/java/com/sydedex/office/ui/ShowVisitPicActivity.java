/*
 * Shows a swipeable, full-screen set of visit photos, starting at the index given in the launching
 * intent, with a "position/total" counter that follows page changes. Each page is a new PhotoView.
 * When the caller is "VisitDetailActivity", the path is fetched through
 * VisitDetailActivity.getHttpBitmap on a background thread with "thumb_" removed. Any other
 * caller's paths are decoded from local files on the calling thread. The onTouch method tracks the
 * distance between two fingers and accumulates a scale factor in shared fields.
 */
package com.sydedex.office.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.FloatMath;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydedex.edk.R;
import com.sydedex.office.ui.view.photoview.HackyViewPager;
import com.sydedex.office.ui.view.photoview.PhotoView;

import java.io.File;

public class ShowVisitPicActivity extends BaseActivity implements View.OnTouchListener{

	private View mContentView;
	private TextView mWitchPicTV;
	/**
	 * Zero-based page index from the intent; the counter displays it plus one.
	 */
	private int index;
	private String[] paths;
	private String mWitchActivity;

	HackyViewPager photo_view_pager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// Defaults to -1 when the extra is missing.
		index = intent.getIntExtra("index", -1);
		paths = intent.getStringArrayExtra("paths");
		mWitchActivity = intent.getStringExtra("witch_activity");
		// The counter is one-based, so index 2 with 5 paths shows "3/5"; the paths extra must be
		// present because its length is read here.
		mWitchPicTV.setText(new StringBuilder(String.valueOf(index + 1))
				.append("/").append(paths.length).toString());
		// The pager is built after paths and mWitchActivity are read, because the adapter depends
		// on both.
		initPager();
	}

	@Override
	protected void initTitleView(TextView title, Button btnLeft,
			Button btnRight, RelativeLayout mTitleRL) {
		btnRight.setVisibility(View.GONE);
		title.setText("客户拜访图片");
	}
	
	@Override
	public void onLiftBtnClick(View view) {
		finish();
	}

	@Override
	protected View addContentView(FrameLayout rootView, LayoutInflater inflater) {
		mContentView = inflater.inflate(R.layout.layout_show_visit_pic, null);
		// findViews reads from mContentView, so the view must be inflated and assigned first.
		findViews();
		return mContentView;
	}

	private void findViews() {
		mWitchPicTV = (TextView) mContentView
				.findViewById(R.id.witch_pic_tv);
		photo_view_pager = (HackyViewPager) mContentView
				.findViewById(R.id.photo_view_pager);
	}

	class SamplePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// One page per path entry.
			return paths.length;
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			final PhotoView photoView = new PhotoView(container.getContext());
			Bitmap bmap = null;
			// mWitchActivity must be non-null because equals is called on it.
			if (mWitchActivity.equals("VisitDetailActivity")) {
				final String path = paths[position];
				// The photo is downloaded off the main thread and shown when it arrives.
				new Thread(new Runnable() {
					@Override
					public void run() {
						// replace removes every "thumb_" occurrence, e.g. ".../thumb_a.jpg"
						// becomes ".../a.jpg"; a null result leaves the page blank.
						final Bitmap bitmap = VisitDetailActivity.getHttpBitmap(path.replace(
								"thumb_", ""));
						if (bitmap != null)
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									photoView.setImageBitmap(bitmap);
								}
							});
					}
				}).start();
			} else {
				try {
					bmap = getImage(paths[position]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// In the remote branch bmap stays null, so only locally decoded images are set here.
			if (bmap != null)
				photoView.setImageBitmap(bmap);
			container.addView(photoView, ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.FILL_PARENT);
			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Pages that leave the pager's range are removed, so only nearby pages stay in the
			// container.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the PhotoView itself as the page key, so identity comparison
			// is enough.
			return view == object;
		}

	}

	private void initPager() {
		photo_view_pager.setAdapter(new SamplePagerAdapter());
		// setCurrentItem follows setAdapter so that the target page exists.
		photo_view_pager.setCurrentItem(index);
		photo_view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			public void onPageScrollStateChanged(int state) {
			}

			public void onPageSelected(int position) {
				mWitchPicTV.setText(new StringBuilder(String
						.valueOf(position + 1)).append("/")
						.append(paths.length).toString());
			}
		});
	}

	// 两点的距离
	private float spacing(MotionEvent event) {
		// Reads pointers 0 and 1, so it is only called on events that carry at least two pointers.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	// 是否已经是缩放之后的状态了
	private boolean isScale = false;
	// 双指落下去时，两点之间的距离
	private float beforeLenght = 0.0f;
	// 缩放之后，两点之间的距离
	private float afterLenght = 0.0f;
	// 缩放的比率
	private float currentScale = 1.0f;

	@SuppressWarnings("deprecation")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.i("visit_pic", "touched---------------");
		// Masking strips the pointer-index bits, so a second finger going down matches
		// ACTION_POINTER_DOWN whichever pointer it is.
		int actionMasked = event.getAction() & MotionEvent.ACTION_MASK;
		switch (actionMasked) {
		// 当屏幕上已经有至少1个触控点的情况下，有新的触摸点下。
		case MotionEvent.ACTION_POINTER_DOWN:
			// 计算两点之间的距离
			beforeLenght = spacing(event);
			// 如果两点距离大于5，则判定为多点模式
			if (beforeLenght > 5f) {
				// 多点
				isScale = true;
			}
			break;
		// 有非主要的手指抬起。如果有两个触摸点，有触摸点抬起。（没有其他触摸点移动）
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting any non-primary finger ends scale mode until another pointer-down event.
			isScale = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (isScale) {
				afterLenght = spacing(event);
				// Finger gaps under 5 px are skipped, leaving beforeLenght unchanged.
				if (afterLenght < 5f) {
					break;
				}
				float gapLenght = afterLenght - beforeLenght;
				if (gapLenght == 0) {
					break;
				}
				if (Math.abs(gapLenght) > 5f) {
					// For example, fingers spreading from 200 to 300 px give a gap of 100 and a
					// rate of about 0.117, so currentScale goes from 1.0 to about 1.117.
					float scaleRate = gapLenght / 854;
					Animation myAnimation_Scale = new ScaleAnimation(currentScale,
							currentScale + scaleRate, currentScale, currentScale
									+ scaleRate, Animation.RELATIVE_TO_SELF,
							0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
					myAnimation_Scale.setDuration(100);
					myAnimation_Scale.setFillAfter(true);
					myAnimation_Scale.setFillEnabled(true);
					currentScale += scaleRate;
					// Resetting the baseline makes the next move measure only the change since
					// this step.
					beforeLenght = afterLenght;
				}
				// While in scale mode, move events are consumed even when the change was too small
				// to apply.
				return true;
			}
			break;
		}
		// Returning false for every other case lets other handlers process the event.
		return false;
	}

	public Bitmap getImage(String imageName) throws Exception {
		Bitmap bit = null;
		String path = imageName;
		try {
			File imageFile = new File(path);
			// A missing file returns null without decoding, and decodeFile also yields null for
			// data it cannot decode.
			if (imageFile.exists()) {
				bit = BitmapFactory.decodeFile(path);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bit;
	}

}
