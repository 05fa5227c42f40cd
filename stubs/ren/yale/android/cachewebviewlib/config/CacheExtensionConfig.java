// Small replacement for the CacheWebView library (part of the renderer, not served): the file
// extensions that are cached.
package ren.yale.android.cachewebviewlib.config;

import java.util.HashSet;
import java.util.Set;

public class CacheExtensionConfig {
    public static final Set<String> globalExtensions = new HashSet<String>();

    public static void addGlobalExtension(String extension) {
        globalExtensions.add(extension.replace(".", "").toLowerCase());
    }
}
