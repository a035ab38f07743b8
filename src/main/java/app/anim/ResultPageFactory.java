/*
 * Maps a module name to a new result page in two steps. A first switch turns the name into an
 * index, and a second switch builds the page for that index. An unknown name yields null, so
 * callers must check the result. Every call builds a fresh instance holding the given context.
 */
package app.anim;

import android.content.Context;

import com.vallelia.cleaner.StringDecryptor;

public class ResultPageFactory {

    public static ResultPage create(Context context, String module) {
        int index;
        // Module names are matched by hash first, then by value.
        switch (module.hashCode()) {
            case -1532506317:
                index = module.equals(StringDecryptor.decrypt("")) ? 12 : -1;
                break;
            case -1512425071:
                index = module.equals(StringDecryptor.decrypt("")) ? 10 : -1;
                break;
            case -1483993729:
                index = module.equals(StringDecryptor.decrypt("")) ? 0 : -1;
                break;
            case -1165873161:
                index = module.equals(StringDecryptor.decrypt("")) ? 3 : -1;
                break;
            case -1101805334:
                index = module.equals(StringDecryptor.decrypt("")) ? 5 : -1;
                break;
            case -1027707876:
                index = module.equals(StringDecryptor.decrypt("")) ? 2 : -1;
                break;
            case -985318021:
                index = module.equals(StringDecryptor.decrypt("")) ? 4 : -1;
                break;
            case -563030742:
                index = module.equals(StringDecryptor.decrypt("")) ? 1 : -1;
                break;
            case -234943465:
                index = module.equals(StringDecryptor.decrypt("")) ? 11 : -1;
                break;
            case -164276003:
                index = module.equals(StringDecryptor.decrypt("")) ? 8 : -1;
                break;
            case 1182540591:
                index = module.equals(StringDecryptor.decrypt("")) ? 9 : -1;
                break;
            case 1971395614:
                index = module.equals(StringDecryptor.decrypt("")) ? 6 : -1;
                break;
            case 2121496106:
                index = module.equals(StringDecryptor.decrypt("")) ? 7 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // Indexes 5 and 6 build the same page type, so two module names share one page. For
        // example, a name whose hash matches no case gets -1, skips every case below and reaches
        // the null return.
        switch (index) {
            case 0:
                return new CleaningResultPage(context);
            case 1:
                return new JunkResultPage(context);
            case 2:
                return new StarResultPage(context);
            case 3:
                return new BatteryResultPage(context);
            case 4:
                return new NotificationResultPage(context);
            case 5:
            case 6:
                return new WxJunkDoneAnim(context);
            case 7:
                return new CompressResultPage(context);
            case 8:
                return new SafeResultPage(context);
            case 9:
                return new BoostResultPage(context);
            case 10:
                return new CleanMiddleAnim(context);
            case 11:
                return new CleanMiddleTextAnim(context);
            case 12:
                return new CleaningMiddleView(context);
            default:
        }
        // Reached for -1 and for any index without a case above.
        return null;
    }
}
