/*
 * Dialog showing the user's address list, driven by AddressPresenter through the
 * AddressContract.View callbacks. initEventAndData sets up the adapter and asks the presenter for
 * the first load. The presenter then calls setAddressData for a full list, addAddressData for each
 * further page, and setLoadMoreUi or uiComplete to settle the load-more footer. An RxBus
 * subscription, alive from initEventAndData until onDestroyView, asks for a refresh whenever an
 * AddressEvent arrives. The picked address goes out through CallBack, which is set with
 * setCallBack.
 */
package com.tornevel.app.mvp.ui.dialog;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tornevel.app.R;
import com.tornevel.app.base.fragment.BaseDialogFragment;
import com.tornevel.app.component.RxBus;
import com.tornevel.app.core.bean.user.AddressBean;
import com.tornevel.app.event.AddressEvent;
import com.tornevel.app.mvp.adapter.AddressDialogAdapter;
import com.tornevel.app.mvp.contract.AddressContract;
import com.tornevel.app.mvp.presenter.AddressPresenter;
import com.tornevel.app.mvp.ui.mine.AddActivity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.Disposable;

/**
 * 选择收货地址。Lists the user's addresses; tapping one closes the dialog and hands the address id to
 * the callback. A new address can be added from here: AddActivity posts AddressEvent when it has
 * saved one, and the list then reloads.
 */
public class AddressDialogFragment extends BaseDialogFragment<AddressPresenter> implements AddressContract.View {

    /**
     * Keys of the arguments bundle that getInstance fills and initEventAndData reads.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";

    @BindView(R.id.dialog_address_title)
    TextView mDialogAddressTitle;
    @BindView(R.id.dialog_address_rv)
    RecyclerView mDialogAddressRv;
    @BindView(R.id.dialog_address_empty)
    TextView mDialogAddressEmpty;

    private AddressDialogAdapter mAdapter;
    /**
     * Held only in this field, not in the arguments, so a fragment recreated by the system has no
     * callback until setCallBack is called again; the item click checks for null.
     */
    private CallBack mCallBack;
    /**
     * The AddressEvent subscription, kept so onDestroyView can dispose it.
     */
    private Disposable mAddressEventDisposable;

    /**
     * @param title   the title; null shows the default "选择收货地址"
     * @param message shown in place of the default text while the list is empty; may be null
     */
    public static AddressDialogFragment getInstance(String title, String message) {
        AddressDialogFragment fragment = new AddressDialogFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    public AddressDialogFragment setCallBack(CallBack callBack) {
        mCallBack = callBack;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme; only the title area is removed.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window exists only once the dialog has been created, hence the work in
        // onStart and the null checks.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 85% of the screen width, e.g. a 1080 px wide screen gives 918 px; the height follows
            // the content. The transparent background lets the layout's own background show.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.85f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    protected void initInject() {
        getFragmentComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_address;
    }

    @Override
    protected void initEventAndData() {
        Bundle args = getArguments();
        String title = args == null ? null : args.getString(ARG_TITLE);
        String message = args == null ? null : args.getString(ARG_MESSAGE);
        // An empty or missing title or message leaves the text set in the layout.
        if (!TextUtils.isEmpty(title)) {
            mDialogAddressTitle.setText(title);
        }
        if (!TextUtils.isEmpty(message)) {
            mDialogAddressEmpty.setText(message);
        }

        mAdapter = new AddressDialogAdapter(R.layout.dialog_address_item, new ArrayList<>());
        // position indexes the adapter's current data, which setAddressData, addAddressData and
        // removeItem keep up to date.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            AddressBean bean = mAdapter.getItem(position);
            if (bean == null) {
                return;
            }
            // Dismissed first, so the caller's next screen or dialog is not covered by this one.
            dismiss();
            if (mCallBack != null) {
                // The id goes out as its decimal string, e.g. 42 becomes "42".
                mCallBack.onChoose(String.valueOf(bean.getId()));
            }
        });
        // Scrolling to the end of the list asks the presenter for the next page; the result comes
        // back through addAddressData and setLoadMoreUi.
        mAdapter.setOnLoadMoreListener(() -> mPresenter.loadAddress(), mDialogAddressRv);
        mDialogAddressRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mDialogAddressRv.setAdapter(mAdapter);

        // Every AddressEvent on the bus, such as the one posted when AddActivity saves, reloads
        // the list through the presenter.
        mAddressEventDisposable = RxBus.getDefault().toFlowable(AddressEvent.class)
                .subscribe(addressEvent -> mPresenter.refreshAddress());
        mPresenter.queryAddress(true);
    }

    @Override
    public void onDestroyView() {
        // Disposed before super, so no event reaches the presenter after the views are released.
        if (mAddressEventDisposable != null) {
            mAddressEventDisposable.dispose();
            mAddressEventDisposable = null;
        }
        super.onDestroyView();
    }

    @OnClick(R.id.dialog_address_btn_add)
    public void onViewClicked() {
        startActivity(new Intent(getContext(), AddActivity.class));
    }

    @Override
    public void setLoadMoreUi(boolean isLoad) {
        // true means the page arrived and more may follow, so the footer returns to idle; false
        // means there are no more pages, so load-more stops.
        if (isLoad) {
            mAdapter.loadMoreComplete();
        } else {
            mAdapter.loadMoreEnd();
        }
    }

    @Override
    public void uiComplete() {
        mAdapter.loadMoreComplete();
    }

    @Override
    public void initAddressPicker() {

    }

    @Override
    public void setAddressData(List<AddressBean> data) {
        // A null list leaves the shown list as it was.
        if (data == null) {
            return;
        }
        // Replaces the whole list, as for a first load or a refresh; addAddressData below appends
        // a page instead.
        mAdapter.replaceData(data);
        showEmpty();
    }

    @Override
    public void addAddressData(List<AddressBean> data) {
        if (data == null) {
            return;
        }
        mAdapter.addData(data);
        showEmpty();
    }

    /**
     * Called after an address is saved through the presenter; this dialog saves none, so the list
     * is only reloaded.
     */
    @Override
    public void closeActivity() {
        mPresenter.refreshAddress();
    }

    @Override
    public void removeItem(int position) {
        // Removes the row at that index; removing the last row shows the empty text.
        mAdapter.remove(position);
        showEmpty();
    }

    private void showEmpty() {
        // Visible whenever the adapter holds no rows, e.g. after an empty first load, and hidden
        // otherwise.
        mDialogAddressEmpty.setVisibility(mAdapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Told the id of the address the user picked.
     */
    public interface CallBack {
        void onChoose(String addressId);
    }
}
