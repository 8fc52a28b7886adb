/*
 * Shows a fixed picture on a titled page and, on a long press of it, saves that picture to shared
 * storage once the user confirms. The long-press handler asks for a storage permission on Android
 * 10 and later, then shows a confirmation alert whose OK button calls savePic; savePic decodes the
 * drawable and hands it to setBitmapToLocal, which writes a PNG under the public Pictures
 * directory, shows a loading dialog and starts a three-second timer. When the timer finishes,
 * onSaveComplete registers the file with the media store, requests a media scan and closes the
 * dialog, reading the bitmap, name and file that the earlier steps stored in fields. saveBitmap
 * with its two helpers, and the two scan methods, form a separate path that saves a given bitmap
 * and reports success as a boolean.
 */
package com.branoto.main.activity;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.telbezo.base.BaseActivity;
import com.telbezo.permission.PermissionsUtil;
import com.telbezo.utils.AlertUtil;
import com.telbezo.utils.LoadingDialogUtilsNew;
import com.telbezo.utils.ToastUtils;
import com.branoto.main.R;
import com.branoto.main.RouterPath;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The route annotation registers this activity under the RouterPath constant so other modules can
 * open it by path instead of by class.
 */
@Route(path = RouterPath.PUBLIC_NUMBER_PAGE_MODULE)
public class PublicNumberActivity extends BaseActivity {

    private ImageView iv_common_back;
    private TextView tv_common_title;
    private ImageView iv_now_pic;
    /**
     * Filled by savePic and read again by the HarmonyOS branch of onSaveComplete, which inserts
     * this in-memory bitmap rather than the written file.
     */
    Bitmap bitmap=null;
    /**
     * Created once in initView and restarted by every successful setBitmapToLocal call; its
     * onFinish is what drives onSaveComplete.
     */
    private CountDownTimer downTimer;
    /**
     * Set by setBitmapToLocal and read only when the timer finishes, so onSaveComplete sees
     * whichever name the latest save stored.
     */
    String fileName="";
    File file =null;
    /**
     * Created and shown in setBitmapToLocal and closed at the end of onSaveComplete, so it stays
     * visible for the full timer delay.
     */
    Dialog loadingDialogUtilsNew;
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_public_number;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        iv_common_back=findViewById(R.id.iv_common_back);
        iv_common_back.setOnClickListener(this);
        tv_common_title=findViewById(R.id.tv_common_title);
        iv_now_pic=findViewById(R.id.iv_now_pic);
        tv_common_title.setText("公众号");

