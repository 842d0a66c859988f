/*
 * Decides whether a TLS peer certificate covers the host a connection was opened for. verify takes
 * the first peer certificate, and verifyHostname routes on IpAddressUtils.isIpAddress. An IP host
 * must equal one of the certificate's IP subject alternative names (type 7). Any other host is
 * lowercased and tried against each DNS alternative name (type 2) through matchDomain, and the
 * subject CN is used only when the certificate has no DNS names. The class keeps no mutable state,
 * so INSTANCE can be shared.
 */
package app.net;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.security.auth.x500.X500Principal;

public final class CertHostnameVerifier implements HostnameVerifier {
    public static final CertHostnameVerifier INSTANCE = new CertHostnameVerifier();

    /**
     * IP-type names come before DNS-type names in the result; with neither present the list is
     * empty.
     */
    public static List<String> getSubjectAltNames(X509Certificate certificate) {
        List<String> altIpaNames = getSubjectAltNamesOfType(certificate, 7);
        List<String> altDnsNames = getSubjectAltNamesOfType(certificate, 2);
        List<String> result = new ArrayList(altIpaNames.size() + altDnsNames.size());
        result.addAll(altIpaNames);
        result.addAll(altDnsNames);
        return result;
    }

    /**
     * Each entry from getSubjectAlternativeNames is a list of type then value. An entry is skipped
     * when it is null, has fewer than two elements, has a null type or value, or has another type.
     * A parsing failure, or a certificate without the extension, gives an empty immutable list
     * instead of an exception.
     */
    public static List<String> getSubjectAltNamesOfType(X509Certificate certificate, int type) {
        List<String> result = new ArrayList();

        Collection subjectAltNames;
        try {
            subjectAltNames = certificate.getSubjectAlternativeNames();
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }

        if (subjectAltNames == null) {
            return Collections.emptyList();
        } else {
            Iterator iterator = subjectAltNames.iterator();

            // The nested do-while loops only step past null and short entries; the method returns
            // once the iterator runs out.
            while(true) {
                List altName;
                do {
                    do {
                        if (!iterator.hasNext()) {
                            return result;
                        }

                        altName = (List)iterator.next();
                    } while(altName == null);
                } while(altName.size() < 2);

                Integer altNameType = (Integer)altName.get(0);
                if (altNameType != null && altNameType == type) {
                    String altNameAsString = (String)altName.get(1);
                    if (altNameAsString != null) {
                        result.add(altNameAsString);
                    }
                }
            }
        }
    }

    @Override
    public boolean verify(String host, SSLSession session) {
        // Only the leaf certificate at index 0 is checked. An SSLException, such as an
        // unauthenticated peer, counts as no match.
        try {
            return this.verifyHostname(host, (X509Certificate)session.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }

    public boolean verifyHostname(String host, X509Certificate certificate) {
        return IpAddressUtils.isIpAddress(host) ? this.verifyIpAddress(host, certificate) : this.verifyDnsName(host, certificate);
    }

    public final boolean verifyIpAddress(String ipAddress, X509Certificate certificate) {
        List<String> subjectAltNames = getSubjectAltNamesOfType(certificate, 7);
        int i = 0;

        for(int size = subjectAltNames.size(); i < size; ++i) {
            if (ipAddress.equalsIgnoreCase(subjectAltNames.get(i))) {
                return true;
            }
        }

        return false;
    }

    public final boolean verifyDnsName(String hostname, X509Certificate certificate) {
        // Locale.US keeps the lowercasing independent of the device locale.
        String hostNameAsciiLowerCase = hostname.toLowerCase(Locale.US);
        boolean hasDns = false;
        List<String> subjectAltNames = getSubjectAltNamesOfType(certificate, 2);
        int i = 0;

        for(int size = subjectAltNames.size(); i < size; ++i) {
            hasDns = true;
            if (this.matchDomain(hostNameAsciiLowerCase, (String)subjectAltNames.get(i))) {
                return true;
            }
        }

        // If DNS names exist but none matched, the CN is not tried and the result is false.
        if (!hasDns) {
            X500Principal subjectX500Principal = certificate.getSubjectX500Principal();
            String cn = (new X500NameParser(subjectX500Principal)).findAttribute("cn");
            if (cn != null) {
                return this.matchDomain(hostNameAsciiLowerCase, cn);
            }
        }

        return false;
    }

    public final boolean matchDomain(String hostname, String pattern) {
        // Either input is rejected when it is null, empty, starts with a dot or ends with two
        // dots.
        if (hostname != null && hostname.length() != 0 && !hostname.startsWith(".") && !hostname.endsWith("..")) {
            if (pattern != null && pattern.length() != 0 && !pattern.startsWith(".") && !pattern.endsWith("..")) {
                if (!hostname.endsWith(".")) {
                    hostname = hostname + ".";
                }

                if (!pattern.endsWith(".")) {
                    pattern = pattern + ".";
                }

                // Only the pattern is lowercased here, so callers must pass a lowercase hostname,
                // as verifyDnsName does.
                pattern = pattern.toLowerCase(Locale.US);
                if (!pattern.contains("*")) {
                    return hostname.equals(pattern);
                } else if (pattern.startsWith("*.") && pattern.indexOf(42, 1) == -1) {
                    if (hostname.length() < pattern.length()) {
                        return false;
                    } else if ("*.".equals(pattern)) {
                        return false;
                    } else {
                        String suffix = pattern.substring(1);
                        if (!hostname.endsWith(suffix)) {
                            return false;
                        } else {
                            int suffixStartIndexInHostname = hostname.length() - suffix.length();
                            // 46 is '.', and a dot before the suffix means the wildcard would span
                            // more than one label. For pattern "*.example.com.", host
                            // "a.example.com." has its suffix at index 1 and no dot at index 0, so
                            // it matches. Host "a.b.example.com." has its suffix at index 3 and a
                            // dot at index 1, so it fails.
                            if (suffixStartIndexInHostname > 0 && hostname.lastIndexOf(46, suffixStartIndexInHostname - 1) != -1) {
                                return false;
                            } else {
                                return true;
                            }
                        }
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }
}
