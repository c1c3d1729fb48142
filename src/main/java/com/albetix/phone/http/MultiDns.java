package com.albetix.phone.http;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/**
 * Asks each resolver in turn and the system's last, taking the first answer. An IP address needs
 * no resolver and is taken as it is.
 */
public class MultiDns implements Dns {
    private final List<Dns> mDnsList;

    public MultiDns(List<Dns> dnsList) {
        mDnsList = dnsList;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (hostname.matches("[0-9.]+") || hostname.contains(":")) {
            return Dns.SYSTEM.lookup(hostname);
        }
        for (Dns dns : mDnsList) {
            try {
                List<InetAddress> addresses = dns.lookup(hostname);
                if (!addresses.isEmpty()) {
                    return addresses;
                }
            } catch (Exception ignored) {
                // the next resolver may know it
            }
        }
        return Dns.SYSTEM.lookup(hostname);
    }
}
