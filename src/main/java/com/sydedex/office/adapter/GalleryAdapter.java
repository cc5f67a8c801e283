package com.sydedex.office.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.sydedex.office.ui.BaseActivity;
import com.sydedex.office.ui.VisitDetailActivity;
import com.sydedex.office.ui.view.OfficeImageView;
import com.sydedex.office.utils.ImageUtil;

import java.io.File;

/**
 * 自定义Adapter
 *
 */
public class GalleryAdapter extends BaseAdapter {

    /**
     * 上下文
     */
    private Context context;
    /**
     * 图片路径的集合
     */
    private String[] images;
    /**
     * 页面
     */
    private String mWitchActivity ;

    public GalleryAdapter(Context c, String[] p,String name) {
        context = c;
        // The array is used as given; its length is the item count.
        images = p;
        mWitchActivity = name;
    }

    /**
     * 获取元素总数
     */
    @Override
    public int getCount() {
        return images.length;
    }

    /**
     * Items and ids are not used. Views are built from the path index alone.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 获得Gallery的View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is built on every call, and convertView is never reused.
        OfficeImageView iv = null;
        Bitmap bmp = null;
        // On the visit detail page, the "thumb_" marker is removed from the path, and the full
        // image is loaded over HTTP and scaled to half the screen.
        if (mWitchActivity.equals("VisitDetailActivity")) {
            bmp = VisitDetailActivity.getHttpBitmap(images[position].replace("thumb_", ""));
            iv = new OfficeImageView(context,BaseActivity.screenWidth / 2, BaseActivity.screenHeight/2);
            iv.setLayoutParams(new Gallery.LayoutParams(
                    Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
            try {
                Bitmap bmp1 = ImageUtil.zoomBitmap(bmp, BaseActivity.screenWidth/2, BaseActivity.screenHeight/2);
                iv.setImageBitmap(bmp1);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else {
            try {
                // Elsewhere the path is a local file. A missing file yields a null bitmap, so
                // getWidth throws, the exception is caught, and an empty view is returned.
                bmp = getImage(images[position]);
                iv = new OfficeImageView(context, bmp.getWidth(), bmp.getHeight());
                iv.setLayoutParams(new Gallery.LayoutParams(
                        Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
                iv.setImageBitmap(bmp);
            } catch (Exception e) {
                e.printStackTrace();
                iv = new OfficeImageView(context, BaseActivity.screenWidth / 2, BaseActivity.screenHeight / 2);
                iv.setLayoutParams(new Gallery.LayoutParams(
                        Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
            }
        }
        return iv;
    }

    /**
     * Returns null when the file does not exist or cannot be decoded. Errors are printed, not
     * thrown.
     */
    public Bitmap getImage(String pathName) throws Exception {
        String path = pathName;
        Bitmap bit = null;
        try {
            File photo = new File(path);
            if (photo.exists()) {
                bit = BitmapFactory.decodeFile(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bit;
    }
}
