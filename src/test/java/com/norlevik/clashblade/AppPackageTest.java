// Checks target/app.apk, linked by the build, against R's ids and BuildConfig's package.
package com.norlevik.clashblade;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.Test;

/**
 * Runs aapt2 dump on target/app.apk and searches its text output, so both tests need aapt2 on the
 * path and a built APK.
 */
public class AppPackageTest {
    private static String dump(String what) throws Exception {
        // Only standard output is read and the exit status is ignored, so a failed dump surfaces
        // as a failed assertion.
        return new String(new ProcessBuilder("aapt2", "dump", what, "target/app.apk").start().getInputStream().readAllBytes());
    }

    @Test
    public void everyIdInRResolvesToItsResource() throws Exception {
        // R field names use underscores where resource names have dots, e.g. Theme.App becomes
        // Theme_App.
        String resources = dump("resources").replace('.', '_');
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                // For example, 0x7f010000 in class string, field app_name, gives "resource
                // 0x7f010000 string/app_name".
                String line = String.format("resource 0x%08x %s/%s\n", field.getInt(null), type.getSimpleName(), field.getName());
                assertTrue(line, resources.contains(line));
            }
        }
    }

    @Test
    public void buildConfigNamesTheLinkedPackage() throws Exception {
        assertTrue(dump("badging").contains("package: name='" + BuildConfig.APPLICATION_ID + "'"));
    }
}
