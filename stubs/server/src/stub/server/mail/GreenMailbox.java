// Stand-in for the app's HTTP server (and MQTT broker / devices), written for tests and the start.
package stub.server.mail;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeMessage;
import stub.server.Mailbox;

/** GreenMail SMTP, any log-in accepted; loaded by {@link Mailbox#start}'s own class loader. */
public class GreenMailbox implements Mailbox {

    private final GreenMail smtp;

    public GreenMailbox(int port) {
        smtp = inOwnLoader(() -> {
            GreenMail server = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP))
                    .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
            server.start();
            return server;
        });
    }

    @Override
    public List<Mail> received() {
        return inOwnLoader(() -> {
            List<Mail> mails = new ArrayList<>();
            for (MimeMessage message : smtp.getReceivedMessages()) {
                mails.add(new Mail(InternetAddress.toString(message.getAllRecipients()), message.getSubject(),
                        String.valueOf(message.getContent())));
            }
            return mails;
        });
    }

    @Override
    public void purge() {
        inOwnLoader(() -> {
            smtp.purgeEmailFromAllMailboxes();
            return null;
        });
    }

    @Override
    public void stop() {
        smtp.stop();
    }

    /** Runs with this loader as the context loader, which jakarta.mail and GreenMail's threads look classes up in. */
    private <T> T inOwnLoader(Callable<T> work) {
        Thread thread = Thread.currentThread();
        ClassLoader old = thread.getContextClassLoader();
        thread.setContextClassLoader(getClass().getClassLoader());
        try {
            return work.call();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        } finally {
            thread.setContextClassLoader(old);
        }
    }
}
