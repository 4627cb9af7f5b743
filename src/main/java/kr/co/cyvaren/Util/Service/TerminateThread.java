/*
 * Every six seconds, checks the application-wide MyApplication.mqttAndroidClient and, if it exists
 * and is connected, shuts it down and sets the shared field to null. The loop keeps polling after
 * that, so a client stored there later is shut down on a following cycle. It runs until
 * stopForever, an interrupt or an MqttException ends the thread.
 */
package kr.co.cyvaren.Util.Service;

import android.util.Log;

import kr.co.cyvaren.MyApplication;

import org.eclipse.paho.client.mqttv3.MqttException;

public class TerminateThread extends Thread{

    private static int SLEEP = 6000;
    private volatile boolean isRun = true;

    public void stopForever() {
        synchronized (this) {
            this.isRun = false;
        }
    }

    @Override
    public void run() {

        while (isRun) {
            try {
                // The sleep comes first, so the first check happens 6000 ms after the thread
                // starts.
                Thread.sleep(SLEEP);

                if(MyApplication.mqttAndroidClient != null && MyApplication.mqttAndroidClient.isConnected()) {
                    Log.d("mqtt 종료@@@", "ㅇㅇㅇ");

                    MyApplication.mqttAndroidClient.unregisterResources ( );
                    MyApplication.mqttAndroidClient.close ( );
                    MyApplication.mqttAndroidClient.disconnect ( );
                    MyApplication.mqttAndroidClient.setCallback ( null );
                    MyApplication.mqttAndroidClient = null;
                }
            } catch(InterruptedException e) {
                e.printStackTrace ( );
                break;
            } catch(MqttException e) {
                e.printStackTrace ( );
                break;
            }
        }

        this.interrupt();
    }
}
