/*
 * Authenticator that gives JavaMail the sender's login and sends a one-off code by mail. The code
 * is made once in the constructor, so the caller must put getEmailCode() from the same instance
 * into the body it passes to sendMail. sendMail builds a new SMTP session from the static host and
 * port on every call, with authentication on. It returns one of two fixed status texts instead of
 * throwing.
 */
package kr.co.cyvaren.Util;

import java.security.SecureRandom;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Mails a temporary password (the email code) through the SMTP server of the settings below.
 */
public class GMailSender extends Authenticator {

    /** The SMTP server that sends the mail (a setting: this machine). */
    public static String SMTP_HOST = "localhost";
    /**
     * Static and mutable, and read on each sendMail call, so a change affects the next send of
     * every instance.
     */
    public static int SMTP_PORT = 3025;

    private final String user;
    private final String password;
    private final String emailCode;

    public GMailSender(String user, String password) {
        this.user = user;
        this.password = password;
        // Fixed for the life of this sender. Each new sender gets a fresh code.
        this.emailCode = createEmailCode();
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(user, password);
    }

    public String getEmailCode() {
        return emailCode;
    }

    private String createEmailCode() {
        // Thirty-two characters with no l, o, 0 or 1. Eight picks give 32^8 = 2^40 possible codes,
        // and SecureRandom makes each pick uniform.
        String chars = "abcdefghijkmnpqrstuvwxyz23456789";
        SecureRandom random = new SecureRandom();
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            code.append(chars.charAt(random.nextInt(chars.length())));
        }
        return code.toString();
    }

    /** Sends the mail and returns the message to show. */
    public synchronized String sendMail(String subject, String body, String recipient) {
        Properties props = new Properties();
        props.put("mail.smtp.host", SMTP_HOST);
        props.put("mail.smtp.port", String.valueOf(SMTP_PORT));
        props.put("mail.smtp.auth", "true");
        try {
            // Passing this as the Authenticator makes the session call getPasswordAuthentication
            // for the user and password, because mail.smtp.auth is "true".
            MimeMessage message = new MimeMessage(Session.getInstance(props, this));
            message.setFrom(new InternetAddress(user));
            message.setRecipient(Message.RecipientType.TO, new InternetAddress(recipient));
            message.setSubject(subject, "UTF-8");
            message.setText(body, "UTF-8");
            Transport.send(message);
            return "임시 비밀번호가 이메일로 발송되었습니다.";
        } catch (Exception e) {
            e.printStackTrace();
            return "이메일 발송에 실패했습니다.";
        }
    }
}
