/*
 * Shows a fixed informational screen: the title is set to a constant and the right title button
 * hidden, then the about layout is inflated and its five text views filled with constant strings.
 */
package com.sydedex.office.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydedex.edk.R;
import com.sydedex.office.widget.XRTextView;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {
    
    @Override
    protected void initTitleView(TextView mTitleTV, Button mTitleLeftBtn,
            Button mTitleRightBtn, RelativeLayout mTitleRL) {
        mTitleTV.setText("关于我们");
        // Only the right button is hidden; the left button and bar are left untouched.
        mTitleRightBtn.setVisibility(View.GONE);
    }

    @Override
    protected View addContentView(FrameLayout mFramelayout, LayoutInflater paramLayoutInflater) {
        // A null root means the inflated view is not attached here, and the root element's layout_
        // attributes are not applied.
        View v = paramLayoutInflater.inflate(R.layout.layout_about_company, null);
        findViews(v);
        return v;
    }
    
    private void findViews(View v) {
        // Assumes the layout declares this id as an XRTextView; otherwise the cast or the setText
        // call throws.
        XRTextView tv1 = (XRTextView) v.findViewById(R.id.mytextview_tv);
        String s1 = "e打卡是示例团队为解决大中小企业移动办公和外勤人员管理而研发的完全免费移动应用APP，"
                + "完美集成定位轨迹、客户拜访、销售日报、任务调度、消息发布、组织架构、微地图、在线申请审批、"
                + "移动CRM等强大功能，支持跨地域多分支统一管理，帮助企业高效调度人力资源，及时把控市场动态，"
                + "完美提升业绩，迈入高效快捷e时代！";
        tv1.setText(s1);
        XRTextView tv2 = (XRTextView) v.findViewById(R.id.mytextview_tv1);
        tv2.setText("同时我们面向企业提供个性化定制开发服务，欢迎垂询！");
        XRTextView tv3 = (XRTextView) v.findViewById(R.id.mytextview_tv2);
        tv3.setText("QQ：123456789");
        XRTextView tv4 = (XRTextView) v.findViewById(R.id.mytextview_tv3);
        tv4.setText("email: support@mail.example");
        XRTextView tv5 = (XRTextView) v.findViewById(R.id.mytextview_tv4);
        tv5.setText("e打卡后台服务平台访问网址：www.service.example");
    }
}
