/*
 * Shows the given image URLs in a ViewPager. onCreate reads both extras, gives the list to
 * ImageAdapter and jumps to the start page. The adapter builds one ImageView per page on demand
 * and loads its URL through HttpManager. It removes that view again when the pager drops the page.
 */
package cn.com.zennotor.lib.core.library.photoview.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.zennotor.lib.core.R;
import cn.com.zennotor.lib.core.http.HttpManager;
import cn.com.zennotor.lib.core.ui.BaseActivity;

import java.util.List;

/**
 * Pages through the images of the extra "image_urls", starting at the extra "image_index"
 * (the first image when the index is -1).
 */
public class ImagePagerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rb_activity_image_pager);
        List<String> urls = getIntent().getStringArrayListExtra("image_urls");
        int index = getIntent().getIntExtra("image_index", 0);
        ViewPager pager = (ViewPager) findViewById(R.id.image_pager);
        pager.setAdapter(new ImageAdapter(urls));
        // Any negative index, such as -1, clamps to 0; a missing extra already defaults to 0.
        pager.setCurrentItem(Math.max(index, 0));
    }

    private class ImageAdapter extends PagerAdapter {
        private final List<String> urls;

        private ImageAdapter(List<String> urls) {
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // is the match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            HttpManager.getInstance(activity).buildRequest(urls.get(position)).into(imageView);
            // The view must be added here because the pager only keeps the returned key;
            // destroyItem later removes this same view.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
