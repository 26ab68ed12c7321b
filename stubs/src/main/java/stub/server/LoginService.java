/*
 * Stand-in for the school's API server, which can't be had: its sign-in service. Hands out RSA
 * public keys under a state id and decrypts what the app encrypts with them (each state once),
 * draws captcha images, issues SMS codes (printed to stdout, in place of the SMS gateway) and
 * keeps the access tokens it issued.
 */
package stub.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

final class LoginService {

    /** How long a captcha or an SMS code stays valid. */
    static final long CODE_TTL = 5 * 60_000L;

    /** SMS code purposes as the app sends them; 0 is the code of v/user/sendCommonCode. */
    static final int SMS_COMMON = 0, SMS_REGISTER = 1, SMS_LOGIN = 2, SMS_FIND_BACK = 3;

    private static final String CAPTCHA_CHARS = "0123456789";

    /** 5x7 glyphs of the captcha digits, one string of 35 cells per digit. */
    private static final String[] GLYPHS = {
            "01110100011001110101110011000101110", "00100011000010000100001000010001110",
            "01110100010000100010001000100011111", "11111000100010000010000011000101110",
            "00010001100101010010111110001000010", "11111100001111000001000011000101110",
            "00110010001000011110100011000101110", "11111000010001000100010000100001000",
            "01110100011000101110100011000101110", "01110100011000101111000010001001100"};

    private static final class Code {
        final String value;
        final long expires;

        Code(String value) {
            this.value = value;
            this.expires = System.currentTimeMillis() + CODE_TTL;
        }

        boolean valid() {
            return System.currentTimeMillis() < expires;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, PrivateKey> keys = new HashMap<>();
    private final Map<String, Code> captchas = new HashMap<>();
    private final Map<String, Code> smsCodes = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();

    /** A fresh 1024-bit key pair; returns {state, Base64 X.509 public key}. */
    synchronized String[] newKey() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
        g.initialize(1024, random);
        KeyPair pair = g.generateKeyPair();
        String state = UUID.randomUUID().toString().replace("-", "");
        keys.put(state, pair.getPrivate());
        return new String[]{state, Base64.getEncoder().encodeToString(pair.getPublic().getEncoded())};
    }

    /** Takes the private key of a state out of use; null when the state is unknown or spent. */
    synchronized PrivateKey useKey(String state) {
        return state == null ? null : keys.remove(state);
    }

    /**
     * Decrypts Base64 RSA/ECB/PKCS1Padding ciphertext (one block, or several blocks one after
     * another); null when it does not decrypt under the key.
     */
    static String decrypt(PrivateKey key, String cipherText) {
        if (cipherText == null) return null;
        try {
            String b64 = cipherText.replaceAll("\\s", "").replace('-', '+').replace('_', '/');
            byte[] data = Base64.getDecoder().decode(b64);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            int block = (((java.security.interfaces.RSAKey) key).getModulus().bitLength() + 7) / 8;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < data.length; i += block) {
                out.write(cipher.doFinal(data, i, Math.min(block, data.length - i)));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** A new captcha; returns {graphicState, Base64 PNG}. */
    synchronized String[] newCaptcha() throws IOException {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(CAPTCHA_CHARS.charAt(random.nextInt(CAPTCHA_CHARS.length())));
        }
        String state = UUID.randomUUID().toString().replace("-", "");
        captchas.put(state, new Code(code.toString()));
        return new String[]{state, Base64.getEncoder().encodeToString(drawCaptcha(code.toString()))};
    }

    /** Draws the code with the glyph table (no fonts needed), plus a little noise. */
    private byte[] drawCaptcha(String code) throws IOException {
        if (System.getProperty("java.awt.headless") == null) {
            System.setProperty("java.awt.headless", "true");
        }
        int scale = 4, w = 120, h = 44;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF2F4F8));
        g.fillRect(0, 0, w, h);
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(150 + random.nextInt(80), 150 + random.nextInt(80), 150 + random.nextInt(80)));
            g.drawLine(random.nextInt(w), random.nextInt(h), random.nextInt(w), random.nextInt(h));
        }
        for (int c = 0; c < code.length(); c++) {
            String glyph = GLYPHS[code.charAt(c) - '0'];
            int x0 = 8 + c * 28 + random.nextInt(4), y0 = 4 + random.nextInt(8);
            g.setColor(new Color(random.nextInt(120), random.nextInt(120), random.nextInt(120)));
            for (int cell = 0; cell < 35; cell++) {
                if (glyph.charAt(cell) == '1') {
                    g.fillRect(x0 + (cell % 5) * scale, y0 + (cell / 5) * scale, scale, scale);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The code drawn for a captcha state, while it is valid. */
    synchronized String captchaCode(String state) {
        Code c = state == null ? null : captchas.get(state);
        return c != null && c.valid() ? c.value : null;
    }

    /** True when the typed text matches the captcha; a matched captcha is used up. */
    synchronized boolean checkCaptcha(String state, String typed) {
        String code = captchaCode(state);
        if (code == null || typed == null || !code.equalsIgnoreCase(typed.trim())) return false;
        captchas.remove(state);
        return true;
    }

    /** True when the typed text matches any valid captcha (v/user/sendCommonCode has no state). */
    synchronized boolean checkAnyCaptcha(String typed) {
        for (Map.Entry<String, Code> e : captchas.entrySet()) {
            if (e.getValue().valid() && typed != null && e.getValue().value.equalsIgnoreCase(typed.trim())) {
                captchas.remove(e.getKey());
                return true;
            }
        }
        return false;
    }

    /** Issues a 6-digit SMS code for phone and purpose and "sends" it by printing it. */
    synchronized String sendSms(String phone, int type) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone + "#" + type, new Code(code));
        lastSms.put(phone, code);
        System.out.println("[school-server] SMS to " + phone + ": your code is " + code
                + " (purpose " + type + ", valid 5 minutes)");
        return code;
    }

    /** True when the code is the valid one issued for phone and purpose; it is then used up. */
    synchronized boolean useSms(String phone, int type, String code) {
        Code c = smsCodes.get(phone + "#" + type);
        if (c == null || !c.valid() || code == null || !c.value.equals(code.trim())) return false;
        smsCodes.remove(phone + "#" + type);
        return true;
    }

    /** Same check as useSms, leaving the code in place. */
    synchronized boolean peekSms(String phone, int type, String code) {
        Code c = smsCodes.get(phone + "#" + type);
        return c != null && c.valid() && code != null && c.value.equals(code.trim());
    }

    synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    synchronized String newToken(int userId) {
        String token = UUID.randomUUID().toString().replace("-", "") + Long.toHexString(random.nextLong());
        tokens.put(token, userId);
        return token;
    }

    synchronized Integer userOf(String token) {
        return token == null ? null : tokens.get(token.trim());
    }
}
