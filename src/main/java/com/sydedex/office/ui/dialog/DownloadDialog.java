/*
 * Shows a custom Android download dialog and reacts to download progress, completion and error
 * messages posted to its Handler. The nested Builder inflates one of two layouts, stores the title
 * and message TextViews in static fields shared by every instance, and wires the buttons to
 * DialogInterface listeners. The Handler updates progress through the Builder passed to
 * setBuilder, installs the finished file through SystemUtils, and dismisses the static downloading
 * dialog. A create method must run before any title or message setter, and setBuilder before
 * progress messages can show.
 */
package com.sydedex.office.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sydedex.edk.R;
import com.sydedex.office.Downloader;
import com.sydedex.office.utils.SystemUtils;

public class DownloadDialog extends Dialog {
	private static final String TAG = "DownloadDialog";
	/**
	 * Static, so each create call overwrites these with views from its own layout; every
	 * instance's setTitle and setMessage then write to the most recently inflated layout, and they
	 * throw NullPointerException before any create call.
	 */
	static TextView mTitleView = null;
	static TextView mMessageView = null;
	public static String url = "https://apk-download.example/mobileapk/otherApk/YJamap.apk";
	/**
	 * Built without a Looper argument, so it binds to the looper of the thread constructing the
	 * dialog and handles messages on that thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == Downloader.DOWN_POSITION) {
				// The progress message carries a boxed Integer percentage that is passed straight
				// to the progress bar.
				Integer progress = (Integer) msg.obj;

				// Without a Builder set through setBuilder, progress messages are dropped.
				if (builder != null) {
					setDownProgress(builder, progress);
				}

			} else if (msg.what == Downloader.DOWN_COMPLETE) {
				String fileName = (String) msg.obj;
				SystemUtils.install(fileName, context);
				// mdialog is assigned only by createDownloadingDialog, so completion dismisses the
				// last downloading dialog created, not necessarily this instance.
				if (mdialog != null) {
					mdialog.dismiss();
				}
			} else if (msg.what == Downloader.Down_ERROR) {
				// An error only shows a toast; the dialog stays open.
				Toast.makeText(context, "下载出错", Toast.LENGTH_LONG).show();
			}
		}

	};

	private boolean mCanCanceledOnTouchOutSide = false;

	public DownloadDialog(Context context) {
		super(context);
		this.context = context;
	}

	public DownloadDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	private Context context;
	private Builder builder;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean ret = false;
		// When outside-touch cancelling is off, the default Dialog handling applies; when on, up,
		// move and cancel events each dismiss the dialog and consume the event.
		if (!mCanCanceledOnTouchOutSide) {
			ret = super.onTouchEvent(event);
		} else {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_CANCEL:
				dismiss();
				ret = true;
				break;
			default:
				ret = super.onTouchEvent(event);
			}
		}
		return ret;
	}

	protected void setCanCanceledOnTouchOutSide(boolean canCanceledOnTouchOutSide) {
		this.mCanCanceledOnTouchOutSide = canCanceledOnTouchOutSide;
	}

	public void setTitle(CharSequence title) {
		super.setTitle(title);
		mTitleView.setText(title);
	}

	public void setMessage(CharSequence msg) {
		mMessageView.setText(msg);
	}

	public String getMessage() {
		return mMessageView.getText().toString();
	}

	/**
	 * Builder类
	 */
	public static class Builder {

		private String mTitle;
		private String mMessage;
		private Button mBtnPositive;
		private Button mBtnNegative;
		private ImageView mImgViewIcon;
		DownloadDialog dialog;
		private ProgressBar progressBar;
		private Context mContext;

		/**
		 * @param context
		 *            Context
		 */
		public Builder(Context context) {
			mContext = context;
		}

