// Stand-in for the app's HTTP server (and MQTT broker / devices), written for tests and the start.
package stub.server;

import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

/**
 * The SMTP server the app's GMailSender sends through (GreenMail, in {@code stub.server.mail}).
 * GreenMail's jakarta.mail 2.0 keeps its implementation in com.sun.mail, the package of the app's
 * android-mail too, so GreenMail runs in a class loader of its own that loads those packages from
 * its jars first.
 */
public interface Mailbox {

    /** One received mail: the recipients, the subject and the text. */
    final class Mail {
        public final String to;
        public final String subject;
        public final String text;

        public Mail(String to, String subject, String text) {
            this.to = to;
            this.subject = subject;
            this.text = text;
        }
    }

    List<Mail> received();

    void purge();

    void stop();

    /** Starts the SMTP server on localhost at the port. */
    static Mailbox start(int port) {
        String[] owners = {"com.icegreen.greenmail.util.GreenMail", "jakarta.mail.Session", "jakarta.activation.DataHandler",
                "stub.server.mail.GreenMailbox"};
        ClassLoader parent = Mailbox.class.getClassLoader();
        try {
            URL[] jars = new URL[owners.length];
            for (int i = 0; i < owners.length; i++) {
                jars[i] = Class.forName(owners[i], false, parent).getProtectionDomain().getCodeSource().getLocation();
            }
            ClassLoader own = new URLClassLoader(jars, parent) {
                @Override
                protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                    if (!name.startsWith("com.icegreen.") && !name.startsWith("jakarta.") && !name.startsWith("com.sun.mail.")
                            && !name.startsWith("stub.server.mail.")) {
                        return super.loadClass(name, resolve);
                    }
                    synchronized (getClassLoadingLock(name)) {
                        Class<?> type = findLoadedClass(name);
                        if (type == null) {
                            try {
                                type = findClass(name);
                            } catch (ClassNotFoundException e) {
                                return super.loadClass(name, resolve);
                            }
                        }
                        return type;
                    }
                }
            };
            return (Mailbox) own.loadClass("stub.server.mail.GreenMailbox").getConstructor(int.class).newInstance(port);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("SMTP server did not start", e);
        }
    }
}
