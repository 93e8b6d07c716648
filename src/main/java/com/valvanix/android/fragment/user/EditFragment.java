/*
 * Lets the signed-in user view and change their profile: it shows the stored avatar image or a
 * one-letter text avatar, the phone number and an editable name. The submit button sends the new
 * name to the server and stores it locally once the server accepts it. A second path picks an
 * avatar from the album or the camera through a bottom dialog, and cropRawPhoto can hand an image
 * to the system crop screen. Each outside activity is started with its own request code, and
 * onActivityResult routes the result back by that code. photoUri, cropImgUri and outputImage hold
 * file locations between starting an outside activity and handling its result.
 */
package com.valvanix.android.fragment.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cn.hutool.core.util.StrUtil;

import com.alibaba.fastjson.JSONObject;
import com.valvanix.android.R;
import com.valvanix.android.core.BaseFragment;
import com.valvanix.android.core.domain.model.ResultBody;
import com.valvanix.android.core.http.framework.ScbHttpProxy;
import com.valvanix.android.core.http.service.UserService;
import com.valvanix.android.core.http.subscriber.TipRequestSubscriber;
import com.valvanix.android.utils.UserUtils;
import com.valvanix.android.utils.Utils;
import com.valvanix.android.utils.XToastUtils;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.edittext.materialedittext.MaterialEditText;
import com.xuexiang.xui.widget.imageview.ImageLoader;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@Page(name = "user_edit")
public class EditFragment extends BaseFragment {

    @BindView(R.id.riv_profile_avatar)
    RadiusImageView riv_profile_avatar;
    @BindView(R.id.tv_profile_text_avatar)
    TextView tv_profile_text_avatar;
    @BindView(R.id.me_profile_phone)
    MaterialEditText me_profile_phone;
    @BindView(R.id.me_profile_name)
    MaterialEditText me_profile_name;

    private Dialog bottomDialog; //底部Dialog
    private Uri photoUri; //照相图片的Uri
    private Uri cropImgUri; //裁剪图片的Uri
    /**
     * File created by selectCamera for the camera to write into; photoUri is its shared content
     * Uri.
     */
    private File outputImage;

    /**
     * MIME type matching any image, used to filter the album pick and to type the crop input.
     */
    public static final String STR_IMAGE = "image/*";

    /**
     * Request codes sent with startActivityForResult and matched in onActivityResult; they must
     * stay distinct for the switch there to tell results apart.
     */
    private static final int GET_PIC_ALBUM = 1;
    private static final int GET_PIC_CROP = 2;
    private static final int GET_PIC_CAMERA = 3;

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle().setImmersive(true);
        titleBar.setBackgroundColor(Color.parseColor("#FFFFFF"));
        titleBar.setTitleColor(Color.parseColor("#262626"));
        titleBar.setLeftImageResource(R.drawable.ic_back);
        titleBar.setTitle("我的资料");
        StatusBarUtils.initStatusBarStyle(getActivity(), false, Color.WHITE);

