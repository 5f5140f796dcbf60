/*
 * Profile screen. onCreate asks ProfilePresenterImpl to load the profile behind a loading dialog.
 * showProfile stores the returned user, binds its values into the form rows inside the scroll view
 * and loads the avatar. Gender, birthday and avatar are edited in place by submitting a bundle
 * with the token and an action name. The other rows open separate screens. Nickname and username
 * edits come back through onActivityResult, where the returned field key finds the row tagged with
 * it and updates that row's text without reloading.
 */
package cn.com.zennotor.lib.passport.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.com.zennotor.lib.core.http.HttpManager;
import cn.com.zennotor.lib.core.ui.DatePickerFragment;
import cn.com.zennotor.lib.core.util.FileUtils;
import cn.com.zennotor.lib.core.view.RbLoadingDialog;
import cn.com.zennotor.lib.core.view.RbNextIndicator;
import cn.com.zennotor.lib.core.view.SingleChoiceDialog;
import cn.com.zennotor.lib.passport.R;
import cn.com.zennotor.lib.passport.mvp.ProfileContract;
import cn.com.zennotor.lib.passport.mvp.ProfilePresenterImpl;
import cn.com.zennotor.lib.passport.session.UserManager;
import cn.com.zennotor.lib.passport.model.UserBean;

import com.squareup.picasso.MemoryPolicy;

import ice.ui.FormItem;
import ice.ui.binding.ProfileBinder;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 个人信息编辑页面
 */
