// Stand-in for the network-shield SDK cn.stool.skyshield.SkyShield: no shield runs; its cached host is the app's host (system property app.host).
package cn.stool.skyshield;

import java.net.URI;

public final class SkyShield {
    private static final SkyShield INSTANCE = new SkyShield();

    public static SkyShield getInstance() {
        return INSTANCE;
    }

    /** No shield process exists here: restart and stop change nothing. */
    public void SkyShield_restart() {
    }

    public void SkyShield_stop() {
    }

    /** Host names, one a line. */
    public String getCachedHosts() {
        String host = System.getProperty("app.host", "");
        try {
            String name = URI.create(host).getHost();
            return name == null ? "" : name;
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
