/*
 * Detects vendor ROMs from Build fields, from system properties read through the getprop command,
 * and from the presence of vendor classes. The property readers run a process and read only its
 * first output line, swallowing any error.
 */
package dl.device;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomUtils {
    public final static CharSequence AMIGO_BRAND = "amigo";
    public final static CharSequence FUNTOUCH_BRAND = "funtouch";

    /**
     * 获取华为的EMUI版本号
     * @return 存在なら実際のバージョン番号 無ければnull
     */
    public static String getEmuiVersion() {
        String emuiVersion = null;
        BufferedReader bufferedReader = null;
        try {
            // Runs getprop and takes the first line. The result stays null if the command fails or
            // prints nothing.
            Process process = Runtime.getRuntime().exec("getprop ro.build.version.emui");
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            emuiVersion = bufferedReader.readLine();
            bufferedReader.close();
        } catch (Throwable e) {
            ErrorLogger.log("U SHALL NOT PASS!", e);
        }
        finally {
            if (bufferedReader!=null){
                try {
                    bufferedReader.close();
                } catch (IOException e) {

                }
            }
        }
        return emuiVersion;
    }

    /**
     * @param emuiVersion 可以为null（自动获取）
     * @return 是否为华为设备
     */
    public static boolean isHuawei(String emuiVersion) {
        // An empty argument triggers a property lookup. The EMUI prefix check ignores case, and
        // brand and manufacturer prefixes act as fallbacks, so brand "HUAWEI" returns true even
        // with no EMUI property.
        if (TextUtils.isEmpty(emuiVersion)){
            emuiVersion=getEmuiVersion();
        }

        if (!TextUtils.isEmpty(emuiVersion)) {
            String lowerCase = emuiVersion.toLowerCase();
            if (lowerCase.startsWith("emotionui")) {
                return true;
            }
        }

        if (!TextUtils.isEmpty(Build.BRAND) && Build.BRAND.toLowerCase().startsWith("huawei")) {
            return true;
        }
        if (!TextUtils.isEmpty(Build.MANUFACTURER) && Build.MANUFACTURER.toLowerCase().startsWith("huawei")) {
            return true;
        }
        return false;
    }


    public static String getSystemProperty(String propName) {
        // Returns "" if the command throws before reading, but null if the process produced no
        // output.
        String line = "";
        BufferedReader input = null;
        try {
            java.lang.Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            p.destroy();
        } catch (Throwable ex) {
        }
        finally {
            if (input!=null){
                try {
                    input.close();
                } catch (IOException e) {

                }
            }
        }
        return line;
    }

    public static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer == null) {
            return "";
        } else {
            // Never returns null, so callers can compare the result without a null check.
            return manufacturer.trim();
        }
    }

    public static boolean isOppo() {
        final String manu = Build.MANUFACTURER;
        boolean oppo =false;
        if(!TextUtils.isEmpty(manu)){
             // Substring match ignoring case, so a manufacturer such as "OPPO" matches.
             oppo = manu.toLowerCase().contains("oppo");
        }
        return oppo;
    }


    /**
     * 判断是否为魅族系统。
     *
     * @return 判断当前系统是否为魅族系统的结果。
     */
    public static boolean isFlyme(){
        // The DISPLAY check is case-sensitive ("Flyme"), while USER must equal lowercase "flyme"
        // exactly.
        return (!TextUtils.isEmpty(Build.DISPLAY) && Build.DISPLAY.contains("Flyme")) || "flyme".equals(Build.USER);
    }

    /**
     * Xiaomi
     */
    public static boolean isMiui(){
        boolean miui=false;
        try {
            // MIUI is inferred from whether the class miui.os.Build can be loaded. A
            // ClassNotFoundException leaves the result false.
            Class buildClazz = Class.forName("miui.os.Build");
            String name = buildClazz.getName();
            miui = name.length() > 0;
        } catch (Exception e) {

        }
        return miui;
    }
}
