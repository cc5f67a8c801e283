/*
 * Shows long toasts and manages one shared static waiting dialog built from the progress_dialog
 * layout. Both showWaitingDialog overloads inflate a new content view, set the message when one is
 * given, show the dialog, and then install the view as the window content. The two-argument form
 * reuses any existing dialog. The three-argument form always builds a new one and sets whether it
 * can be cancelled. dimissWaitingDialog dismisses the shared dialog and clears it, so the next
 * show creates it again.
 */
package com.sydedex.office.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sydedex.edk.R;
import com.sydedex.office.dialog.CustomAlertDialog;

/**
 * 提示工具
 * 
 * 
 */

public class ToastUtil {

    /**
     * Shared by every caller; at most one waiting dialog exists at a time.
     */
    protected static CustomAlertDialog _dialog = null;

    public static void show(Context context, String info) {
        Toast.makeText(context, info, Toast.LENGTH_LONG).show();
    }

    public static void show(Context context, int info) {
        Toast.makeText(context, info, Toast.LENGTH_LONG).show();
    }

    public static void showWaitingDialog(Context context, String str) {
        if (_dialog == null) {
            _dialog = new CustomAlertDialog(context, R.style.MyDialogStyleBottom);
        }

        LayoutInflater inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewDialog = inflater.inflate(R.layout.progress_dialog, null);
        TextView msgTV = (TextView)viewDialog.findViewById(R.id.waiting_msg_tv);
        // An empty or null message keeps the layout's own text.
        if (!TextUtils.isEmpty(str)) {
            msgTV.setText(str);

        }
        // Calling again while the dialog is visible skips show and only swaps in the new content
        // view.
        if (!_dialog.isShowing()) {
            _dialog.show();
        }

        // The content is set after show, so the new view replaces whatever the window held before.
        _dialog.getWindow().setContentView(viewDialog);
    }

    public static void showWaitingDialog(Context context, String str, boolean cancelable) {
        // Always builds a new dialog; any earlier one is dismissed first.
        dimissWaitingDialog();
        _dialog = new CustomAlertDialog(context, R.style.MyDialogStyleBottom);
        LayoutInflater inflater = (LayoutInflater)context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewDialog = inflater.inflate(R.layout.progress_dialog, null);
        TextView msgTV = (TextView)viewDialog.findViewById(R.id.waiting_msg_tv);
        if (!TextUtils.isEmpty(str)) {
            msgTV.setText(str);
        }
        _dialog.show();
        // Cancelability is applied to each new dialog; the two-argument form never changes it.
        _dialog.setCancelable(cancelable);
        _dialog.getWindow().setContentView(viewDialog);
    }

    public static void dimissWaitingDialog() {
        if (_dialog != null) {
            _dialog.dismiss();
            // Clearing the field makes the next two-argument call build a new dialog.
            _dialog = null;
        }
    }
}
