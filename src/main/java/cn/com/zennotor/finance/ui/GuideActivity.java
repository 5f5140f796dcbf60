/*
 * Shows a swipeable series of four full-screen guide images. On the last page it records that the
 * first launch is over and reveals a button into the main screen. The pager adapter builds one
 * ImageView per page from pageImages, and the page-change listener uses the same array's length to
 * detect the final page. Tapping the button starts MainActivity and finishes this activity, so
 * back does not return to the guide.
 */
package cn.com.zennotor.finance.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.config.AppConfigHelper;

public class GuideActivity extends FinanceBaseActivity {
    @BindView(R.id.vp_guide)
    ViewPager vp_guide;

    @BindView(R.id.iv_into_app)
    ImageView iv_into_app;

    /**
     * Array order is page order, and the last entry decides which page shows the enter button.
     */
    private int[] pageImages = {R.drawable.guide01, R.drawable.guide02, R.drawable.guide03, R.drawable.guide04};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_guide);
        vp_guide.setAdapter(new GuidePagerAdapter());
        vp_guide.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With four images the last position is 3. Reaching it clears the first-launch
                // flag even if the button is never tapped, and swiping back hides the button
                // again.
                if (position == pageImages.length - 1) {
                    AppConfigHelper appConfigHelper = AppConfigHelper.getInstance(activity);
                    appConfigHelper.setFirstLaunch(false);
                    iv_into_app.setVisibility(View.VISIBLE);
                } else iv_into_app.setVisibility(View.GONE);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick(R.id.iv_into_app)
    void onIntoApp() {
        startActivity(new Intent(activity, MainActivity.class));
        finish();
    }


    // 实现pageView的适配器
    final class GuidePagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;

        public GuidePagerAdapter() {
            inflater = LayoutInflater.from(activity);
        }

        // 获取要滑动的控件的数量
        @Override
        public int getCount() {
            return pageImages.length;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page inflates a fresh ImageView, and FIT_XY stretches the image to fill the
            // page whatever its aspect ratio.
            ImageView imageView = (ImageView) inflater.inflate(R.layout.item_guide, container, false);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(pageImages[position]);
            // The view doubles as the page key. That is why isViewFromObject compares by identity
            // and destroyItem can remove the key object directly.
            container.addView(imageView, 0);
            return imageView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
