/*
 * Holds process-wide static state that the screens share, such as the activity in front,
 * monitoring threads by key, alarm and terminate threads, UI flags, the notification manager and
 * the MQTT client. It registers an observer on the process lifecycle. When the app comes to the
 * foreground on API 26 or later, the observer asks Common to connect MQTT. When the app goes to
 * the background, the observer closes and clears a connected client.
 */
package kr.co.cyvaren;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.os.Build;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.util.ArrayList;
import java.util.HashMap;

import kr.co.cyvaren.Util.Common;
import kr.co.cyvaren.Util.Service.AlarmThread;
import kr.co.cyvaren.Util.Service.MonitoringThread;
import kr.co.cyvaren.Util.Service.TerminateThread;

import org.eclipse.paho.android.service.MqttAndroidClient;

public class MyApplication extends Application {

    @SuppressLint("StaticFieldLeak")
    public static Activity myActivity;

    public static HashMap<String, MonitoringThread> my_thread =new HashMap<>();
    public static AlarmThread alarm_thread;
    public static TerminateThread terminate_thread;
    public static boolean stop_ui_change=false;
    public static boolean doing_toggle=false;
    public static int position=-1;
    public static ArrayList<MonitoringThread> serviceThreads = new ArrayList<>();

    @SuppressLint("StaticFieldLeak")
    public static NotificationManager notify_manager;
    public static MqttAndroidClient mqttAndroidClient;

    private LifecycleObserver lifecycleObserver;

    public MyApplication() {
        // Built in the constructor so it exists before onCreate registers it.
        lifecycleObserver=new CycleListener();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notify_manager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        setupLifecycleObserver();
    }

    private void setupLifecycleObserver() {
        // ProcessLifecycleOwner sends ON_START when the first activity starts and ON_STOP, with a
        // short delay, after the last one stops.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(lifecycleObserver);
    }

    class CycleListener implements LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        public void onMoveToFoground() {
            // Below API 26 no connection is made when the app comes to the foreground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Common.getInstance().mqtt_connect(getApplicationContext());
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onMoveToBackground(){
            // Only a connected client is released; a client that exists but is not connected is
            // kept as it is.
            if(mqttAndroidClient!=null){
                if(mqttAndroidClient.isConnected()){
                    mqttAndroidClient.unregisterResources();
                    mqttAndroidClient.close();
                    // Cleared so that later null checks treat the client as gone.
                    mqttAndroidClient=null;
                }
            }
        }
    }
}
