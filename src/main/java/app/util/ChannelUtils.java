/*
 * Returns one fixed channel name, the same for every call.
 */
package app.util;

/**
 * 渠道工具类. The build has a single distribution channel.
 */
public class ChannelUtils {

    private static final String CHANNEL = "official";

    public static String getChannel() {
        return CHANNEL;
    }
}