public class PersonalInformationActivity extends PassportBaseActivity implements DatePickerFragment.DateSetCallback,
        ProfileContract.ProfileView {

    ScrollView scrollView;
    ImageView avatarView;
    RbNextIndicator nicknameItem;
    RbNextIndicator sexItem;
    RbNextIndicator passwordItem;
    RbNextIndicator birthdayItem;
    RbNextIndicator phoneItem;
    TextView usernameText;
    SingleChoiceDialog genderDialog;
    /**
     * Null until showProfile runs; the username row reads its remaining change count from it.
     */
    UserBean userBean;

    ProfileContract.ProfilePresenter presenter;
    /**
     * Shared by the birthday click handler and the date-set callback. The text written back after
     * picking uses the same pattern the click handler parses.
     */
    private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    /**
     * Request codes that tell the two onActivityResult branches apart.
     */
    private final int REQUEST_PICK_AVATAR = 10;
    private final int REQUEST_EDIT_INFO = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ps_activity_personal_information);

        presenter = new ProfilePresenterImpl(this);
        initViews();

        RbLoadingDialog dialog = new RbLoadingDialog(activity);
        presenter.loadProfile(dialog);
    }

    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.ll_information);
        avatarView = (ImageView) findViewById(R.id.iv_head_portrait);
        sexItem = (RbNextIndicator) findViewById(R.id.ni_sex);
        passwordItem = (RbNextIndicator) findViewById(R.id.ni_password_change);
        nicknameItem = (RbNextIndicator) findViewById(R.id.ni_nickname);
        birthdayItem = (RbNextIndicator) findViewById(R.id.ni_birthday);
        phoneItem = (RbNextIndicator) findViewById(R.id.ni_phone_change);
        usernameText = (TextView) findViewById(R.id.tv_username);

        passwordItem.setOnClickListener(passwordClickListener);
        avatarView.setOnClickListener(avatarClickListener);
        nicknameItem.setOnClickListener(nicknameClickListener);
        birthdayItem.setOnClickListener(birthdayClickListener);
        sexItem.setOnClickListener(sexClickListener);
        usernameText.setOnClickListener(usernameClickListener);
        phoneItem.setOnClickListener(phoneClickListener);
    }

    @Override
    public void showProfile(UserBean userBean) {
        this.userBean = userBean;
        // Fills the form rows from the user. onActivityResult later relies on those rows being
        // findable by a tag equal to the field key.
        new ProfileBinder().bindValues(scrollView, userBean);

        // 加载头像
        HttpManager.getInstance(activity)
                .buildRequest(userBean.getAvatar())
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .placeholder(R.drawable.ps_personal_portrait)
                .into(avatarView);
    }

    /**
     * 用户名点击事件
     */
    View.OnClickListener usernameClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int usernameCount = 0;
            try {
                // A profile not loaded yet, or a missing or non-numeric count, falls back to 0,
                // which leaves the username locked. A count of 3 opens the editor with a note
                // saying the name can be changed 3 times.
                usernameCount = Integer.parseInt(userBean.getUsername_count());
            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
            }

            // 判断用户名是否可以修改
            if (usernameCount > 0) {
                Intent intent = new Intent(activity, EditPersonalInformationActivity.class);
                intent.putExtra("fieldCode", "username");
                intent.putExtra("fieldText", "用户名");
                intent.putExtra("action", "edtusername");
                // The current value comes from the displayed text, not from userBean. It therefore
                // reflects any earlier edit returned in this session.
                intent.putExtra("oldValue", usernameText.getText().toString());
                intent.putExtra("note", String.format("注意用户名仅能修改%s次", usernameCount));
                startActivityForResult(intent, REQUEST_EDIT_INFO);
            }
        }
    };

    /**
     * 昵称点击事件
     */
    View.OnClickListener nicknameClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, EditPersonalInformationActivity.class);
            intent.putExtra("fieldCode", "nickname");
            intent.putExtra("fieldText", "昵称");
            intent.putExtra("action", "edtnickname");
            intent.putExtra("oldValue", nicknameItem.getValue());
            startActivityForResult(intent, REQUEST_EDIT_INFO);
        }
    };

    /**
     * 性别点击事件
     */
    View.OnClickListener sexClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog is built on the first tap and reused afterwards, keeping its items and
            // listener.
            if (genderDialog == null) {
                genderDialog = new SingleChoiceDialog(activity);
                genderDialog.setTitleText("选择性别");
                String[] items = new String[]{"女", "男"};
                genderDialog.setItems(items);
                genderDialog.setOnChoiceSelectedListener(genderSelectListener);
            }

            String selection = sexItem.getValue();
            // The row's current text picks the matching item, so the dialog opens on the gender
            // already shown.
            genderDialog.showWithSelection(selection);
        }
    };

    /**
     * 性别选择事件
     */
    SingleChoiceDialog.OnChoiceSelectedListener genderSelectListener = new SingleChoiceDialog.OnChoiceSelectedListener() {

        @Override
        public void onSelected(String selection) {
            // The row is updated before the request is sent, so it shows the new choice
            // immediately.
            sexItem.setValue(selection);
            Bundle bundle = new Bundle();
            bundle.putString("token", UserManager.getInstance(activity).getToken());
            // Choosing the second item sends sex=1; any other selection sends 2.
            bundle.putString("sex", "男".equals(selection) ? "1" : "2");
            bundle.putString("action", "edtsex");
            presenter.submit(bundle);

        }
    };

    /**
     * 密码修改
     */
    View.OnClickListener passwordClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            passwordItem.getLabelTextView().getText().toString();
            // Password and phone changes open their own screens without a request code, so no
            // result comes back here.
            Intent intent = new Intent(activity, PasswordChangeActivity.class);
            startActivity(intent);
        }
    };

    /**
     * 手机号码修改
     */
    View.OnClickListener phoneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, PhoneUpdateActivity.class);
            startActivity(intent);
        }
    };

    /**
     * 头像修改事件
     */
    View.OnClickListener avatarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the system image picker on external-storage images; the choice returns under
            // REQUEST_PICK_AVATAR.
            Intent intent = new Intent(
                    Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(intent, REQUEST_PICK_AVATAR);
        }
    };

    /**
     * 日期编辑对话框
     */
    View.OnClickListener birthdayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String selectedDate = birthdayItem.getValue();
            Calendar calendar = Calendar.getInstance();
            try {
                // If the row text does not parse, the exception is logged and the picker opens on
                // today's date from Calendar.getInstance.
                calendar.setTime(DATE_FORMAT.parse(selectedDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Calendar months are zero-based and are passed through unchanged, matching what
            // onDateSet feeds back into GregorianCalendar.
            DatePickerFragment datePicker = DatePickerFragment.newInstance(
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));
            datePicker.setDateSetCallback(PersonalInformationActivity.this);
            datePicker.show(getSupportFragmentManager(), "1");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 上传头像
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PICK_AVATAR) {
            Uri uri = data.getData();
            try {
                // The picked bitmap is shown at once, before the upload. A read failure is only
                // logged, leaving the old avatar in place.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                avatarView.setImageBitmap(bitmap);
                //将头像转换成字符串并上传服务器
                String avatar = FileUtils.bitmapToBase64(bitmap, 10);
                // The base64 text travels in the body as avatar, while the token goes in a
                // separate header bundle; these are the two arguments uploadAvatar takes.
                Bundle bundle = new Bundle();
                bundle.putString("avatar", avatar);
                Bundle header = new Bundle();
                header.putString("token", UserManager.getInstance(activity).getToken());
                presenter.uploadAvatar(header, bundle);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 字段更改后，实时刷新
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_EDIT_INFO) {
            // Only the fieldCode and value extras set by EditPersonalInformationActivity are read.
            // A key with no tagged row is ignored.
            String fieldCode = data.getStringExtra("fieldCode");
            String value = data.getStringExtra("value");
            FormItem item = (FormItem) scrollView.findViewWithTag(fieldCode);
            if (item != null) {
                item.setValue(value);
            }
        }
    }

    @Override
    public void onDateSet(DatePickerFragment datePicker, int year, int month, int day, long timeInMillis) {
        // Rebuilds the date from its parts so it can be shown as yyyy-MM-dd text in the row.
        Calendar calendar = new GregorianCalendar(year, month, day);
        birthdayItem.setValue(DATE_FORMAT.format(calendar.getTime()));

        Bundle bundle = new Bundle();
        bundle.putString("token", UserManager.getInstance(activity).getToken());
        // The server gets the picked time in whole seconds; for example, 1234567000 ms becomes
        // "1234567".
        bundle.putString("birthday", "" + timeInMillis / 1000);
        bundle.putString("action", "edtbirthday");
        presenter.submit(bundle);
    }

    @Override
    public void onActionDone() {

    }
}
