/*
 * Acts as a five-second tick: each cycle sends the handler a Message whose obj is Boolean true,
 * sending first and sleeping after. It runs until stopForever or an interrupt ends it. The
 * volatile flag is checked once per cycle, so stopping can lag by up to one sleep.
 */
package kr.co.cyvaren.Util.Service;

import android.os.Handler;
import android.os.Message;

public class ScheduleThread extends Thread {

    private static int SLEEP = 5000;        // 5초
    private volatile boolean isRun = true;
    private Handler handler;

    public ScheduleThread(Handler handler) {
        this.handler = handler;
    }


    public void stopForever() {
        synchronized (this) {
            this.isRun = false;
        }
    }

    @Override
    public void run() {

        while (isRun) {
            Message message = new Message ();
            message.obj = true;
            handler.sendMessage ( message );

            if(Thread.interrupted())
                break;

            try {
                Thread.sleep(SLEEP);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }

        }
    }
}
