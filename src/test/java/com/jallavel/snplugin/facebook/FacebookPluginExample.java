/*
 * Hosts the module under Robolectric. It builds a real activity, runs FacebookProxy.onCreate so
 * that the shared CallbackManager and the login handler exist, and gives the module a
 * UniSDKInstance over the activity. answer takes the next activity started for a result, feeds the
 * chosen result back through module.onActivityResult and drains the main looper, where the stub
 * Graph request runs. run walks through login, share and logout and prints each answer.
 */
package com.jallavel.snplugin.facebook;

import static android.app.Activity.RESULT_OK;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import io.dcloud.feature.uniapp.UniSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookPluginExample {
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final FacebookModule module = new FacebookModule();

    {
        // Field initializers run before this block, so the activity already exists here.
        new FacebookProxy().onCreate(activity.getApplication());
        module.mUniSDKInstance = new UniSDKInstance(activity);
    }

    Intent answer(int resultCode, Intent data) {
        // If the module started no activity, screen is null and the next line throws.
        var screen = shadowOf(activity).getNextStartedActivityForResult();
        module.onActivityResult(screen.requestCode, resultCode, data);
        // Without draining the looper, the posted Graph request never runs and no login answer
        // would arrive.
        settle();
        return screen.intent;
    }

    void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() {
        module.loginWithParams(JSON.parseObject("{permissions:['email'],fields:'name,email'}"), System.out::println);
        answer(RESULT_OK, new Intent().putExtra("id", "7").putExtra("name", "Li").putExtra("email", "li@example.com"));
        module.share(JSON.parseObject("{url:'https://example.com/'}"), System.out::println);
        answer(RESULT_OK, new Intent());
        module.logout(System.out::println);
        settle();
        System.out.println("isLoggedIn: " + module.isLoggedIn());
    }
}
