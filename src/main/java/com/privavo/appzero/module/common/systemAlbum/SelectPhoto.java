/*
 * Bottom sheet that lets the user take a photo with the camera or pick one from the app's album
 * screen, and then reports the result back to its caller. Either way, the picture ends up in the
 * shared LocalImageHelper. For the album, the result is passed on only when the helper reports
 * success. A camera photo is wrapped as a LocalFile here and added to the helper's checked items.
 * get_type records which branch was started, so onActivityResult accepts only the matching request
 * code; any result other than RESULT_OK closes the sheet.
 */
package com.privavo.appzero.module.common.systemAlbum;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privavo.appzero.R;
import com.privavo.appzero.common.utils.BitmapUtil;
import com.privavo.appzero.common.utils.FileUtils;
import com.privavo.appzero.common.utils.StringUtils;
import com.privavo.appzero.common.widgets.album.AlbumListActivity;
import com.privavo.appzero.common.widgets.album.LocalImageHelper;
import com.privavo.appzero.common.widgets.dialog.ToastDialog;

import java.io.File;

public class SelectPhoto extends Activity implements View.OnClickListener {
	private String type;
	/**
	 * Request codes for the album screen and the camera, matched in onActivityResult.
	 */
	private static final int SELECT_PIC_BY_PICK_PHOTO = 0;
	private static final int SELECT_PIC_BY_TACK_PHOTO = 1;
	private TextView select_from_take;
	private TextView select_from_pick;
	private TextView select_cancel;
	private LinearLayout select_photo_layout;
	private String mFilePath;
	private String mFileName;
	
	/**
	 * When this extra is "pick", onCreate opens the album at once and hides the buttons; any other
	 * value, or none, shows the take/pick/cancel buttons.
	 */
	private String single;
	/**
	 *  请求视频
	 */
	public static final int REQUEST_CODE_SELECT_VIDEO = 6;
	/**
	 * 0 for album and 1 for camera, set by the buttons before the child activity starts. The
	 * direct "pick" path in onCreate leaves it at its default 0, which is the value
	 * onActivityResult needs to accept the album result.
	 */
	private int get_type;
	/**
	 * Maximum picture count handed to the album; onCreate overwrites it with the "num" extra,
	 * which is 0 when absent.
	 */
	private int num = 1;
	/**
	 * Key under which a recorded video entity is returned to the caller.
	 */
	public static final String KEY_VIDEO_ENTITY = "key_photo_path";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FileUtils.init();
		mFilePath = FileUtils.getFileDir() + File.separator;
		setContentView(R.layout.update_delect_photo);
		getWindow().setBackgroundDrawableResource(R.color.progress);
		select_from_take = (TextView) findViewById(R.id.select_from_take);
		select_from_pick = (TextView) findViewById(R.id.select_from_pick);
		select_cancel = (TextView) findViewById(R.id.select_cancel);
		select_photo_layout = (LinearLayout) findViewById(R.id.select_photo_layout);
		select_from_take.setOnClickListener(this);
		select_cancel.setOnClickListener(this);
		select_from_pick.setOnClickListener(this);
		// Read before the album can open at once below, so that it gets the number asked for.
		num = getIntent().getIntExtra("num",0);
		type = getIntent().getStringExtra("type");
		single = getIntent().getStringExtra("single");
		if(single != null){
			if("pick".equals(single)){
				openPhotos(SelectPhoto.this, SELECT_PIC_BY_PICK_PHOTO);
				select_photo_layout.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_from_take:
			// Both buttons replace the caller's type with "1", and that value is echoed back in
			// the result intent.
			type = "1";
			get_type = 1;
			//相机拍照
			takePhoto();
			break;
		case R.id.select_from_pick:
			type = "1";
			get_type = 0;
			//打开相册
			openPhotos(SelectPhoto.this, SELECT_PIC_BY_PICK_PHOTO);
			break;
		case R.id.select_cancel:
			finish();
			break;
		}
	}
	
	/**
	 * 从相册中去选择图片
	 */
	public void openPhotos(Activity activity, int requestCode) {
		Intent intent = new Intent(activity, AlbumListActivity.class);
		intent.putExtra("num", num);
		startActivityForResult(intent, requestCode);
	}
	
