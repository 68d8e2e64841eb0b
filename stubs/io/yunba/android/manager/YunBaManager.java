// Stand-in for the Yunba push SDK's YunBaManager: no server; it remembers the alias and answers
// each call with success on the main thread. deliver() brings a message in as the service does.
package io.yunba.android.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttAsyncClient;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.internal.wire.MqttWireMessage;

public class YunBaManager {
    public static String alias;

    public static void start(Context context) {
    }

    public static void subscribe(Context context, String[] topicList, IMqttActionListener listener) {
        succeed(listener, topicList);
    }

    public static void setAlias(Context context, String newAlias, IMqttActionListener listener) {
        alias = newAlias;
        succeed(listener, new String[0]);
    }

    public static void report(Context context, String action, String data) {
    }

    /** Delivers a message the way the push service does: its broadcast, with topic and message. */
    public static void deliver(Context context, String topic, String message) {
        context.sendBroadcast(new Intent("io.yunba.android.MESSAGE_RECEIVED_ACTION")
                .addCategory(context.getPackageName()).putExtra("topic", topic).putExtra("message", message));
    }

    private static void succeed(final IMqttActionListener listener, String[] topicList) {
        final Token token = new Token(topicList);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(token);
            }
        });
    }

    /** A completed token carrying the topics of its call. */
    static class Token implements IMqttToken {
        private final String[] topics;
        private IMqttActionListener callback;
        private Object userContext;

        Token(String[] topics) {
            this.topics = topics;
        }

        public String[] getTopics() { return topics; }
        public boolean isComplete() { return true; }
        public void waitForCompletion() throws MqttException { }
        public void waitForCompletion(long timeout) throws MqttException { }
        public MqttException getException() { return null; }
        public void setActionCallback(IMqttActionListener listener) { callback = listener; }
        public IMqttActionListener getActionCallback() { return callback; }
        public IMqttAsyncClient getClient() { return null; }
        public void setUserContext(Object context) { userContext = context; }
        public Object getUserContext() { return userContext; }
        public int getMessageId() { return 0; }
        public int[] getGrantedQos() { return new int[topics.length]; }
        public boolean getSessionPresent() { return false; }
        public MqttWireMessage getResponse() { return null; }
    }
}
