package com.tornevel.app;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.tornevel.app.core.bean.user.AddressBean;
import com.tornevel.app.mvp.ui.mine.AddActivity;
import com.tornevel.app.mvp.ui.mine.AddressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * AddressActivity: the user's addresses bound by AddressAdapter in a RecyclerView inside the
 * SmartRefreshLayout, ten to a page from the server, with the row buttons' actions.
 */
public class AddressActivityTest extends BaseAppTest {
    private static final String HAIDIAN = "北京市,北京市,海淀区";

    /** Page 1 binds ten rows, scrolling to the end appends page 2, a pull-down reloads page 1. */
    @Test
    public void pagesLoadMoreAndPullToRefresh() {
        signIn(PHONE_2);
        for (int i = 1; i <= 12; i++) addAddress("学院路 " + i + " 号");
        AddressActivity screen = Robolectric.buildActivity(AddressActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.address_rv);
        idle(100);
        // The first address became the default; the rest follow newest first.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(HAIDIAN + "学院路 1 号", details(list, 0));
        assertTrue(row(list, 0).findViewById(R.id.address_tag).isSelected());
        assertEquals(HAIDIAN + "学院路 12 号", details(list, 1));

        list.scrollBy(0, 100000);
        idle(500);
        assertEquals(12, list.getAdapter().getItemCount());
        list.scrollBy(0, 100000);
        assertEquals(HAIDIAN + "学院路 2 号", details(list, 11));

        addAddress("学院路 13 号");
        list.scrollToPosition(0);
        idle(100);
        drag(screen.findViewById(R.id.address_srl), 50, 450);
        idle(500);
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(HAIDIAN + "学院路 13 号", details(list, 1));
    }

    /** The default tag makes that address the default, delete removes it, edit opens AddActivity on it. */
    @Test
    public void rowButtonsSetDefaultDeleteAndEdit() {
        signIn(PHONE_1);
        AddressActivity screen = Robolectric.buildActivity(AddressActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.address_rv);
        assertEquals(HAIDIAN + "学院路 19 号", details(list, 0));
        assertEquals("上海市,上海市,杨浦区邯郸路 220 号", details(list, 1));

        row(list, 1).findViewById(R.id.address_tag).performClick();
        assertEquals("修改成功", toast());
        assertEquals("上海市,上海市,杨浦区邯郸路 220 号", details(list, 0));
        assertTrue(row(list, 0).findViewById(R.id.address_tag).isSelected());
        assertFalse(row(list, 1).findViewById(R.id.address_tag).isSelected());

        row(list, 1).findViewById(R.id.address_btn_del).performClick();
        assertEquals("删除成功", toast());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, dataManager().queryAddress(map("token", dataManager().getToken(), "pageNum", 1,
                "pageSize", 10)).blockingFirst().getAddressResponse().getContent().size());

        row(list, 0).findViewById(R.id.address_btn_edit).performClick();
        AddActivity edit = next(AddActivity.class);
        assertEquals("上海市,上海市,杨浦区", ((TextView) edit.findViewById(R.id.add_tv_area)).getText().toString());
        assertEquals("邯郸路 220 号", ((TextView) edit.findViewById(R.id.add_tv_details)).getText().toString());
    }

    /** Opened to choose (param2 1), a tapped row goes back to the caller with that address. */
    @Test
    public void chosenAddressGoesBackToTheCaller() {
        signIn(PHONE_1);
        AddressActivity screen = Robolectric.buildActivity(AddressActivity.class,
                new Intent().putExtra("param1", "选择地址").putExtra("param2", 1)).setup().get();
        row(screen.findViewById(R.id.address_rv), 1).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        AddressBean chosen = shadowOf(screen).getResultIntent().getParcelableExtra("param2");
        assertEquals("上海市,上海市,杨浦区邯郸路 220 号", chosen.getArea() + chosen.getAddress());
    }

    /** An address without a county saves from the edit screen as it is and can become the default. */
    @Test
    public void addressWithoutCountyEditsAndBecomesDefault() {
        signIn("13800000003");
        addAddress("学院路 1 号");
        dataManager().editUserAddr(map("token", dataManager().getToken(), "acceptName", "王芳",
                "province", "上海市", "city", "上海市", "area", "", "address", "国定路 2 号",
                "mobile", PHONE_2, "isDefault", "0")).blockingFirst();
        AddressActivity screen = Robolectric.buildActivity(AddressActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.address_rv);
        assertEquals("上海市,上海市国定路 2 号", details(list, 1));

        row(list, 1).findViewById(R.id.address_btn_edit).performClick();
        AddActivity edit = next(AddActivity.class);
        type(edit, R.id.add_tv_details, "国定路 3 号");
        tap(edit, R.id.add_btn_ok);
        // Screens left open by earlier tests reload on the saved event too and may toast after it.
        assertTrue(ShadowToast.showedToast("修改成功"));
        assertEquals("上海市,上海市国定路 3 号", details(list, 1));

        row(list, 1).findViewById(R.id.address_tag).performClick();
        assertEquals("上海市,上海市国定路 3 号", details(list, 0));
        assertTrue(row(list, 0).findViewById(R.id.address_tag).isSelected());
    }

    /** A list request the server refuses, as for an expired sign-in, is reported instead of shown. */
    @Test
    public void refusedAddressListShowsFailure() {
        signIn(PHONE_1);
        dataManager().saveToken("expired-token");
        ActivityController<AddressActivity> screen = Robolectric.buildActivity(AddressActivity.class).setup();
        idle(100);
        assertEquals("获取地址列表失败", toast());
        // Gone, it no longer reloads with this token when a later address is saved.
        screen.pause().stop().destroy();
    }

    private static void addAddress(String address) {
        dataManager().editUserAddr(map("token", dataManager().getToken(), "acceptName", "王芳",
                "province", "北京市", "city", "北京市", "area", "海淀区", "address", address,
                "mobile", PHONE_2, "isDefault", "0")).blockingFirst();
    }

    private static View row(RecyclerView list, int position) {
        idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A row's address line: area then street. */
    private static String details(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.address_details)).getText().toString();
    }

    /** A finger pulled down (or up) over the view. */
    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, 100,
                    fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
    }
}
