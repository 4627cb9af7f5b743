/*
 * Sends one proc_monitoring request per pass and then sleeps, until stopForever is called or the
 * thread is interrupted. Each pass builds a new request map; no state is kept between passes
 * except the flag.
 */
package kr.co.cyvaren.Util.Service;

import android.os.Handler;

import java.util.HashMap;

import kr.co.cyvaren.Util.Api.ApiClient;

/**
 * Asks proc_monitoring for one machine's readings of the last minute every 3 seconds. The replies
 * reach the handler under the url "proc_monitoring".
 */
public class MonitoringThread extends Thread {

    private static int SLEEP = 3000;        // 3초
    /**
     * volatile, so the loop sees a false set by stopForever from another thread. The flag is read
     * once per pass, so one more request may go out after the stop.
     */
    private volatile boolean isRun = true;
    private Handler handler;
    private String mac;

    public MonitoringThread(Handler handler, String mac) {
        this.handler = handler;
        this.mac = mac;
    }

    public void stopForever() {
        synchronized (this) {
            this.isRun = false;
        }
    }

    @Override
    public void run() {

        while (isRun) {
            HashMap<String, String> data = new HashMap<>();
            data.put("mac", mac);
            // Appending six zeros to the milliseconds gives the same instant in nanoseconds (t ms
            // becomes t×10^6 ns), followed by a one-minute look-back.
            data.put("period", System.currentTimeMillis() + "000000 - 1m");
            data.put("group_period", System.currentTimeMillis() + "000000");
            new ApiClient(data, "proc_monitoring", handler);

            // interrupted() also clears the flag. It is checked after the request is sent, so an
            // interrupt stops the thread before it sleeps.
            if (Thread.interrupted())
                break;

            try {
                Thread.sleep(SLEEP);
            } catch (InterruptedException e) {
                break;
            }
        }
    }
}
