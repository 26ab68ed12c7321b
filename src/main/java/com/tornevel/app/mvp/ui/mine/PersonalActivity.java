/*
 * Profile-editing screen. Its fields are filled from values the data manager stores under string
 * keys, and edits go back to the presenter. The user can pick a graduation year and choose schools
 * from pickers, and can take or choose a new avatar. Choosing a province asks the presenter for
 * that province's schools, and setSchool shows them in a second picker. A chosen avatar file is
 * uploaded through the presenter. loadImage then redraws the circle image and posts the new URL on
 * the RxBus. Saving reads every field, trimmed, and sends them all in one updateUser call.
 */
package com.tornevel.app.mvp.ui.mine;

import android.Manifest;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tornevel.app.R;
import com.tornevel.app.app.Constants;
import com.tornevel.app.base.activity.BaseMVPActivity;
import com.tornevel.app.component.RxBus;
import com.tornevel.app.core.bean.user.MineDataBean;
import com.tornevel.app.core.bean.user.ProvinceBean;
import com.tornevel.app.core.bean.user.SchoolBean;
import com.tornevel.app.event.ThumbEvent;
import com.tornevel.app.mvp.contract.MineContract;
import com.tornevel.app.mvp.presenter.MinePresenter;
import com.tornevel.app.utils.TimerUtils;
import com.tornevel.app.utils.UriUtil;
import com.tornevel.app.utils.glide.GlideUtils;
import com.utils.picker.picker.SinglePicker;
import com.utils.takephoto.PhotoBean;
import com.utils.takephoto.PhotoResult;
import com.utils.takephoto.RxPhotos;
import com.utils.takephoto.TakePhotoListener;

import java.io.File;
import java.util.List;

/**
 * <p>描述：个人设置界面</p>
 */
public class PersonalActivity extends BaseMVPActivity<MinePresenter> implements MineContract.View {

    @BindView(R.id.add_toolbar)
    Toolbar mAddToolbar;
    @BindView(R.id.add_toolbar_title)
    TextView mAddToolbarTitle;
    @BindView(R.id.add_btn_right)
    TextView mAddBtnRight;
    @BindView(R.id.mine_iv_thumb)
    ImageView mMineIvThumb;
    @BindView(R.id.mine_btn_thumb)
    LinearLayout mMineBtnThumb;
    @BindView(R.id.mine_et_name)
    EditText mMineEtName;
    @BindView(R.id.mine_et_fix_tel)
    EditText mMineEtFixTel;
    @BindView(R.id.mine_et_mail)
    EditText mMineEtMail;
    /**
     * A plain TextView, so the graduation year can only change through the year picker or
     * initUserData.
     */
    @BindView(R.id.mine_tv_time)
    TextView mMineTvTime;
    @BindView(R.id.mine_btn_times)
    LinearLayout mMineBtnTimes;
    /**
     * The school and major fields are EditTexts despite their Tv names, so the user can type into
     * them as well as fill them from the school picker.
     */
    @BindView(R.id.mine_tv_school)
    EditText mMineTvSchool;
    @BindView(R.id.mine_tv_professional)
    EditText mMineTvProfessional;
    @BindView(R.id.mine_tv_want_school)
    EditText mMineTvWantSchool;
    @BindView(R.id.mine_tv_want_professional)
    EditText mMineTvWantProfessional;
    /**
     * Current avatar URL. It is seeded from the stored "avatar" value, replaced in loadImage, and
     * drawn by Glide in both initUserData and loadImage.
     */
    private String mImageUrl;
    // 1: 就读学校, 2: 意向学校
    private int mSchoolType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    protected void initEventAndData() {
        setToolBar(mAddToolbar, mAddToolbarTitle, "个人资料");
        mAddBtnRight.setText("保存");
        // Must be read before initUserData, which draws the avatar from this field.
        mImageUrl = mDataManager.getUserInfo("avatar");
        initUserData();
    }

