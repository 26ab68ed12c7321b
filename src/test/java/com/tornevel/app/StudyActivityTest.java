package com.tornevel.app;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.tornevel.app.mvp.ui.dialog.AddressDialogFragment;
import com.tornevel.app.mvp.ui.mine.StudyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** StudyActivity, which nothing in the app opens: started by Intent, a card is checked and bound. */
public class StudyActivityTest extends BaseAppTest {

    /** A card with printed materials is checked, an address picked in the dialog, and the card bound. */
    @Test
    public void cardIsCheckedAddressPickedAndBound() {
        signIn(PHONE_1);
        StudyActivity screen = start();
        type(screen, R.id.card_et_num, "XK20240001");
        tap(screen, R.id.company_btn_confirm);
        AddressDialogFragment dialog = (AddressDialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("address_dialog");
        RecyclerView addresses = dialog.getView().findViewById(R.id.dialog_address_rv);
        idle(100);
        assertEquals(2, addresses.getAdapter().getItemCount());
        addresses.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(100);
        assertTrue(toast().startsWith("绑定成功，已开通"));
        assertTrue(screen.isFinishing());
    }

    /** An empty number is refused before any request, a used card by the server; a card without materials binds at once. */
    @Test
    public void emptyOrUsedCardIsRefusedAndCardWithoutMaterialsBindsAtOnce() {
        signIn(PHONE_1);
        StudyActivity screen = start();
        tap(screen, R.id.company_btn_confirm);
        assertEquals("卡号不能为空", toast());
        type(screen, R.id.card_et_num, "XK20240003");
        tap(screen, R.id.company_btn_confirm);
        assertEquals("该学习卡已绑定到您的账号", toast());
        assertFalse(screen.isFinishing());

        type(screen, R.id.card_et_num, " XK20240002 ");
        tap(screen, R.id.company_btn_confirm);
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("address_dialog"));
        assertTrue(toast().startsWith("绑定成功，已开通"));
        assertTrue(screen.isFinishing());
    }

    private static StudyActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyActivity.class);
        return Robolectric.buildActivity(StudyActivity.class, intent).setup().get();
    }
}
