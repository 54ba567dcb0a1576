/*
 * Offers an app update: the dialog shows a message and the newest version, and on confirm closes
 * itself, opens a progress AlertDialog and starts a NetTask that downloads the given URL on a
 * background thread. DownApk sends a GET and, on HTTP 200, passes the stream and content length to
 * saveApk, which writes temp.apk and posts percentages to a handler that updates the progress bar
 * and label. After the copy the progress dialog is closed, and the file goes to TDevice.installAPK
 * only when its package name and signatures match the installed app's; otherwise it is deleted. A
 * connection failure shows a "下载失败" toast dialog for one second.
 */
package com.privavo.appzero.module.manager.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privavo.appzero.R;
import com.privavo.appzero.common.base.App;
import com.privavo.appzero.common.utils.DipToPx;
import com.privavo.appzero.common.utils.TDevice;
import com.privavo.appzero.common.widgets.dialog.ToastDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class UpdateAppDialog extends Dialog {
    private ProgressBar mProgressBar;
    private TextView mProgressView;
    private AlertDialog alert;
    private NetTask mNetTask;

    public UpdateAppDialog(Context context, String message, final String url,String version) {
        super(context, R.style.Dialog);
        this.setContentView(R.layout.dialog_down);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Width is the display width less 50dp in pixels, e.g. 1080px at density 3 gives 1080 -
        // 150 = 930px.
        p.width = App.getInstance().getDisplayWidth() - DipToPx.dip2px(context,50);
        getWindow().setAttributes(p);
        TextView messageView = (TextView) findViewById(R.id.version_message);
        messageView.setText(message);
        TextView messageView1 = (TextView) findViewById(R.id.version_message1);
        messageView1.setText("最新版本："+version);
        TextView bok = (TextView) findViewById(R.id.positive_ok);
        bok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateAppDialog.this.dismiss();
                // showDialog must come before upData: it sets alert, mProgressBar and
                // mProgressView, which the handler and saveApk use.
                showDialog();
                upData(url);
            }
        });
        TextView cancel=(TextView)findViewById(R.id.positive_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateAppDialog.this.dismiss();
            }
        });
    }

    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        alert = builder.create();
        alert.show();
        alert.setCanceledOnTouchOutside(false);
        Window window = alert.getWindow();
        window.setContentView(R.layout.dialog_downing);
        mProgressBar = (ProgressBar) window.findViewById(R.id.version_message);
        mProgressBar.setProgress(0);
        mProgressView = (TextView) window.findViewById(R.id.down_size);
    }

    private String DownApk(String urlAddress) {
        String returnStr = null;
        try {
            URL url = new URL(urlAddress);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Only a 5-second connect timeout is set; the read during saveApk has no timeout here.
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            conn.getResponseCode();
            // For any other status nothing is saved and no dialog is changed.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                saveApk(conn.getInputStream(), conn.getContentLength());
            }

        } catch (Exception e) {
            // This runs on the download thread; the dialogs are handled on the main thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    alert.dismiss();
                    final ToastDialog toastDialog = new ToastDialog(getContext(), "下载失败");
                    toastDialog.getWindow().setGravity(Gravity.BOTTOM);
                    toastDialog.show();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            toastDialog.dismiss();
                        }
                    }, 1000);
                }
            });
        }
        // returnStr is never assigned, so every path returns null and NetTask gets a null result.
        return returnStr;
    }

    /**
     * Created with no Looper, so it runs messages on the thread that built the dialog; only
     * msg.what, the percentage, is read.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mProgressBar.setProgress(msg.what);
            mProgressView.setText(msg.what + "%");
        }
    };

    public void saveApk(InputStream inputStream, long alength) {
        String path = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
        } else {
            path = getContext().getFilesDir().getAbsolutePath() + "/";
        }
        // The file name is fixed, so an earlier temp.apk is deleted first.
        File f = new File(path, "temp.apk");
        if (f.exists()) {
            f.delete();
        }
        try {
            OutputStream out = new FileOutputStream(f);
            long mFileLength = 0;//当前读取的长度
            int len = 0;
            byte[] buf = new byte[1024];
            while ((len = inputStream.read(buf)) > 0) {
                out.write(buf, 0, len);
                mFileLength += len;
                //这里就是关键的实时更新进度了！
                int num = (int) ((100 * mFileLength) / alength);
                Message msg = new Message();
                msg.what = num;
                msg.arg1 = (int) mFileLength;
                msg.arg2 = (int) alength;
                handler.sendMessage(msg);

            }
            out.close();
            inputStream.close();
        } catch (Exception e) {
        }
        alert.dismiss();
        // Copy errors above are swallowed and control still reaches this check, so the file is
        // installed only if it parses with a matching package and signatures.
        if (isSignedLikeThisApp(f)) {
            TDevice.installAPK(getContext(), f);
        } else if (f.exists()) {
            f.delete();
        }
    }

    private boolean isSignedLikeThisApp(File apk) {
        try {
            Context ctx = getContext();
            PackageManager pm = ctx.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            // Returns false when the archive can't be parsed, has no signatures or names a
            // different package.
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !ctx.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo own = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the signature arrays element by element in order, so both
            // must hold equal signatures in the same order.
            return Arrays.equals(own.signatures, archive.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    private void upData(String url) {
        // A running task is cancelled with interruption before the new one starts, so at most one
        // download is started from this dialog at a time.
        if (mNetTask != null) {
            mNetTask.cancel(true);
        }
        mNetTask = new NetTask(url);
        mNetTask.execute();
    }

    class NetTask extends AsyncTask<Object, Integer, String> {
        private String url;

        private NetTask(String url) {
            this.url = url;
        }

        protected String doInBackground(Object... params) {
            // Runs on the AsyncTask background thread; the progress UI is updated through the
            // handler rather than publishProgress.
            return DownApk(url);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {

        }
    }
}