        return titleBar;
    }

    @Override
    protected void initViews() {
        JSONObject userInfo = UserUtils.getUserInfo();
        // Without stored user info the page keeps the layout's own contents, and no name listener
        // is added.
        if (userInfo == null) {
            return;
        }
        String userImg = userInfo.getString("userimg");
        String name = userInfo.getString("name");
        // The text avatar is chosen only when there is no image address and a name exists: the
        // name "Lin" with a blank userimg shows "L" and hides the image view. Every other case,
        // even both blank, passes userimg to the image loader.
        if (StrUtil.isBlank(userImg) && StrUtil.isNotBlank(name)) {
            tv_profile_text_avatar.setText(name.substring(0, 1));
            riv_profile_avatar.setVisibility(View.GONE);
            tv_profile_text_avatar.setVisibility(View.VISIBLE);
        } else {
            ImageLoader.get().loadImage(riv_profile_avatar, userImg);
        }

        me_profile_phone.setText(userInfo.getString("mobile"));
        me_profile_name.setText(name);
        // Keeps the text avatar's letter in step with the typed name: a blank value clears it, and
        // otherwise the first character is shown. Visibility is not changed here, so the letter is
        // only seen when the text avatar was chosen above.
        me_profile_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String value = s.toString();
                tv_profile_text_avatar.setText(StrUtil.isBlank(value) ? null : value.substring(0, 1));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @OnClick(R.id.btn_submit)
    public void submitClick() {
        // A blank name does nothing and shows no message; otherwise only the name key is sent.
        if (StrUtil.isNotBlank(me_profile_name.getEditValue())) {
            JSONObject params = new JSONObject();
            params.put("name", me_profile_name.getEditValue());
            editUserProfile(params);
        }
    }

    // 编辑用户信息
    private void editUserProfile(JSONObject params) {
        ScbHttpProxy.proxy(UserService.class).editUserProfile(params)
                .subscribeWith(new TipRequestSubscriber<ResultBody>() {
                    @Override
                    protected void onSuccess(ResultBody body) {
                        // The local name changes only after the server accepts the edit, and it is
                        // read from the field again at that moment rather than taken from params.
                        // popToBack then leaves the page.
                        UserUtils.setUsername(me_profile_name.getEditValue());
                        XToastUtils.success("修改成功！重启app生效");
                        popToBack();
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // super.onError runs before the failure toast, so the base subscriber's
                        // own handling is kept.
                        super.onError(e);
                        XToastUtils.error("修改失败");
                    }
                });
    }


    /**
     * Builds and shows the bottom sheet for choosing the avatar source; each call creates a new
     * dialog and replaces bottomDialog.
     */
    public void avatarClick() {
        // 创建Dialog
        bottomDialog = new Dialog(getContext(), R.style.BottomDialogStyle);

        // 获取布局
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_bottom_choose, null);
        // These three ids must exist in layout_bottom_choose; otherwise findViewById returns null
        // and the setOnClickListener calls below throw.
        TextView tvFromAlbum = contentView.findViewById(R.id.tv_from_album);
        TextView tvFromCamera = contentView.findViewById(R.id.tv_from_camera);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);

        // 设置按钮事件
        tvFromAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When Utils.isGrantExternalRW reports false, the album is not opened and the
                // dialog stays open.
                if (!Utils.isGrantExternalRW(getActivity())) {
                    return;
                }
                selectAlbum();
            }
        });
        tvFromCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Utils.isGrantExternalC(getActivity())) {
                    return;
                }
                selectCamera();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the dialog; the object stays in bottomDialog until the
                // next avatarClick replaces it, so the result handlers can still dismiss it.
                bottomDialog.dismiss();
            }
        });

        // 将布局设置给Dialog
        bottomDialog.setContentView(contentView);

        // 获取Dialog所在的窗体
        Window window = bottomDialog.getWindow();
        // 设置Dialog从窗体底部弹出
        window.setGravity(Gravity.BOTTOM);

        // 获得窗体的属性
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置窗体宽度为屏幕宽度的90%
        params.width = (int) (Resources.getSystem().getDisplayMetrics().widthPixels * 0.9);
        // 设置窗体距离底部高度
        params.y = 20;

        // 将属性设置给窗体
        window.setAttributes(params);
        // 显示dialog
        bottomDialog.show();
    }

    private void selectAlbum() {
        // ACTION_PICK on the external images collection lets the user choose one picture, whose
        // Uri comes back in the result intent's data under GET_PIC_ALBUM.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, STR_IMAGE);
        startActivityForResult(intent, GET_PIC_ALBUM);
    }

    private void selectCamera() {
        // The fixed name means each capture replaces the previous file, and deleting it first lets
        // createNewFile start from an empty file.
        outputImage = new File(getContext().getExternalCacheDir(), "camera_photos.jpg"); //应用外部缓存目录
        // A failure to create the file is only printed; the Uri is still built and the camera
        // still launched.
        try {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //通过FileProvider转化为共享Uri
        photoUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", outputImage);
        // EXTRA_OUTPUT makes the camera write the full photo to photoUri, so the result intent
        // carries no image and the GET_PIC_CAMERA case reads photoUri instead.
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri); //关联photoUri
        startActivityForResult(takePhotoIntent, GET_PIC_CAMERA);
    }

    /**
     * Prepares crop_image.jpg at the external storage root and stores its location in cropImgUri.
     * It then asks the system crop screen for a square 200 by 200 JPEG of the image at photoUri,
     * returned under GET_PIC_CROP.
     */
    private void cropRawPhoto(Uri uri) {
        File f = new File(Environment.getExternalStorageDirectory(), "crop_image.jpg"); //获取SD卡根目录
        try {
            if (f.exists()) {
                f.delete();
            }
            f.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        cropImgUri = Uri.fromFile(f); //裁剪后的Uri

        Intent intent = new Intent("com.android.camera.action.CROP"); //系统剪切图片
        intent.setDataAndType(photoUri, STR_IMAGE); //关联原Uri和文件类型
        intent.putExtra("crop", "true"); //开启剪切
        intent.putExtra("aspectX", 1); //宽高比
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 200); //输出宽高
        intent.putExtra("outputY", 200);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropImgUri); //关联剪切后Uri
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // return-data false asks for the result in the output file rather than in the returned
        // intent, which is why the GET_PIC_CROP case reads cropImgUri.
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true); //取消人脸识别
        startActivityForResult(intent, GET_PIC_CROP);
    }

    /**
     * Compresses the bitmap to JPEG at quality 50 in memory, then copies the bytes into temp.jpg
     * at the external storage root in chunks of up to 102400 bytes. The File is returned even if
     * writing failed, because exceptions are only printed.
     */
    private File getFile(Bitmap bitmap) { //图片压缩
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
        File file = new File(Environment.getExternalStorageDirectory() + "/temp.jpg");
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            InputStream is = new ByteArrayInputStream(baos.toByteArray());
            int x = 0;
            byte[] b = new byte[1024 * 100];
            // read returns -1 once the byte array is used up, and each pass writes exactly the x
            // bytes read, so a last partial chunk keeps its true length.
            while ((x = is.read(b)) != -1) {
                fos.write(b, 0, x);
            }
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result returns here, before super.onActivityResult is reached.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            case GET_PIC_ALBUM: //选择从相册的图片
                // The picked image's Uri replaces photoUri, so cropRawPhoto would afterwards crop
                // this image.
                photoUri = data.getData();
                riv_profile_avatar.setImageURI(photoUri); //将图片放到ImageView中
                // bottomDialog is dismissed here, so this case assumes avatarClick created the dialog.
                bottomDialog.dismiss();
                break;
            case GET_PIC_CROP: //剪切图片返回
                // cropImgUri stays null until cropRawPhoto has run. An error opening the file is
                // printed and leaves the previous avatar in place.
                if (cropImgUri != null) {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeStream(getContext().getContentResolver().openInputStream(cropImgUri));
                        riv_profile_avatar.setImageBitmap(bitmap); //将剪切的图片设置到ImageView中
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case GET_PIC_CAMERA: //获取相机返回图片
                // photoUri was set by selectCamera before launch, and the returned data is not
                // read.
                riv_profile_avatar.setImageURI(photoUri);
                bottomDialog.dismiss();
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_edit;
    }
}
