// Stand-in for Minecraft: a text, literal or translated through the lang files on the class path.
package net.minecraft.network.chat;

import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import com.google.gson.Gson;

public class Component {
    private static Map<String, String> lang;
    private final String text;
    private final boolean literal;
    private final Object[] args;

    private Component(String text, boolean literal, Object[] args) {
        this.text = text;
        this.literal = literal;
        this.args = args;
    }

    public static Component m_237115_(String key) { return new Component(key, false, new Object[0]); }
    public static Component m_237110_(String key, Object... args) { return new Component(key, false, args); }
    public static Component m_237113_(String text) { return new Component(text, true, new Object[0]); }

    public String getString() {
        if (literal) return text;
        Object[] shown = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        // String.format takes every specifier and throws on a bad one; Minecraft accepts only %s,
        // %n$s and %%, showing the raw text on failure.
        return String.format(Locale.ROOT, lang().getOrDefault(text, text), shown);
    }

    @Override
    public String toString() { return getString(); }

    // Every assets/<namespace>/lang/en_us.json in the class path's folders.
    @SuppressWarnings("unchecked")
    private static synchronized Map<String, String> lang() {
        if (lang != null) return lang;
        lang = new HashMap<>();
        try {
            // Only en_us is read here; Minecraft uses the selected language.
            for (URL root : Collections.list(Component.class.getClassLoader().getResources("assets"))) {
                try (Stream<Path> spaces = Files.list(Path.of(root.toURI()))) {
                    for (Path file : spaces.map(p -> p.resolve("lang/en_us.json")).filter(Files::exists).toList()) {
                        try (Reader reader = Files.newBufferedReader(file)) {
                            lang.putAll(new Gson().fromJson(reader, Map.class));
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot read the lang files", e);
        }
        return lang;
    }
}