        // Registers the saved image with the gallery after the loading delay
        downTimer=new CountDownTimer(3000, 1000){

            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                onSaveComplete(fileName,file);
            }

        };

        iv_now_pic.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // On Android 10 (Q) and later the alert is shown only after PermissionsUtil grants
                // the "store" permission; earlier versions show the same alert directly.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    PermissionsUtil.getInstance().getPermission(PublicNumberActivity.this, "store", new PermissionsUtil.OnGetPermissionListener() {
                        @Override
                        public void OnGetPermissionSuccess() {
                            AlertUtil.getInstance().showAlert(PublicNumberActivity.this, "是否保存?", R.string.ok, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    savePic();
                                    AlertUtil.getInstance().dismiss();
                                }
                            }, R.string.cancel, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AlertUtil.getInstance().dismiss();
                                }
                            });
                        }

                        @Override
                        public void OnGetPermissionReject() {

                        }
                    });
                }
                else {
                    AlertUtil.getInstance().showAlert(PublicNumberActivity.this, "是否保存?", R.string.ok, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                          savePic();
                          AlertUtil.getInstance().dismiss();
                        }
                    }, R.string.cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertUtil.getInstance().dismiss();
                        }
                    });
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });
    }

    private void savePic(){
        // The bitmap actually saved comes from the decodeResource call below.
        ContextCompat.getDrawable(PublicNumberActivity.this, R.drawable.company_pic);
        bitmap=BitmapFactory.decodeResource(getResources(),R.drawable.company_pic);
        // The name is the current time in milliseconds plus ".png", for example 12345 ms gives
        // "12345.png"; it shadows the field, which setBitmapToLocal then sets.
        String fileName=System.currentTimeMillis()+".png";
        setBitmapToLocal(fileName,bitmap);
    }



    public  void setBitmapToLocal(String fileName , Bitmap bitmap){
        this.fileName=fileName;
        // This field holds the file written below under the public Pictures directory;
        // onSaveComplete reads only this field.
        this.file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName);
        try {
            File storePictureFile = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // Creates the Pictures directory and any missing parents before the stream is opened,
            // since FileOutputStream fails when the directory is absent.
            if(!storePictureFile.exists()) {
                storePictureFile.mkdirs();
            }
            File file1 = new File(storePictureFile, fileName);
            FileOutputStream fos = new FileOutputStream(file1);
            try {
                // PNG is lossless, so the quality value of 100 has no effect; a failure here is
                // only printed, so the dialog and timer below still start.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // Closing in finally releases the stream whether or not compress threw.
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Reached mainly when the stream cannot be opened; the user gets a failure toast and
            // no timer is started.
            e.printStackTrace();
            ToastUtils.show(this, "保存失败");
            return;
        }
        // The loading dialog and timer start only when the file could be opened above.
        loadingDialogUtilsNew = LoadingDialogUtilsNew.showLoading(this,"正在保存，请稍候片刻。");
        loadingDialogUtilsNew.show();
        downTimer.start();
    }

    private void onSaveComplete(String filename ,File file) {
        // Detects a HarmonyOS runtime
        Class oHOSUtilClass = null;
        try {
            // Class.forName throws when the class is absent, leaving the variable null, so a
            // non-null value selects the HarmonyOS branch.
            oHOSUtilClass = Class.forName("ohos.utils.system.SystemCapability");
        }catch (Exception exception){

        }
        try {
            if(oHOSUtilClass!=null) {
                // This branch inserts the decoded bitmap field and is the only one that shows a
                // success toast.
                MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, filename, "");
                ToastUtils.show(PublicNumberActivity.this,"保存成功");
            }else {
                // On Android 11 (R) and later the description argument is null; earlier versions
                // pass an empty string; both insert the file by its path.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    MediaStore.Images.Media.insertImage(getContentResolver(), file.getPath(), filename, null);
                }
                else{
                    MediaStore.Images.Media.insertImage(getContentResolver(), file.getPath(), filename, ""); }
            }


        } catch (Exception e) { Log.e("Exception", String.valueOf(e.getMessage())); }
        String allPath = file.getPath()+File.pathSeparator+filename;

        File f = new File(allPath);

        // Uri.parse on a bare absolute path gives a Uri with no scheme, which is what the scan
        // intent then carries.
        Uri uri = Uri.parse(file.getAbsolutePath());
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        sendBroadcast(intent);

        // Closing the dialog last keeps it on screen until the media insert has been attempted.
        LoadingDialogUtilsNew.closeDialog(loadingDialogUtilsNew);

    }

    public void scanFileAsync(Context ctx, String filePath) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri;
        // From Android 7 (N) a content Uri from FileProvider is used with a read grant;
        // getUriForFile throws IllegalArgumentException when the path lies outside the provider's
        // configured paths, and the authority must be the package name plus ".fileprovider".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentUri = FileProvider.getUriForFile(this, getPackageName()+".fileprovider", new File(filePath));
            scanIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        else {
            contentUri = Uri.fromFile(new File(filePath));
        }
        scanIntent.setData(contentUri);
        ctx.sendBroadcast(scanIntent);
    }

    /**
     * Action string for the directory-scan broadcast built in scanDirAsync.
     */
    public static final String ACTION_MEDIA_SCANNER_SCAN_DIR = "android.intent.action.MEDIA_SCANNER_SCAN_DIR";

    public void scanDirAsync(Context ctx, String dir) {
        Intent scanIntent = new Intent(ACTION_MEDIA_SCANNER_SCAN_DIR);
        Uri contentUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentUri = FileProvider.getUriForFile(this, getPackageName()+".fileprovider", new File(dir));
            scanIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        else {
            contentUri = Uri.fromFile(new File(dir));
        }
        scanIntent.setData(contentUri);
        ctx.sendBroadcast(scanIntent);
    }

    /**
     * A null bitmap returns false at once; otherwise the version decides between writing a file
     * directly and inserting through MediaStore.
     */
    public boolean saveBitmap(Context context, Bitmap bitmap) {
        if (bitmap == null){
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return saveImageToGallery(context, bitmap);
        } else {
            return saveImageToGalleryQ(context, bitmap);
        }
    }

    private boolean saveImageToGallery(Context context, Bitmap bitmap) {
        // Files go under the app-specific external directory; mkdir creates only the last level,
        // relying on getExternalFilesDir to have made its parent.
        String images_path = getExternalFilesDir(null).getAbsolutePath() + "/publicnumber/";
        File fileDir = new File(images_path);
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }

        File file;
        String fileName = System.currentTimeMillis() + ".png";
        file = new File(fileDir, fileName);
        boolean saved;
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Data is compressed as JPEG at quality 100, and its boolean result becomes the return
            // value; the scan broadcast below is sent even when it is false.
            saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            Uri uri = Uri.fromFile(file);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        if (saved) {
            return true;
        } else {
            return false;
        }
    }

    private boolean saveImageToGalleryQ(Context context, Bitmap bitmap) {
        long currentTime = System.currentTimeMillis();
        // The display name uses the same milliseconds-plus-".png" pattern as savePic.
        String displayName = currentTime + ".png";

        String images_path = getExternalFilesDir(null).getAbsolutePath() + "/publicnumber/";

        File fileDir = new File(images_path);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        // ContentValues是我们希望这条记录被创建时包含的数据信息
        ContentValues values = new ContentValues();
        // 文件在公共存储中的相对路径
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/publicnumber");
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        // The Audio.Media constants are the column names inherited from MediaColumns, so they set
        // the image row's timestamps in seconds: a time of 1,000,000,000,000 ms stores
        // 1,000,000,000, and the expiry a day later stores 1,000,086,400.
        values.put(MediaStore.Audio.Media.DATE_ADDED, currentTime / 1000);
        values.put(MediaStore.Audio.Media.DATE_MODIFIED, currentTime / 1000);
        values.put(MediaStore.Audio.Media.DATE_EXPIRES, (currentTime + DateUtils.DAY_IN_MILLIS) / 1000);
        // A pending row is hidden from other apps until IS_PENDING is cleared after the data is
        // written.
        values.put(MediaStore.Audio.Media.IS_PENDING, 1);
        ContentResolver resolver = context.getContentResolver();
        // 开始插入数据
        Uri uri = null;
        // The row is created before any data exists, so a later failure leaves a row that the
        // catch block removes on Android 11 and later.
        uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try {
            // 通过ContentResolver将uri所代表的空记录行填充上流所提供的数据
            OutputStream out = resolver.openOutputStream(uri);
            boolean hasCompressed = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            if (!hasCompressed) {
                return false;
            }
            // 设置完相片数据后，清空一下IS_PENDING标记，代表该文件已完结，其它应用可以查看了
            values.clear();
            values.put(MediaStore.MediaColumns.IS_PENDING, 0);
            // Clearing DATE_EXPIRES stops the finished item from expiring with the one-day value
            // set for the pending row.
            values.putNull(MediaStore.MediaColumns.DATE_EXPIRES);
            resolver.update(uri, values, null, null);
        } catch (Exception e) {
            // The delete overload taking a Bundle exists only from Android 11 (R), so earlier
            // versions keep the inserted row.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // 失败，将之前插入的记录删除
                resolver.delete(uri, null);
            }
            return false;
        }
        return true;
    }



    @Override
    public void doBusiness() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onWidgetClick(View view) {
        // Null views are ignored; only the back icon is handled, and it closes the activity.
        if(view==null){
            return;
        }
        if(view==iv_common_back) {
            finish();
        }
    }

    private void confirmAllResualt(){

    }
}
