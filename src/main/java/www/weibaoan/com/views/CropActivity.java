/*
 * Activity that decodes the image at the PATH extra, shows its centred square and, on OK, saves
 * that square as a JPEG under Constants.picCachePath. The OK handler returns the file path as its
 * result. onCreate stores the square in cropped, and the OK handler reads it. Cancel finishes
 * without setting a result, so the caller sees RESULT_CANCELED.
 */
package www.weibaoan.com.views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import www.weibaoan.com.R;
import www.weibaoan.com.appconfig.Constants;
import www.weibaoan.com.base.BaseActivity;
import www.weibaoan.com.utils.ToastUtil;

/**
 * 裁剪图片：取 extra "PATH" 图片中间的正方形，确定后存为 JPEG，路径以 "PATH" 返回（RESULT_OK）
 */
public class CropActivity extends BaseActivity {
    @ViewInject(R.id.iv_crop)
    private ImageView ivCrop;
    /**
     * Set in onCreate only when decoding succeeded.
     */
    private Bitmap cropped;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        // Binds ivCrop and the OnClick handlers; it must follow setContentView so the views exist.
        ViewUtils.inject(this);
        String path = getIntent().getStringExtra("PATH");
        Bitmap bitmap = null;
        if (path != null) {
            // 大图先缩小到边长约 1024 再读
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // This pass only fills outWidth and outHeight; no pixels are decoded.
            BitmapFactory.decodeFile(path, options);
            // The longer side is divided by 1024 and truncated. A 3000×2000 image gives 2 and is
            // read as 1500×1000, while sides under 2048 give 1 and are read at full size.
            options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 1024);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        // Covers both a missing extra and a file the decoder cannot read.
        if (bitmap == null) {
            ToastUtil.showToast(this, "图片读取失败");
            finish();
            return;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // The offsets centre the square: for 1500×1000 the size is 1000 and the cut starts at x
        // 250, y 0.
        cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
        ivCrop.setImageBitmap(cropped);
    }

    @OnClick(R.id.btn_crop_ok)
    private void onClickOk(View v) {
        // Naming by current milliseconds gives each save its own file.
        File file = new File(Constants.picCachePath, System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        try {
            FileOutputStream out = new FileOutputStream(file);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            ToastUtil.showToast(this, "图片保存失败");
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("PATH", file.getAbsolutePath()));
        finish();
    }

    @OnClick(R.id.btn_crop_cancel)
    private void onClickCancel(View v) {
        finish();
    }
}
