/*
 * Looks under /sys/bus/mmc/devices for an eMMC device that has block entries and combines its
 * serial and name files as serial@name. The result is cached in a static field under the class
 * lock, and the no-result paths cache an empty string, so the directory is scanned only once per
 * process.
 */
package com.android.data.sdk.utils;

import java.io.File;

public class MmcSerialReader {

    public static String serial;

    public static String getMmcSerial() {
        synchronized (MmcSerialReader.class) {
            if (serial != null) {
                return serial;
            }

            File file = new File("/sys/bus/mmc/devices");

            if (!file.exists()) {
                serial = "";
                return serial;
            }
            File[] files = file.listFiles();

            if (files == null || files.length == 0) {
                serial = "";
                return serial;
            }

            for (File f : files) {
                // Devices with no block subdirectory, or an empty one, are skipped.
                File[] files1 = new File(f, "block").listFiles();
                if (files1 == null || files1.length == 0) {
                    continue;
                }

                for (File f1 : files1) {
                    if (f1.getName().equals("")) {
                        // readFirstLine returns an empty string for a missing file, so the
                        // combined value is still built when one of the files is absent.
                        String tmpSerial = SystemReader.readFirstLine(new File(f, "serial"));
                        String name = SystemReader.readFirstLine(new File(f, "name"));
                        serial = tmpSerial + "@" + name;
                        if (serial.startsWith("")) {
                            serial = serial.substring(2);
                        }
                        return serial;
                    }
                }
            }
            serial = "";
            return serial;
        }
    }
}
