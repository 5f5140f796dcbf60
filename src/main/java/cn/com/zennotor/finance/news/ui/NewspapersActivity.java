/*
 * Presents four e-paper covers to pick from, each loaded fresh from a fixed image address. Tapping
 * a cover opens NewspaperContentActivity with that paper's portal name, paperType and entry url.
 * The back icon closes the screen.
 */
package cn.com.zennotor.finance.news.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.zennotor.finance.R;
import cn.com.zennotor.finance.helper.ImageLoader;
import cn.com.zennotor.finance.news.data.NewsPortalHelper;
import cn.com.zennotor.finance.ui.FinanceBaseActivity;
import cn.com.zennotor.lib.core.util.Logger;

import com.squareup.picasso.MemoryPolicy;

/**
 * 电子报页-选择区
 */
public class NewspapersActivity extends FinanceBaseActivity {

    @BindView(R.id.iv_gxrb)
    ImageView iv_gxrb;
    @BindView(R.id.iv_ngzb)
    ImageView iv_ngzb;
    @BindView(R.id.iv_shb)
    ImageView iv_shb;
    @BindView(R.id.iv_ngjb)
    ImageView iv_ngjb;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newspapers);
        //layout
        ll_title.getLayoutParams().height = (int) (getResources().getDisplayMetrics().heightPixels * 0.155);
        Logger.logDebug("NewspapersActivity", "daily newspaper picture loading...");

        // NO_CACHE and NO_STORE keep the memory cache from being read or written. Because each
        // address stays the same, a copy held from an earlier visit is never reused.
        ImageLoader.getInstance(this).loadImage("http://paper1.news.example/today4szb.jpg")
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(iv_gxrb);

        ImageLoader.getInstance(this).loadImage("http://paper2.news.example/today4szb.jpg")
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(iv_ngzb);

        ImageLoader.getInstance(this).loadImage("http://epaper.news.example/ddshb/today4szb.jpg")
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(iv_shb);

        ImageLoader.getInstance(this).loadImage("http://epaper.news.example/ngjb/today4szb.jpg")
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .into(iv_ngjb);
    }

    //back
    @OnClick(R.id.iv_back)
    void toBack() {
        finish();
    }

    //to gxrb or news content (Activity)
    @OnClick(R.id.iv_gxrb)
    void toGxrb() {
        Intent intent = new Intent(NewspapersActivity.this, NewspaperContentActivity.class);
        intent.putExtra("portal", NewsPortalHelper.getPaperName(1));
        intent.putExtra("paperType", 1);
        intent.putExtra("url", "http://wap.daily.example/json/interface/epaper/api.php?name=gxrb");
        startActivity(intent);
    }

    //to ngzb or news content (Activity)
    @OnClick(R.id.iv_ngzb)
    void toNgzb() {
        Intent intent = new Intent(NewspapersActivity.this, NewspaperContentActivity.class);
        intent.putExtra("portal", NewsPortalHelper.getPaperName(2));
        intent.putExtra("url", "http://wap.daily.example/json/interface/epaper/api.php?name=ngzb");
        intent.putExtra("paperType", 2);
        startActivity(intent);
    }

    //to shb or news content (Activity)
    @OnClick(R.id.iv_shb)
    void toShb() {
        Intent intent = new Intent(NewspapersActivity.this, NewspaperContentActivity.class);
        intent.putExtra("portal", NewsPortalHelper.getPaperName(3));
        intent.putExtra("url", "http://wap.daily.example/json/interface/epaper/api.php?name=ddshb");
        intent.putExtra("paperType", 3);
        startActivity(intent);
    }

    //to ngjb or news content (Activity)
    @OnClick(R.id.iv_ngjb)
    void toNgjb() {
        Intent intent = new Intent(NewspapersActivity.this, NewspaperContentActivity.class);
        intent.putExtra("portal", NewsPortalHelper.getPaperName(4));
        intent.putExtra("url", "http://wap.daily.example/json/interface/epaper/api.php?name=ngjb");
        intent.putExtra("paperType", 4);
        startActivity(intent);
    }
}
