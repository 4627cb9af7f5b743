// Stand-in for the app's HTTP server (and MQTT broker / devices), written for tests and the start.
package stub.server;

/** Runs the stand-in by hand: starts it and waits until the process is stopped. */
public final class Main {

    private Main() {
    }

    public static void main(String[] args) throws InterruptedException {
        StubServer.start();
        System.out.println("stub server: " + StubServer.BASE_URL + " , MQTT " + StubServer.MQTT_URI);
        Thread.currentThread().join();
    }
}
