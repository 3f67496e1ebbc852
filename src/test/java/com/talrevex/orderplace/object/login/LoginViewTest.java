package com.talrevex.orderplace.object.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;

import com.talrevex.orderplace.R;
import com.talrevex.orderplace.activity.OrderLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The order login screen refuses to log in while the account or the password is empty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginViewTest {

    @Test
    public void emptyPasswordIsRefusedWithAMessage() {
        OrderLoginActivity activity = Robolectric.buildActivity(OrderLoginActivity.class).setup().get();
        LoginView loginView = activity.findViewById(R.id.login_view);

        loginView.accountEdit.setText("a123456789");
        loginView.login.performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.login_act_pwd_empty), shadowOf(dialog).getMessage().toString());
    }
}
