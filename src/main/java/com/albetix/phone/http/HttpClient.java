/*
 * Builds and hands out one shared HttpClient that configures three OkHttpClient variants and
 * points the OkGo request library at one of them. The variants share DNS-over-HTTPS resolution,
 * pool and dispatcher limits, in-memory cookies and TLS settings based on the system trust store.
 * They differ in the ParamsInterceptor and in their timeouts. Each variant is built once, the
 * first time its getter runs, and every getter call then re-points OkGo at that variant's client.
 * get() and post() build OkGo requests against a base URL that is filled in lazily, and
 * lookupReplaceHostToIpFromUrl resolves a URL's host through the DoH endpoints and rewrites the
 * URL to use the IP.
 */
package com.albetix.phone.http;

import android.net.Uri;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.MemoryCookieStore;
import com.lzy.okgo.https.HttpsUtils;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.albetix.phone.AppConfig;
import com.albetix.phone.MyApplicationAssistant;
import com.albetix.phone.http.Interceptor.ParamsInterceptor;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.CipherSuite;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.Dispatcher;
import okhttp3.Dns;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;
import okhttp3.dnsoverhttps.DnsOverHttps;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Process-wide singleton: the instance holds the built clients, while the static builders record
 * which variants have already been built.
 */
public class HttpClient {

    /**
     * Shared by all four static getters; whichever runs first creates it, and each later getter
     * fills in its own client field on this same object.
     */
    private static HttpClient sInstance;
    /**
     * Full client with ParamsInterceptor and 15 s timeouts, built by getInstance(); cancel()
     * cancels tags against it.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * OkGo handle for the full and timeout-check variants; getInstance() and
     * getInstanceTimeOutCheck() both re-point it at their own client.
     */
    private OkGo okgoClient;
    private String mUrl;
    private String mLanguage;
    /**
     * Milliseconds, applied separately to connect, read and write, so one call can take longer
     * than 15 s in total.
     */
    private static final int TIMEOUT = 15000; //总超时
    /**
     * Milliseconds, used by the no-interceptor and timeout-check variants.
     */
    private static final int SHORT_TIMEOUT = 5000;  //总超时
    /**
     * A non-null value means the timeout-check client is already built, so its setup block is
     * skipped on later calls.
     */
    static OkHttpClient.Builder sTimeOutCheckBuilder;
    private static String aliDNS = "https://your-account-id.alidns.com/dns-query";
    private static String tencentDNS = "https://doh.pub/dns-query";

    /**
     * Empty until the constructor installs the two DoH endpoints; every client build and
     * lookupReplaceHostToIpFromUrl read it.
     */
    private static List<String> sDnsLists = Arrays.asList();
    private OkHttpClient.Builder mBuilder;
    /**
     * Separate field, but it is filled from the same OkGo.getInstance() call as okgoClient.
     */
    private OkGo mNoInterceptorOkGo;
    private OkHttpClient mNoInterceptorClient;
    private static String TAG = "HttpClient";
    /**
     * A non-null value means the no-interceptor client is already built.
     */
    static OkHttpClient.Builder sNoInterceptorBuilder;


    /**
     * Resets the static DoH list each time an instance is created. Clients read the list only when
     * they are built, so a later setDnsLists call leaves already-built clients unchanged.
     */
    private HttpClient() {
        setDnsLists(Arrays.asList(aliDNS,tencentDNS));
    }

    /**
     * Only creates the singleton; it builds no OkHttpClient and does not touch OkGo, so
     * mOkHttpClient stays null until getInstance() runs.
     */
    public static HttpClient InstanceGet() {
        if (sInstance == null) {
            synchronized (HttpClient.class) {
                if (sInstance == null) {
                    sInstance = new HttpClient();
                }
            }
        }

        return sInstance;
    }

    public static List<String> getDnsLists() {
        return sDnsLists;
    }

    public static String getDomainHostFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            return host;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The result is always a mutable map: it is empty when no host can be parsed, otherwise it
     * holds a single "Host" entry with the parsed host.
     */
    public static Map<String, String> getHostHeaderFromUrl(String url) {
        Map<String, String> headerMap = new HashMap<>();
        try {
            String domain = getDomainHostFromUrl(url);
            if (domain == null) {
                return headerMap;
            } else {
                headerMap.put("Host", domain);
            }
            return headerMap;
        } catch (Exception e) {
            e.getMessage();
        }
        return headerMap;
    }

