/*
 * Shows the image paths passed as "str" in a swipeable pager with a "current / total" counter,
 * starting at "index". The paths are copied into list, which backs VpAdapter. Deleting removes the
 * current page and rebuilds the adapter, and when the last image is gone it sets result 16 and
 * finishes. The return button and back both call guanbi, which posts the remaining list as a
 * sticky ImageBean on EventBus for a later reader. Long-pressing an image opens SaveImgDialog for
 * that path with "small_" removed.
 */
package com.velvizo.pengyouq;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.widget.photoview.EasePhotoView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.velvizo.R;
import com.velvizo.activity.BaseActivity;
import com.velvizo.bean.ImageBean;
import com.velvizo.utils.SaveImgDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class Pv_imageview extends BaseActivity implements View.OnClickListener {
    private ViewPager vp;
    private ImageView tup;
    private String[] paths;
    private Intent intent;
    private int index;
    private List<String> list;
    private TextView img_number, img_number_max, delete;
    private int page;

    @Override
    public void initView() {
        super.initView();
        setContentView(R.layout.pv_imageview);
        vp = (ViewPager) this.findViewById(R.id.pv_image);
        delete = (TextView) this.findViewById(R.id.delete_vp);
        tup = (ImageView) this.findViewById(R.id.tup_return);
        img_number = (TextView) this.findViewById(R.id.img_number);
        img_number_max = (TextView) this.findViewById(R.id.img_number_max);
        intent = getIntent();
        // getStringArrayExtra returns null when "str" is absent, so the length read below requires
        // the caller to send it.
        paths = intent.getStringArrayExtra("str");
        img_number_max.setText("" + paths.length);
        // Without an "index" extra no adapter is set, and the pager and current-page counter stay
        // empty.
        index = intent.getIntExtra("index", -1);
        page = intent.getIntExtra("page", 0);
        // With page 1 the delete button is hidden, so list keeps every path that was passed in.
        if (page == 1) {
            delete.setVisibility(View.GONE);
        }
        // An ArrayList copy, so delete can remove entries without touching the paths array.
        list = new ArrayList<String>();
        for (int i = 0; i < paths.length; i++) {
            list.add(paths[i]);
        }
        if (index != -1) {
            img_number.setText("" + (index + 1));
            vp.setAdapter(new VpAdapter());
            vp.setCurrentItem(index);
        }
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The counter is 1-based: page position 0 shows "1".
                img_number.setText("" + (position + 1));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int current = vp.getCurrentItem();
                list.remove(current);
                // When the last image is removed, result code 16 is set and "str2" is put as an
                // empty array on the launching intent before finishing.
                if (list.size() < 1) {
                    setResult(16, intent);
                    intent.putExtra("str2", list.toArray(new String[list.size()]));
                    finish();
                }
                // A fresh adapter forces every page to be rebuilt. PagerAdapter's default
                // getItemPosition keeps existing pages, so notifyDataSetChanged alone would not.
                // setCurrentItem clamps current when the final item was removed.
                vp.setAdapter(new VpAdapter());
                vp.setCurrentItem(current);
                // The total is refreshed from list, so deleting one of 3 images shows 2.
                img_number_max.setText("" + list.size());
            }
        });
        tup.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        // The activity is asked to finish first, then the list is posted in the same call.
        super.onBackPressed();
        guanbi();
    }

    public void guanbi() {
        // Sticky posting keeps the event on the bus after this activity closes, so a subscriber
        // that registers later still receives the final list.
        EventBus.getDefault().postSticky(new ImageBean("图片", list));
    }

    @Override
    public void init() {
        super.init();
    }

    class VpAdapter extends PagerAdapter {
        /**
         * Built once per adapter instance, so each delete, which creates a new adapter, rebuilds
         * these options.
         */
        private DisplayImageOptions options = getImageOptions(R.drawable.moren_item);

        private DisplayImageOptions getImageOptions(int drawable) {
            // The same placeholder drawable is used while loading, for an empty uri and on
            // failure. Images are cached in memory and on disk and are not scaled, and RGB_565
            // stores 2 bytes per pixel.
            return new DisplayImageOptions.Builder()
                    .showImageOnLoading(drawable)
                    .showImageForEmptyUri(drawable).cacheInMemory(true)
                    .showImageOnFail(drawable).cacheOnDisk(true)
                    .cacheOnDisc(true).considerExifParams(true)
                    .imageScaleType(ImageScaleType.NONE)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }

        public VpAdapter() {
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity works because instantiateItem returns the inflated view itself as the page
            // key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View v = View.inflate(context, R.layout.vp_img, null);
            EasePhotoView iv = (EasePhotoView) v.findViewById(R.id.vp_img1);
            // Every "small_" in the path is removed before loading. For example ".../small_a.jpg"
            // loads ".../a.jpg".
            ImageLoader.getInstance().displayImage(
                    list.get(position).replace("small_", ""), iv,
                    options);
            container.addView(v);
            iv.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // The third argument joins the activity's local class name with a random UUID,
                    // so it differs for each long press.
                    SaveImgDialog saveImgDialog = new SaveImgDialog(
                            context, list.get(position).replace("small_", ""), getLocalClassName() + UUID.randomUUID());
                    saveImgDialog.show();
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned.
            container.removeView((View) object);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Posts the remaining list before finishing, matching the back-button path.
            case R.id.tup_return:
                guanbi();
                finish();
                break;

            default:
                break;
        }
    }
}
