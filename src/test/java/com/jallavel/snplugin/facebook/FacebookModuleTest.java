/*
 * Exercises the module's login, logout and share calls through the FacebookPluginExample host. The
 * host takes each activity the module starts and replays a chosen result code and intent into it.
 * Every callback result goes into answers, and each test compares the whole list after turning
 * double quotes into single ones, so the order of the answers is checked too.
 */
package com.jallavel.snplugin.facebook;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;

import com.alibaba.fastjson.JSON;

import io.dcloud.feature.uniapp.UniSDKInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookModuleTest {
    private final FacebookPluginExample host = new FacebookPluginExample();
    private final FacebookModule module = host.module;
    private final List<Object> answers = new ArrayList<>();

    @Test
    public void loginAnswersTheFieldsAskedForUntilLogout() {
        // A bare login is expected to ask for the five listed permissions. RESULT_CANCELED makes
        // the stub callback call onCancel, which gives the first answer, "user cancel".
        module.login(answers::add);
        assertEquals("[email, user_photos, user_gender, user_birthday, public_profile]",
                host.answer(RESULT_CANCELED, null).getStringArrayListExtra("permissions").toString());
        // This call has no fields, so it is expected to answer at once with the second answer and
        // start no activity. The next answer() therefore reaches the call after it.
        module.loginWithParams(JSON.parseObject("{permissions:[]}"), answers::add);
        module.loginWithParams(JSON.parseObject("{permissions:[1],fields:'email'}"), answers::add);
        // Permissions [1] arrive as the string list [1]. Fields 'email', plus the id the Graph
        // stub always adds, select id and email from the intent extras, which gives the third
        // answer.
        assertEquals("[1]", host.answer(RESULT_OK, new Intent().putExtra("id", "4").putExtra("email", "a@b.c"))
                .getStringArrayListExtra("permissions").toString());
        assertEquals(true, module.isLoggedIn());
        module.logout(answers::add);
        // Logout is checked only after the main looper is drained.
        host.settle();
        assertEquals(false, module.isLoggedIn());
        module.login(answers::add);
        // With expires_in at 0 the stub token has already expired, so the Graph request reports
        // "Session has expired" and the user stays logged out.
        host.answer(RESULT_OK, new Intent().putExtra("expires_in", 0L));
        assertEquals(false, module.isLoggedIn());
        // The regex swaps the stub's random 36-character UUID token for T so the comparison is
        // stable.
        assertEquals("[{'result':false,'errMsg':'user cancel'}, {'result':false,'errMsg':'缺少fields参数'}, "
                + "{'result':true,'userInfo':{'id':'4','email':'a@b.c'},'accessToken':'T'}, {'result':true}, "
                + "{'result':false,'errMsg':'Session has expired'}]",
                answers.toString().replace('"', '\'').replaceAll("[0-9a-f-]{36}", "T"));
        // Each of the two calls below is expected to answer once, taking the count from five to
        // seven. The second runs with an instance built on the Application rather than the
        // activity.
        module.loginWithParams(JSON.parseObject("{permissions:'a',fields:''}"), answers::add);
        module.mUniSDKInstance = new UniSDKInstance(host.activity.getApplication());
        module.login(answers::add);
        assertEquals(7, answers.size());
    }

    @Test
    public void shareSendsALinkALocalImageOrALocalVideo() throws Exception {
        module.share(JSON.parseObject("{url:'https://a.b/'}"), answers::add);
        // A share with only a url is sent as a link. RESULT_OK with no "error" extra reaches
        // onSuccess, which gives result true.
        assertEquals("https://a.b/", host.answer(RESULT_OK, new Intent()).getParcelableExtra("url").toString());
        // A real 4x3 PNG is written under the files directory so that the relative path 'a.png'
        // points at a decodable file.
        try (FileOutputStream out = new FileOutputStream(host.activity.getFilesDir() + "/a.png")) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        module.share(JSON.parseObject("{type:1,image:'a.png'}"), answers::add);
        // An "error" extra makes the stub call onError, which gives errMsg 'x'.
        host.answer(RESULT_OK, new Intent().putExtra("error", "x"));
        module.share(JSON.parseObject("{type:2,video:'/a.mp4'}"), answers::add);
        assertEquals("file:///a.mp4", host.answer(RESULT_CANCELED, null).getParcelableExtra("video").toString());
        assertEquals("[{'result':true}, {'result':false,'errMsg':'x'}, {'result':false,'errMsg':'user cancel'}]",
                answers.toString().replace('"', '\''));
    }
}
