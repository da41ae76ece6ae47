package de.blinkt.openvpn.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.vpn.importer.VpnProfile;

/**
 * Stands in for the OpenVPN engine's .ovpn parser: directives with their arguments, inline
 * blocks such as <ca>...</ca>, comments after # or ;. A remote without a host or with a bad port,
 * an unknown protocol or an unclosed inline block is a ConfigParseError.
 */
public final class ConfigParser {
    private final Map<String, List<List<String>>> options = new HashMap<>();

    public void parseConfig(Reader reader) throws IOException, ConfigParseError {
        BufferedReader lines = new BufferedReader(reader);
        for (String line; (line = lines.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) {
                continue;
            }
            if (line.startsWith("<") && line.endsWith(">") && !line.startsWith("</")) {
                String tag = line.substring(1, line.length() - 1);
                StringBuilder block = new StringBuilder();
                for (String inner; ; ) {
                    inner = lines.readLine();
                    if (inner == null) {
                        throw new ConfigParseError("Unterminated <" + tag + "> block");
                    }
                    if (inner.trim().equals("</" + tag + ">")) {
                        break;
                    }
                    block.append(inner).append('\n');
                }
                add(tag, List.of(block.toString()));
                continue;
            }
            // Splits on whitespace alone, so auth-user-pass "a b.txt" gives the two words "a and
            // b.txt" with their quotes; the OpenVPN engine's parser honours quotes and backslash
            // escapes and gives the one word a b.txt.
            List<String> words = new ArrayList<>(List.of(line.split("\\s+")));
            add(words.remove(0), words);
        }
        for (List<String> remote : all("remote")) {
            if (remote.isEmpty()) {
                throw new ConfigParseError("remote needs a host");
            }
            if (remote.size() > 1 && !remote.get(1).matches("\\d{1,5}")) {
                throw new ConfigParseError("Bad port: " + remote.get(1));
            }
        }
        for (List<String> proto : all("proto")) {
            if (proto.isEmpty() || !proto.get(0).matches("(udp|tcp|tcp-client)[46]?")) {
                throw new ConfigParseError("Unknown protocol " + proto);
            }
        }
    }

    public VpnProfile convertProfile() {
        VpnProfile profile = new VpnProfile();
        String proto = all("proto").isEmpty() ? "udp" : all("proto").get(0).get(0);
        String port = all("port").isEmpty() ? "1194" : all("port").get(0).get(0);
        for (List<String> remote : all("remote")) {
            profile.remotes.add(remote.get(0) + ":" + (remote.size() > 1 ? remote.get(1) : port) + ":"
                    + (remote.size() > 2 ? remote.get(2) : proto));
        }
        profile.usesUserPassword = options.containsKey("auth-user-pass");
        profile.caCertificate = all("ca").isEmpty() ? null : all("ca").get(0).get(0);
        return profile;
    }

    private void add(String directive, List<String> arguments) {
        options.computeIfAbsent(directive, key -> new ArrayList<>()).add(arguments);
    }

    private List<List<String>> all(String directive) {
        return options.getOrDefault(directive, List.of());
    }

    public static final class ConfigParseError extends Exception {
        public ConfigParseError(String message) {
            super(message);
        }
    }
}
