/*
 * Lets a user write a forum post in a chosen board and optionally attach one picture, then upload
 * it to the server. The board id and name arrive as intent extras in initData. The camera icon
 * opens a popup that starts either the camera or the gallery. onActivityResult turns the result
 * into a file path in headPicPath: a camera thumbnail is saved as a PNG, and a gallery pick goes
 * through CropActivity first. The OK button checks the board, title and content, asks for
 * confirmation, and then sendInvitation posts everything as a multipart request.
 */
package www.weibaoan.com.module;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import www.weibaoan.com.R;
import www.weibaoan.com.appconfig.Constants;
import www.weibaoan.com.base.AppManager;
import www.weibaoan.com.base.BaseActivity;
import www.weibaoan.com.utils.AbFileUtil;
import www.weibaoan.com.utils.AbSharedUtil;
import www.weibaoan.com.utils.CommonTools;
import www.weibaoan.com.utils.JsonHelper;
import www.weibaoan.com.utils.ToastUtil;
import www.weibaoan.com.utils.Utils;
import www.weibaoan.com.views.CropActivity;

/**
 * 发布帖子
 */
public class SendInvitationActivity extends BaseActivity implements View.OnClickListener {
    //图库
    private static final int PHOTOS_QUERY_CODE = 1;
    //照相机
    private static final int CAMERA_QUERY_CODE = 0;
    /**
     * Local file path of the picture to upload; empty or null means no picture. The camera branch,
     * the gallery branch and the crop branch of onActivityResult each overwrite it.
     */
    private String headPicPath = "";

    /**
     * Request code for CropActivity. It differs from 0, 1 and 98 so that each branch of
     * onActivityResult matches only its own result.
     */
    private static final int CROPIMAGE_REQUEST = 434;
    private TextView showPlate;//显示版块
    private EditText title;//标题
    private EditText content;//内容

    private Bitmap headBitmap;
    private ImageView mPhoto;
    Intent intent;
    private ImageView iv_camera;

    /**
     * Board id taken from the "postId" extra and sent as "area_id".
     */
    private String bundleId;

    private final static int REQUEST_CAMERA = 98;
    private Button bt_ok;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendinvitation);
        initActionBar("发布帖子", R.drawable.left_cross_selector, "", this);
        ViewUtils.inject(this);
        init();
        initData();
        initListener();
    }

    /**
     * The checks run in order (board, then title, then content), and only the first empty field
     * shows a toast. Only when all three are filled does the confirm dialog appear. Its positive
     * button posts; its negative button just lets the dialog close.
     */
    private void initListener() {
        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(showPlate.getText().toString())) {
                    ToastUtil.showToast(SendInvitationActivity.this, "请选择板块");
                } else if (TextUtils.isEmpty(title.getText().toString())){
                    ToastUtil.showToast(SendInvitationActivity.this, "请填写标题");
                } else if (TextUtils.isEmpty(content.getText().toString())) {
                    ToastUtil.showToast(SendInvitationActivity.this, "请填写内容");
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SendInvitationActivity.this);
                    builder.setTitle("确定发帖？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            sendInvitation();
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });
                    builder.create().show();
                }
            }
        });
    }
    /**
     * 发布帖子
     */
    private void sendInvitation() {
        // Fields come from the screen and from the "userid" shared preference. Adding a File
        // parameter makes the body multipart.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("user_id", AbSharedUtil.getString(this,"userid"));
        params.addBodyParameter("area_id",bundleId);
        params.addBodyParameter("content",content.getText().toString());

        params.addBodyParameter("title",title.getText().toString());
        LogUtils.i("headPicPath============="+headPicPath);
        // isEmpty also covers the null that a cancelled gallery pick leaves, so in both cases
        // "img" is sent as an empty string.
        if(!TextUtils.isEmpty(headPicPath)){
            params.addBodyParameter("img",new File(headPicPath));
        }else{
            params.addBodyParameter("img","");
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, "http://203.0.113.1/api/index/bbs", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.i("responseInfo============="+responseInfo.result);
                // Success means the response JSON field "code" equals "200". Any other code shows
                // nothing and keeps the screen open. Concatenating with "" turns a null result
                // into the text "null" rather than null.
                if("200".equals(JsonHelper.getStateCode("" + responseInfo.result,"code"))){
                    ToastUtil.showToast(SendInvitationActivity.this,"成功");
                    AppManager.getInstance().killActivity(SendInvitationActivity.this);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request is only logged; the screen stays open with its input intact.
                LogUtils.i("onFailure++++++++++++++++" + s);
            }
        });

    }

    /**
     * 初始化数据
     */
    private void initData() {
        // The launching intent must carry extras; with none, getExtras returns null and the next
        // line throws.
        Bundle b = getIntent().getExtras();
        bundleId = b.getString("postId");
        showPlate.setText(b.getString("name"));
    }

    private View rll;
    private void init() {
        showPlate = (TextView) findViewById(R.id.tv_showplate);
        title = (EditText) findViewById(R.id.et_title);
        content = (EditText) findViewById(R.id.et_content);
        content.setCursorVisible(true);

        mPhoto = (ImageView) findViewById(R.id.iv_photos);
        iv_camera = (ImageView) findViewById(R.id.iv_camera);
        iv_camera.setOnClickListener(onClickToCamera());
        getLayoutInflater();
         // A separate, unattached copy of the layout, used only as the anchor view passed to
         // showAtLocation.
         rll = LayoutInflater.from(this).inflate(R.layout.activity_sendinvitation,null);
        bt_ok = (Button) findViewById(R.id.bt_ok);
    }
    private View.OnClickListener onClickToCamera() {
         return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSeeImgPopwindow();
            }
        };
    }

    /**
     * Builds a new full-screen popup on each tap. Every one of its three buttons dismisses it and
     * clears popWindow and view, so the next tap starts fresh.
     */
    private void setSeeImgPopwindow() {
        view = LayoutInflater.from(this).inflate(R.layout.layout_persion_head_img_popwindow_no, null);
        popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        TextView tv_open_cammera = (TextView) view.findViewById(R.id.textview_persion_head_img_no_photograph);
        TextView tv_open_gallery = (TextView) view.findViewById(R.id.textview_persion_head_img_no_select);
        TextView tv_no = (TextView) view.findViewById(R.id.textview_persion_head_img_no);

        tv_open_cammera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCamera();
                popWindow.dismiss();
                popWindow = null;
                view = null;
            }
        });
        tv_open_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPhotos();
                popWindow.dismiss();
                popWindow = null;
                view = null;

            }
        });
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                popWindow = null;
                view = null;
            }
        });
        // 使其聚集
        popWindow.setFocusable(true);
        // 设置允许在外点击消失
        popWindow.setTouchable(true);
        popWindow.setOutsideTouchable(true);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 点back的时候，对话框消失
        popWindow.setBackgroundDrawable(dw);
        // Centred over the anchor with no offset.
        popWindow.showAtLocation(rll, Gravity.CENTER, 0, 0);

    }

    PopupWindow popWindow;
    View view;
    //图库
    public void startPhotos() {
        // A timestamped cache path. onActivityResult replaces it with the picked file's path, or
        // with null if nothing was picked.
        headPicPath = Constants.picCachePath + System.currentTimeMillis() + ".jpg";
        intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        /**
         * startActivityForResult 是启动一个activity后
         * 并且在关闭后返回到当前activity后的处理逻辑
         *  public void onActivityResult(int requestCode, int resultCode, Intent data)
         *
         * startActivity 只单纯的启动其他activity
         */
        startActivityForResult(intent, PHOTOS_QUERY_CODE);
    }    //照相机相关联

    /**
     * No output location is passed to the capture intent, so the camera returns only a small
     * bitmap in the "data" extra, which the REQUEST_CAMERA branch reads.
     */
    public void startCamera(){
        Intent intent1 = new Intent("android.media.action.IMAGE_CAPTURE");
        Uri target = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        startActivityForResult(intent1,REQUEST_CAMERA);
    }

    /***
     * 处理拍照、图库选择和裁剪返回的结果
     */
