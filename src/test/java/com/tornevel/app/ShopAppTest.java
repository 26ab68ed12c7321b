package com.tornevel.app;

import com.tornevel.app.app.ShopApp;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** ShopApp's shared request map, as the presenters fill it. */
public class ShopAppTest extends BaseAppTest {

    /** MinePresenter starts with clearFirst true and appends the filled fields with false. */
    @Test
    public void setArrayMapClearsFirstOrAppends() {
        ShopApp app = ShopApp.getInstance();
        app.setArrayMap(true, "courseId", 101);
        app.setArrayMap(true, "nickName", "李明");
        app.setArrayMap(false, "email", "liming@example.com");
        assertEquals(map("nickName", "李明", "email", "liming@example.com"), app.getArrayMap());
    }
}
