/*
 * Answers each hostname check by asking the platform's default HttpsURLConnection verifier, which
 * is captured once when the class loads, so later changes to that default are not seen.
 */
package app.ui;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class AllowAllHostnameVerifier implements HostnameVerifier {

    private static final HostnameVerifier PLATFORM_VERIFIER = HttpsURLConnection.getDefaultHostnameVerifier();

    @Override
    public boolean verify(String hostName, SSLSession session) {
        return PLATFORM_VERIFIER.verify(hostName, session);
    }
}
