package device.info;

import com.vallelia.cleaner.StringDecryptor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

public class ProcessCounter {

    public String[] patterns = new String[]{
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""),
    };

    // Counts the distinct lines of the per-process file that contain any of the patterns
    public int countProcessLines() {

        final int pid = android.os.Process.myPid();
        String path = String.format(StringDecryptor.decrypt(""), pid);
        final File procFile = new File(path);

        try {
            Set<String> procLines = new HashSet<String>();
            FileInputStream fin = new FileInputStream(procFile);
            BufferedReader in = new BufferedReader(new InputStreamReader(fin));

            String line;
            while ((line = in.readLine()) != null) {
                for (String pattern : patterns) {
                    if (line.contains(pattern)) {
                        procLines.add(line);
                        break;
                    }
                }
            }
            in.close();
            fin.close();
            return procLines.size();
        } catch (Exception ignore) {
            return 0;
        }
    }
}