    /**
     * Dispatches the four clickable ids that the view binding wires to this method; any other id
     * is ignored.
     */
    @OnClick({R.id.iv_back, R.id.mine_btn_times, R.id.add_btn_right, R.id.mine_btn_thumb})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressedSupport();
                break;
            case R.id.mine_btn_times:
                chooseYears();
                break;
            case R.id.add_btn_right:
                updateInfo();
                break;
            case R.id.mine_btn_thumb:
                takePhoto();
                break;
            default:
                break;
        }
    }


    /**
     * Builds five consecutive years starting at the first element of TimerUtils.getSystemData(): a
     * base of N offers N, N+1, N+2, N+3 and N+4.
     */
    private void chooseYears() {
        String[] data = new String[5];
        int sd = TimerUtils.getSystemData()[0];
        for (int i = 0; i < 5; i++) {
            data[i] = String.valueOf(sd + i);
        }
        SinglePicker<String> singlePicker = new SinglePicker<String>(this, data);
        singlePicker.setLineColor(ContextCompat.getColor(this, R.color.color_dddddd));
        singlePicker.setSubmitTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        singlePicker.setSelectedTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        singlePicker.setUnSelectedTextColor(ContextCompat.getColor(this, R.color.color_dddddd));
        singlePicker.setItemMatch();
        // The pick only changes the label; nothing is sent until the save button runs updateInfo.
        singlePicker.setOnItemPickListener((position, item) -> mMineTvTime.setText(item));
        singlePicker.show();
    }

    /**
     * Reads all eight inputs, trimmed, and passes them positionally to the presenter. Mobile comes
     * after email in the argument list although it is read before it, so keep this order if
     * updateUser changes. The second argument is always an empty string.
     */
    private void updateInfo() {
        String truename = mMineEtName.getText().toString().trim();
        String mobile = mMineEtFixTel.getText().toString().trim();
        String email = mMineEtMail.getText().toString().trim();
        String graduationYear = mMineTvTime.getText().toString().trim();
        String attendSchool = mMineTvSchool.getText().toString().trim();
        String professional = mMineTvProfessional.getText().toString().trim();
        String intentionSchool = mMineTvWantSchool.getText().toString().trim();
        String intentionProfessional = mMineTvWantProfessional.getText().toString().trim();

        mPresenter.updateUser(truename, "", email, mobile, graduationYear, attendSchool, professional, intentionSchool, intentionProfessional);
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void initUserData() {
        GlideUtils.loadCircleImage(this, mImageUrl, mMineIvThumb, R.mipmap.default_mine, R.mipmap.default_mine);
        mMineEtName.setText(mDataManager.getUserInfo("nickName"));
        mMineEtFixTel.setText(mDataManager.getUserInfo("mobile"));
        mMineEtMail.setText(mDataManager.getUserInfo("email"));
        mMineTvTime.setText(mDataManager.getUserInfo("graduationYear"));
        mMineTvSchool.setText(mDataManager.getUserInfo("attendSchool"));
        mMineTvProfessional.setText(mDataManager.getUserInfo("professional"));
        mMineTvWantSchool.setText(mDataManager.getUserInfo("intentionSchool"));
        mMineTvWantProfessional.setText(mDataManager.getUserInfo("intentionProfessional"));
    }


    @Override
    public void closeActivity() {
    }

    @Override
    public void loadImage(String url) {
        // The event carries the newly uploaded URL passed to this call.
        RxBus.getDefault().post(new ThumbEvent(url));
        // Keeping the field in step means a later initUserData call shows the new avatar, not the
        // one read at start-up.
        this.mImageUrl = url;
        GlideUtils.loadCircleImage(this, mImageUrl, mMineIvThumb, R.mipmap.default_mine, R.mipmap.default_mine);
    }

    @Override
    public void getMineDataSuccess(MineDataBean dataBean) {

    }

    @Override
    public void setProvince(List<ProvinceBean> list) {
        // On a null or empty list the user gets a "no data" tip and no picker opens.
        if (list == null || list.size() == 0) {
            showTip("暂无数据");
            return;
        }
        SinglePicker<ProvinceBean> singlePicker = new SinglePicker<ProvinceBean>(this, list);
        singlePicker.setLineColor(ContextCompat.getColor(this, R.color.color_dddddd));
        singlePicker.setSubmitTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        singlePicker.setSelectedTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        singlePicker.setUnSelectedTextColor(ContextCompat.getColor(this, R.color.color_dddddd));
        singlePicker.setItemMatch();
        singlePicker.setOnItemPickListener((position, item) -> {
            // Converts the chosen province's id to a string for the school query.
            mPresenter.querySchoolCollege(item.getId() + "");
        });
        singlePicker.show();
    }

    @Override
    public void setSchool(List<SchoolBean> list) {
        // Same empty-list rule as setProvince: a tip is shown and no picker opens.
        if (list == null || list.size() == 0) {
            showTip("暂无数据");
            return;
        }
        SinglePicker<SchoolBean> singlePicker = new SinglePicker<SchoolBean>(this, list);
        singlePicker.setLineColor(ContextCompat.getColor(this, R.color.color_dddddd));
        singlePicker.setSubmitTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        singlePicker.setSelectedTextColor(ContextCompat.getColor(this, R.color.colorAccent));
        singlePicker.setUnSelectedTextColor(ContextCompat.getColor(this, R.color.color_dddddd));
        singlePicker.setItemMatch();

        // mSchoolType decides the target field: 1 fills the attended school and 2 fills the
        // intended school. Any other value, including the default 0, leaves both fields unchanged.
        singlePicker.setOnItemPickListener((position, item) -> {
            if (mSchoolType == 1) {
                mMineTvSchool.setText(item.getTitle());
            } else if (mSchoolType == 2) {
                mMineTvWantSchool.setText(item.getTitle());
            }
        });
        singlePicker.show();
    }

    /**
     * 点击上传
     */
    private void takePhoto() {

        // The cropped or chosen photo goes to Constants.PHOTO_DIR, with the sizes and flags passed
        // to PhotoBean as given.
        PhotoBean bean = new PhotoBean(Constants.PHOTO_DIR, 300, 300, true, true);
        // The popup offers two choices with two permission groups. One group is camera plus
        // storage write, the other is storage write alone.
        RxPhotos.getInstance(this).requestType(new String[]{"拍照", "从相册选择"})
                .requestPermission(new String[][]{{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, {Manifest.permission.WRITE_EXTERNAL_STORAGE}})
                .requestBean(bean)
                .setTakePhotoResultListener(new TakePhotoListener() {
                    @Override
                    public void takeSuccess(PhotoResult photoResult) {
                        // UriUtil.getRealFilePath turns the result Uri into a filesystem path so
                        // the presenter can upload it as a File.
                        mPresenter.uploadAvatar(new File(UriUtil.getRealFilePath(PersonalActivity.this, photoResult.getUri())));
                    }

                    @Override
                    public void takeFail(PhotoResult photoResult, String errorMsg) {
                        showErrorMsg(errorMsg);
                    }

                    @Override
                    public void takeCancel() {
                        // Cancelling is reported through the same error-message channel as a
                        // failure.
                        showErrorMsg("用户取消了拍照");
                    }
                })
                .createPopup();
    }

}
