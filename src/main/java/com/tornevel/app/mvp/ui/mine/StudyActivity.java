/*
 * Screen where a learning card is checked and then bound to an address. A confirm click sends the
 * trimmed number to the presenter's checkCard. The presenter answers through checkSuccess, which
 * opens an address dialog, and the id picked there goes with the number to bindCard. On
 * bindSuccess a "course" refresh event is posted on RxBus and the screen closes.
 */
package com.tornevel.app.mvp.ui.mine;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tornevel.app.R;
import com.tornevel.app.base.activity.BaseMVPActivity;
import com.tornevel.app.component.RxBus;
import com.tornevel.app.event.RefreshEvent;
import com.tornevel.app.mvp.contract.StudyContract;
import com.tornevel.app.mvp.presenter.StudyPresenter;
import com.tornevel.app.mvp.ui.dialog.AddressDialogFragment;

/**
 * 学习卡
 */
public class StudyActivity extends BaseMVPActivity<StudyPresenter> implements StudyContract.View {
    @BindView(R.id.all_toolbar)
    Toolbar mAllToolbar;
    @BindView(R.id.all_toolbar_title)
    TextView mAllToolbarTitle;
    @BindView(R.id.card_et_num)
    EditText mCardEtNum;
    @BindView(R.id.card_btn_confirm)
    TextView mCardBtnConfirm;
    private static final int CHOOSE_ADDRESS = 20;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study;
    }

    @Override
    protected void initEventAndData() {
        setToolBar(mAllToolbar,mAllToolbarTitle,"我的学习卡");
    }

    @Override
    protected void initInject() {
        getActivityComponent().inject(this);
    }

    @OnClick(R.id.company_btn_confirm)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.company_btn_confirm) {
            // Only surrounding whitespace is removed, so "  1234 " is checked as "1234". An empty
            // field still reaches checkCard as an empty string, because no check is made here.
            String cardNo = mCardEtNum.getText().toString().trim();
            mPresenter.checkCard(cardNo);
        }
    }

    /**
     * Once the card number passes the check, an address is picked in a dialog. The same number and
     * that address's id are then used to bind the card.
     */
    @Override
    public void checkSuccess(String cardNo) {
        AddressDialogFragment.getInstance(null, null)
                .setCallBack(addressId -> {
                    // cardNo is the value captured from checkSuccess's argument, so the card that
                    // gets bound is the one the presenter approved, even if the field was edited
                    // since.
                    mPresenter.bindCard(cardNo,addressId);
                })
                .show(getSupportFragmentManager(), "address_dialog");
    }

    @Override
    public void bindSuccess() {
        // The event goes out before finish(), so RxBus subscribers for "course" get it while this
        // activity is still alive.
        RxBus.getDefault().post(new RefreshEvent("course"));
        finish();
    }
}