	/**
	 * 调用相机拍照
	 */
	private void takePhoto() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {// 判断是否插入存储卡
				String path = LocalImageHelper.getInstance()
						.setCameraImgPath();
				// 跳转到调用系统相机
				File file = new File(path);
				if (this != null) {
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					Uri contentUri = FileUtils.getUriForFile(SelectPhoto.this, file);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
					startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
				}
			}
		}else{
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {// 判断是否插入存储卡
				// Counts pictures already held plus checked ones. At 9 or more, a one-second toast
				// is shown instead of opening the camera, e.g. 6 held plus 3 checked gives 9 and
				// blocks.
				int size = LocalImageHelper.getInstance().getCurrentSize()
						+ LocalImageHelper.getInstance().getCheckedItems()
								.size();
				if (size >= 9) {
					final ToastDialog dialog = new ToastDialog(this,
							"最多选择9张图片");
					Window dialogWindow = dialog.getWindow();
					dialogWindow.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
					dialog.show();
					// Each ToastDialog in this class closes itself after 1000 ms through a Handler
					// posted on the calling thread's looper.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							dialog.dismiss();
						}
					}, 1000);
				} else {
					startTakePhoto();
				}
			} else {
				final ToastDialog dialog = new ToastDialog(this, "没有SD卡");
				Window dialogWindow = dialog.getWindow();
				dialogWindow.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
				dialog.show();
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
					}
				}, 1000);
			}
		}
	}
	
	private void startTakePhoto() {
		String path = LocalImageHelper.getInstance().setCameraImgPath();
		// 跳转到调用系统相机
		File file = new File(path);
		// An empty path means no file location could be made, so a message is shown and the camera
		// is not started.
		if (StringUtils.isEmpty(path)) {
			final ToastDialog dialog = new ToastDialog(this,
					"无法保存照片，请检查SD卡是否挂载");
			Window dialogWindow = dialog.getWindow();
			dialogWindow.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
			dialog.show();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					dialog.dismiss();
				}
			}, 1000);
		} else {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 指定照相后图片的位置，没有指定的话onActivityResult获取到的data用于null
			Uri uri = Uri.fromFile(file);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code and get_type must both match. For example, a result for request 1 while
		// get_type is 0 falls through every branch, and the sheet stays open.
		if (resultCode == RESULT_OK) {
			if (requestCode == SELECT_PIC_BY_PICK_PHOTO
					&& get_type == 0) {
				// 从系统相册选
				if (LocalImageHelper.getInstance().isResultOk()) {
					Intent intent = new Intent();
					intent.putExtra("type", type);
					setResult(RESULT_OK, intent);
					finish();
				}
			} else if (requestCode == SELECT_PIC_BY_TACK_PHOTO
					&& get_type == 1) {
				String filePath = LocalImageHelper.getInstance()
						.getCameraImgPath();
				if (StringUtils.isEmpty(filePath)) {
					final ToastDialog dialog = new ToastDialog(this,
							"图片获取失败");
					Window dialogWindow = dialog.getWindow();
					dialogWindow.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
					dialog.show();
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							dialog.dismiss();
						}
					}, 1000);
				} else {
					// The photo is accepted only if the camera wrote the file. It is then wrapped
					// with its URI, path and orientation and added to the shared checked items
					// before success is flagged.
					final File file = new File(filePath);
					if (file.exists()) {
						final Uri uri = Uri.fromFile(file);
						LocalImageHelper.LocalFile temp = new LocalImageHelper.LocalFile();
						temp.setThumbnailUri(uri.toString());
						temp.setOriginalUri(uri.toString());
						temp.setPath(uri.getPath());
						temp.setOrientation(BitmapUtil.getBitmapDegree(temp));
						LocalImageHelper.getInstance().getCheckedItems()
								.add(temp);
						LocalImageHelper.getInstance().setResultOk(true);
						Intent intent = new Intent();
						intent.putExtra("type", type);
						setResult(RESULT_OK, intent);
						// The result is set at once, but finish waits 1000 ms.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								finish();
							}
						}, 1000);
					} else {
						final ToastDialog dialog = new ToastDialog(this,
								"图片获取失败");
						Window dialogWindow = dialog.getWindow();
						dialogWindow.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
						dialog.show();
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								dialog.dismiss();
							}
						}, 1000);
					}
				}
			}
			else if (requestCode == REQUEST_CODE_SELECT_VIDEO && get_type == 6) {
				//录制视频并返回
				if(data != null) {
					// Video results are returned with result code 200 rather than RESULT_OK.
					Intent intent = new Intent();
					intent.putExtra(KEY_VIDEO_ENTITY, data.getSerializableExtra("entity"));
					intent.putExtra("type",type);
					setResult(200, intent);
					finish();
				}
			}
		} else {
			// A cancelled or failed child activity closes the sheet as well.
			finish();
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}
	
}
