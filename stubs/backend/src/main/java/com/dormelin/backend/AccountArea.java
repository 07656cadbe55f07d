/*
 * The backend stand-in's account area (not the real service): the user agreement page and the
 * forgotten password. It sends no mail and no SMS: a new password for an e-mail address, and a
 * reset code for a phone number (asked through the SMS service's stand-in, cn.smssdk.SMSSDK), are
 * printed on its console.
 */
package com.dormelin.backend;

import com.dormelin.util.PasswordCipher;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import cn.smssdk.SMSSDK;

public final class AccountArea {
    /** The refusal that the forgot-password screen shows (the app's AppConfig.errorCode). */
    static final String ERROR = "E00000";
    static final String AGREEMENT = "<html><head><meta charset=\"utf-8\"><title>User agreement</title></head><body>"
            + "<h3>User agreement</h3><p>By registering you agree to use the service lawfully, to keep your password"
            + " to yourself and to ride safely. We keep your account data to run the service and share it with no one.</p>"
            + "</body></html>";

    private final BackendServer server;
    private final SecureRandom random = new SecureRandom();
    /** Codes by phone number (a password reset, a new number), as the SMS service would have sent them. */
    private final Map<String, String> phoneCodes = new HashMap<>();

    AccountArea(BackendServer server) {
        this.server = server;
        server.addPage("api/agreement", "text/html; charset=utf-8", AGREEMENT.getBytes(StandardCharsets.UTF_8));
        server.endpoints.put("api/forget_password", this::forgetPassword);
        SMSSDK.server = this::sendPhoneCode;
    }

    /** Sends a code to the phone number, as the SMS service asks: the stand-in prints it. */
    private void sendPhoneCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        synchronized (server) {
            phoneCodes.put(phone, code);
        }
        System.out.println("backend: SMS code for " + phone + ": " + code);
    }

    /** True when the code is the one sent to the phone number, which it then uses up. */
    boolean usePhoneCode(String phone, String code) {
        return code.equals(phoneCodes.get(phone)) && phoneCodes.remove(phone) != null;
    }

    /**
     * By e-mail ("email"): the user gets a new password (printed here). By phone ("phone",
     * "code", "password"): the new password is set when the code sent to that phone is right.
     */
    private JsonElement forgetPassword(BackendServer.Call call) throws BackendServer.Failure {
        String phone = call.text("phone");
        String name = String.valueOf(phone != null ? phone : call.text("email")).trim();
        String password = call.text("password");
        String newPassword = null;
        synchronized (server) {
            BackendServer.User user = server.findUser(name);
            if (phone != null) {
                if (!String.valueOf(call.text("code")).equals(phoneCodes.get(name))) {
                    throw new BackendServer.Failure(ERROR, "wrong code");
                }
                if (user == null) throw new BackendServer.Failure(ERROR, "no account with this phone number");
                if (password == null || password.isEmpty()) throw new BackendServer.Failure(ERROR, "no new password");
                phoneCodes.remove(name);
                // Kept as the server keeps every password: the MD5 of what login sends (itself an MD5).
                user.password = PasswordCipher.encrypt(PasswordCipher.encrypt(password));
            } else {
                if (user == null) throw new BackendServer.Failure(ERROR, "no account with this e-mail address");
                newPassword = String.format("%08d", random.nextInt(100000000));
                user.password = PasswordCipher.encrypt(PasswordCipher.encrypt(newPassword));
            }
        }
        if (newPassword != null) System.out.println("backend: new password for " + name + ": " + newPassword);
        return new JsonObject();
    }
}
