/*
 * Stand-in for LeanCloud's push installation. The real one registers the device with LeanCloud's
 * servers; this one only remembers that it was saved.
 */
package com.avos.avoscloud;

public class AVInstallation {

    private static AVInstallation current;

    private volatile boolean saved;

    private AVInstallation() {
    }

    public static synchronized AVInstallation getCurrentInstallation() {
        if (current == null) {
            current = new AVInstallation();
        }
        return current;
    }

    public void saveInBackground() {
        saved = true;
    }
}
