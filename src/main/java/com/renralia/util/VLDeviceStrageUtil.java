/*
 * Reads a whole file from the app's private files directory into memory.
 */
package com.renralia.util;

import com.renralia.application.VLKoiApp;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 端末ストレージ（アプリ専用領域）ユーティリティ
 */
public class VLDeviceStrageUtil {

    private VLDeviceStrageUtil() {
    }

    /**
     * @throws IOException ファイルが無い、または読めない場合
     */
    public static byte[] loadFileData(String name) throws IOException {
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        // openFileInput takes a bare name, not a path, and throws FileNotFoundException when the
        // file is absent; try-with-resources closes the stream even when a read fails.
        try (FileInputStream in = VLKoiApp.getContext().openFileInput(name)) {
            byte[] buffer = new byte[4096];
            for (int read; (read = in.read(buffer)) != -1; ) {
                data.write(buffer, 0, read);
            }
        }
        return data.toByteArray();
    }
}
