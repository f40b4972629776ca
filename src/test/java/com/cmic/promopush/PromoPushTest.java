/*
 * Runs a Moquette broker on a free loopback port and PushStandInServer connected to it, then
 * drives PromoPush from end to end. The SDK binds MqttService, receives a retained promo, shows it
 * in a pop-up, pulls the same promo, and reports events. Last comes an event that was cached while
 * the event endpoint was down and sent by a later flush. Results from the SDK's threads are
 * collected in a thread-safe list and read through await, which also runs the main looper. Both
 * servers are stopped in finally, whatever the outcome.
 */
package com.cmic.promopush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cmic.promopush.push.base.MqttService;
import com.cmic.tyrz_android_common.base.ResultCode;
import com.cmic.tyrz_android_common.utils.ThreadUtils;
import com.google.gson.JsonParser;

import io.moquette.broker.Server;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.push.PushStandInServer;

@RunWith(BrokerTestRunner.class)
public class PromoPushTest {

    @Test
    public void pushedPromoIsFetchedShownAndReportedAndOfflineEventIsSentLater() throws Exception {
        Properties brokerConfig = new Properties();
        brokerConfig.setProperty("host", "127.0.0.1");
        // Port 0 lets the system choose a free port, which getPort reports once the broker has
        // bound it.
        brokerConfig.setProperty("port", "0");
        brokerConfig.setProperty("websocket_port", "disabled");
        // No persistence, so nothing is written to disk between runs. Anonymous clients may
        // connect without credentials.
        brokerConfig.setProperty("persistence_enabled", "false");
        brokerConfig.setProperty("allow_anonymous", "true");
        Server broker = new Server();
        broker.startServer(brokerConfig);
        await(() -> broker.getPort() != 0); // the broker binds its free port in the background
        PushStandInServer server = new PushStandInServer("127.0.0.1", broker.getPort());
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // the system's part: binding hands out the service's binder
            MqttService service = Robolectric.setupService(MqttService.class);
            // Robolectric then answers any bindService for MqttService with this service's binder,
            // as the system would.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class), service.onBind(null));

            // a retained promo on the push id's topic reaches the SDK once it has subscribed
            JSONObject promo = new JSONObject().put("actId", "a1").put("contactId", "c1").put("adPosType", "1")
                    .put("creativeType", "1").put("goUrl", "https://example.org/go")
                    .put("adUrl", "https://push.promo.example/ad/a1.png");
            MqttClient publisher = new MqttClient("tcp://127.0.0.1:" + broker.getPort(), "publisher", new MemoryPersistence());
            publisher.connect();
            // QoS 1 and retained true: the broker keeps the message and hands it to the SDK when
            // it later subscribes to the topic.
            publisher.publish(PushStandInServer.topicOf("push1"),
                    new JSONObject().put("data", promo).toString().getBytes(StandardCharsets.UTF_8), 1, true);
            publisher.disconnect();

            // Callbacks may add from SDK threads while the test thread reads, so a copy-on-write
            // list is used.
            List<String> results = new CopyOnWriteArrayList<>();
            PromoPush push = PromoPush.getInstance(app, "app1", "push1");
            // Each callback records its code and the first message's contactId, for example
            // "<Success> c1".
            push.registerPush("push1", (code, msgs, desc) -> results.add(code + " " + msgs.get(0).optString("contactId")));
            await(() -> !results.isEmpty());
            assertEquals(ResultCode.Success + " c1", results.get(0));

            // the pushed promo's image was fetched: the pop-up shows it
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            OnPromoDialogCallBack noAction = new OnPromoDialogCallBack() {
                public void onClick(String goUrl) {
                }

                public void onClose() {
                }
            };
            // popup must return 0 for the push id and contact id just received.
            assertEquals(0, push.popup(activity, "push1", "c1", noAction));
            // Idling lets the fragment transaction commit, so the tag lookup finds the dialog.
            shadowOf(Looper.getMainLooper()).idle();
            PromoDialogFragment dialog = (PromoDialogFragment) activity.getFragmentManager().findFragmentByTag("promo");
            assertTrue(dialog.getDialog().isShowing());
            // The dialog's root is a FrameLayout whose first child is the ImageView. A drawable
            // there shows the image was loaded before the pop-up opened.
            assertNotNull(((ImageView) ((FrameLayout) dialog.getView()).getChildAt(0)).getDrawable());
            // the same promo pulled from the content server
            server.addPromo(JsonParser.parseString(promo.toString()).getAsJsonObject());
            push.rescPreload("push1", "c1", (code, msgs, desc) -> results.add(code + " " + msgs.get(0).optString("contactId")));
            await(() -> results.size() == 2);
            assertEquals(ResultCode.Success + " c1", results.get(1));
            // All five names must reach the server, in any order, before the offline part begins.
            await(() -> server.eventNames.containsAll(List.of("$appStart", "userPushOpen", "$eventReachbyPush", "$pop_up_sdk", "$eventReachbyPull")));

            // with the event server down, an event is cached; a later flush sends it
            server.stopEvents();
            push.closePush();
            // closePush's event can't be sent while the events endpoint is stopped, so exactly one
            // entry is cached.
            await(() -> EventCache.getInstance().getCacheSize() == 1);
            server.startEvents();
            // The flush runs on a worker thread, like the SDK's own tasks, and only after the
            // endpoint is back.
            ThreadUtils.executeSubThread(new CacheFlushTask(EventCache.getInstance(), app));
            await(() -> server.eventNames.contains("userPushClose"));
            assertEquals(0, EventCache.getInstance().getCacheSize());
            // Three seconds of main-looper time run any delayed main-thread tasks before the
            // servers are stopped.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        } finally {
            server.stop();
            broker.stopServer();
        }
    }

    /**
     * Polls for up to 60 s, failing with "timed out". Each turn runs pending main-looper tasks, so
     * work posted to the main thread can complete, then sleeps 10 ms for the background threads.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 60000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
