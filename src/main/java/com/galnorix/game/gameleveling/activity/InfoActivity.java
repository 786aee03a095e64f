/*
 * Shows and edits the user's profile card, filling nickname, phone and avatar from a UserInfo
 * passed in the launching intent. A new avatar goes through a gallery pick, then a 1:1 UCrop into
 * a cache file, then an upload whose reply (message 6) stores the returned picId and shows the
 * image cropped to a circle. Saving posts the nickname, the phone and the picId when one is set,
 * and a 200 reply (message 9) closes the screen. The same screen opens the password and game-count
 * screens and handles logging out.
 */
package com.galnorix.game.gameleveling.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galnorix.game.gameleveling.App;
import com.galnorix.game.gameleveling.R;
import com.galnorix.game.gameleveling.info.UserInfo;
import com.galnorix.game.gameleveling.net.Share;
import com.xin.lv.yang.utils.utils.HttpUtils;
import com.xin.lv.yang.utils.utils.ImageUtil;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoActivity extends ProActivity {

    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.user_head)
    ImageView userHead;
    @BindView(R.id.user_nick)
    EditText userNick;
    @BindView(R.id.user_phone)
    EditText userPhone;
    @BindView(R.id.user_game_count)
    TextView userGameCount;

    @BindView(R.id.update_pwd_linear)
    LinearLayout updatePwdLinear;
    @BindView(R.id.user_pwd)
    TextView userPwd;
    @BindView(R.id.tv_tijiao)
    TextView tvTijiao;

    @Override
    public int getContextId() {
        return R.layout.info_layout;
    }

    @Override
    public void initAllMembersView(Bundle savedInstanceState) {

        initTool(toolBar);
        title.setText("资料卡");

        tvTijiao.setVisibility(View.VISIBLE);
        tvTijiao.setText("保存");
        tvTijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveUser();
            }
        });
        // Registers this activity with the App instance; the logout path later calls
        // App.getInstance().clear().
        App.getInstance().add(this);
        // The profile arrives under the extra key "name"; when it is absent the fields are not
        // filled.
        userInfo = getIntent().getParcelableExtra("name");

        if (userInfo!=null){
            showUser(userInfo);
        }

    }

    UserInfo userInfo;
    /**
     * Id of the avatar uploaded in this session; 0 means no new avatar, which saveUser treats as
     * unchanged.
     */
    int picId = 0;
    private void saveUser() {
        String nick = userNick.getText().toString();
        String phone = userPhone.getText().toString();
        // Nothing is sent when there is no new avatar and both fields still equal the loaded
        // values; changing either field or uploading an avatar is enough to post.
        if (picId == 0 && nick.equals(userInfo.getTitle()) && phone.equals(userInfo.getPhone())) {

            showCustomToast("没有做修改", R.drawable.logo80);

        } else {
            UserDataRequest userDataRequest = new UserDataRequest();
            userDataRequest.uid = uid;

            userDataRequest.title = nick;
            userDataRequest.phone = phone;

            // icon keeps its default 0 when no avatar was uploaded; pass, birthday and sex are not
            // set here and keep their defaults.
            if (picId != 0) {
                userDataRequest.icon = picId;
            }
            String json = gson.toJson(userDataRequest);
            HttpUtils.getInstance().postJsonWithHeader(
                    "https://www.app-server.example/App/Member/dataadd",json,9, token, handler);
        }
    }

    private class UserDataRequest {
        int uid;
        String pass;
        String title ;
        String phone ;
        String birthday ;
        int sex ;
        int icon ;
    }

    @Override
    public void handler(Message msg) {

        String str = (String) msg.obj;
        switch (msg.what) {

            case 9:  //保存

                try {

                    JSONObject jsonObject = new JSONObject(str);
                    int code = jsonObject.optInt("code");
                    // Success closes the screen at once; any other code shows the server's msg.
                    if (code == 200) {


                        showToastShort("修改成功");

                        finish();
                    } else {
                        showToastShort(jsonObject.optString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case 6:


                try {
                    JSONObject jsonObject = new JSONObject(str);
                    int code = jsonObject.optInt("code");
                    if (code == 200) {

                        showToastShort("图片上传成功");
                        // The id is kept for the next save, and the relative pic path is prefixed
                        // with the server host for display.
                        picId = jsonObject.optInt("id");
                        String picStr = jsonObject.optString("pic");

                        ImageUtil.getInstance().loadImageByTransformation(
                                this, userHead, "https://www.app-server.example" + picStr, 0, new CropCircleTransformation(this)
                        );

                    } else {
                        // Upload failures read the message key, while the save reply reads msg.
                        showToastShort(jsonObject.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;


        }
    }


    private void showUser(UserInfo userInfo) {

        // Paths not starting with http are treated as relative and prefixed with the server host;
        // https URLs pass this test unchanged. A null or empty path leaves the avatar view as it
        // is.
        String head = userInfo.getIconpat();
        if (head!=null&&!head.equals("")) {
            if (!head.startsWith("http")) {
                head = "https://www.app-server.example" + head;
            }


            ImageUtil.getInstance().loadImageByTransformation(
                    this, userHead, head, 0, new CropCircleTransformation(this)
            );
        }
        userNick.setText(userInfo.getTitle());
        userPhone.setText(userInfo.getPhone());

        // The password row is shown only when the stored account type is 1.
        if (Share.getType(this)!=1){
            updatePwdLinear.setVisibility(View.GONE);
        }

        // A fixed mask is shown; the real password is not displayed.
        userPwd.setText("****");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * ButterKnife routes clicks on these four views here, and the switch tells them apart by id.
     */
    @OnClick({R.id.update_pwd_linear,R.id.out_button, R.id.user_head,R.id.game_count_linear})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.game_count_linear:
                startActivity(new Intent(InfoActivity.this,EditActivity.class));
                break;

            case R.id.update_pwd_linear: //修改密码
                Intent intent1 = new Intent(this,LoginOrForgetOrRegisterActivity.class);
                // Passes code 3 as the extra that LoginOrForgetOrRegisterActivity reads.
                intent1.putExtra("code",3);
                startActivity(intent1);
                break;

            case R.id.user_head: //头像
                Intent intentHead = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intentHead, REQUEST_CODE);
                break;
            case R.id.out_button:
                new AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage("是否退出账号?")
                        .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                // Stored preferences are cleared, then LoadActivity is started
                                // with extra out = 12, and only after that does App.clear() run.
                                Share.clear(InfoActivity.this.getApplicationContext());

                                Intent intent = new Intent(InfoActivity.this,LoadActivity.class);
                                intent.putExtra("out",12);
                                startActivity(intent);
                                App.getInstance().clear();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();

                break;

        }
    }


    private void showDateDialog() {

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DATE);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                R.style.AppTheme,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        // DatePicker months are zero-based, so month + 1 gives the calendar month;
                        // month 2 with day 5 ends in "-3-5".
                        String date = year + "-" + (month + 1) + "-" + dayOfMonth;


                    }
                }, year, month, day);


        datePickerDialog.setCanceledOnTouchOutside(true);

        datePickerDialog.show();
    }


    private static final int REQUEST_CODE = 121;
    Uri destinationUri;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and crops are ignored.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                case REQUEST_CODE:
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            // The picked image goes straight to cropping; nothing is uploaded
                            // until the crop result arrives.
                            startCrop(uri);
                        }

                    }

                    break;

                case UCrop.REQUEST_CROP: //裁剪后图片获取uri

                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri!=null){
                        String path;
                        // From Android N the crop destination is a FileProvider content Uri, whose
                        // path is not a file-system path, so the file set in startCrop is used;
                        // earlier versions use the file Uri's own path.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            path = file.getAbsolutePath();

                        } else {
                            path = resultUri.getPath();
                        }

                        if (!path.equals("")){
                            // The upload reply comes back to handler as message 6.
                            HttpUtils.getInstance().postImageOneNoProgress(
                                    "https://www.app-server.example/App/Public/uppicture", path, 6, handler
                            );
                        }else {
                            showToastShort("请重新选择图片");
                        }
                    }else {
                        showToastShort("请重新选择图片");
                    }


                    break;

                default:
                    break;
            }

        }
    }

    /**
     * Crop output file, set by startCrop and read back when the crop result arrives, so both steps
     * use this same instance.
     */
    File file;

    /**
     * Makes image.png in the external cache the crop target, deleting and recreating it if it
     * exists, so each crop replaces the previous one; then starts UCrop with a square ratio and a
     * result of at most 250 x 250 pixels.
     */
    private void startCrop(Uri uri) {

        //在外部缓存目录中创建裁剪结果文件
        file = new File(getExternalCacheDir(), "image.png");
        //判断文件是否存在
        if (file.exists()) {
            //删除文件
            file.delete();
            try {
                //创建文件
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".FileProvider" and must match the app's
            // declared FileProvider, or getUriForFile throws.
            destinationUri = FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", file);
        } else {
            //将file文件转换为uri
            destinationUri = Uri.fromFile(file);
        }
        UCrop.of(uri, destinationUri)
                .withAspectRatio(1, 1)//可自行选择裁剪比例
                .withMaxResultSize(250, 250)//可以自行选择裁剪图片大小
                .start(this);

    }
}
