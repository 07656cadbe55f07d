// Stand-in for Mob's SMS verification service (cn.smssdk), whose keys (smssdk_appkey/appsecret) and error texts the
// app carries, and which no registry here serves. It sends no SMS: a code asked for a phone number is handed to the
// service's server side, which the backend stand-in plays (it makes the code, prints it and checks it on a reset).
package cn.smssdk;

import java.util.function.Consumer;

public final class SMSSDK {
    /** The service's server side, which sends the code to the phone number; the backend stand-in sets it. */
    public static volatile Consumer<String> server;

    private SMSSDK() {
    }

    /** Asks the service to send a verification code to the phone number. */
    public static void getVerificationCode(String phone) {
        Consumer<String> sender = server;
        if (sender != null) sender.accept(phone);
    }
}
