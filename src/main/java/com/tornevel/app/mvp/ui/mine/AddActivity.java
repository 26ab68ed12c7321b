/*
 * Form screen for adding or editing one delivery address, opened in one of two modes by the int
 * extra "param1": 0 for a new address, 1 to edit the AddressBean passed as the Parcelable
 * "param2". The province, city and county are held in three string fields. They are filled either
 * by splitting the edited bean's comma-separated area or by the address picker callback. When the
 * confirm button is clicked they are sent, with the text fields, to the presenter's insertAddress
 * or updateAddress. When the presenter calls closeActivity, an AddressEvent is posted on RxBus
 * before the screen finishes, and the address list screen subscribes to that event to reload.
 */
package com.tornevel.app.mvp.ui.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tornevel.app.R;
import com.tornevel.app.base.activity.BaseMVPActivity;
import com.tornevel.app.component.RxBus;
import com.tornevel.app.core.bean.user.AddressBean;
import com.tornevel.app.event.AddressEvent;
import com.tornevel.app.mvp.contract.AddressContract;
import com.tornevel.app.mvp.presenter.AddressPresenter;
import com.tornevel.app.utils.AddressPickTask;
import com.utils.picker.entity.City;
import com.utils.picker.entity.County;
import com.utils.picker.entity.Province;

import java.util.List;

/**
 * Implements the whole AddressContract.View, but the list callbacks (setAddressData,
 * addAddressData, uiComplete, setLoadMoreUi, removeItem) are left empty here, since this screen
 * shows a single form.
 */
public class AddActivity extends BaseMVPActivity<AddressPresenter> implements AddressContract.View {

    @BindView(R.id.all_toolbar)
    Toolbar mAllToolbar;
    @BindView(R.id.all_toolbar_title)
    TextView mAllToolbarTitle;
    @BindView(R.id.add_tv_name)
    EditText mAddTvName;
    @BindView(R.id.add_tv_phone)
    EditText mAddTvPhone;
    @BindView(R.id.add_tv_area)
    TextView mAddTvArea;
    @BindView(R.id.add_btn_area)
    LinearLayout mAddBtnArea;
    @BindView(R.id.add_tv_details)
    EditText mAddTvDetails;
    @BindView(R.id.add_tv_default)
    TextView mAddTvDefault;
    @BindView(R.id.add_btn_ok)
    TextView mAddBtnOk;
    /**
     * Bean being edited; it is set only in mode 1, and its id is read again when the update is
     * sent.
     */
    private AddressBean mAddressBean;
    /**
     * Screen mode from "param1": 0 adds, 1 edits; it picks both titles and which presenter call
     * the confirm button makes.
     */
    private int mType;
    /**
     * Area parts sent to the presenter; they stay null until filled from the edited bean or chosen
     * in the picker.
     */
    private String mProvince;
    private String mCity;
    private String mArea;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add;
    }

    @Override
    protected void initEventAndData() {
        // 0 新增地址, 1 修改地址
        mType = getIntent().getIntExtra("param1", 0);
        setToolBar(mAllToolbar, mAllToolbarTitle, mType == 0 ? "新增收货地址" : "修改收货地址");
        mAddBtnOk.setText(mType == 0 ? "确定新增" : "确定修改");
        // In edit mode the form is prefilled from the bean, and its default flag is shown as the
        // selected state of the default toggle, where 1 means selected.
        if (mType == 1) {
            mAddressBean = getIntent().getParcelableExtra("param2");
            mAddTvName.setText(mAddressBean.getAcceptName());
            mAddTvPhone.setText(mAddressBean.getMobile());
            mAddTvArea.setText(mAddressBean.getArea());
            mAddTvDetails.setText(mAddressBean.getAddress());
            mAddTvDefault.setSelected(mAddressBean.getIsDefault() == 1);
            try {
                // The stored area is split on commas: "A,B,C" gives province A, city B and county
                // C. With fewer than three parts the index error is caught, so the fields set
                // before it keep their values and the rest stay null; for example "A,B" leaves
                // mArea null.
                String[] area = mAddressBean.getArea().split(",");
                mProvince = area[0];
                mCity = area[1];
                mArea = area[2];
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @Override
    public void setAddressData(List<AddressBean> addressBeanList) {

    }

    @Override
    public void addAddressData(List<AddressBean> addressBeanList) {

    }

    @Override
    public void uiComplete() {

    }

    @Override
    public void setLoadMoreUi(boolean enable) {

    }

    @Override
    public void removeItem(int pos) {

    }

    @Override
    public void closeActivity() {
        //更新地址列表
        RxBus.getDefault().post(new AddressEvent());
        // The event is posted before finish, so the address list, which subscribes to
        // AddressEvent, reloads its rows.
        finish();
    }

    @OnClick({R.id.add_btn_area, R.id.add_tv_default, R.id.add_btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_btn_area:
                initAddressPicker();
                break;
            case R.id.add_tv_default:
                // The toggle's selected state is the only place the default choice is kept; it is
                // read as "1" or "0" on confirm.
                mAddTvDefault.setSelected(!mAddTvDefault.isSelected());
                break;
            case R.id.add_btn_ok:
                String name = mAddTvName.getText().toString().trim();
                String mobile = mAddTvPhone.getText().toString().trim();
                String address = mAddTvDetails.getText().toString().trim();
                String isDefault = mAddTvDefault.isSelected() ? "1" : "0";
                if (mType == 0) {
                    // For a new address the area fields are passed as they are, so they are null
                    // if nothing was loaded or picked.
                    mPresenter.insertAddress(name, mProvince, mCity, mArea, address, mobile, isDefault);
                } else {
                    // For an edit, null area parts become empty strings and the bean's id, made a
                    // string with + "", tells the presenter which record to change.
                    mPresenter.updateAddress(mAddressBean.getId() + "", name + "", mProvince == null ? "" : mProvince,
                            mCity == null ? "" : mCity, mArea == null ? "" : mArea, address + "", mobile + "", isDefault + "");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initAddressPicker() {
        // A new picker task is built on each click, with both the province and county levels
        // shown.
        AddressPickTask task = new AddressPickTask(this);
        task.setHideProvince(false);
        task.setHideCounty(false);
        task.setCallback(new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                showTip("数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                // Without a county, the area text shows province and city, and mArea is set to an
                // empty string rather than null.
                if (county == null) {
                    mAddTvArea.setText(province.getAreaName().
                            concat(" ").concat(city.getAreaName()).concat(" "));
                    mProvince = province.getAreaName();
                    mCity = city.getAreaName();
                    mArea = "";
                } else {
                    mAddTvArea.setText(province.getAreaName().
                            concat(" ").concat(city.getAreaName()).
                            concat(" ").concat(county.getAreaName().concat(" ")));
                    mProvince = province.getAreaName();
                    mCity = city.getAreaName();
                    mArea = county.getAreaName();
                }
            }
        });
        // Starts the task with three name strings as its arguments; the picked result arrives in
        // onAddressPicked above.
        task.execute("福建", "福州", "晋安");
    }


}