@Override
public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Camera result: saves the returned bitmap as "<millis>.png" under Utils.getFilePath(), points
    // headPicPath at that file and shows the bitmap. PNG is lossless, so the quality value 100 has
    // no effect.
    if(REQUEST_CAMERA==requestCode&&resultCode==Activity.RESULT_OK){
        //启动拍照后的相关操作
        String sdStatus = Utils.getFilePath()+"/";
        String name = System.currentTimeMillis()+".png";
        Bitmap bitmap = (Bitmap) data.getExtras().get("data");

        FileOutputStream b = null;
        File file = new File(sdStatus);
        // mkdirs creates any missing directories and returns false when they already exist; its
        // return value is ignored.
        file.mkdirs();// 创建文件夹
        try {
            headPicPath = sdStatus+name;
            b = new FileOutputStream(headPicPath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, b);
            b.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the stream whether or not writing succeeded.
            if (b != null) {
                try {
                    b.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        mPhoto.setImageBitmap(bitmap);
    }
    // Gallery result: converts the content Uri to a file path and hands it to CropActivity under
    // "PATH". If the user cancels the crop, headPicPath keeps this uncropped path, and that file
    // is what gets uploaded.
    if(PHOTOS_QUERY_CODE==requestCode&&resultCode==Activity.RESULT_OK&&data!=null){
        Uri selectedImage = data.getData();
        headPicPath = CommonTools.Uri2Path(selectedImage,this);
        Intent intent = new Intent(this, CropActivity.class);
        intent.putExtra("PATH", headPicPath);
        startActivityForResult(intent, CROPIMAGE_REQUEST);
    }else if(PHOTOS_QUERY_CODE == requestCode){
        headPicPath = null;
    }
    // Crop result: reads the cropped file's path from "PATH", shows that bitmap and makes it the
    // file to upload.
    if (CROPIMAGE_REQUEST == requestCode && resultCode == RESULT_OK) {
        if (data != null) {
            String path = ((String)data.getExtras().get("PATH"));
            Bitmap resulBitmap = AbFileUtil.getBitmapFromSD(new File(path));
            mPhoto.setImageBitmap(resulBitmap);
            headPicPath = path;
        }
    }

}
    @Override
    public void onClick(View v) {
        // Only the action-bar left button, registered through initActionBar, is handled; it closes
        // this screen.
        switch (v.getId()) {
            case R.id.iv_left:
                AppManager.getInstance().killActivity(this);
                break;

            default:
                break;
        }
    }
}
