/*
 * Stateless factory whose INSTANCE backs ReminderNotifier's lazy. compute builds a new
 * ReminderNotifier the first time that lazy is read.
 */
package dl.reminder;

import dl.function.Lazy;
import dl.internal.FunctionBase;

final class ReminderNotifierFactory extends FunctionBase implements Lazy<ReminderNotifier> {

    public static final ReminderNotifierFactory INSTANCE = new ReminderNotifierFactory();

    @Override
    public final ReminderNotifier compute() {
        return new ReminderNotifier();
    }

    ReminderNotifierFactory() {
        super(0);
    }
}
