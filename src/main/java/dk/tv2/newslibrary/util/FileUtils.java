/*
 * Reads an asset file, opened through the instrumentation's context, into a single string.
 */
package dk.tv2.newslibrary.util;

import android.app.Instrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class FileUtils {

    public static String readAssetFileToString(Instrumentation instrumentation, String path) throws IOException {
        InputStream inputStream;
        inputStream = instrumentation.getContext().getAssets().open(path);
        // The \\A delimiter matches only at the start of input, so one next() call returns the
        // whole stream as a single token.
        Scanner s = new Scanner(inputStream).useDelimiter("\\A");
        String result = s.hasNext() ? s.next() : "";
        s.close();
        return result;
    }

}
