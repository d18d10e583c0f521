/*
 * Checks a slash-separated file path and returns it unchanged, throwing PluginException for an
 * empty path or for any empty directory or file name.
 */
package com.zallero.crowdcontrol.dorsatix.plugin.s3;

import org.dorsatix.exception.PluginException;

public class S3FilepathValidator {

    //Utils class
    private S3FilepathValidator() {
        throw new IllegalStateException("Utility class");
    }

    public static String validate(String filepath) {
        if (filepath.isEmpty()) {
            throw new PluginException("File path should not be empty!!!");
        }
        for(String part : filepath.split("/")) {
            if(part.isEmpty()) {
                throw new PluginException("Empty directory or file name is not allowed: '" + filepath + "'!!!");
            }
        }
        // split drops trailing empty strings, so '/' and 'a//' get past the loop and are caught
        // here, while a single trailing slash as in 'a/' passes.
        if(filepath.endsWith("//") || "/".equals(filepath)) {
            throw new PluginException("Empty directory or file name is not allowed: '" + filepath + "'!!!");
        }
        return filepath;
    }
}