    /**
     * The method is static synchronized, so the whole build-and-point sequence runs under the
     * class lock, and the inner double-check re-enters that same lock.
     */
    public static synchronized HttpClient getInstance() {
        if (sInstance == null) {
            synchronized (HttpClient.class) {
                if (sInstance == null) {
                    HttpClient httpClient = new HttpClient();
                    sInstance = httpClient;
                }
            }
        }

        // mBuilder doubles as the "already built" flag; it is assigned before the client is built,
        // so if setup throws part-way, later calls skip the build and mOkHttpClient stays null.
        if (sInstance.mBuilder == null) {
            // This default verifier is replaced inside the try block below, but it still applies
            // if that block fails before reaching its own hostnameVerifier call.
            sInstance.mBuilder = new OkHttpClient.Builder()
                    .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());

            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> {
            });
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            // This interceptor is the only setup difference, besides timeouts, between this
            // variant and the no-interceptor variant.
            sInstance.mBuilder.addInterceptor(new ParamsInterceptor());
            //DNS
            if (!getDnsLists().isEmpty()) {
                // 构建DNS
                OkHttpClient bootstrapClient = new OkHttpClient.Builder()
                        .cache(null)
                        .build();
                // One DoH resolver per configured endpoint, all sharing one bootstrap client; the
                // bootstrap client keeps OkHttp's default system DNS, which it uses to reach the
                // DoH servers themselves.
                List<Dns> dnss = new ArrayList<>();
                for (int i = 0; i < getDnsLists().size(); i++) {
                    DnsOverHttps dns = new DnsOverHttps.Builder().client(bootstrapClient)
                            .url(HttpUrl.get(getDnsLists().get(i)))
                            .build();
                    dnss.add(dns);
                }
                // 加载DNS到OKHTTP
                sInstance.mBuilder.dns(new MultiDns(dnss));

            }

            //关闭代理
            if (AppConfig.proxyNone) {
                // Ignores any system proxy when the AppConfig flag is set; otherwise OkHttp's
                // default proxy selection applies.
                sInstance.mBuilder.proxy(Proxy.NO_PROXY);
            }

            // Keeps up to 80 idle connections, each for 30 seconds after its last use.
            ConnectionPool connectionPool = new ConnectionPool(80, 30, TimeUnit.SECONDS);
            sInstance.mBuilder.connectionPool(connectionPool);

            Dispatcher dispatcher = new Dispatcher();
            // OkHttp's dispatcher runs at most 160 calls at once, with at most 80 to any one host;
            // calls over either limit wait in the queue.
            dispatcher.setMaxRequests(160);
            dispatcher.setMaxRequestsPerHost(80);
            sInstance.mBuilder.dispatcher(dispatcher);

