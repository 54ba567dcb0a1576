/*
 * Full-screen viewer for remote pictures attached to an evaluation or, when the intent's "type"
 * extra is 3, to an ad detail bean. onCreate reads the bean, initView turns its pictures into a
 * list of relative paths and wires the header, and initData prefixes each path with the image
 * server base and opens the album pager at the page the caller asked for. The page listener keeps
 * the shared position field and the "n/total" counter in step. The save button uses that position
 * to copy the current picture into a folder on external storage from a background thread.
 */
package com.privavo.appzero.module.common.previewPictures;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.privavo.appzero.R;
import com.privavo.appzero.common.base.App;
import com.privavo.appzero.common.base.BaseActivity;
import com.privavo.appzero.common.data.mode.NetworkConstants;
import com.privavo.appzero.common.utils.FileUtils;
import com.privavo.appzero.common.widgets.album.ImageUtils;
import com.privavo.appzero.common.widgets.album.LocalImageHelper;
import com.privavo.appzero.common.widgets.album.MatrixImageView;
import com.privavo.appzero.common.widgets.album.TheSunAlbumViewPager;
import com.privavo.appzero.module.homePage.bean.AdLifeDetailBean;
import com.privavo.appzero.module.homePage.bean.EvaluateListBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @desc 查看大图
 */

public class EvaluateListPicView extends BaseActivity implements View.OnClickListener, MatrixImageView.OnSingleTapListener {

