/*
 * Sends the handler a Message carrying the fixed state Boolean after every interval. It sleeps
 * first, so nothing is sent before the first interval has passed, and it runs until stopForever or
 * an interrupt ends it.
 */
package kr.co.cyvaren.Util.Service;

import android.os.Handler;
import android.os.Message;

public class TestThread extends Thread {

    private static int SLEEP = 5000;        // 5초
    private Handler handler;
    private volatile boolean isRun = true;

    private boolean state;
    private String interval;

    public TestThread( Handler handler, String interval, boolean state ) {
        this.handler = handler;
        this.interval = interval;
        this.state = state;
    }

    public void stopForever( ) {
        synchronized ( this ) {
            this.isRun = false;
        }
    }

    @Override
    public void run() {

        while ( isRun ) {

            if(Thread.interrupted())
                break;

            try {
                // interval is parsed on every cycle as milliseconds, so "3000" gives a 3 s wait. A
                // non-numeric string throws NumberFormatException, which is not caught here and
                // ends the thread.
                Thread.sleep( Long.parseLong( interval) );
                Message message = new Message();
                message.obj = state;
                handler.sendMessage( message );
            } catch ( InterruptedException e ) {
                e.printStackTrace();
                break;
            }
        }
    }
}