		public DownloadDialog createAlertDialog() {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			dialog = new DownloadDialog(mContext, R.style.AlertDialog);
			View layout = inflater.inflate(R.layout.layout_dialog_upgrade, null);
			// This layout has no progress bar and does not set mdialog, so progress and completion
			// messages leave this dialog unchanged.
			mTitleView = ((TextView) layout.findViewById(R.id.tv_dialog_title));
			mMessageView = ((TextView) layout
					.findViewById(R.id.tv_dialog_content));
			mBtnNegative = (Button) layout.findViewById(R.id.btn_left_id);
			mBtnPositive = (Button) layout.findViewById(R.id.btn_right_id);
			dialog.setContentView(layout);
			dialog.setCanCanceledOnTouchOutSide(false);
			return dialog;

		}

		public DownloadDialog createDownloadingDialog() {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			dialog = new DownloadDialog(mContext, R.style.AlertDialog);
			View layout = inflater.inflate(R.layout.layout_dialog_upgrading,
					null);
			mTitleView = ((TextView) layout.findViewById(R.id.tv_dialog_title));
			mBtnNegative = (Button) layout.findViewById(R.id.btn_ugrade_cancel);
			progressBar = (ProgressBar) layout.findViewById(R.id.progressBar1);
			mMessageView = ((TextView) layout
					.findViewById(R.id.tv_upgrade_tip));
			dialog.setContentView(layout);
			dialog.setCanCanceledOnTouchOutSide(false);
			// Recorded so the Handler can dismiss this dialog when the download completes.
			mdialog = dialog;
			return dialog;
		}

		public Context getContext() {
			return mContext;
		}

		public Builder setMessage(String msg) {
			mMessage = msg;
			// Writes to the shared static view, so a create method must have run first.
			mMessageView.setText(mMessage);
			return this;
		}

		public Builder setIconResource(int resourceId) {
			// With no icon view assigned, the call does nothing but still returns the builder for
			// chaining.
			if (mImgViewIcon != null) {
				mImgViewIcon.setBackgroundResource(resourceId);
			}
			return this;
		}

		/**
		 * 添加取消按钮
		 * 
		 * @param textID
		 * @param listener
		 */
		public Builder setNegativeButton(int textID,
				final DialogInterface.OnClickListener listener) {

			mBtnNegative.setText(textID);
			mBtnNegative.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener receives the dialog most recently created by this builder.
					listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
				}

			});
			return this;
		}

		/**
		 * 添加确定按钮
		 * 
		 * @param textID
		 * @param listener
		 */
		public Builder setPositiveButton(int textID,
				final DialogInterface.OnClickListener listener) {
			mBtnPositive.setText(textID);
			mBtnPositive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onClick(dialog,
							DialogInterface.BUTTON_POSITIVE);
				}
			});
			return this;
		}

		/**
		 * 添加标题
		 * 
		 * @param titleId
		 */
		public Builder setTitle(int titleId) {
			mTitle = (String) mContext.getText(titleId);
			mTitleView.setText(mTitle);
			return this;
		}

		public Builder setTitle(String title) {
			mTitle = title;
			mTitleView.setText(mTitle);
			return this;
		}

		public ProgressBar getProgressBar()
		{
			return progressBar;
		}
		
	}

	/**
	 * Takes a Builder, not a dialog, despite the parameter name, and does nothing for builders
	 * without a progress bar.
	 */
	public void setDownProgress(Builder dialog, int current_line) {

		if (dialog.getProgressBar() != null) {
			Context context = dialog.getContext();
			String pre = context.getResources().getString(
					R.string.string_upgrade_progress);
			// The resource string is the format pattern; for current_line 42 the text "42%" fills
			// its placeholder and the bar is set to 42.
			pre = String.format(pre, current_line + "%");
			dialog.setMessage(pre);
			dialog.getProgressBar().setProgress(current_line);
			dialog.getProgressBar().invalidate();
		}
	}

	private static DownloadDialog mdialog;

	/**
	 * Must be called for progress messages to reach the progress bar and message view.
	 */
	public void setBuilder(Builder builder) {
		this.builder = builder;
	}

	public Handler getHandler() {
		return handler;
	}

}