            // The cookie store lives in memory only, so cookies are lost when the process ends and
            // are not shared with the other variants' clients.
            sInstance.mBuilder.connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                    .cookieJar(new CookieJarImpl(new MemoryCookieStore()))
                    .retryOnConnectionFailure(true);
            try {
                {//使用系统证书校验
                    // Uses the platform's default CA set, taken from systemTrustManager(); no
                    // extra certificates are added.
                    HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory(systemTrustManager());
                    sInstance.mBuilder
                            .hostnameVerifier(new HostnameVerifier() {
                                @Override
                                public boolean verify(String s, SSLSession sslSession) {
                                    // Delegates to the platform's default hostname check, so a
                                    // certificate must match the requested host.
                                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                                }
                            });
                    // Starts from MODERN_TLS, then restricts the protocol versions and cipher
                    // suites to those listed; OkHttp negotiates only the ones the device's socket
                    // also supports.
                    ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                            .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
                            .cipherSuites(
                                    CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                                    CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                                    CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,

                                    CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,
                                    CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,
                                    CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
                                    CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
                                    CipherSuite.TLS_RSA_WITH_AES_128_GCM_SHA256,
                                    CipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA,
                                    CipherSuite.TLS_RSA_WITH_AES_256_CBC_SHA
                            )
                            .build();
                    sInstance.mBuilder.connectionSpecs(Arrays.asList(cs, ConnectionSpec.CLEARTEXT))
                            .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);
                }
            } catch (Exception e) {
                //使用系统证书校验
                HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory(systemTrustManager());
                // Fallback path: only the socket factory and trust manager are set, so OkHttp's
                // default connection specs and the verifier from the builder start remain in
                // effect.
                sInstance.mBuilder
                        .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);

            }

            // The built client is kept on the instance; mBuilder stays non-null, so later calls go
            // straight to the OkGo steps below.
            sInstance.mOkHttpClient = sInstance.mBuilder.build();

        }
        // OkGo.getInstance() is the library's process-wide object, so okgoClient,
        // mNoInterceptorOkGo and the target of the static OkGo.get/post calls are the same object.
        if (sInstance.okgoClient == null) {
            sInstance.okgoClient = OkGo.getInstance()
                    .init(MyApplicationAssistant.sInstance);
        }
        // Runs on every call, so the variant whose getter ran most recently decides which client
        // get() and post() use. Caching is off and OkGo performs no retries of its own.
        sInstance.okgoClient.setOkHttpClient(sInstance.mOkHttpClient)
                .setCacheMode(CacheMode.NO_CACHE)//不缓存
                .setCacheTime(0)
                .setRetryCount(0);
        return sInstance;
    }

    /**
     * Same build steps as getInstance(), but without ParamsInterceptor and with the 5 s timeouts;
     * the build runs once, guarded by the static sNoInterceptorBuilder.
     */
    public static HttpClient getInstanceNoInterceptor() {
        if (sInstance == null) {
            synchronized (HttpClient.class) {
                if (sInstance == null) {
                    sInstance = new HttpClient();
                }
            }
        }

        if (sNoInterceptorBuilder == null) {
            sNoInterceptorBuilder = new OkHttpClient.Builder()
                    .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> {
            });
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

            //DNS
            if (!getDnsLists().isEmpty()) {
                // 构建DNS
                OkHttpClient bootstrapClient = new OkHttpClient.Builder()
                        .cache(null)
                        .build();
                List<Dns> dnss = new ArrayList<>();
                for (int i = 0; i < getDnsLists().size(); i++) {
                    DnsOverHttps dns = new DnsOverHttps.Builder().client(bootstrapClient)
                            .url(HttpUrl.get(getDnsLists().get(i)))
                            .build();
                    dnss.add(dns);
                }
                // 加载DNS到OKHTTP
                sNoInterceptorBuilder.dns(new MultiDns(dnss));

            }
            //关闭代理
            if (AppConfig.proxyNone) {
                sNoInterceptorBuilder.proxy(Proxy.NO_PROXY);
            }

            ConnectionPool connectionPool = new ConnectionPool(80, 30, TimeUnit.SECONDS);
            sNoInterceptorBuilder.connectionPool(connectionPool);

            Dispatcher dispatcher = new Dispatcher();
            dispatcher.setMaxRequests(160);
            dispatcher.setMaxRequestsPerHost(80);
            sNoInterceptorBuilder.dispatcher(dispatcher);

            sNoInterceptorBuilder.connectTimeout(SHORT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(SHORT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(SHORT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .cookieJar(new CookieJarImpl(new MemoryCookieStore()))
                    .retryOnConnectionFailure(true);
            try {
                {//使用系统证书校验
                    HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory(systemTrustManager());
                    sNoInterceptorBuilder
                            .hostnameVerifier(new HostnameVerifier() {
                                @Override
                                public boolean verify(String s, SSLSession sslSession) {
                                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                                }
                            });
                    ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                            .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
                            .cipherSuites(
                                    CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                                    CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                                    CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,

                                    CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,
                                    CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,
                                    CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
                                    CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
                                    CipherSuite.TLS_RSA_WITH_AES_128_GCM_SHA256,
                                    CipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA,
                                    CipherSuite.TLS_RSA_WITH_AES_256_CBC_SHA
                            )
                            .build();
                    sNoInterceptorBuilder.connectionSpecs(Arrays.asList(cs, ConnectionSpec.CLEARTEXT))
                            .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);
                }
            } catch (Exception e) {
                //使用系统证书校验
                HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory(systemTrustManager());
                sNoInterceptorBuilder
                        .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);

            }
            // Stored on the shared instance; getOkHttpClient3() returns this client.
            sInstance.mNoInterceptorClient = sNoInterceptorBuilder.build();
        }

        // Receives the same shared OkGo object as okgoClient.
        if (sInstance.mNoInterceptorOkGo == null) {
            sInstance.mNoInterceptorOkGo = OkGo.getInstance()
                    .init(MyApplicationAssistant.sInstance);
        }
        // Re-points the shared OkGo at the no-interceptor client, so requests made through get()
        // and post() afterwards run without ParamsInterceptor until another getter runs.
        sInstance.mNoInterceptorOkGo.setOkHttpClient(sInstance.mNoInterceptorClient)
                .setCacheMode(CacheMode.NO_CACHE)//不缓存
                .setCacheTime(0)
                .setRetryCount(0);

        return sInstance;
    }

    /**
     * Keeps ParamsInterceptor like getInstance() but uses the 5 s timeouts; it has its own
     * builder, so it never reuses or replaces mOkHttpClient.
     */
    public static HttpClient getInstanceTimeOutCheck() {
        if (sInstance == null) {
            synchronized (HttpClient.class) {
                if (sInstance == null) {
                    sInstance = new HttpClient();
                }
            }
        }

        if (sTimeOutCheckBuilder == null) {
            sTimeOutCheckBuilder = new OkHttpClient.Builder()
                    .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> {
            });
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
            sTimeOutCheckBuilder.addInterceptor(new ParamsInterceptor());
            //DNS
            if (!getDnsLists().isEmpty()) {
                // 构建DNS
                OkHttpClient bootstrapClient = new OkHttpClient.Builder()
                        .cache(null)
                        .build();
                List<Dns> dnss = new ArrayList<>();
                for (int i = 0; i < getDnsLists().size(); i++) {
                    DnsOverHttps dns = new DnsOverHttps.Builder().client(bootstrapClient)
                            .url(HttpUrl.get(getDnsLists().get(i)))
                            .build();
                    dnss.add(dns);
                }
                // 加载DNS到OKHTTP
                sTimeOutCheckBuilder.dns(new MultiDns(dnss));

            }

            //关闭代理
            if (AppConfig.proxyNone) {
                sTimeOutCheckBuilder.proxy(Proxy.NO_PROXY);
            }
            ConnectionPool connectionPool = new ConnectionPool(80, 30, TimeUnit.SECONDS);
            sTimeOutCheckBuilder.connectionPool(connectionPool);

            Dispatcher dispatcher = new Dispatcher();
            dispatcher.setMaxRequests(160);
            dispatcher.setMaxRequestsPerHost(80);
            sTimeOutCheckBuilder.dispatcher(dispatcher);

            sTimeOutCheckBuilder.connectTimeout(SHORT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .readTimeout(SHORT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .writeTimeout(SHORT_TIMEOUT, TimeUnit.MILLISECONDS)
                    .cookieJar(new CookieJarImpl(new MemoryCookieStore()))
                    .retryOnConnectionFailure(true);
            try {
                {//使用系统证书校验
                    HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory(systemTrustManager());
                    sTimeOutCheckBuilder
                            .hostnameVerifier(new HostnameVerifier() {
                                @Override
                                public boolean verify(String s, SSLSession sslSession) {
                                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
                                }
                            });
                    ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                            .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1, TlsVersion.TLS_1_0)
                            .cipherSuites(
                                    CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                                    CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                                    CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256,

                                    CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,
                                    CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,
                                    CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
                                    CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
                                    CipherSuite.TLS_RSA_WITH_AES_128_GCM_SHA256,
                                    CipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA,
                                    CipherSuite.TLS_RSA_WITH_AES_256_CBC_SHA
                            )
                            .build();
                    sTimeOutCheckBuilder.connectionSpecs(Arrays.asList(cs, ConnectionSpec.CLEARTEXT))
                            .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);
                }
            } catch (Exception e) {
                //使用系统证书校验
                HttpsUtils.SSLParams sslParams = HttpsUtils.getSslSocketFactory(systemTrustManager());
                sTimeOutCheckBuilder
                        .sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);

            }
            // The field is declared after this method; Java permits that for instance fields.
            sInstance.mTimeOutCheckClient = sTimeOutCheckBuilder.build();
        }

        // Reuses okgoClient; if getInstance() has not run yet, this call creates it.
        if (sInstance.okgoClient == null) {
            sInstance.okgoClient = OkGo.getInstance()
                    .init(MyApplicationAssistant.sInstance);
        }
        // Switches the shared OkGo to the timeout-check client; a later getInstance() call
        // switches it back to the full client.
        sInstance.okgoClient.setOkHttpClient(sInstance.mTimeOutCheckClient)
                .setCacheMode(CacheMode.NO_CACHE)//不缓存
                .setCacheTime(0)
                .setRetryCount(0);
        return sInstance;
    }

    /**
     * Filled only by getInstanceTimeOutCheck(); it stays null until that getter runs.
     */
    private OkHttpClient mTimeOutCheckClient;

    /**
     * Initialising the factory with a null KeyStore selects the platform's default CA store; the
     * first X509TrustManager found is returned. A security error or the absence of an X509 manager
     * raises IllegalStateException.
     */
    private static X509TrustManager systemTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager");
    }


    /**
     * 创建一个替换了Host的URL，可拼接特定端口与路径
     */
    private String replaceUrlDomainWithIp(String originalUrl, String currentDomain, String targetIp) {
        if (TextUtils.isEmpty(originalUrl) || TextUtils.isEmpty(currentDomain) || TextUtils.isEmpty(targetIp)) {
            return originalUrl;
        }
        try {
            // 解析原始URL
            URL url = new URL(originalUrl);
            String protocol = url.getProtocol();
            // getPort() gives -1 when the URL names no port, in which case the scheme's default
            // port is left implicit.
            int port = url.getPort();
            String path = url.getPath();
            String query = url.getQuery();
            String ref = url.getRef();

            // 构建新的URL
            StringBuilder target = new StringBuilder();
            target.append(protocol).append("://").append(targetIp.contains(":") ? "[" + targetIp + "]" : targetIp);

            if (port != -1) {
                target.append(":").append(port);
            }

            if (!TextUtils.isEmpty(path)) {
                target.append(path);
            }

            if (!TextUtils.isEmpty(query)) {
                target.append("?").append(query);
            }

            if (!TextUtils.isEmpty(ref)) {
                target.append("#").append(ref);
            }

            return target.toString();

        } catch (MalformedURLException e) {
            // A malformed URL falls through to return the input unchanged.
            e.getMessage();
        }
        return originalUrl;
    }

    /**
     * Replaces the whole list by reference. It affects client variants not yet built and every
     * later lookupReplaceHostToIpFromUrl call, but not clients that already exist.
     */
    public static void setDnsLists(List<String> dnsLists) {
        HttpClient.sDnsLists = dnsLists;
    }

    /**
     * Resolves synchronously with network I/O on the calling thread, so it must run off Android's
     * main thread. On any failure (empty input, no host, no endpoints, lookup error) the original
     * url is returned.
     */
    public String lookupReplaceHostToIpFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String domain = getDomainHostFromUrl(url);
        if (domain == null) {
            return url;
        }
        if (getDnsLists().isEmpty()) {
            return url;
        }
        try {
            // 构建DNS
            OkHttpClient bootstrapClient = new OkHttpClient.Builder()
                    .build();
            List<Dns> dnss = new ArrayList<>();
            for (int i = 0; i < getDnsLists().size(); i++) {
                DnsOverHttps dns = new DnsOverHttps.Builder().client(bootstrapClient)
                        .url(HttpUrl.get(getDnsLists().get(i)))
                        .build();
                dnss.add(dns);
            }

            MultiDns mul = new MultiDns(dnss);
            // If the lookup fails, for example with an unknown host, the exception is caught below
            // and the url is returned unchanged.
            List<InetAddress> inetAddresses = mul.lookup(domain);
            if (!inetAddresses.isEmpty()) {
                // Takes the first address in the order MultiDns returns, which may be IPv4 or
                // IPv6; the rewrite handles both.
                InetAddress inetAddress = inetAddresses.get(0);
                if (inetAddress != null) {
                    String ip = inetAddress.getHostAddress();
                    url = replaceUrlDomainWithIp(url, domain, ip);
                }
            }

        } catch (Exception e) {
            e.getMessage();
        }
        return url;
    }

    /**
     * Cancels tagged calls on mOkHttpClient only, so requests sent while another variant was
     * active are looked up against the full client.
     */
    public void cancel(String tag) {
        OkGo.cancelTag(mOkHttpClient, tag);
    }

    public GetRequest<JsonBean> get(String url, String tag) {
        return OkGo.<JsonBean>get(getUrl() + url)
                .headers("Connection", "keep-alive")
                .tag(tag)
                .params("language", mLanguage);
    }

    /**
     * Computed once from AppConfig.getHost() and then cached; after setUrl(null), the next call
     * computes it again.
     */
    public String getUrl() {
        if (mUrl == null) {
            mUrl = AppConfig.getHost() + "/api/public/?service=";
        }
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setLanguage(String language) {
        mLanguage = language;
    }

    /**
     * Builds the request the same way as get(); "language" is sent as a request parameter, and the
     * HTTP method decides where OkGo puts it.
     */
    public PostRequest<JsonBean> post(String url, String tag) {
        return OkGo.<JsonBean>post(getUrl() + url)
                .headers("Connection", "keep-alive")
                .tag(tag)
                .params("language", mLanguage);
    }

    /**
     * Builds the no-interceptor client if it does not exist yet. As a side effect, it also
     * re-points the shared OkGo at that client.
     */
    public OkHttpClient getOkHttpClient3() {
        getInstanceNoInterceptor();
        return mNoInterceptorClient;
    }
}
