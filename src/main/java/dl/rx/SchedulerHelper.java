package dl.rx;

import dl.o00O0oO.OooOOo;
import dl.o00O0oO.OooOo0O;

public class SchedulerHelper {
    public static <T> OooOo0O<T> applySchedulers(OooOOo<T> observable) {
        return observable.OooO0O0(dl.o00OOO00.OooO00o.OooO0O0()).OooO00o(dl.o00O0oOo.OooO00o.OooO00o());
    }
}
