/*
 * Stand-in for the video SDK's native library polyvModule, which PolyvLiveSDKClient loads and whose
 * getChannelData turns a channel data "body" into the channel JSON. Under Robolectric (registered
 * in robolectric.properties) the client class is instrumented, loadLibrary does nothing and this
 * shadow answers the native method. It reads the stand-in live cloud's own encoding
 * (stub.server.LiveCloud): Base64 of the JSON's UTF-8 bytes XOR-ed with a key; anything else gives
 * no bytes.
 */
package stub.shadow;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

@Implements(className = "com.easefun.polyvsdk.live.PolyvLiveSDKClient")
public class ShadowPolyvLiveSDKClient {
    private static final byte[] KEY = "tornevel-live".getBytes(StandardCharsets.UTF_8);

    @Implementation
    protected byte[] getChannelData(String body) {
        byte[] data;
        try {
            data = Base64.getDecoder().decode(body);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
        for (int i = 0; i < data.length; i++) data[i] ^= KEY[i % KEY.length];
        return data;
    }
}