    TheSunAlbumViewPager viewpager;
    ImageView mBackView;
    ImageView delete;
    TextView save;
    TextView mCountView;
    List<LocalImageHelper.LocalFile> pictures = new ArrayList<LocalImageHelper.LocalFile>();
    View mHeaderBar;
    View pagerContainer;
    /**
     * Set in initView and cleared in onDestroy only while it still points at this activity, so
     * destroying an older viewer never clears a newer one.
     */
    public static EvaluateListPicView instance;
    private String[] contextPics;//传过来的图片
    private List<String> listPic = new ArrayList<>();
    /**
     * Zero-based index of the page shown: set from the intent in initData, updated by the page
     * listener and read by the save button.
     */
    int position;
    private EvaluateListBean lstBean;
    private AdLifeDetailBean adLifeDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_detail);
        App.getInstance().pushOneActivity(this);
        // Type 3 carries an ad detail bean; any other value, including a missing extra (-1),
        // carries an evaluation bean.
        if (getIntent().getIntExtra("type", -1) == 3) {
            adLifeDetailBean = (AdLifeDetailBean) getIntent().getSerializableExtra("bean");
        } else {
            lstBean = (EvaluateListBean) getIntent().getSerializableExtra("bean");
        }

        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * 初始化
     */
    private void initView() {
        instance = this;
        //获取传过来的图片 目前图片类型为String字符串以逗号隔开
        try {
            if (getIntent().getIntExtra("type", -1) == 3) {
                // Joins every picture of the ad bean into one comma-separated string, e.g. a.jpg
                // and b.jpg give "a.jpg,b.jpg,", and the substring drops the trailing comma before
                // it is split again.
                String leterS = "";
                for (int i = 0; i < adLifeDetailBean.getPicList().size(); i++) {
                    leterS += adLifeDetailBean.getPicList().get(i).getPic() + ",";
                }
                contextPics = convertStrToArray(leterS.substring(0, leterS.length() - 1));
                listPic = Arrays.asList(contextPics);
            } else {
                contextPics = convertStrToArray(lstBean.getEvaPic());
                listPic = Arrays.asList(contextPics);
            }
        } catch (Exception e) {
            // Any exception while reading pictures, such as the substring on an empty picture list
            // or a null bean, is swallowed here, so listPic stays empty and the viewer still
            // opens.
            e.printStackTrace();
        }
        viewpager = (TheSunAlbumViewPager) findViewById(R.id.albumviewpager);
        mBackView = (ImageView) findViewById(R.id.header_bar_photo_back);
        mCountView = (TextView) findViewById(R.id.header_bar_photo_count);
        mHeaderBar = findViewById(R.id.album_item_header_bar);
        delete = (ImageView) findViewById(R.id.header_bar_photo_delete);
        save = (TextView) findViewById(R.id.header_save);
        pagerContainer = findViewById(R.id.pagerview);
        //不显示删除按钮，显示保存按钮
        delete.setVisibility(View.GONE);
        save.setVisibility(View.VISIBLE);
        mHeaderBar.setBackgroundResource(R.color.white);
        save.setOnClickListener(this);
        mBackView.setOnClickListener(this);
        mCountView.setOnClickListener(this);
        viewpager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * String.split drops trailing empty strings, so "a,b," yields two items, while an empty string
     * yields one empty item.
     */
    public static String[] convertStrToArray(String str) {
        return str.split(",");
    }

    private void initData() {
        // pictures holds every picture of listPic, in the pager's order.
        for (String pic : listPic) {
            LocalImageHelper.LocalFile file = new LocalImageHelper.LocalFile();
            // Path and both URIs are the same remote URL, built by prefixing the relative path
            // with the image server base.
            file.setPath(NetworkConstants.IMG_SERVE + pic);
            file.setOriginalUri(NetworkConstants.IMG_SERVE + pic);
            file.setThumbnailUri(NetworkConstants.IMG_SERVE + pic);
            pictures.add(file);
        }
        // The "position" extra is 1-based, so position 1 maps to page 0.
        position = getIntent().getIntExtra("position", 0) - 1;
        pagerContainer.setVisibility(View.VISIBLE);
        // The adapter receives the relative paths in listPic, while pictures holds the full URLs
        // that the save button reads.
        viewpager.setAdapter(viewpager.new LocalViewPagerAdapter(listPic));
        viewpager.setCurrentItem(position);
        // The counter shows the raw 1-based extra, e.g. position 2 with 5 pictures gives "2/5".
        mCountView.setText(getIntent().getIntExtra("position", 0) + "/" + listPic.size());
        AnimationSet animationSet = new AnimationSet(true);
        // The pivot is half the container's current size; called from onCreate before layout,
        // width and height are still 0, so the scale pivots on the top-left corner.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, pagerContainer.getWidth() / 2, pagerContainer.getHeight() / 2);
        scaleAnimation.setDuration(200);
        animationSet.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
        alphaAnimation.setDuration(200);
        animationSet.addAnimation(alphaAnimation);
        pagerContainer.startAnimation(animationSet);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            // 保存 saves the picture of the page shown.
            EvaluateListPicView.this.position = position;
            if (viewpager.getAdapter() != null) {
                // Page index 0 of 5 shows "1/5".
                String number = (position + 1) + "/" + viewpager.getAdapter().getCount();
                mCountView.setText(number);
            } else {
                mCountView.setText("0/0");
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_bar_photo_back:
            case R.id.header_bar_photo_count:
                finish();
                break;
            case R.id.header_save:
                // The file name is the part of the picture path after its last separator, e.g.
                // ".../pic/abc.jpg" gives "abc.jpg".
                folder = Environment.getExternalStorageDirectory().getAbsolutePath() + "/hongbao/Community/save/";
                imageName = pictures.get(position).getPath().substring(pictures.get(position).getPath().lastIndexOf(File.separator) + 1);
                // A file of the same name already in the folder stops the save, so two pictures
                // sharing a file name are not both saved.
                if (FileUtils.checkFileExist(folder + imageName)) {
                    showText("该图片已保存");
                    return;
                }
                // The thread reads the fields folder, imageName and position when it runs, not
                // when it is created.
                Thread th = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        try {
                            ImageUtils.saveImageToSD(EvaluateListPicView.this, folder + imageName, pictures.get(position).getPath(),imageName);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                };
                th.start();
                // This message is shown as soon as the thread starts, without waiting for
                // saveImageToSD to finish.
                showText("保存成功！");
                break;
            default:
                break;
        }
    }

    /**
     * Shared between onClick and the save thread.
     */
    String folder = "";
    String imageName = "";

    /**
     * 点击切换
     */
    @Override
    public void onSingleTap() {
        // Hides the pager and plays the reverse of the opening animation: scale 1.0 to 0.9 and
        // alpha 1 to 0 over 200 ms.
        pagerContainer.setVisibility(View.GONE);
        AnimationSet animationSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f, pagerContainer.getWidth() / 2, pagerContainer.getHeight() / 2);
        scaleAnimation.setDuration(200);
        animationSet.addAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(200);
        animationSet.addAnimation(alphaAnimation);
        pagerContainer.startAnimation(animationSet);
    }

}
