/*
 * Posts the same high-importance alarm notification every five seconds until stopForever is called
 * or the thread is interrupted. Each post uses notification id 0, so it replaces the previous one
 * and alerts again. Tapping it opens Intro as a launcher entry and removes the notification. On
 * Android 8.0 and later, sound and vibration come from the "alarm_channel" channel; earlier
 * versions set them on the notification itself. title and cp_idx are exposed through getters.
 */
package kr.co.cyvaren.Util.Service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;

import androidx.core.app.NotificationCompat;

import kr.co.cyvaren.Activity.Intro;
import kr.co.cyvaren.MyApplication;
import kr.co.cyvaren.R;

public class AlarmThread extends Thread {
    private Handler handler;

    private static int SLEEP = 5000;        // 5초

    private Context context;
    /**
     * volatile, so a stopForever call from another thread is seen by the loop. The flag is checked
     * once per cycle, so stopping can lag by up to one 5000 ms sleep unless the thread is also
     * interrupted.
     */
    private volatile boolean isRun = true;

    String title, message, cp_idx;

    public AlarmThread(Context context, String title, String message, String cp_idx) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.cp_idx = cp_idx;
    }

    public void stopForever() {
        synchronized (this) {
            this.isRun = false;
        }
    }

    public String get_alarmThread_title ( ) {
        return title;
    }
    public String get_alarmThread_cpIdx() {return cp_idx;}

    @Override
    public void run() {

        while (isRun) {
            sendNotification ( title, message, cp_idx );

            // Thread.interrupted clears the flag it reads. An interrupt that arrives during the
            // sleep is caught below instead, and both cases end the loop.
            if ( Thread.interrupted() )
                break;

            try {
                Thread.sleep ( SLEEP );
            } catch (InterruptedException e) {
                e.printStackTrace ( );
                break;
            }
        }
    }

    private void sendNotification ( String title, String message, String cp_idx ) {

        Intent intent = new Intent (context, Intro.class);
        intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent and
        // update its intent, rather than create a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0 /* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri soundUri = Uri.parse("android.resource://" + context.getApplicationContext().getPackageName() + "/2131623937");
        // A vibration pattern alternates off and on times in milliseconds, starting with off. This
        // gives seven 300 ms buzzes with 0 ms gaps, about 2.1 s of continuous vibration.
        long[] vibratePattern = {0, 300, 0, 300, 0, 300, 0, 300, 0, 300, 0, 300, 0, 300, 0};

        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
            Notification.Builder notificationBuilder = new Notification.Builder ( context.getApplicationContext( ) , "alarm_channel" )
                    .setLargeIcon ( BitmapFactory.decodeResource ( context.getResources ( ) , R.mipmap.launcher ) )
                    .setSmallIcon ( R.mipmap.launcher )
                    .setContentTitle ( title )
                    .setContentText("알람을 끄려면 알림현황에서 해제를 누르세요.")
                    .setAutoCancel ( true )
                    .setContentIntent(pendingIntent);

            // A channel's sound, vibration and light settings are fixed when it is first created.
            // Creating "alarm_channel" again on later calls leaves those settings unchanged.
            NotificationChannel notificationChannel = new NotificationChannel ( "alarm_channel" , "기계 상태이상 알림" , NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setVibrationPattern(vibratePattern);
            notificationChannel.enableVibration(true);
            AudioAttributes att = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();
            notificationChannel.setSound(soundUri, att);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.YELLOW);

            MyApplication.notify_manager.createNotificationChannel ( notificationChannel );
            // The builder uses the same channel id, so this notification takes its sound and
            // vibration from the channel, not from the builder.
            MyApplication.notify_manager.notify ( 0 , notificationBuilder.build ( ) );
        } else {
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder ( context.getApplicationContext( ) )
                    .setLargeIcon ( BitmapFactory.decodeResource ( context.getResources ( ) , R.mipmap.launcher ) )
                    .setSmallIcon ( R.mipmap.launcher )
                    .setContentTitle ( title )
                    .setContentText("알람을 끄려면 알림현황에서 해제를 누르세요.")
                    .setAutoCancel ( true )
                    .setSound( soundUri )
                    .setVibrate( vibratePattern )
                    .setContentIntent(pendingIntent);

            MyApplication.notify_manager.notify ( 0 , notificationBuilder.build ( ) );
        }
    }
}
