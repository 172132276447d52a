/*
 * Robolectric tests for the ads activity, the push-message service and a log encoder. The ad tests
 * replay pause and resume cycles, reach the activity's private AdMob interstitial by reflection to
 * fire its listener callbacks by hand, and count tapsellShows from the log lines that the other ad
 * writes when it opens. Counts accumulate within a test, so each assertion checks a running total.
 */
package com.code;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import com.google.android.datatransport.cct.a.o;
import com.google.android.datatransport.cct.a.zzo;
import com.google.android.datatransport.cct.a.zzv;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

/** The ads screen, push messages and the encoder setup. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static int tapsellShows() {
        int shows = 0;
        // Each opening is recognised only by this exact message under this tag; changing either
        // text breaks the count.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialActivity")) {
            if (item.msg.equals("on ad opened")) shows++;
        }
        return shows;
    }

    private static void resume(ActivityController<Tools_Admob_Tapsell_Code> controller) {
        // The pause first is needed so the controller lets onResume run again; idling afterwards
        // runs any work it posted before the caller counts.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
    }

    /** The listener that the activity set on its AdMob interstitial, as AdMob calls it. */
    private static AdListener admob(Tools_Admob_Tapsell_Code activity) throws Exception {
        // The field is looked up by name, so renaming interestAd in the activity makes this throw
        // NoSuchFieldException.
        Field field = Tools_Admob_Tapsell_Code.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        return ((InterstitialAd) field.get(activity)).getAdListener();
    }

    @Test
    public void tapsellStandsInForAFailedAdmobLoadAtMostTwice() throws Exception {
        ActivityController<Tools_Admob_Tapsell_Code> controller = Robolectric.buildActivity(Tools_Admob_Tapsell_Code.class).setup();
        ShadowLooper.idleMainLooper();
        resume(controller);
        // With AdMob not yet failed, a resume opens no other ad.
        assertEquals(0, tapsellShows());

        admob(controller.get()).onAdFailedToLoad(3);
        resume(controller);
        // After the failure one resume opens it once; the next two resumes raise the total to 2
        // and not 3, which is the at-most-twice limit.
        assertEquals(1, tapsellShows());
        resume(controller);
        resume(controller);
        assertEquals(2, tapsellShows());
    }

    @Test
    public void anAdmobClickStopsTheTapsellAds() throws Exception {
        ActivityController<Tools_Admob_Tapsell_Code> controller = Robolectric.buildActivity(Tools_Admob_Tapsell_Code.class).setup();
        ShadowLooper.idleMainLooper();
        // The click comes before the failure, and afterwards no resume opens the other ad.
        admob(controller.get()).onAdClicked();
        admob(controller.get()).onAdFailedToLoad(3);
        resume(controller);
        assertEquals(0, tapsellShows());
    }

    @Test
    public void pushMessagesReachTheRegisteredServiceAndAreDropped() {
        // The implicit messaging intent, limited to this app's package, resolves against the
        // manifest Robolectric loads.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> services = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(event, 0);
        assertEquals(1, services.size());
        assertEquals(Tools_Firebase_Messaging_Service.class.getName(), services.get(0).serviceInfo.name);

        Bundle data = new Bundle();
        data.putString("message", "hello");
        // Nothing is asserted after this call; the test passes as long as handling the message
        // throws nothing.
        Robolectric.setupService(Tools_Firebase_Messaging_Service.class).onMessageReceived(new RemoteMessage(data));
    }

    @Test
    public void encoderSetupEncodesALogRequestBatchAsJson() throws Exception {
        zzv request = zzv.zza().zza(1L).zzb(2L).zzb("texts").zza(Collections.emptyList()).zza();
        // The expected JSON wraps the single request in a logRequest array, and the empty list
        // given to the builder adds no key of its own.
        assertEquals("{\"logRequest\":[{\"requestTimeMs\":1,\"requestUptimeMs\":2,\"logSourceName\":\"texts\"}]}",
                o.a().encode(zzo.zza(Collections.singletonList(request))));
    }
}
